/*
 * Stand-in for the Fyber Marketplace SDK: its start, which completes on the main looper.
 */
package com.fyber.inneractive.sdk.external;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InneractiveAdManager {
    private static boolean initialized = false;

    public static void initialize(Context context, String appId) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                initialized = true;
            }
        });
    }

    public static boolean wasInitialized() {
        return initialized;
    }
}
