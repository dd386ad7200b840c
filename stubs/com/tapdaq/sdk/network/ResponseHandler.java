// Stand-in for the ad SDK core (com.tapdaq.sdk), not the real SDK: the handler of a server response.
package com.tapdaq.sdk.network;

import android.content.Context;

public class ResponseHandler {

    private final Context mContext;
    private final String mAction;

    public ResponseHandler(Context context, String action) {
        mContext = context;
        mAction = action;
    }
}
