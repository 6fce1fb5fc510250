/*
 * Stand-in for the AdMob SDK: a rewarded ad. A load fills on the main looper; a show opens the
 * ad, grants its reward and closes it.
 */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class RewardedAd {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private RewardedAdCallback showCallback;
    private boolean loaded = false;
    /**
     * The reward is fixed here, whereas AdMob's reward type and amount come from the ad unit's
     * settings.
     */
    private final RewardItem rewardItem = new RewardItem() {
        @Override
        public String getType() {
            return "coins";
        }

        @Override
        public int getAmount() {
            return 1;
        }
    };

    public RewardedAd(Context context, String adUnitId) {
    }

    public void loadAd(AdRequest request, final RewardedAdLoadCallback loadCallback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                loadCallback.onRewardedAdLoaded();
            }
        });
    }

    public RewardItem getRewardItem() {
        return loaded ? rewardItem : null;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity, RewardedAdCallback callback, boolean immersive) {
        showCallback = callback;
        loaded = false;
        // The show runs even when nothing is loaded, where AdMob reports a failure to show
        // instead.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                showCallback.onRewardedAdOpened();
                showCallback.onUserEarnedReward(rewardItem);
                showCallback.onRewardedAdClosed();
            }
        });
    }
}
