package com.adsdk.mediation.core.ad.config;

import com.valsanor.bbb.e.mediation.optimize.OptimizeStrategy;

import app.sdk.mobile.core.ads.manager.Ad;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The ad networks a placement loads from, each with its ids and a weight. pick chooses one
 * network at random in proportion to the weights. A strategy, when set, holds the placement's
 * daily show and click limits.
 */
public class AdPlatformConfig implements Ad {

    public static final AdPlatformConfig NONE = new AdPlatformConfig();

    public static class Platform {
        public final String sdkName;
        public final String slotType;
        public final String slotName;
        public final String appId;
        public final String posId;
        public final int count;
        public final int weight;

        Platform(String sdkName, String slotType, String slotName, String appId, String posId, int count, int weight) {
            this.sdkName = sdkName;
            this.slotType = slotType;
            this.slotName = slotName;
            this.appId = appId;
            this.posId = posId;
            this.count = count;
            this.weight = weight;
        }
    }

    private final List<Platform> platforms = new ArrayList<>();
    private OptimizeStrategy strategy;

    public OptimizeStrategy getStrategy() {
        return strategy;
    }

    public void setStrategy(OptimizeStrategy strategy) {
        this.strategy = strategy;
    }

    public void addPlatform(String sdkName, String slotType, String slotName, String appId, String posId, int count, int weight) {
        platforms.add(new Platform(sdkName, slotType, slotName, appId, posId, count, weight));
    }

    @Override
    public boolean isEmpty() {
        return platforms.isEmpty();
    }

    /**
     * Null when every weight is 0 (or there is no platform).
     */
    public Platform pick(Random random) {
        int total = 0;
        for (Platform p : platforms) total += Math.max(0, p.weight);
        if (total <= 0) return null;
        int r = random.nextInt(total);
        for (Platform p : platforms) {
            r -= Math.max(0, p.weight);
            if (r < 0) return p;
        }
        return null;
    }
}
