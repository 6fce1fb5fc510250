/*
 * Requests a Fyber (Inneractive) banner and binds it into a new RelativeLayout that is passed to
 * addAdView. adIdVals must hold an app id, a comma, then a "/"-separated list with at least two
 * entries, and the first entry is used as the spot id. If the SDK is not yet initialized, a
 * request starts initialization and returns false, so only a later request proceeds. Spot creation
 * and the request run on the UI thread. The request listener then binds the view and reports
 * success, or maps error codes to failure messages, while the view events listener reports clicks
 * and the closing of the internal browser.
 */
package com.jaltavik.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.jaltavik.config.AdConfig;
import com.jaltavik.config.JaltaVikConfig;
import com.jaltavik.event.AdEventTracker;
import com.jaltavik.util.AdLogger;
import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.fyber.inneractive.sdk.external.InneractiveAdRequest;
import com.fyber.inneractive.sdk.external.InneractiveAdSpot;
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager;
import com.fyber.inneractive.sdk.external.InneractiveAdViewEventsListener;
import com.fyber.inneractive.sdk.external.InneractiveAdViewUnitController;
import com.fyber.inneractive.sdk.external.InneractiveErrorCode;
import com.fyber.inneractive.sdk.external.InneractiveMediationName;
import com.fyber.inneractive.sdk.external.InneractiveUnitController;
import com.pdragon.common.UserApp;

public class FyberBannerAdapter extends BannerAdapterBase {
    public static final int JALTAVIK_ID = 678;
    /**
     * Set again from the config on every request.
     */
    private String mPid = "";

    /**
     * The spot of the latest request. It is destroyed and replaced on each request, and results
     * for any other spot are ignored.
     */
    private InneractiveAdSpot mBannerSpot;

    public FyberBannerAdapter(ViewGroup adContainer, Context context, AdConfig adConfig, JaltaVikConfig jaltaVikConfig,
                              AdEventTracker listener) {
        super(adContainer, context, adConfig, jaltaVikConfig, listener);
    }


    @Override
    public boolean startRequestAd() {
        log("广告开始");

        // Example: "app1,p1/p2" gives appId "app1" and mPid "p1". "app1,p1" returns false because
        // the id list has only one entry.
        String[] keys = jaltaVikConfig.adIdVals.split(",");
        if (keys.length < 2) {
            return false;
        }
        String appId = keys[0];
        String[] ids = keys[1].split("/");
        if(ids.length < 2) {
            return false;
        }
        mPid = ids[0];

        log("pid : " + mPid);
        if (TextUtils.isEmpty(appId) || mPid == null) {
            return false;
        }

        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        // The request that triggers initialization reports false and loads nothing. A later call
        // loads once wasInitialized() returns true.
        if (!InneractiveAdManager.wasInitialized()) {
            InneractiveAdManager.initialize(UserApp.curApp(), appId);
            log("准备初始化");
            return false;
        }
        log("start request");
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The earlier spot is destroyed first so that only one spot is alive at a time.
                if (mBannerSpot != null) {
                    mBannerSpot.destroy();
                }
                // Let's create and load a new ad
                mBannerSpot = InneractiveAdSpotManager.get().createSpot();
                mBannerSpot.setMediationName(InneractiveMediationName.OTHER);
                InneractiveAdViewUnitController controller = new InneractiveAdViewUnitController();
                mBannerSpot.addUnitController(controller);
                InneractiveAdRequest request = new InneractiveAdRequest(mPid);
                mBannerSpot.setRequestListener(requestListener);
                mBannerSpot.requestAd(request);
            }
        });
        log("return true");
        return true;
    }
    private InneractiveAdSpot.RequestListener requestListener = new InneractiveAdSpot.RequestListener() {
        @Override
        public void onInneractiveSuccessfulAdRequest(InneractiveAdSpot adSpot) {
            // A late result from a spot that has since been replaced, or cleared by
            // onFinishClearCache, is dropped.
            if (mBannerSpot == null || adSpot != mBannerSpot) {
                return;
            }
            // After a timeout, or while the Activity is finishing, success is dropped without any
            // notification.
            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            log("onInneractiveSuccessfulAdRequest");
            // A fresh container is made for each success. The selected controller binds the ad
            // view into it, and addAdView places it.
            RelativeLayout adContainer = new RelativeLayout(ctx);
            InneractiveAdViewUnitController controller = (InneractiveAdViewUnitController) mBannerSpot
                    .getSelectedUnitController();
            // Assigning an event listener for the UnitController that will notify us about ad events
            controller.setEventsListener(mAdListener);
            controller.bindView(adContainer);
            addAdView(adContainer);
            notifyRequestAdSuccess();
        }

        @Override
        public void onInneractiveFailedAdRequest(InneractiveAdSpot adSpot, InneractiveErrorCode errorCode) {
            //Handle request errors. See InneractiveErrorCode for more details
            log("onInneractiveFailedAdRequest errorCode : " + errorCode);
            // Failures are also dropped after a timeout. Otherwise connection errors and timeouts
            // map to a network-error message, NO_FILL maps to a no-fill message, and any other
            // code is included in the message.
            if (isTimeOut || ctx == null || ((Activity) ctx).isFinishing()) {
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
    private InneractiveAdViewEventsListener mAdListener = new InneractiveAdViewEventsListener() {
        @Override
        public void onAdImpression(InneractiveAdSpot adSpot) {
            //An impression is recorded - no need to do anything here

            log("onAdImpression");
        }

        @Override
        public void onAdClicked(InneractiveAdSpot adSpot) {
            // An ad was clicked
            log("onAdClicked");
            // Clicks go to the base class, while impressions and the other view events are only
            // logged.
            notifyClickAd();
        }

        @Override
        public void onAdWillCloseInternalBrowser(InneractiveAdSpot adSpot) {
            log("onAdWillCloseInternalBrowser");

            // Reporting the ad as closed when the internal browser closes
            notifyCloseAd();
        }

        @Override
        public void onAdWillOpenExternalApp(InneractiveAdSpot adSpot) {
            //If this is called, then the user clicked on the ad
            log("onAdWillOpenExternalApp");
        }

        @Override
        public void onAdEnteredErrorState(InneractiveAdSpot adSpot, InneractiveUnitController.AdDisplayError adDisplayError) {
            //The SDK has encountered an error display the ad. This ad cannot be used after this event
            log("onAdEnteredErrorState");

        }

        @Override
        public void onAdExpanded(InneractiveAdSpot adSpot) {
            log("onAdExpanded");

        }

        @Override
        public void onAdResized(InneractiveAdSpot adSpot) {
            log("onAdResized");

        }

        @Override
        public void onAdCollapsed(InneractiveAdSpot adSpot) {
            log("onAdCollapsed");

        }
    };


    @Override
    public void onResume() {
        log("onResume");
    }

    @Override
    public void onPause() {
        log("onPause");
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        // The spot is destroyed. The listeners are nulled so later SDK callbacks no longer reach
        // this adapter through these fields.
        if (mBannerSpot != null) {
            mBannerSpot.destroy();
            // Nulling the spot also makes a late success callback return at the mBannerSpot ==
            // null check.
            mBannerSpot = null;
        }
        if (mAdListener != null) {
            mAdListener = null;
        }
        if (requestListener != null) {
            requestListener = null;
        }
    }

    @Override
    public void requestTimeOut() {
        log("requestTimeOut");
        // A timeout hands over to the base class's finish().
        finish();
    }


    private void log(String msg) {
        // Each message is prefixed with the platform id and "Fyber Banner".
        AdLogger.LogDByDebug(jaltaVikConfig.platId + "------Fyber " + "Banner " + msg);
    }
}
