// Stand-in for the ad SDK core's ad server (com.tapdaq.sdk), not the real server: one store of ads
// per placement tag for every client, which the app's part fills; reported clicks are logged.
package com.tapdaq.sdk.network;

import android.content.Context;

import com.tapdaq.adapters.tapdaq.model.TMAd;
import com.tapdaq.sdk.helpers.TLog;
import com.tapdaq.sdk.model.analytics.TMAdSize;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TMServiceClient {

    private static final Map<String, List<TMAd>> ADS = new HashMap<>();

    public static void putAd(String tag, TMAd ad) {
        ADS.computeIfAbsent(tag, key -> new ArrayList<>()).add(ad);
    }

    public static void clearAds() {
        ADS.clear();
    }

    public List<TMAd> getAds(String tag) {
        return new ArrayList<>(ADS.getOrDefault(tag, new ArrayList<>()));
    }

    public void click(Context context, TMAd ad, String type, String tag, TMAdSize size, ResponseHandler handler) {
        TLog.debug("Click: " + type + " " + tag + " promotion " + (ad != null ? ad.getPromotionId() : null) + " size " + size);
    }
}
