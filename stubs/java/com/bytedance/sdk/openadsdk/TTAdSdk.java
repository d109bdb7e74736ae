// Stand-in for the ad SDK (an ad service that no registry serves here): it keeps the app's id and name
// and hands out the ad manager. No network, no real ads.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();
    private static TTAdConfig sConfig;

    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig config) {
        sConfig = config;
    }

    public static void start() {
        if (sConfig == null) {
            throw new IllegalStateException("TTAdSdk.init must come before start");
        }
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
