// Stand-in for the ad SDK core (com.tapdaq.sdk), not the real SDK: loads native ads of a tag from
// the ad server stand-in (TMServiceClient) and hands them over once their image is cached.
package com.tapdaq.sdk;

import android.app.Activity;
import android.content.Context;

import com.tapdaq.adapters.tapdaq.TMNativeAd;
import com.tapdaq.adapters.tapdaq.model.TMAd;
import com.tapdaq.sdk.common.TMAdError;
import com.tapdaq.sdk.listeners.TMAdListener;
import com.tapdaq.sdk.network.TMServiceClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tapdaq {

    private static final Tapdaq INSTANCE = new Tapdaq();

    private final TapdaqConfig mConfig = new TapdaqConfig();
    private final Map<String, TMNativeAd> mLoadedAds = new HashMap<>();

    public static Tapdaq getInstance() {
        return INSTANCE;
    }

    public TapdaqConfig config(Context context) {
        return mConfig;
    }

    public void loadNativeAdvert(Activity activity, CreativeType type, String tag, TMAdListener listener) {
        TMServiceClient client = new TMServiceClient();
        List<TMAd> ads = client.getAds(tag);
        if (ads.isEmpty()) {
            listener.didFailToLoad(new TMAdError(300, "No ad for " + tag));
            return;
        }
        TMNativeAd ad = new TMNativeAd(client, ads.get(0), type, tag);
        mLoadedAds.put(tag, ad);
        ad.loadImage(activity, listener);
    }

    public TMNativeAd getNativeAdvert(Activity activity, CreativeType type, String tag, TMAdListener listener) {
        TMNativeAd ad = mLoadedAds.remove(tag);
        if (ad != null) {
            ad.setAdListener(listener);
        }
        return ad;
    }
}
