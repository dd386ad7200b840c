/*
 * More-apps ad request that passes placement, type, tag and listener to TDAdRequest and also
 * carries a TMMoreAppsConfig, exposed through getConfig.
 */
package com.tapdaq.adapters.tapdaq.moreapps;

import com.tapdaq.sdk.adnetworks.TDAdRequest;
import com.tapdaq.sdk.listeners.TMAdListenerBase;

public class TDMoreAppsAdRequest extends TDAdRequest {


    private TMMoreAppsConfig mConfig;

    public TDMoreAppsAdRequest(String placement, int type, String tag, TMMoreAppsConfig config, TMAdListenerBase tmAdListener) {
        super(placement, type, tag, tmAdListener);
        mConfig = config;
    }

    public TMMoreAppsConfig getConfig() {
        return mConfig;
    }



}
