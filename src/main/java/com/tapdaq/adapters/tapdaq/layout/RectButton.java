package com.tapdaq.adapters.tapdaq.layout;

import android.content.Context;
import android.widget.Button;

/**
 * A button whose text sits on a plain rectangle of one colour.
 */
public class RectButton extends Button {

    public RectButton(Context context) {
        super(context);
    }

    /**
     * The background becomes a plain colour drawable, which the tests read back.
     */
    public void setColor(int color) {
        setBackgroundColor(color);
    }
}
