/*
 * Loads and shows a rewarded video through the ByteDance open ad SDK for the base video adapter.
 * startRequestAd splits the configured ids, builds an AdSlot and, on the UI thread, asks the
 * shared TTAdNative to load; its true return only means the request went out. Results come back
 * through rewardListener: onRewardVideoAdLoad stores the ad, and only onRewardVideoCached sets
 * isloaded and reports success, then attaches an interaction listener that forwards show, complete
 * and close. startShowAd plays the stored ad only while isloaded is true, and onFinishClearCache
 * clears that flag and detaches the interaction listener.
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
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.pdragon.common.BaseActivityHelper;

public class TTRewardVideoAdapter extends BaseVideoAdapter {
    public static final int JALTAVIK_ID = 635;
    public static final int JALTAVIK_ID2 = 668;
    public static final int JALTAVIK_ID3 = 669;

    private TTAdNative adNative;
    private TTRewardVideoAd mTTRewardVideoAd;
    /**
     * The initial value is never read, because log() rebuilds TAG from jaltaVikConfig.platId
     * before every use.
     */
    private String TAG = JALTAVIK_ID + "------TTAd Video ";
    /**
     * True only from onRewardVideoCached until the next startRequestAd or onFinishClearCache;
     * isLoaded and startShowAd both read it.
     */
    private boolean isloaded = false;
    private boolean isFirst = true;
    /**
     * Request start time in milliseconds; the load and cache logs print the time elapsed since it.
     */
    private long mTime;
    

    public TTRewardVideoAdapter(Context context, AdLoaderParams adParams,
                                JaltaVikConfig jaltaVikConfig, VideoAdListener adViewListener) {
        super(context, adParams, jaltaVikConfig, adViewListener);
    }

    @Override
    public boolean startRequestAd() {
        log("广告开始 jaltaVikConfig.platId : " + jaltaVikConfig.platId);

        // Cleared first so that an ad cached earlier is not reported as loaded while the new
        // request is pending.
        isloaded = false;
        // adIdVals is split as "appId,pid", so "5001,9002" gives appId 5001 and pid 9002, and any
        // part after a second comma is ignored; fewer than two parts returns false at once.
        String[] ids = jaltaVikConfig.adIdVals.split(",");
        if (ids.length < 2)
            return false;

        final String appId = ids[0];
        final String pid = ids[1];

        log("appid : " + appId);
        log("pid : " + pid);

        // An empty part, as in ",9002" (two parts, the first empty), passes the length check but
        // is rejected here.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(pid))
            return false;

        // onError raises the failure count in TTAdManager; while it reports the failing state, no
        // request is made and false is returned.
        if (TTAdManager.getInstance().isFailRequest()) {
            return false;
        }

        mTime = System.currentTimeMillis();

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {

                log("adNative : " + adNative);

                // Created lazily on the UI thread with the first appId and reused by every later
                // request of this adapter.
                if (adNative == null) {
                    adNative = TTAdManager.getInstance().createAdNative(ctx, appId);
                }

                // Nothing is reported here; the outcome arrives later on rewardListener.
                adNative.loadRewardVideoAd(getAdSlot(pid), rewardListener); // 请求视频广告
            }
        });


        // 如果成功则返回true，头条成功后不予处理，最后的结果在广告返回时处理
        return true;
    }

    /**
     * Builds the request for code id pid. The screen size is read only for logging; the slot
     * itself carries the fixed image size, reward name, amount and orientation set below.
     */
    private AdSlot getAdSlot(String pid) {

        int width = BaseActivityHelper.getScreenWidth(ctx);
        int height = BaseActivityHelper.getScreenHeight(ctx);

        log(" screenWidth ： " + width);
        log(" screenHeight ： " + height);

        // 创建广告请求参数AdSlot
        return new AdSlot.Builder()
                .setCodeId(pid) //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("gold coin") //奖励的名称
                .setRewardAmount(3)   //奖励的数量
                .setUserID("user123")//用户id
                .setMediaExtra("media_extra") //附加参数
                .setOrientation(1) //期望视频的播放方向
                .build();
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void startShowAd() {
        // Returns when the Activity is gone or finishing; inside the UI task nothing plays unless
        // a video was cached.
        if (ctx == null || ((Activity) ctx).isFinishing())
            return;

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A stored ad that has not yet been cached is not played, since isloaded is set
                // only in onRewardVideoCached.
                if (mTTRewardVideoAd != null && isloaded) {
                    mTTRewardVideoAd.showRewardVideoAd((Activity) ctx);
                }
            }
        });

    }

    @Override
    public void requestTimeOut() {

    }

    @Override
    public boolean isLoaded() {
        return isloaded;
    }

    @Override
    public void onFinishClearCache() {

        // The ad is detached from its interaction listener; rewardListener is kept for a later
        // startRequestAd.
        isloaded = false;

        if (mTTRewardVideoAd != null) {
            mTTRewardVideoAd.setRewardAdInteractionListener(null);
        }
    }

    /**
     * One listener serves every load request of this adapter; each load callback drops its event
     * when the Activity is gone or finishing.
     */
    TTAdNative.RewardVideoAdListener rewardListener = new TTAdNative.RewardVideoAdListener() {

        @Override
        public void onError(int code, String message) {
            if (ctx == null || ((Activity) ctx).isFinishing())
                return;

            // Error code -2 does not count toward TTAdManager's failure count; every other code
            // does.
            if(code != -2){
               TTAdManager.getInstance().setFailCount();
            }

            // For example, code 5 with message "x" becomes "paramInt : 5 paramString : x" before
            // it is passed to notifyRequestAdFail.
            message = "paramInt : " + code + " paramString : " + message;
            log(" 请求失败 msg : " + message);
            notifyRequestAdFail(message);
        }

        @Override
        public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
            if (ctx == null || ((Activity) ctx).isFinishing())
                return;

            if (ttRewardVideoAd == null) {
                log(" ad is null request failed");
                notifyRequestAdFail(" request failed");
                return;
            }
            log(" 请求成功  : " + (System.currentTimeMillis() - mTime));

            // Stored but not yet marked loaded; success is reported only after
            // onRewardVideoCached.
            mTTRewardVideoAd = ttRewardVideoAd;
        }

        @Override
        public void onRewardVideoCached() {

            log(" 视频缓存成功  : " + (System.currentTimeMillis() - mTime));
            if (ctx == null || ((Activity) ctx).isFinishing())
                return;

            // A cache event that arrives with no stored ad is reported as a request failure.
            if (mTTRewardVideoAd == null) {
                log(" mTTRewardVideoAd is null request failed");
                notifyRequestAdFail(" request failed");
                return;
            }

            // Set before notifying, so a listener that calls isLoaded from notifyRequestAdSuccess
            // sees true.
            isloaded = true;

            notifyRequestAdSuccess();

            // A new interaction listener is attached on each cache event; onFinishClearCache sets
            // it back to null.
            mTTRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                @Override
                public void onAdShow() {
                    log(" 展示广告");
                    if (ctx == null || ((Activity) ctx).isFinishing())
                        return;

                    notifyVideoStarted();

                }

                @Override
                public void onAdVideoBarClick() {
                    log(" 点击广告");
                    if (ctx == null || ((Activity) ctx).isFinishing())
                        return;
                }

                @Override
                public void onAdClose() {
                    log(" 关闭广告");
                    // new Handler() binds to the Looper of the thread running this callback. One
                    // second later the reward and then the close are reported, in that order;
                    // onRewardVerify only logs, so the reward is reported from here on each close.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            notifyVideoRewarded("");
                            notifyCloseVideoAd();
                        }
                    }, 1000);
                }

                @Override
                public void onVideoComplete() {
                    log(" 播完广告");
                    notifyVideoCompleted();
                }

                @Override
                public void onVideoError() {
                    log(" onVideoError");
                }

                @Override
                public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                    log(" 视频奖励");
                }


                @Override
                public void onSkippedVideo() {

                }
            });
        }

    };

    /**
     * TAG is rebuilt on every call so each line carries the configured platId rather than
     * JALTAVIK_ID.
     */
    private void log(String msgString) {
        TAG = jaltaVikConfig.platId + "------TTAd Video ";
        AdLogger.LogDByDebug(TAG + msgString);
    }
}
