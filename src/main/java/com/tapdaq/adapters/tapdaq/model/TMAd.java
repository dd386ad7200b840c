package com.tapdaq.adapters.tapdaq.model;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * One promoted app, as the ad server sends it; Gson reads and writes it field by field.
 */
public class TMAd {

    /**
     * These field names are the JSON keys Gson matches. Renaming one breaks the parsing and the
     * screen's Ads extra.
     */
    private String mPromotionId;
    private String mPackageName;
    private String mImageUrl;
    private String mCustomUrl;
    private TMAdMetadata mMetadata;

    public TMAdMetadata getMetadata() {
        return mMetadata;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public String getPromotionId() {
        return mPromotionId;
    }

    public String getCustomUrl() {
        return mCustomUrl;
    }

    /**
     * Gives false when there is no package name, or when the package manager throws
     * NameNotFoundException.
     */
    public boolean isInstalled(Context context) {
        try {
            return mPackageName != null && context.getPackageManager().getPackageInfo(mPackageName, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the custom URL where some activity opens it, else the installed app, else its store page.
     */
    public void performClick(Context context) {
        PackageManager packageManager = context.getPackageManager();
        // The custom URL is used only when some activity resolves it.
        Intent intent = mCustomUrl != null ? new Intent(Intent.ACTION_VIEW, Uri.parse(mCustomUrl)) : null;
        if (intent == null || intent.resolveActivity(packageManager) == null) {
            // Gives null when the package is not installed or has no launcher activity. Either
            // case falls through to the store page.
            intent = mPackageName != null ? packageManager.getLaunchIntentForPackage(mPackageName) : null;
        }
        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + mPackageName));
        }
        // Starting an activity from a context that is not an Activity requires this flag. Without
        // it, the start fails.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
