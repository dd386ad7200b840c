/*
 * Wraps one promoted-app ad together with its creative type and placement tag, exposes its
 * metadata, and reports impressions and clicks. triggerDisplay and triggerClick send stats through
 * the SDK and then notify the optional listener. Both report the size of the stored image, which
 * exists only after loadImage has cached it. Instances are sent to the list screen as JSON, which
 * leaves out the transient listener and service client.
 */
package com.tapdaq.adapters.tapdaq;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.tapdaq.adapters.tapdaq.model.TMAd;
import com.tapdaq.adapters.tapdaq.storage.TMCache;
import com.tapdaq.sdk.CreativeType;
import com.tapdaq.sdk.adnetworks.TDMediationServiceProvider;
import com.tapdaq.sdk.common.TMAdType;
import com.tapdaq.sdk.listeners.TMAdListener;
import com.tapdaq.sdk.listeners.TMAdListenerBase;
import com.tapdaq.sdk.model.analytics.TMAdSize;
import com.tapdaq.sdk.network.ResponseHandler;
import com.tapdaq.sdk.network.TMServiceClient;
import com.tapdaq.sdk.storage.FileStorageProvider;

import java.net.URL;
import java.util.Locale;

public class TMNativeAd {

    private TMAd mAd;
    private CreativeType mType;
    /**
     * Transient, so Gson leaves it out; a copy rebuilt from JSON has no listener until
     * setAdListener is called.
     */
    private transient TMAdListenerBase mAdListener;
    private transient TMServiceClient mServiceClient;
    private String mTag;

    public TMNativeAd(TMAd ad, CreativeType type, String tag) {
        this.mServiceClient = new TMServiceClient();
        this.mAd = ad;
        this.mType = type;
        this.mTag = tag;
    }

    public TMNativeAd(TMServiceClient client, TMAd ad, CreativeType type, String tag) {
        this.mServiceClient = client;
        this.mAd = ad;
        this.mType = type;
        this.mTag = tag;
    }

    public void setAdListener(TMAdListenerBase l) {
        this.mAdListener = l;
    }
    
    // The client is transient, so it is missing after deserialization
    private TMServiceClient getServiceClient()
    {
        if ( mServiceClient == null ) {
            mServiceClient = new TMServiceClient();
        }
        return mServiceClient;
    }

    public String getIconUrl() {
        // Each metadata getter returns null when no ad is set; otherwise it reads the field from
        // the ad's metadata.
        return mAd != null ? mAd.getMetadata().getIconUrl() : null;
    }

    public String getAppName() {
        return mAd != null ? mAd.getMetadata().getAppName() : null;
    }

    public String getTitle() {
        return mAd != null ? mAd.getMetadata().getTitle() : null;
    }

    public String getDescription() {
        return mAd != null ? mAd.getMetadata().getDescription() : null;
    }

    public String getCallToActionText() {
        return mAd != null ? mAd.getMetadata().getCallToActionText() : null;
    }

    public String getDeveloperName() {
        return mAd != null ? mAd.getMetadata().getDeveloperName() : null;
    }

    public String getAgeRating() {
        return mAd != null ? mAd.getMetadata().getAgeRating() : null;
    }

    public String getAppSize() {
        return mAd != null ? mAd.getMetadata().getAppSize() : null;
    }

    public String getAverageReview() {
        return mAd != null ? mAd.getMetadata().getAverageReview() : null;
    }

    public String getTotalReviews() {
        return mAd != null ? mAd.getMetadata().getTotalReviews() : null;
    }

    public String getCategory() {
        return mAd != null ? mAd.getMetadata().getCategory() : null;
    }

    public String getAppVersion() {
        return mAd != null ? mAd.getMetadata().getAppVersion() : null;
    }

    public String getPrice() {
        return mAd != null ? mAd.getMetadata().getPrice() : null;
    }

    public String getCurrency() {
        return mAd != null ? mAd.getMetadata().getCurrency() : null;
    }

    public String getImageUrl() {
        return mAd != null ? mAd.getImageUrl() : null;
    }

    public String getID() {
        // Puts the creative type first and the promotion id after a hyphen, so one promotion under
        // two creative types gets two ids.
        return mAd != null ? String.format(Locale.ENGLISH, "%s-%s", mType.toString(), mAd.getPromotionId()) : null;
    }

    /**
     * Sends the impression with the ad, the image size, the native ad type string and the tag. The
     * size is null when no image is stored.
     */
    public void triggerDisplay(Context context) {
        TDMediationServiceProvider
                .getMediationService()
                .getStatsManager()
                .sendImpression(
                        context,
                        this.mAd,
                        getAdSize(context),
                        TMAdType.getString(TMAdType.NATIVE),
                        this.mTag);

        if (mAdListener != null) {
            mAdListener.didDisplay();
        }
    }

    /**
     * Reports the click through the service client with a "Click" response handler and tells the
     * listener. Only after that does the ad perform its own click action.
     */
    public void triggerClick(Context context) {
        getServiceClient()
                .click(
                        context,
                        this.mAd,
                        "Native",
                        this.mTag,
                        getAdSize(context),
                        new ResponseHandler(context, "Click"));

        if (mAdListener != null) {
            mAdListener.didClick();
        }

        if(mAd != null)
            mAd.performClick(context);
    }

    /**
     * True only when the ad has a custom URL and some installed activity can open it as a VIEW
     * intent.
     */
    public boolean hasValidCustomUrl(Context context) {
        return mAd.getCustomUrl() != null && new Intent(Intent.ACTION_VIEW, Uri.parse(mAd.getCustomUrl()))
                .resolveActivity(context.getPackageManager()) != null;
    }

    public boolean isInstalled(Context context) {
        return mAd.isInstalled(context);
    }
    
    /**
     * Passes the image URL and listener to a new TMCache; getImage finds the image only once it
     * has been stored this way.
     */
    public void loadImage(Context context, TMAdListener listener) {
        TMCache cache = new TMCache();
        cache.cache(context, mAd.getImageUrl(), listener);
    }
    
    public Bitmap getImage(Context context) {

        try {
            String url = mAd.getImageUrl();
            String path = new URL(url).getPath();
            path = path.replace("/", "~");

            FileStorageProvider storageProvider = FileStorageProvider.getInstance(context);
            return storageProvider.loadImage(path);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Null when no stored image is found; otherwise the image's width and height in pixels.
     */
    private TMAdSize getAdSize(Context context) {
        Bitmap image = getImage(context);
        return image != null ? new TMAdSize(image.getWidth(), image.getHeight()) : null;
    }
}
