/*
 * Stand-in for the Vungle SDK: the SDK front. A start succeeds on the main looper (the SDK counts as
 * started from then on), or fails there while a test has taken the network down; a load fills on
 * the main looper; a play of a loaded placement starts, views, rewards and ends the ad.
 */
package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vungle.warren.error.VungleException;

import java.util.HashSet;
import java.util.Set;

public class Vungle {
    private static final Set<String> loadedPlacements = new HashSet<>();
    private static String appId;
    private static boolean initialized = false;
    private static boolean networkUp = true;
    private static LoadAdCallback loadCallback;
    private static PlayAdCallback playCallback;

    public static void setNetworkUp(boolean up) {
        networkUp = up;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void init(String id, Context context, final InitCallback callback) {
        appId = id;
        post(new Runnable() {
            @Override
            public void run() {
                if (!networkUp) {
                    callback.onError(new VungleException("network unreachable"));
                    return;
                }
                initialized = true;
                callback.onSuccess();
            }
        });
    }

    /**
     * Fills even before init has succeeded, while Vungle reports that through onError.
     */
    public static void loadAd(final String placementId, final LoadAdCallback callback) {
        loadCallback = callback;
        post(new Runnable() {
            @Override
            public void run() {
                loadedPlacements.add(placementId);
                callback.onAdLoad(placementId);
            }
        });
    }

    public static boolean canPlayAd(String placementId) {
        return loadedPlacements.contains(placementId);
    }

    public static void playAd(final String placementId, AdConfig settings, PlayAdCallback callback) {
        playCallback = callback;
        // An unloaded placement is dropped here without the onError call Vungle makes.
        if (!loadedPlacements.remove(placementId)) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                playCallback.onAdStart(placementId);
                playCallback.onAdViewed(placementId);
                playCallback.onAdRewarded(placementId);
                playCallback.onAdEnd(placementId, true, false);
                playCallback.onAdEnd(placementId);
            }
        });
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
