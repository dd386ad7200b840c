// Stand-in for the ad SDK core (com.tapdaq.sdk), not the real SDK: its stats service, which logs
// each impression it is sent instead of reporting it to the ad server.
package com.tapdaq.sdk.adnetworks;

import android.content.Context;

import com.tapdaq.adapters.tapdaq.model.TMAd;
import com.tapdaq.sdk.helpers.TLog;
import com.tapdaq.sdk.model.analytics.TMAdSize;

public class TDMediationServiceProvider {

    private static final MediationService SERVICE = new MediationService();

    public static MediationService getMediationService() {
        return SERVICE;
    }

    public static class MediationService {

        private final StatsManager mStatsManager = new StatsManager();

        public StatsManager getStatsManager() {
            return mStatsManager;
        }
    }

    public static class StatsManager {

        public void sendImpression(Context context, TMAd ad, TMAdSize size, String type, String tag) {
            TLog.debug("Impression: " + type + " " + tag + " promotion " + (ad != null ? ad.getPromotionId() : null) + " size " + size);
        }
    }
}
