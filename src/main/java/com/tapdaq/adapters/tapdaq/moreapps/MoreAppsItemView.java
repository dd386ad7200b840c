/*
 * Builds one row of a more-apps list, with a rounded app icon on the left, a bold title in the
 * middle and a coloured call-to-action button on the right, all placed in code inside a
 * RelativeLayout. The constructor creates and positions the children once. The public setters then
 * only refill or restyle those children, so a recycled row can be rebound to another ad without
 * being rebuilt. Clicks are attached to the button alone, not to the whole row.
 */
package com.tapdaq.adapters.tapdaq.moreapps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tapdaq.adapters.tapdaq.layout.RectButton;
import com.tapdaq.sdk.helpers.TMDevice;
import com.tapdaq.sdk.helpers.Utils;

public class MoreAppsItemView extends RelativeLayout {

    private ImageView mImageView;
    private LinearLayout mTextLayout;
    private TextView mTitleView;
    private TextView mDescView;
    private RectButton mButton;

    public MoreAppsItemView(Context context) {
        super(context);
        initialise(context);
    }

    private void initialise(Context context) {
        mImageView = new ImageView(context);
        mTextLayout = new LinearLayout(context);
        mTitleView = new TextView(context);
        mDescView = new TextView(context);
        mButton = new RectButton(context);

        // IDs are assigned before any child is added because the title's RIGHT_OF and LEFT_OF
        // rules refer to the icon and button IDs. This is why the title can point at the button
        // even though the button is added last.
        mImageView.setId(Utils.generateViewId());
        mTitleView.setId(Utils.generateViewId());
        mDescView.setId(Utils.generateViewId());
        mButton.setId(Utils.generateViewId());

        // The icon is a fixed square of 75 units times the device scale from TMDevice, so a scale
        // of 2.0 gives 150 by 150 pixels.
        LayoutParams imageLayout = new LayoutParams((int) (75.0f * TMDevice.getDeviceScaleAsFloat(context)), (int) (75.0f * TMDevice.getDeviceScaleAsFloat(context)));
        imageLayout.addRule(CENTER_VERTICAL);
        // Shared inset of 4 units times the scale (8 pixels at a scale of 2.0), reused as child
        // padding and as the button margin.
        int spacing = (int) (4 * TMDevice.getDeviceScaleAsFloat(context));
        mImageView.setPadding(spacing, spacing, spacing, spacing);
        addView(mImageView, imageLayout);

        LayoutParams textLayout = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textLayout.addRule(CENTER_VERTICAL);
        textLayout.addRule(RIGHT_OF, mImageView.getId());
        textLayout.addRule(LEFT_OF, mButton.getId());
        mTitleView.setPadding(spacing, spacing, spacing, spacing);
        mTitleView.setTextSize(18.0f);
        mTitleView.setTypeface(null, Typeface.BOLD);
        // Long app names wrap to at most two lines, which keeps the row height bounded.
        mTitleView.setMaxLines(2);
        addView(mTitleView, textLayout);

        LayoutParams buttonLayout = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonLayout.addRule(CENTER_VERTICAL);
        buttonLayout.addRule(ALIGN_PARENT_RIGHT);
        buttonLayout.setMargins(spacing, spacing, spacing, spacing);
        mButton.setPadding(spacing, spacing, spacing, spacing);
        mButton.setTextColor(Color.WHITE);
        // Clearing the transformation method makes the button show its text exactly as supplied,
        // with no case change from a default button style.
        mButton.setTransformationMethod(null);
        addView(mButton, buttonLayout);
    }

    public void setImage(Bitmap icon) {
        RoundedBitmapDrawable roundIcon = RoundedBitmapDrawableFactory.create(getResources(), icon);
        // The corner radius scales with the device too, giving 40 pixels at a scale of 2.0.
        roundIcon.setCornerRadius(20.0f * TMDevice.getDeviceScaleAsFloat(mImageView.getContext()));
        mImageView.setImageDrawable(roundIcon);
    }

    public void setTitle(String title) {
        mTitleView.setText(title);
    }

    public void setTitleTextColor(int color){
        mTitleView.setTextColor(color);
    }

    public void setButtonText(String text) {
        mButton.setText(text);
    }

    public void setButtonTextColor(int color){
        mButton.setTextColor(color);
    }

    public void setButtonColor(int color){
        mButton.setColor(color);
    }

    /**
     * Only the button receives this listener; taps elsewhere on the row do nothing.
     */
    public void setClickListener(OnClickListener onClickListener) {
        mButton.setOnClickListener(onClickListener);
    }
}
