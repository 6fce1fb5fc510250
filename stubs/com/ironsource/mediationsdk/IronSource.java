/*
 * Stand-in for the IronSource SDK, under the short member names the adapters call: the SDK front.
 * a(String) mediation type, a(Activity, key, units) start, a/b(Activity) resume/pause,
 * b/c/d(String) rewarded video load/show/available, e/f/g(String) interstitial load/show/ready.
 * A load fills on the main looper; a show opens the ad (a video also rewards) and closes it.
 */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ironsource.mediationsdk.e.g;
import com.ironsource.mediationsdk.e.h;

import java.util.HashSet;
import java.util.Set;

/**
 * Each load fills and each show of a ready instance opens and closes it (a video also rewards),
 * while a show of one not ready silently does nothing and the mediation type and ad units are
 * ignored, unlike the IronSource SDK, which can fail loads and reports failed shows.
 */
public class IronSource {
    public enum AD_UNIT {
        REWARDED_VIDEO, INTERSTITIAL
    }

    private static final Set<String> readyInterstitials = new HashSet<>();
    private static final Set<String> readyVideos = new HashSet<>();
    private static String appKey;
    private static boolean resumed = false;
    private static g interstitialListener;
    private static h rewardedVideoListener;

    public static void a(String type) {
    }

    public static void a(Activity activity, String key, AD_UNIT... units) {
        appKey = key;
    }

    public static void a(Activity activity) {
        resumed = true;
    }

    public static void b(Activity activity) {
        resumed = false;
    }

    public static void setISDemandOnlyInterstitialListener(g listener) {
        interstitialListener = listener;
    }

    public static void setISDemandOnlyRewardedVideoListener(h listener) {
        rewardedVideoListener = listener;
    }

    public static void b(final String instanceId) {
        post(new Runnable() {
            @Override
            public void run() {
                readyVideos.add(instanceId);
                rewardedVideoListener.onRewardedVideoAdLoadSuccess(instanceId);
            }
        });
    }

    public static void c(final String instanceId) {
        if (!readyVideos.remove(instanceId)) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                rewardedVideoListener.onRewardedVideoAdOpened(instanceId);
                rewardedVideoListener.onRewardedVideoAdRewarded(instanceId);
                rewardedVideoListener.onRewardedVideoAdClosed(instanceId);
            }
        });
    }

    public static boolean d(String instanceId) {
        return readyVideos.contains(instanceId);
    }

    public static void e(final String instanceId) {
        post(new Runnable() {
            @Override
            public void run() {
                readyInterstitials.add(instanceId);
                interstitialListener.onInterstitialAdReady(instanceId);
            }
        });
    }

    public static void f(final String instanceId) {
        if (!readyInterstitials.remove(instanceId)) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                interstitialListener.onInterstitialAdOpened(instanceId);
                interstitialListener.onInterstitialAdClosed(instanceId);
            }
        });
    }

    public static boolean g(String instanceId) {
        return readyInterstitials.contains(instanceId);
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
