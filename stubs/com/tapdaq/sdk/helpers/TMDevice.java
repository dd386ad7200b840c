// Stand-in for the ad SDK core (com.tapdaq.sdk), not the real SDK: device facts.
package com.tapdaq.sdk.helpers;

import android.content.Context;

public class TMDevice {

    public static float getDeviceScaleAsFloat(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}
