/*
 * Stand-in for the InMobi SDK: an interstitial or rewarded video. A load is received and
 * succeeds on the main looper; a show displays the ad, unlocks its reward and dismisses it.
 */
package com.inmobi.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.inmobi.ads.listeners.InterstitialAdEventListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Each load succeeds without any server and each show reports a fixed reward of "coins" 1,
 * ignoring the context and placement ID, unlike the InMobi SDK, whose loads can fail.
 */
public class InMobiInterstitial {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final InterstitialAdEventListener listener;
    private boolean ready = false;

    public InMobiInterstitial(Context context, long placementId, InterstitialAdEventListener listener) {
        this.listener = listener;
    }

    public void load() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdReceived(InMobiInterstitial.this);
                ready = true;
                listener.onAdLoadSucceeded(InMobiInterstitial.this);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        if (!ready) {
            return;
        }
        ready = false;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdWillDisplay(InMobiInterstitial.this);
                listener.onAdDisplayed(InMobiInterstitial.this);
                Map<Object, Object> rewards = new HashMap<>();
                rewards.put("coins", 1);
                listener.onRewardsUnlocked(InMobiInterstitial.this, rewards);
                listener.onAdDismissed(InMobiInterstitial.this);
            }
        });
    }
}
