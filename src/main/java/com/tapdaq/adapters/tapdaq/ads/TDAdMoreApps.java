/*
 * Loads the ads for a "more apps" screen and then opens it. load starts one native ad load for
 * each registered placement whose tag contains the configured prefix but not "backfill". It also
 * starts an image load for each queued backfill ad, and counts all of these loads in mPendingAds.
 * Each listener callback, whether success or failure, takes one off the count. At zero the outer
 * listener learns whether any placement ad loaded. show passes the placement ads, sorted by their
 * tag number, and then the backfill ads to TMMoreAppsActivity as JSON.
 */
package com.tapdaq.adapters.tapdaq.ads;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.tapdaq.adapters.tapdaq.TDAdService;
import com.tapdaq.adapters.tapdaq.TMMoreAppsActivity;
import com.tapdaq.adapters.tapdaq.TMNativeAd;
import com.tapdaq.adapters.tapdaq.moreapps.TMMoreAppsConfig;
import com.tapdaq.sdk.CreativeType;
import com.tapdaq.sdk.Tapdaq;
import com.tapdaq.sdk.TapdaqPlacement;
import com.tapdaq.sdk.common.TMAdError;
import com.tapdaq.sdk.helpers.TLog;
import com.tapdaq.sdk.listeners.TMAdListener;
import com.tapdaq.sdk.listeners.TMAdListenerBase;

import java.util.ArrayList;
import java.util.List;

public class TDAdMoreApps extends TDAd
{
    private static final CreativeType CREATIVE_TYPE = CreativeType.SQUARE_MEDIUM;
    
    private TMMoreAppsConfig mConfig;
    private TMAdListenerBase mListener;
    
    private List<TMNativeAd> mAds = new ArrayList<>();
    private List<TMNativeAd> mBackfillAds = new ArrayList<>();
    // The tag number of each placement ad, index for index with mAds
    private List<Integer> mAdPositions = new ArrayList<>();
    
    /**
     * Number of loads still outstanding; checkLoadingCompleted reports only when it is back at
     * zero.
     */
    private int mPendingAds = 0;

    public TDAdMoreApps( TMMoreAppsConfig config, TMAdListenerBase listener )
    {
        super( null );

        mConfig = config;
        mListener = listener;
    }


    public void load(Activity activity, TDAdService adService) {
        List<String> tags = new ArrayList<>();

        Tapdaq tapdaq = Tapdaq.getInstance();
        for (TapdaqPlacement placement : tapdaq.config(activity).getRegisteredPlacements()) {
            if (placement.getTag().contains(mConfig.getPlacementPrefix()) && !placement.getTag().contains("backfill")) {
                mPendingAds++;
                tags.add(placement.getTag());
            }
        }

        List<TMNativeAd> backfillAds = adService.getAdQueue(activity, CREATIVE_TYPE, mConfig.getBackfillTag());
        // Backfill ads count as pending too, so the result waits for their images.
        mPendingAds += backfillAds.size();

        // With nothing to load, no callback would ever arrive, so failure is reported at once.
        if (mPendingAds > 0) {
            for (TMNativeAd ad : backfillAds) {
                ad.loadImage( activity, new TDAdListener( activity, ad, mConfig.getBackfillTag() ) );
            }

            for (String tag : tags) {
                tapdaq.loadNativeAdvert( activity, CREATIVE_TYPE, tag, new TDAdListener( activity, tag ) );
            }
        } else {
            mListener.didFailToLoad( new TMAdError( 300, "No Ad Available" ) );
        }
    }


    @Override
    public void show( Activity activity, TMAdListenerBase listener )
    {
        super.show( activity, listener );

        // Placement ads come first in tag order, then backfill ads in the order their images
        // finished.
        List<TMNativeAd> displayList = new ArrayList<>();
        displayList.addAll( mAds );
        displayList.addAll( mBackfillAds );

        Intent intent = new Intent( activity, TMMoreAppsActivity.class );
        
        intent.putExtra( "BROADCAST_ID", mBroadcastId );
        intent.putExtra( "Ads", new Gson().toJson( displayList ) );
        intent.putExtra( "CONFIG", new Gson().toJson( mConfig ) );
        
        activity.startActivity( intent );
    }


    private void checkLoadingCompleted()
    {
        if ( mPendingAds == 0 && mListener != null )
        {
            // Backfill ads alone do not make the load succeed; at least one placement ad must have
            // loaded.
            if ( !mAds.isEmpty() )
            {
                mListener.didLoad();
            }
            else
            {
                mListener.didFailToLoad( new TMAdError( 300, "No Ad Available" ) );
            }
        }
    }


    private class TDAdListener extends TMAdListener
    {
        private Activity mActivity;
        private TMNativeAd mAd;
        private String mTag;
        
        TDAdListener( Activity activity, String tag )
        {
            mActivity = activity;
            mTag = tag;
        }
        
        
        TDAdListener( Activity activity, TMNativeAd ad, String tag )
        {
            mActivity = activity;
            mAd = ad;
            mTag = tag;
        }
        
        @Override
        public void didLoad()
        {
            super.didLoad();
            
            // A tag without "backfill" is handled as a placement: its ad is fetched from the SDK
            // and placed by the number after the last hyphen. Any other tag adds the ad given at
            // construction to mBackfillAds.
            if ( !mTag.contains( "backfill" ) ) 
            {
                mAd = Tapdaq.getInstance().getNativeAdvert( mActivity, CREATIVE_TYPE, mTag, this ); 
                // The tag ends in the ad's 1-based position; it goes after every ad of a lower one
                String tagIdentifier = mTag.substring( mTag.lastIndexOf( "-" ) + 1 ); 
                try {
                    int position = Integer.parseInt( tagIdentifier );
                    int index = 0;
                    // The insertion keeps mAdPositions sorted and keeps equal positions in arrival
                    // order. With [1, 3], a tag ending "-2" stops at index 1 and gives [1, 2, 3];
                    // a second "-3" goes after the first.
                    while ( index < mAdPositions.size() && mAdPositions.get( index ) <= position ) {
                        index++;
                    }
                    mAdPositions.add( index, position );
                    mAds.add( index, mAd );
                } catch ( Exception e ) {
                    TLog.error( e );
                    // A tag that does not end in a number is appended last. Its MAX_VALUE position
                    // keeps every later numbered ad in front of it.
                    mAdPositions.add( Integer.MAX_VALUE );
                    mAds.add( mAd );
                }
            }
            else
            {
                mBackfillAds.add( mAd );
            }
            
            mPendingAds -= 1;
            checkLoadingCompleted();
        }
        
        
        @Override
        public void didFailToLoad( TMAdError error )
        {
            super.didFailToLoad( error );
            
            mPendingAds -= 1;
            checkLoadingCompleted();
        }
    }
}
