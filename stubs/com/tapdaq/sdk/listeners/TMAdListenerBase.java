// Stand-in for the ad SDK core (com.tapdaq.sdk), not the real SDK: an ad's callbacks, each empty.
package com.tapdaq.sdk.listeners;

import com.tapdaq.sdk.common.TMAdError;

public class TMAdListenerBase {

    public void didLoad() {
    }

    public void didFailToLoad(TMAdError error) {
    }

    public void willDisplay() {
    }

    public void didDisplay() {
    }

    public void didClick() {
    }

    public void didClose() {
    }
}
