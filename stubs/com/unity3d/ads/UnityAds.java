/*
 * Stand-in for the Unity Ads SDK. After initialize it reports each placement of its server's
 * configuration (setServerPlacements) ready, on the main looper; a show of a ready placement
 * starts and completes it, and then caches the placement's next ad and reports it ready again.
 */
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.unity3d.ads.mediation.IUnityAdsExtendedListener;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

public class UnityAds {
    public enum FinishState {
        ERROR, SKIPPED, COMPLETED
    }

    public enum UnityAdsError {
        NOT_INITIALIZED, INITIALIZE_FAILED, INVALID_ARGUMENT, VIDEO_PLAYER_ERROR, SHOW_ERROR, INTERNAL_ERROR
    }

    public enum PlacementState {
        READY, NOT_AVAILABLE, DISABLED, WAITING, NO_FILL
    }

    private static Set<String> serverPlacements = new LinkedHashSet<>();
    private static final Set<String> readyPlacements = new HashSet<>();
    private static String gameId;
    private static IUnityAdsExtendedListener listener;

    /**
     * The placements this game has on the Unity Ads server.
     */
    public static void setServerPlacements(String... placementIds) {
        serverPlacements = new LinkedHashSet<>(Arrays.asList(placementIds));
    }

    /**
     * Always true in this stub, while Unity Ads checks the device's Android version.
     */
    public static boolean isSupported() {
        return true;
    }

    public static boolean isInitialized() {
        return gameId != null;
    }

    public static void initialize(Activity activity, String id, IUnityAdsExtendedListener adsListener) {
        gameId = id;
        listener = adsListener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (String placementId : serverPlacements) {
                    readyPlacements.add(placementId);
                    listener.onUnityAdsPlacementStateChanged(placementId, PlacementState.WAITING, PlacementState.READY);
                    listener.onUnityAdsReady(placementId);
                }
            }
        });
    }

    public static boolean isReady(String placementId) {
        return readyPlacements.contains(placementId);
    }

    public static void show(Activity activity, final String placementId) {
        if (!readyPlacements.remove(placementId)) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onUnityAdsStart(placementId);
                listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
                readyPlacements.add(placementId);
                listener.onUnityAdsReady(placementId);
            }
        });
    }
}
