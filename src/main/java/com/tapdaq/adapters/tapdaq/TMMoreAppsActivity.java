/*
 * Shows a full-screen list of promoted apps described by JSON strings in the launching Intent: a
 * styling config under "CONFIG" and the ads under "Ads". onCreate parses both, makes the adapter
 * from the config, builds the views in code, then fills the adapter. Closing by the back key or
 * the header's close button broadcasts an "onClose" event for "MoreApps" locally, using the
 * "BROADCAST_ID" extra as the action, so the launching side can hear it.
 */
package com.tapdaq.adapters.tapdaq;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tapdaq.adapters.tapdaq.layout.CloseButton;
import com.tapdaq.adapters.tapdaq.moreapps.MoreAppsListViewAdapter;
import com.tapdaq.adapters.tapdaq.moreapps.TMMoreAppsConfig;
import com.tapdaq.sdk.helpers.TLog;
import com.tapdaq.sdk.helpers.TMDevice;
import com.tapdaq.sdk.helpers.Utils;
import com.tapdaq.sdk.model.TMModel;

import java.util.List;
import java.util.Map;

public class TMMoreAppsActivity extends Activity
{
    /**
     * Colours and header text for the screen; not null after onCreate, because a failed parse is
     * replaced by a default config.
     */
    private TMMoreAppsConfig mConfig;
    
    /**
     * Null when the "Ads" extra is missing or fails to parse, which leaves the list empty.
     */
    private List<TMNativeAd> mAds;
    private MoreAppsListViewAdapter mAdapter;
    
    /**
     * Every event broadcast uses this string as its Intent action, so receivers must register for
     * the same string.
     */
    private String mBroadcastId;


    @Override
    protected void onCreate( Bundle savedInstanceState )
    {
        // Window features must be requested before setContentView, so this comes before the layout
        // is built.
        requestWindowFeature( Window.FEATURE_NO_TITLE );
        super.onCreate( savedInstanceState );
        
        String config = getIntent().getStringExtra("CONFIG");
        String ads = getIntent().getStringExtra("Ads");
        mBroadcastId = getIntent().getStringExtra("BROADCAST_ID");


        try {
            mConfig = new Gson().fromJson( config, TMMoreAppsConfig.class );
            mAds = new Gson().fromJson( ads, new TypeToken<List<TMNativeAd>>(){}.getType() );
        } catch ( Exception e ) {
            TLog.error( e );
            // A config parse failure falls back to a default config so createLayout can still read
            // colours and text; a config that parsed before the ads failed is kept.
            if ( mConfig == null ) mConfig = new TMMoreAppsConfig();
        }
        
        // Made before createLayout, which attaches it to the ListView, and filled afterwards by
        // populate.
        mAdapter = new MoreAppsListViewAdapter( mConfig );
        
        setContentView( createLayout() );
        populate();
    }
    
    
    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        
        // Back closes the screen like the close button does, so both paths send the same onClose
        // event.
        sendListenerEvent( "onClose", "MoreApps", null, null );
    }
    
    
    private class ClickClose implements View.OnClickListener
    {
        @Override
        public void onClick( View view ) {
            TMMoreAppsActivity.this.sendListenerEvent( "onClose", "MoreApps", null, null );
            TMMoreAppsActivity.this.finish();
        }
        
    }
    
    
    /**
     * Builds the whole screen in code: a root layout with a fixed-height header that holds the
     * centred title and a close button at the right, and the list placed below the header.
     */
    private RelativeLayout createLayout()
    {
        RelativeLayout layout = new RelativeLayout( this );
        RelativeLayout headerLayout = new RelativeLayout( this );

        layout.setBackgroundColor( mConfig.getBackgroundColor() );
        
        // The ids let the list be placed BELOW the header by id.
        layout.setId( Utils.generateViewId() );
        headerLayout.setId( Utils.generateViewId() );
        
        // Header height and close button size are multiplied by this scale: a scale of 2 gives a
        // 100 px header and a 40 px button. The padding of 10 and the margins of 16 stay in
        // unscaled pixels.
        float scale = TMDevice.getDeviceScaleAsFloat( this );
        
        // Header text
        TextView text = new TextView( this );
        text.setText( mConfig.getHeaderText() );
        text.setTextSize( 24f );
        text.setPadding( 10, 10, 10, 10 );
        text.setTextColor( mConfig.getHeaderTextColor() );
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT );
        textParams.addRule( RelativeLayout.CENTER_IN_PARENT );
  
        headerLayout.setBackgroundColor( mConfig.getHeaderColor() );
        headerLayout.addView( text, textParams );
        
        // Attach header to top
        layout.addView( headerLayout, new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.MATCH_PARENT, (int) ( 50f * scale ) ) );
        
        // ListView
        ListView listView = new ListView( this );
        listView.setAdapter( mAdapter );
        RelativeLayout.LayoutParams listParams = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT );
        listParams.addRule( RelativeLayout.BELOW, headerLayout.getId() );
        
        layout.addView( listView, listParams );
        
        // Custom Close button on header
        int closeButtonSize = (int) ( 20f * scale );
        CloseButton closeButton = new CloseButton( this, closeButtonSize, closeButtonSize, 10 );
        closeButton.setColor( mConfig.getHeaderCloseButtonColor() );
        RelativeLayout.LayoutParams buttonLayout = new RelativeLayout.LayoutParams( closeButtonSize, closeButtonSize );
        buttonLayout.addRule( RelativeLayout.ALIGN_PARENT_RIGHT );
        buttonLayout.addRule( RelativeLayout.CENTER_VERTICAL );
        buttonLayout.setMargins( 16, 16, 16, 16 );
        closeButton.setOnClickListener( new ClickClose() );
        headerLayout.addView( closeButton, buttonLayout );

        return layout;
    }
    
    
    /**
     * Adds the parsed ads to the adapter in list order, and does nothing when they failed to
     * parse.
     */
    private void populate()
    {
        if (mAds != null) {
            for (TMNativeAd ad : mAds) {
                mAdapter.addItem( ad );
            }
        }
    }
    
    
    /**
     * Stores action and controller under "action" and "type", and value as JSON (a null value
     * becomes "null"). Each data entry is then copied in, so a key named "action", "type" or
     * "value" replaces the earlier extra.
     */
    protected void sendListenerEvent( String action, String controller, TMModel value, Map<String, String> data )
    {
        Intent messageIntent = new Intent( mBroadcastId );
        messageIntent.putExtra( "action", action );
        messageIntent.putExtra( "type", controller );
        messageIntent.putExtra( "value", new Gson().toJson( value ) );
        
        if ( data != null ) {
            for ( String key : data.keySet() ) {
                messageIntent.putExtra( key, data.get( key ) );
            }
        }
        
        LocalBroadcastManager.getInstance( getApplicationContext() ).sendBroadcast( messageIntent );
    }
}
