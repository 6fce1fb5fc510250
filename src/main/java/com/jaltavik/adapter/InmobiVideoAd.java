/*
 * Loads and shows a rewarded video through InMobi's InMobiInterstitial, and passes its events to
 * the base adapter's notify methods. startRequestAd reads an account id and a numeric placement id
 * from the comma-separated adIdVals. It then checks the Activity and InMobiInitializer, and builds
 * and loads the ad on the UI thread. The single adListener sets mVideoLoaded when a load succeeds,
 * and isLoaded returns that flag. It also sets isShow while an ad is on screen, so startShowAd
 * does nothing during display. Load callbacks are dropped after a timeout or once the Activity is
 * finishing.
 */
package com.jaltavik.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.jaltavik.config.AdLoaderParams;
import com.jaltavik.config.JaltaVikConfig;
import com.jaltavik.listener.VideoAdListener;
import com.jaltavik.util.AdLogger;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;

import java.util.Map;

public class InmobiVideoAd extends BaseVideoAdapter {

    public static final int JALTAVIK_ID = 106;

    private InMobiInterstitial mVideoAd = null;
    private Long mPid;
    /**
     * Set only by onAdLoadSucceeded. Cleared by a new request, a load or display failure, display
     * itself and onFinishClearCache.
     */
    private boolean mVideoLoaded = false;
    /**
     * True from onAdDisplayed until onAdDismissed or onUserLeftApplication. While it is true,
     * startShowAd returns early; each new request resets it.
     */
    private boolean isShow = false;

    public InmobiVideoAd(Context context, AdLoaderParams adParams, JaltaVikConfig jaltaVikConfig, VideoAdListener videoListener) {
        super(context, adParams, jaltaVikConfig, videoListener);
    }

    @Override
    public boolean startRequestAd() {
        // Both flags are reset so that a reused adapter does not report the previous ad as loaded
        // or still showing.
        mVideoLoaded = false;
        isShow = false;
        log("广告开始");

        // adIdVals holds "accountId,placementId"
        String[] ids = jaltaVikConfig.adIdVals.split(",");
        // String.split drops trailing empty strings, so "acc," gives one element and the method
        // falls through to return false.
        if (ids.length >= 2) {
            String accountId = ids[0];
            // A non-numeric or empty placement id refuses the request. The result is never null,
            // so the null check below only covers an empty account id.
            try {
                mPid = Long.parseLong(ids[1]);
            } catch (NumberFormatException e) {
                return false;
            }
            log("pid : " + mPid);
            if (TextUtils.isEmpty(accountId) || mPid == null) {
                return false;
            }
            // ctx is cast to Activity here and in every UI call, so the adapter needs an Activity
            // context; any other context throws ClassCastException.
            if (ctx == null ||((Activity) ctx).isFinishing()) {
                return false;
            }

            // The request is refused unless InMobiInitializer reports itself initialised for this
            // account.
            if (!InMobiInitializer.getInstance(ctx, accountId).isInit()) {
                return false;
            }
            log("start request");

            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mVideoLoaded = false;
                    mVideoAd = new InMobiInterstitial(ctx,mPid, adListener);
                    mVideoAd.load();
                }
            });
            log("return true");
            return true;
        }
        return false;
    }

    @Override
    public void startShowAd() {
        log(" startShowAd");
        if (ctx != null && !((Activity) ctx).isFinishing()) {
            if (isShow) {
                return;
            }
            ((Activity) ctx).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Readiness is checked inside the UI task, because the ad may have been
                    // cleared, or may not have finished loading, between the call and the task
                    // running.
                    if (mVideoAd != null && mVideoAd.isReady()) {
                        mVideoAd.show();
                    }
                }
            });
        }
    }

    @Override
    public boolean isLoaded() {
        return mVideoLoaded;
    }



    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        // adListener is kept for the instance that a later request builds.
        mVideoLoaded = false;

        if (mVideoAd != null) {
            // With the reference dropped, startShowAd finds nothing to show until a later request
            // builds a new instance.
            mVideoAd = null;
        }
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        finish();
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    private void log(String info) {
        AdLogger.LogDByDebug(jaltaVikConfig.platId + "------" + "Inmobi Video " + info);
    }


    /**
     * One listener instance serves every InMobiInterstitial this adapter creates across requests.
     */
    private InterstitialAdEventListener adListener = new InterstitialAdEventListener() {

        @Override
        public void onAdLoadFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus inMobiAdRequestStatus) {
            // Failures that arrive after the timeout flag is set, or while the Activity is
            // finishing, are ignored, so no result is reported for an abandoned request.
            if (isTimeOut || ctx==null || ((Activity) ctx).isFinishing()){
                return;
            }
            mVideoLoaded = false;
            log("onAdLoadFailed");
            notifyRequestAdFail(inMobiAdRequestStatus.getMessage());
        }

        @Override
        public void onAdReceived(InMobiInterstitial inMobiInterstitial) {
            if (isTimeOut || ctx==null || ((Activity) ctx).isFinishing()) {
                return;
            }
            log("onAdReceived");
            // Success is reported here, before onAdLoadSucceeded sets mVideoLoaded, so isLoaded
            // can still return false right after the success notification.
            notifyRequestAdSuccess();
        }

        @Override
        public void onAdLoadSucceeded(InMobiInterstitial inMobiInterstitial) {
            // This callback does not check isTimeOut, so the flag is set even when the load
            // finishes late.
            mVideoLoaded = true;
            log("onAdLoadSucceeded");
        }

        @Override
        public void onRewardsUnlocked(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
            log("onRewardsUnlocked");
            // Unlocking the reward reports completion first, then a reward with an empty string.
            notifyVideoCompleted();
            notifyVideoRewarded("");
        }

        @Override
        public void onAdDisplayFailed(InMobiInterstitial inMobiInterstitial) {
            mVideoLoaded = false;
            log("onAdDisplayFailed");
            // A display failure goes through the request-failure path, not a close event.
            notifyRequestAdFail("onAdDisplayFailed");
        }



        @Override
        public void onAdWillDisplay(InMobiInterstitial inMobiInterstitial) {
            log("onAdWillDisplay");
        }

        @Override
        public void onAdDisplayed(InMobiInterstitial inMobiInterstitial) {
            mVideoLoaded = false;
            // From here until dismissal or leaving the app, repeated startShowAd calls return
            // early.
            isShow = true;
            log("onAdDisplayed");
            notifyVideoStarted();
        }

        @Override
        public void onAdClicked(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
            log("onAdClickeds");
            notifyClickAd();
        }

        @Override
        public void onAdDismissed(InMobiInterstitial inMobiInterstitial) {
            isShow = false;
            log("onAdDismissed");
            notifyCloseVideoAd();
        }

        @Override
        public void onUserLeftApplication(InMobiInterstitial inMobiInterstitial) {
            // Leaving the application counts as a close and releases the show guard.
            isShow=false;
            log("onUserLeftApplication");
            notifyCloseVideoAd();
        }


    };
}
