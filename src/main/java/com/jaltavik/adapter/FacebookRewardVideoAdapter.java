/*
 * Loads and shows a Facebook rewarded video for the base video adapter, passing SDK listener
 * events on to the base class's notify methods. The constructor turns the first comma-separated
 * part of the config's ad ids into a "/"-separated list of placement ids. The first request picks
 * an id at random, and each later request takes the next id in the list, wrapping at the end. A
 * request waits for the AdInitManager callback, then replaces any earlier RewardedVideoAd and
 * loads with the one shared listener. The isLoadBack flag lets only the first onAdLoaded or
 * onError of each load report a result.
 */
package com.jaltavik.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.jaltavik.config.AdLoaderParams;
import com.jaltavik.config.JaltaVikConfig;
import com.jaltavik.listener.VideoAdListener;
import com.jaltavik.util.AdLogger;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

import java.util.Random;

public class FacebookRewardVideoAdapter extends BaseVideoAdapter {
    public static final int JALTAVIK_ID = 664;

    private String mPid;

    private RewardedVideoAd rewardedVideoAd;
    /**
     * Reset to false before each load and set by the first load result, so a second onError or
     * onAdLoaded for the same load is ignored.
     */
    private boolean isLoadBack = false;
    private String[] mVideoIds;

    public FacebookRewardVideoAdapter(Context context, AdLoaderParams params, JaltaVikConfig platConfig, VideoAdListener listener) {
        super(context, params, platConfig, listener);
        log("FacebookVideoAdapter jaltaVikConfig.adIdVals : " + platConfig.adIdVals);
        // For adIdVals "a/b/c,x" this gives {"a","b","c"}. An empty adIdVals gives {""}, which
        // later makes mPid empty, so startRequestAd returns false.
        mVideoIds = platConfig.adIdVals.split(",")[0].split("/");
    }

    @Override
    public boolean startRequestAd() {
        log("startRequestAd");
        if(mVideoIds != null && mVideoIds.length > 0){
            // 获取Id达到循环效果
            if(!TextUtils.isEmpty(mPid)){
                // Rotation example with ids {a,b,c}: mPid "c" is found at the last index 2, so it
                // becomes "a"; mPid "a" becomes "b". If mPid is not in the list, it stays
                // unchanged.
                for(int i = 0; i < mVideoIds.length; i++){
                    if(TextUtils.equals(mPid, mVideoIds[i])){
                        if(i == mVideoIds.length -1){
                            mPid = mVideoIds[0];
                        } else {
                            mPid = mVideoIds[i + 1];
                        }
                        break;
                    }
                }
            } else{
                Random random = new Random();
                // nextInt(length) gives an index in 0..length-1, so any id may be the first one
                // used.
                int index = random.nextInt(mVideoIds.length);
                log("startRequestAd d : " + index);
                mPid = mVideoIds[index];
            }
            log("startRequestAd mPid : " + mPid);
            if(TextUtils.isEmpty(mPid)){
                return false;
            }
        } else {
            return false;
        }
        // ctx must be an Activity here, because the cast throws for any other Context.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        // The load runs only after the init callback reports success. A failed init is reported
        // as a failed request.
        AdInitManager.getInstance(ctx).setInitBack(new AdInitManager.AdInitCallback() {
            @Override
            public void callBack(boolean adSuccess) {
                if(!adSuccess){
                    notifyRequestAdFail("初始化失败");
                    return;
                }
                log("startRequestAd callBack  loadAd ");
                // Cleared before the new load so that this load's first callback gets reported.
                isLoadBack = false;
                if (rewardedVideoAd != null) {
                    rewardedVideoAd.destroy();
                }
                rewardedVideoAd = new RewardedVideoAd(ctx, mPid);

                RewardedVideoAd.RewardedVideoLoadAdConfig loadAdConfig = rewardedVideoAd.buildLoadAdConfig()
                        .withAdListener(listener)
                        .build();
                rewardedVideoAd.loadAd(loadAdConfig);

            }
        });
        // True only means the load was scheduled. The outcome arrives later through
        // notifyRequestAdSuccess or notifyRequestAdFail.
        return true;
    }

    /**
     * One listener instance serves every RewardedVideoAd that is created, so the isLoadBack checks
     * cover all loads.
     */
    private RewardedVideoAdListener listener = new RewardedVideoAdListener() {
        @Override
        public void onRewardedVideoCompleted() {
            log("onRewardedVideoCompleted");
            notifyVideoCompleted();
            // A completed video is always reported as rewarded too, with an empty reward string.
            notifyVideoRewarded("");
        }

        @Override
        public void onError(Ad ad, AdError error) {
            log("onError:" + error.getErrorMessage());
            if (isLoadBack) {
                return;
            }
            isLoadBack = true;
            notifyRequestAdFail(error.getErrorMessage());
        }

        @Override
        public void onAdLoaded(Ad ad) {
            log("onAdLoaded");
            if (isLoadBack) {
                return;
            }
            isLoadBack = true;
            notifyRequestAdSuccess();
        }

        @Override
        public void onAdClicked(Ad ad) {
            log("onAdClicked");
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            log("onLoggingImpression");
            // The SDK's impression is what the base class receives as video start.
            notifyVideoStarted();
        }

        @Override
        public void onRewardedVideoClosed() {
            log("onRewardedVideoClosed");
            // Handler() binds to the looper of the calling thread. The close is reported 1000 ms
            // after the SDK's closed event.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    notifyCloseVideoAd();
                }
            }, 1000);
        }
    };


    @Override
    public void startShowAd() {
        log(" startShowAd");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        // When no ad is loaded nothing is shown and nothing is reported to the base class.
        if (rewardedVideoAd != null && rewardedVideoAd.isAdLoaded()) {
            rewardedVideoAd.show();
        }

    }

    @Override
    public boolean isLoaded() {
        return rewardedVideoAd != null && rewardedVideoAd.isAdLoaded();
    }

    @Override
    public long getDelayReqTime() {
        // Returns 10 * 60 = 600.
        return 10 * 60;
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        // destroy() releases the ad; the listener is kept for the ad of a later request.
        if (rewardedVideoAd != null) {
            rewardedVideoAd.destroy();
        }

    }

    @Override
    public boolean isFailedReload() {
        return true;
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void requestTimeOut() {
        log("requestTimeOut");
        finish();
    }

    private void log(String msg) {

        // Each message is prefixed with the platform id and "Facebook Video".
        AdLogger.LogDByDebug(jaltaVikConfig.platId + "------Facebook " + "Video " + msg);
    }


}
