package com.jaltavik.adapter;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * Starts the TT SDK once, hands out its TTAdNative, and counts failed requests.
 */
public class TTAdManager {
    /**
     * Failed requests after which every new request is refused.
     */
    public static final int MAX_FAIL_COUNT = 3;

    private static TTAdManager instance;
    /**
     * The SDK is started only on the first createAdNative; app ids passed later are ignored.
     */
    private boolean sdkStarted = false;
    private int failCount = 0;

    public static TTAdManager getInstance() {
        if (instance == null) {
            instance = new TTAdManager();
        }
        return instance;
    }

    public TTAdNative createAdNative(Context context, String appId) {
        if (!sdkStarted) {
            TTAdSdk.init(context.getApplicationContext(), new TTAdConfig.Builder().appId(appId).build());
            sdkStarted = true;
        }
        // The SDK was started with the application context, but each ad native is made from the
        // caller's context.
        return TTAdSdk.getAdManager().createAdNative(context);
    }

    public void setFailCount() {
        // Never reset here: the third failure makes isFailRequest true for the rest of the
        // process.
        failCount++;
    }

    public boolean isFailRequest() {
        return failCount >= MAX_FAIL_COUNT;
    }
}
