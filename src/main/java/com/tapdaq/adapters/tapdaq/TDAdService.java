/*
 * Lets a host load the More Apps screen and show it later, and turns the ad client's ads for a tag
 * into native ads. loadMoreApps keeps the request and gives this service to a new TDAdMoreApps
 * built from the request's config and listener. showMoreApps reuses both fields, so it must come
 * after a load. getAdQueue builds one TMNativeAd per ad, and they all share mServiceClient.
 */
package com.tapdaq.adapters.tapdaq;

import android.app.Activity;

import com.tapdaq.adapters.tapdaq.ads.TDAdMoreApps;
import com.tapdaq.adapters.tapdaq.model.TMAd;
import com.tapdaq.adapters.tapdaq.moreapps.TDMoreAppsAdRequest;
import com.tapdaq.sdk.CreativeType;
import com.tapdaq.sdk.network.TMServiceClient;

import java.util.ArrayList;
import java.util.List;

/**
 * The host's way in: loads More Apps from a request and shows it once loaded.
 */
public class TDAdService
{
    private TMServiceClient mServiceClient = new TMServiceClient();
    
    private TDMoreAppsAdRequest mMoreAppsRequest;
    private TDAdMoreApps mMoreApps;


    public void loadMoreApps( Activity activity, TDMoreAppsAdRequest request )
    {
        mMoreAppsRequest = request;
        // Each load replaces the earlier More Apps object, so a show always displays the most
        // recent load.
        mMoreApps = new TDAdMoreApps( request.getConfig(), request.getListener() );
        mMoreApps.load( activity, this );
    }
    
    
    public void showMoreApps( Activity activity )
    {
        mMoreApps.show( activity, mMoreAppsRequest.getListener() );
    }
    
    
    public List<TMNativeAd> getAdQueue( Activity activity, CreativeType type, String tag )
    {
        List<TMNativeAd> ads = new ArrayList<>();
        for ( TMAd ad : mServiceClient.getAds( tag ) ) {
            ads.add( new TMNativeAd( mServiceClient, ad, type, tag ) );
        }
        return ads;
    }
}
