/*
 * Draws a close cross as two diagonal lines inside its own fixed box. It is white by default, and
 * setColor recolours it and asks for a redraw.
 */
package com.tapdaq.adapters.tapdaq.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * A cross drawn within width by height, keeping the given space clear around it.
 */
public class CloseButton extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mWidth;
    private final int mHeight;
    private final int mSpace;

    public CloseButton(Context context, int width, int height, int space) {
        super(context);
        mWidth = width;
        mHeight = height;
        mSpace = space;
        mPaint.setColor(Color.WHITE);
        // The stroke is a tenth of the width, at least 2. Width 40 gives 4; width 15 gives 15/10 =
        // 1, which is raised to 2.
        mPaint.setStrokeWidth(Math.max(2, width / 10));
    }

    public void setColor(int color) {
        mPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Uses the size given to the constructor, not the view's measured size. A 40x40 box with
        // space 10 runs from (10,10) to (30,30).
        canvas.drawLine(mSpace, mSpace, mWidth - mSpace, mHeight - mSpace, mPaint);
        canvas.drawLine(mWidth - mSpace, mSpace, mSpace, mHeight - mSpace, mPaint);
    }
}
