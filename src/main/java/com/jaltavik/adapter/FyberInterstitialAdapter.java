package com.jaltavik.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.jaltavik.config.JaltaVikConfig;
import com.jaltavik.config.InterstitialAdConfig;
import com.jaltavik.listener.InterstitialAdListener;
import com.jaltavik.util.AdLogger;
import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.fyber.inneractive.sdk.external.InneractiveAdRequest;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager;
import com.fyber.inneractive.sdk.external.InneractiveErrorCode;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListener;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController;
import com.fyber.inneractive.sdk.external.InneractiveFullscreenVideoContentController;
import com.fyber.inneractive.sdk.external.InneractiveMediationName;
import com.fyber.inneractive.sdk.external.InneractiveUnitController;
import com.fyber.inneractive.sdk.external.VideoContentListener;
import com.pdragon.common.UserApp;

/**
 * Fullscreen interstitial adapter for Fyber, using the same "appId,pid/..." format as the banner,
 * with at least two ids.
 */
public class FyberInterstitialAdapter extends BaseInterstitialAdapter {
    public static final int JALTAVIK_ID = 678;
    private InneractiveAdSpot mInterstitialSpot;
    private Handler retryHandler;

    public FyberInterstitialAdapter(Context context, InterstitialAdConfig adConfig, JaltaVikConfig jaltaVikConfig,
                                    InterstitialAdListener listener) {
        super(context, adConfig, jaltaVikConfig, listener);
    }

    @Override
    public boolean startRequestAd() {
        log("广告开始");

        String[] keys = jaltaVikConfig.adIdVals.split(",");
        if (keys.length < 2) {
            return false;
        }
        String appId = keys[0];
        String[] ids = keys[1].split("/");
        if (ids.length < 2) {
            return false;
        }
        String pid = ids[0];

        log("pid : " + pid);
        if (TextUtils.isEmpty(appId) || pid == null) {
            return false;
        }

        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        // This path returns true even though no request has been sent yet. The request is retried
        // after 10 seconds, and the retry re-parses the config and reinitializes if the SDK is
        // still not ready, so it can repeat every 10 seconds.
        if (!InneractiveAdManager.wasInitialized()) {
            InneractiveAdManager.initialize(UserApp.curApp(), appId);
            log("准备初始化");
            // Retry the request once the SDK had time to initialize
            retryHandler = new Handler();
            retryHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startRequestAd();
                }
            }, 10000L);
            return true;
        }
        log("start request");

        // Runs on the calling thread, unlike the banner, which posts to the UI thread.
        if (mInterstitialSpot != null) {
            // You can destroy and remove the fetched ad unit from the ad spot using InneractiveAdSpot.destroy()
            mInterstitialSpot.destroy();
        }
        // After destroying the old ad spot we need to create and load a new ad spot we can work with
        mInterstitialSpot = InneractiveAdSpotManager.get().createSpot();
        mInterstitialSpot.setMediationName(InneractiveMediationName.OTHER);
        InneractiveFullscreenUnitController fullscreenUnitController = new InneractiveFullscreenUnitController();
        mInterstitialSpot.addUnitController(fullscreenUnitController);
        InneractiveAdRequest request = new InneractiveAdRequest(pid);
        mInterstitialSpot.setRequestListener(requestListener);
        mInterstitialSpot.requestAd(request);

        log("return true");
        return true;
    }

    private InneractiveAdSpot.RequestListener requestListener = new InneractiveAdSpot.RequestListener() {
        @Override
        public void onInneractiveSuccessfulAdRequest(InneractiveAdSpot adSpot) {
            // Only the current spot may report a result.
            if (adSpot != mInterstitialSpot) {
                return;
            }
            log("Interstitial loaded successfully!");
            notifyRequestAdSuccess();
        }

        @Override
        public void onInneractiveFailedAdRequest(InneractiveAdSpot adSpot, InneractiveErrorCode errorCode) {
            if (adSpot != mInterstitialSpot) {
                return;
            }
            if (errorCode == InneractiveErrorCode.CONNECTION_ERROR || errorCode == InneractiveErrorCode.CONNECTION_TIMEOUT) {
                notifyRequestAdFail("网络错误");
            } else if (errorCode == InneractiveErrorCode.NO_FILL) {
                notifyRequestAdFail("无填充");
            } else {
                notifyRequestAdFail("不知道啥错误：" + errorCode);
            }
        }
    };

    @Override
    public void startShowAd() {
        log(" startShowAd");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        if (mInterstitialSpot != null && mInterstitialSpot.isReady()) {
            // The listeners and the video content controller are attached at show time, not at
            // load time. Each show adds another content controller to the same unit controller.
            InneractiveFullscreenUnitController fullscreenUnitController =
                    (InneractiveFullscreenUnitController) mInterstitialSpot.getSelectedUnitController();

            // Registering a listener that will notify us about ad events from the UnitController
            fullscreenUnitController.setEventsListener(eventsListener);
            // Creating, registering and adding a content controller that will notify us of video progress, complete and error events.
            InneractiveFullscreenVideoContentController videoContentController = new InneractiveFullscreenVideoContentController();
            videoContentController.setEventsListener(videoContentListener);
            fullscreenUnitController.addContentController(videoContentController);
            // In order to display the ad we need to use UnitController.show()
            fullscreenUnitController.show(ctx);
        } else {
            log("The Interstitial ad is not ready yet.");
        }
    }

    @Override
    public boolean isLoaded() {
        return mInterstitialSpot != null && mInterstitialSpot.isReady();
    }

    //The two listeners that will listen to events on the ad
    private InneractiveFullscreenAdEventsListener eventsListener = new InneractiveFullscreenAdEventsListener() {
        @Override
        public void onAdDismissed(InneractiveAdSpot adSpot) {
            // Ad was dismissed
            log("onAdDismissed");
            notifyCloseAd();
        }

        @Override
        public void onAdImpression(InneractiveAdSpot adSpot) {
            //An impression is recorded - no need to do anything here
            log("onAdImpression");
            // An impression counts as the ad being shown.
            notifyShowAd();
        }

        @Override
        public void onAdClicked(InneractiveAdSpot adSpot) {
            // An ad was clicked
            log("onAdClicked");
            notifyClickAd();
        }

        @Override
        public void onAdWillOpenExternalApp(InneractiveAdSpot adSpot) {
            //If this is called, then the user clicked on the ad
            log("onAdWillOpenExternalApp");
        }

        @Override

        public void onAdEnteredErrorState(InneractiveAdSpot adSpot, InneractiveUnitController.AdDisplayError adDisplayError) {
            log("onAdEnteredErrorState");
            // A display error is reported as a close, so the caller leaves the showing state.
            notifyCloseAd();
        }

        @Override
        public void onAdWillCloseInternalBrowser(InneractiveAdSpot adSpot) {
            log("onAdWillCloseInternalBrowser");
        }
    };

    // Implementation of a VideoContentListener
    private VideoContentListener videoContentListener = new VideoContentListener() {
        @Override
        public void onProgress(int totalVideoDuration, int currentPosition) {
            // Got progress callback for the video content
            log("Interstitial: Got video content progress: total time = " + totalVideoDuration + " position = " + currentPosition);
        }

        @Override
        public void onCompleted() {
            // Got video content completed event
            log("Interstitial: Got video content completed event");
        }

        @Override
        public void onPlayerError() {
            //Got video playback error
            log("Interstitial: Got video content play error event");
        }
    };

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        // Destroy and null the spot so isLoaded() turns false and a late result no longer matches
        // mInterstitialSpot. A pending retry is dropped.
        if (retryHandler != null) {
            retryHandler.removeCallbacksAndMessages(null);
        }
        if (mInterstitialSpot != null) {
            mInterstitialSpot.destroy();
            mInterstitialSpot = null;
        }
    }

    @Override
    public void requestTimeOut() {
        log("requestTimeOut");
        finish();
    }

    private void log(String msg) {
        AdLogger.LogDByDebug(jaltaVikConfig.platId + "------Fyber " + "Interstitial " + msg);
    }

}
