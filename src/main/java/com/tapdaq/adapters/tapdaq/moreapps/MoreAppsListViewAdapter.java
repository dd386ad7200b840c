/*
 * Feeds a ListView with native ads, turning each ad into a MoreAppsItemView styled from a
 * TMMoreAppsConfig. Callers fill the backing list through addItem or setItems, and each of these
 * notifies the list to redraw. The list then calls getView for each visible position, which reuses
 * recycled rows and picks between installed and not-installed button styling. A tap on a row's
 * button hands the click back to that ad.
 */
package com.tapdaq.adapters.tapdaq.moreapps;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.tapdaq.adapters.tapdaq.TMNativeAd;

import java.util.ArrayList;
import java.util.List;

public class MoreAppsListViewAdapter extends BaseAdapter {

    private TMMoreAppsConfig mConfig;
    private List<TMNativeAd> mAds;
    public MoreAppsListViewAdapter() {
        mAds = new ArrayList<>();
        // Without a config, the defaults from TMMoreAppsConfig apply.
        mConfig = new TMMoreAppsConfig();
    }

    public MoreAppsListViewAdapter(TMMoreAppsConfig config) {
        mAds = new ArrayList<>();
        // The config must be non-null because getView reads its colours and text for every bound
        // row.
        mConfig = config;
    }

    public void addItem(TMNativeAd ad) {
        mAds.add(ad);
        notifyDataSetChanged();
    }

    public void setItems(List<TMNativeAd> ads) {
        // The adapter clears and refills its own list rather than keeping the caller's list.
        mAds.clear();
        mAds.addAll(ads);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mAds.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the end return null instead of throwing, and getView treats that as
        // an empty row.
        if(mAds.size() > position) {
            return mAds.get(position);
        }else{
            return null;
        }
    }

    @Override
    public long getItemId(int position){
        // Every row reports the same ID of 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        TMNativeAd item = (TMNativeAd) getItem(position);

        // Check if an existing view is being reused, otherwise create the view
        MoreAppsItemView itemView;
        // A recycled view is reused only if it is a MoreAppsItemView; anything else is replaced
        // with a fresh row.
        if (convertView != null && convertView instanceof MoreAppsItemView) {
            itemView = (MoreAppsItemView) convertView;
        } else {
            itemView = new MoreAppsItemView(parent.getContext());
        }

        if(item != null) {
            itemView.setTitle(item.getAppName());
            itemView.setTitleTextColor(mConfig.getAppNameColor());
            itemView.setImage(item.getImage(parent.getContext()));
            itemView.setClickListener(new OnClickItem(item));

            // If the ad is already installed or has a valid custom URL, the row shows the config's
            // installed text (Play by default) and installed colours. Otherwise it shows the ad's
            // own call-to-action with the regular colours.
            if(item.isInstalled(parent.getContext()) || item.hasValidCustomUrl(parent.getContext())) {
                itemView.setButtonText(mConfig.getInstalledButtonText());
                itemView.setButtonColor(mConfig.getInstalledAppButtonColor());
                itemView.setButtonTextColor(mConfig.getInstalledAppButtonTextColor());
            }else{
                itemView.setButtonText(item.getCallToActionText());
                itemView.setButtonColor(mConfig.getAppButtonColor());
                itemView.setButtonTextColor(mConfig.getAppButtonTextColor());
            }
        }else {
            itemView.setTitle("");
        }
        return itemView;
    }

    private class OnClickItem implements View.OnClickListener {
        private TMNativeAd mAd;
        /**
         * Each bind creates a new listener holding that row's ad, so a recycled row fires for its
         * current ad rather than its previous one.
         */
        OnClickItem(TMNativeAd ad) { mAd = ad; }
        @Override public void onClick(View view) {
            mAd.triggerClick(view.getContext());
        }
    };

}
