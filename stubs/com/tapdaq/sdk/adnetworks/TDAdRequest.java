// Stand-in for the ad SDK core (com.tapdaq.sdk), not the real SDK: a request for an ad.
package com.tapdaq.sdk.adnetworks;

import com.tapdaq.sdk.listeners.TMAdListenerBase;

public class TDAdRequest {

    private final String mPlacement;
    private final int mType;
    private final String mTag;
    private final TMAdListenerBase mListener;

    public TDAdRequest(String placement, int type, String tag, TMAdListenerBase listener) {
        mPlacement = placement;
        mType = type;
        mTag = tag;
        mListener = listener;
    }

    public TMAdListenerBase getListener() {
        return mListener;
    }
}
