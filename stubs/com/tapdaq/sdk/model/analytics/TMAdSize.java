// Stand-in for the ad SDK core (com.tapdaq.sdk), not the real SDK: the size of a shown creative.
package com.tapdaq.sdk.model.analytics;

public class TMAdSize {

    private final int mWidth;
    private final int mHeight;

    public TMAdSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    @Override
    public String toString() {
        return mWidth + "x" + mHeight;
    }
}
