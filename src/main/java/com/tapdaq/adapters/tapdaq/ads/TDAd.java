/*
 * Base for an ad whose screen reports back through a local broadcast. show registers a one-shot
 * receiver under a new action and tells the listener when an "onClose" event arrives.
 */
package com.tapdaq.adapters.tapdaq.ads;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.tapdaq.adapters.tapdaq.model.TMAd;
import com.tapdaq.sdk.listeners.TMAdListenerBase;

import java.util.UUID;

public class TDAd
{
    private TMAd mAd;
    
    /**
     * The action that the shown screen broadcasts its events under; fresh for each show.
     */
    protected String mBroadcastId;

    public TDAd( TMAd ad )
    {
        mAd = ad;
    }


    public void show( Activity activity, final TMAdListenerBase listener )
    {
        // A new UUID for each show keeps a receiver left from an earlier show from hearing this
        // screen's events.
        mBroadcastId = UUID.randomUUID().toString();
        
        final LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance( activity.getApplicationContext() );
        broadcastManager.registerReceiver( new BroadcastReceiver()
        {
            @Override
            public void onReceive( Context context, Intent intent )
            {
                // Intents under this action whose "action" extra is not "onClose" are ignored, and
                // the receiver stays registered.
                if ( "onClose".equals( intent.getStringExtra( "action" ) ) )
                {
                    broadcastManager.unregisterReceiver( this );
                    // The receiver is unregistered before this check, so it is freed even when the
                    // listener is null.
                    if ( listener != null )
                    {
                        listener.didClose();
                    }
                }
            }
        }, new IntentFilter( mBroadcastId ) );
    }
}
