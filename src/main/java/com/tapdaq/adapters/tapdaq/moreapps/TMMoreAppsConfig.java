/*
 * Holds the text and colours for a more-apps screen: the placement prefix, header text and
 * colours, background, app name colour, and button colours for apps that are or are not installed.
 * Every field starts with a default, and the getters return values as stored. Each setter returns
 * this so calls can be chained, for example new
 * TMMoreAppsConfig().setHeaderText(...).setAppButtonColor(...). MoreAppsListViewAdapter reads the
 * name and button values when binding each row.
 */
package com.tapdaq.adapters.tapdaq.moreapps;

import android.graphics.Color;

import java.util.Locale;

public class TMMoreAppsConfig {

    /**
     * Prefix for placement tags; getBackfillTag appends "backfill" to it.
     */
    private String mPlacementPrefix = "tray-position-";
    private String mHeaderText = "More Apps";
    private String mInstalledButtonText = "Play";

    private int mHeaderTextColor = Color.WHITE;
    /**
     * Colours are packed ARGB ints, and Color.rgb always yields fully opaque values.
     */
    private int mHeaderColor = Color.rgb(51, 60, 72);
    private int mHeaderCloseButtonColor = Color.WHITE;
    private int mBackgroundColor = Color.WHITE;
    private int mAppNameColor = Color.BLACK;
    private int mAppButtonColor = Color.rgb(0, 168, 255);
    private int mAppButtonTextColor = Color.WHITE;
    /**
     * Installed and not-installed buttons share the same default colours, so by default they
     * differ only in their text.
     */
    private int mInstalledAppButtonColor = Color.rgb(0, 168, 255);
    private int mInstalledAppButtonTextColor = Color.WHITE;

    public String getPlacementPrefix(){
        return mPlacementPrefix;
    }

    public String getBackfillTag(){
        // With the default prefix this returns "tray-position-backfill". The fixed locale keeps
        // the result independent of the device language.
        return String.format(Locale.ENGLISH, "%sbackfill", getPlacementPrefix());
    }

    public String getHeaderText() {
        return mHeaderText;
    }

    public String getInstalledButtonText() {
        return mInstalledButtonText;
    }

    public int getHeaderTextColor(){
        return mHeaderTextColor;
    }

    public int getHeaderColor(){
        return mHeaderColor;
    }

    public int getHeaderCloseButtonColor(){
        return mHeaderCloseButtonColor;
    }

    public int getBackgroundColor(){
        return mBackgroundColor;
    }

    public int getAppNameColor(){
        return mAppNameColor;
    }

    public int getAppButtonColor(){
        return mAppButtonColor;
    }

    public int getAppButtonTextColor(){
        return mAppButtonTextColor;
    }

    public int getInstalledAppButtonColor(){
        return mInstalledAppButtonColor;
    }

    public int getInstalledAppButtonTextColor(){
        return mInstalledAppButtonTextColor;
    }

    // ---------------------------------------------------------------------------------------------
    // Setter Methods.
    // ---------------------------------------------------------------------------------------------

    public TMMoreAppsConfig setPlacementPrefix(String placementPrefix){
        // Setters store values without checks. A null prefix, for instance, makes getBackfillTag
        // return "nullbackfill", because String.format renders null as "null".
        mPlacementPrefix = placementPrefix;
        // Returning this lets several setters be chained in one expression.
        return this;
    }

    public TMMoreAppsConfig setHeaderText(String headerText){
        mHeaderText = headerText;
        return this;
    }

    public TMMoreAppsConfig setInstalledButtonText(String installedButtonText){
        mInstalledButtonText = installedButtonText;
        return this;
    }

    public TMMoreAppsConfig setHeaderTextColor(int headerTextColor){
        mHeaderTextColor = headerTextColor;
        return this;
    }

    public TMMoreAppsConfig setHeaderColor(int headerColor){
        mHeaderColor = headerColor;
        return this;
    }

    public TMMoreAppsConfig setHeaderCloseButtonColor(int closeButtonColor){
        mHeaderCloseButtonColor = closeButtonColor;
        return this;
    }

    public TMMoreAppsConfig setBackgroundColor(int backgroundColor){
        mBackgroundColor = backgroundColor;
        return this;
    }

    public TMMoreAppsConfig setAppNameColor(int appNameColor){
        mAppNameColor = appNameColor;
        return this;
    }

    public TMMoreAppsConfig setAppButtonColor(int appButtonColor){
        mAppButtonColor = appButtonColor;
        return this;
    }

    public TMMoreAppsConfig setAppButtonTextColor(int appButtonTextColor){
        mAppButtonTextColor = appButtonTextColor;
        return this;
    }

    public TMMoreAppsConfig setInstalledAppButtonColor(int installedAppButtonColor){
        mInstalledAppButtonColor = installedAppButtonColor;
        return this;
    }

    public TMMoreAppsConfig setInstalledAppButtonTextColor(int installedAppButtonTextColor){
        mInstalledAppButtonTextColor = installedAppButtonTextColor;
        return this;
    }
}
