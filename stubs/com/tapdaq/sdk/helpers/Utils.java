// Stand-in for the ad SDK core (com.tapdaq.sdk), not the real SDK: view helpers.
package com.tapdaq.sdk.helpers;

import android.view.View;

public class Utils {

    public static int generateViewId() {
        return View.generateViewId();
    }
}
