/*
 * Loads and shows an AdMob rewarded video and passes the SDK's callbacks on to the base adapter's
 * notify methods. startRequestAd takes the unit id from the configured id list, then creates and
 * loads a RewardedAd on the UI thread, so the result only arrives later through the load callback.
 * The loaded flag is shared by the load callback, the show callback and isLoaded, and records
 * whether a loaded ad is waiting to be shown. startShowAd has to follow a successful load; it
 * shows the ad with adCallback, which reports start, reward, completion and close.
 */
package com.jaltavik.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.ads.consent.GDPRHelper;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import com.jaltavik.config.JaltaVikConfig;
import com.jaltavik.config.AdLoaderParams;
import com.jaltavik.listener.VideoAdListener;
import com.jaltavik.util.AdLogger;

/**
 *
 * admob激励
 */
public class AdmobRewardVideoAd extends BaseVideoAdapter {
    //平台ID
    public static final int JALTAVIK_ID = 108;

    private RewardedAd mVideoAd = null;

    private RewardItem item;
    private String mPid;
    private boolean loaded = false;

    /**
     * Shared by every ad shown from this adapter; opening clears loaded so a played ad is not
     * reported as ready again.
     */
    private RewardedAdCallback adCallback = new RewardedAdCallback() {

        @Override
        public void onRewardedAdOpened() {
            log( "onRewardedAdOpened");
            loaded = false;
            notifyVideoStarted();
        }

        @Override
        public void onRewardedAdClosed() {
            log( "onRewardedAdClosed");
            notifyCloseVideoAd();
        }

        @Override
        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
            // User earned reward.
            log( "onUserEarnedReward:" +rewardItem.getType() + rewardItem.getAmount());
            // The reward goes out with an empty string and is followed at once by completion; the
            // item's type and amount are only logged.
            notifyVideoRewarded("");
            notifyVideoCompleted();
        }

        @Override
        public void onRewardedAdFailedToShow(int i) {
            // Ad failed to display
            log( "onRewardedAdFailedToShow:" +i);

            // A failed show is reported as a start followed by a close, so the listener leaves the
            // show through the same events as after playback.
            notifyVideoStarted();
            notifyCloseVideoAd();
        }
    };

    public AdmobRewardVideoAd(Context ctx, AdLoaderParams params, JaltaVikConfig cfg, VideoAdListener listener) {
        super(ctx, params, cfg, listener);

    }


    /**
     * 开始请求广告
     * @return true:请求广告 false:广告请求失败
     */
    @Override
    public boolean startRequestAd() {
        log("广告开始");
        // At least two comma-separated entries are required, but only the first is used as the
        // unit id: "a,b" gives pid "a", while "a" or "a," gives one entry, because split drops
        // trailing empty strings, and returns false.
        String[] ids = jaltaVikConfig.adIdVals.split(",");
        if (ids.length < 2) {
            return false;

        }
        loaded = false;
        mPid = ids[0];
        log("pid : " + mPid);
        // ",b" passes the length check but leaves an empty pid, which is rejected here.
        if (TextUtils.isEmpty(mPid)) {
            return false;

        }
        // ctx is cast to Activity here and below, so the adapter needs an Activity context.
        if (ctx == null || ((Activity) ctx).isFinishing())
            return false;


        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mVideoAd != null) {
                    mVideoAd = null;
                }
                log("RewardedVideo:初始化Video");

                mVideoAd = new RewardedAd(ctx, mPid);
                mVideoAd.loadAd(getRequest(), new RewardedAdLoadCallback() {
                    @Override
                    public void onRewardedAdLoaded() {
                        // Ad successfully loaded.
                        log("RewardedVideoLoaded");
                        loaded = true;
                        notifyRequestAdSuccess();
                    }

                    @Override
                    public void onRewardedAdFailedToLoad(int i) {
                        // Ad failed to load.
                        loaded = false;
                        log("RewardedVideoAdFailedToLoad = " +i);
                        notifyRequestAdFail("RewardedVideoAdFailedToLoad = " +i);
                    }

                });

                item = mVideoAd.getRewardItem();
            }
        });

        // True only means the load was posted; success or failure reaches the listener later
        // through notifyRequestAdSuccess or notifyRequestAdFail.
        return true;
    }

    /**
     * 展示广告
     */
    @Override
    public void startShowAd() {
        if (ctx == null || ((Activity) ctx).isFinishing())
            return;

        if (mVideoAd != null) {
            log("startShowAd");
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Checked on the UI thread just before showing; if the SDK ad is not loaded,
                    // nothing is shown and no callback is sent.
                    if (mVideoAd.isLoaded()) {
                        mVideoAd.show((Activity) ctx, adCallback, true);
                    }
                }
            });

        }

    }

    /**
     * 视频是否缓存好
     * @return true：缓存好 false：未缓存
     */
    @Override
    public boolean isLoaded() {
        // Returns the flag rather than asking the SDK: it is false from the start of a request
        // until the load callback, and again once the ad opens.
        return loaded;
    }

    /**
     * 请求超时
     */
    @Override
    public void requestTimeOut() {
        log("requestTimeOut");
        finish();
    }


    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    /**
     * 页面销毁,此处需要销毁广告平台资源
     */
    @Override
    public void onFinishClearCache() {
        // After this, startShowAd does nothing until a new request creates a fresh ad. The show
        // callback is kept for that ad.
        log("onFinishClearCache");
        if (mVideoAd != null) {
            mVideoAd = null;
        }
    }

    private AdRequest getRequest() {
        Bundle extras = new Bundle();
        if (!GDPRHelper.getInstance().needInitSDK(ctx)) {
            // When the consent helper's needInitSDK returns false, npa=1 asks AdMob for
            // non-personalised ads; otherwise the extras bundle stays empty.
            extras.putString("npa", "1");
        }

        return new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
    }

    /**
     * 打印日志
     */
    private void log(String str) {
        String tag = jaltaVikConfig.platId + "------Admob Video ";
        AdLogger.LogDByDebug(tag + str);
    }
}
