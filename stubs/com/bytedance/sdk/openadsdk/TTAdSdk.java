/*
 * Stand-in for the TT (Pangle) ad SDK: its start, and the ad manager of the started SDK.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdSdk {
    private static TTAdConfig config;

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    public static TTAdManager getAdManager() {
        if (config == null) {
            throw new IllegalStateException("TTAdSdk is not started");
        }
        return new TTAdManager();
    }
}
