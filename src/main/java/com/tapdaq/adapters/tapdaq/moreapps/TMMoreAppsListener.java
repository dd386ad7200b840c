/*
 * Listener for more-apps ads whose callbacks only write a debug line through TLog and take no
 * other action; the class is marked deprecated.
 */
package com.tapdaq.adapters.tapdaq.moreapps;

import com.tapdaq.sdk.common.TMAdError;
import com.tapdaq.sdk.helpers.TLog;
import com.tapdaq.sdk.listeners.TMAdListener;

@Deprecated
public class TMMoreAppsListener extends TMAdListener {

    @Override
    public void didLoad() {
        TLog.debug("TMMoreAppsListener didLoad");
    }

    @Override
    public void didFailToLoad(TMAdError error) {
        // Reads the error's message, so the error passed in must not be null.
        TLog.debug("TMMoreAppsListener didFailToLoad: " + error.getErrorMessage());
    }

    @Override
    public void willDisplay() {
        TLog.debug("TMMoreAppsListener willDisplay");
    }

    @Override
    public void didDisplay() {
        TLog.debug("TMMoreAppsListener didDisplay");
    }

    @Override
    public void didClose() {
        TLog.debug("TMMoreAppsListener didClose");
    }
}
