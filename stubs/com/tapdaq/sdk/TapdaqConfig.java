// Stand-in for the ad SDK core (com.tapdaq.sdk), not the real SDK: the app's configuration,
// holding the placements it registers.
package com.tapdaq.sdk;

import java.util.ArrayList;
import java.util.List;

public class TapdaqConfig {

    private final List<TapdaqPlacement> mPlacements = new ArrayList<>();

    public TapdaqConfig registerPlacement(TapdaqPlacement placement) {
        mPlacements.add(placement);
        return this;
    }

    public List<TapdaqPlacement> getRegisteredPlacements() {
        return mPlacements;
    }
}
