/*
 * Stand-in for the TT (Pangle) ad SDK: a rewarded video. A show plays it through on the main looper:
 * shown, completed, reward verified, closed.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class TTRewardVideoAd {
    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onSkippedVideo();
    }

    private final AdSlot adSlot;
    private RewardAdInteractionListener interactionListener;
    private boolean shown = false;

    TTRewardVideoAd(AdSlot adSlot) {
        this.adSlot = adSlot;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        interactionListener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        if (shown) {
            return;
        }
        shown = true;
        // Unlike Pangle's SDK, which plays a real video, this stub ignores the activity and fires
        // show, complete, reward and close together.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (interactionListener == null) {
                    return;
                }
                interactionListener.onAdShow();
                interactionListener.onVideoComplete();
                interactionListener.onRewardVerify(true, adSlot.getRewardAmount(), adSlot.getRewardName());
                interactionListener.onAdClose();
            }
        });
    }
}
