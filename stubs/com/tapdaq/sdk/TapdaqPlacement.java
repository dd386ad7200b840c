// Stand-in for the ad SDK core (com.tapdaq.sdk), not the real SDK: a placement the app registers.
package com.tapdaq.sdk;

public class TapdaqPlacement {

    private final String mTag;

    public TapdaqPlacement(String tag) {
        mTag = tag;
    }

    public String getTag() {
        return mTag;
    }
}
