/*
 * Carries the store text shown for one promoted app. It has no setters, so its values are filled
 * by reflection, as Gson does when the tests parse an ad's mMetadata object. Any field the JSON
 * leaves out stays null.
 */
package com.tapdaq.adapters.tapdaq.model;

/**
 * The store listing of a promoted app.
 */
public class TMAdMetadata {

    private String mIconUrl;
    private String mAppName;
    private String mTitle;
    private String mDescription;
    private String mCallToActionText;
    private String mDeveloperName;
    private String mAgeRating;
    /**
     * Size, review figures, version and price are all kept as text, so they are shown as sent and
     * are never parsed or checked.
     */
    private String mAppSize;
    private String mAverageReview;
    private String mTotalReviews;
    private String mCategory;
    private String mAppVersion;
    private String mPrice;
    private String mCurrency;

    public String getIconUrl() {
        return mIconUrl;
    }

    public String getAppName() {
        return mAppName;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getCallToActionText() {
        return mCallToActionText;
    }

    public String getDeveloperName() {
        return mDeveloperName;
    }

    public String getAgeRating() {
        return mAgeRating;
    }

    public String getAppSize() {
        return mAppSize;
    }

    public String getAverageReview() {
        return mAverageReview;
    }

    public String getTotalReviews() {
        return mTotalReviews;
    }

    public String getCategory() {
        return mCategory;
    }

    public String getAppVersion() {
        return mAppVersion;
    }

    public String getPrice() {
        return mPrice;
    }

    public String getCurrency() {
        return mCurrency;
    }
}
