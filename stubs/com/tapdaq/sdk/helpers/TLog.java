// Stand-in for the ad SDK core (com.tapdaq.sdk), not the real SDK: its log, through android.util.Log.
package com.tapdaq.sdk.helpers;

import android.util.Log;

public class TLog {

    private static final String TAG = "Tapdaq";

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void error(Exception e) {
        Log.e(TAG, String.valueOf(e.getMessage()), e);
    }
}
