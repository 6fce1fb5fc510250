/*
 * Shows an AdMob banner through BannerAdapterBase. startRequestAd reads the ad unit id from the
 * config, builds an AdView on the UI thread, starts loading it and returns at once. The result
 * arrives later through bannerListener, which reports success, failure, close and click to the
 * base class and hands the loaded view to addAdView. requestTimeOut sets isTimeOut so that late
 * load callbacks do nothing. onFinishClearCache detaches and destroys the view, and onResume and
 * onPause are passed on to it while it exists.
 */
package com.jaltavik.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.google.ads.consent.GDPRHelper;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import com.jaltavik.config.AdConfig;
import com.jaltavik.config.JaltaVikConfig;
import com.jaltavik.event.AdEventTracker;
import com.jaltavik.util.AdLogger;

/**
 * admob banner广告
 * admob banner sdk的适配器类
 *
 */
public class AdmobBannerAdapter extends BannerAdapterBase {
    public final static int JALTAVIK_ID = 108;
    private AdView mBanner = null;
    private String mPid;
    /**
     * Set once per loaded banner, so a tap that fires both onAdClicked and onAdLeftApplication is
     * reported as a single click; onAdLoaded clears it again.
     */
    private boolean mHasBannerClick = false;

    public AdmobBannerAdapter(
            ViewGroup viewGroup, Context context,
            AdConfig viewAdConfig, JaltaVikConfig jaltaVikConfig, AdEventTracker adEventTracker) {
        super(viewGroup, context, viewAdConfig, jaltaVikConfig, adEventTracker);
    }

    @Override
    public boolean startRequestAd() {
        log("广告开始");

        // This runs before the ids are checked, so it happens even when the request is refused
        // below.
        hideCloseBtn();
        // adIdVals needs at least two comma-separated parts, and only the first is used as the ad
        // unit id. "a,b" gives mPid "a", while "a," splits to just ["a"] because String.split
        // drops trailing empty strings, so it is refused.
        String[] idsArray = this.jaltaVikConfig.adIdVals.split(",");
        log("ids : " + idsArray);
        if (idsArray.length >= 2) { //此处是必备参数，admob的ids是由两部分组成。
            mPid = idsArray[0];
            log("pid : " + mPid);
        } else {
            return false;
        }
        // ",b" passes the length check but leaves an empty mPid, which is refused here.
        if (TextUtils.isEmpty(mPid)) {
            return false;
        }
        // ctx must be an Activity, or the cast throws ClassCastException; a finishing Activity
        // gets no request.
        if (this.ctx == null || ((Activity) this.ctx).isFinishing()) {
            return false;
        }

        log("start request");
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                 // The AdView is created and loaded on the main thread, and its outcome comes back
                 // only through bannerListener.
                 mBanner = new AdView(ctx);
                //初始化AdMob广告
                mBanner.setAdUnitId(mPid);
                mBanner.setAdSize(AdSize.BANNER);
                mBanner.setAdListener(bannerListener);
                //发出请求
                mBanner.loadAd(getRequest(ctx));
            }
        });
        log("return true");
        // true means only that the request was posted, not that an ad loaded.
        return true;
    }

    @Override
    public void onResume() {
        log("onResume");
        if (mBanner != null) {
            mBanner.resume();
        }
    }

    @Override
    public void onPause() {
        log("onPause");
        if (mBanner != null) {
            mBanner.pause();
        }
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
        if (bannerListener != null) {
            bannerListener = null;
        }
        if (mBanner != null) {
            // The listener is removed before destroy, so no further callback reaches this adapter
            // from the old view.
            mBanner.setAdListener(null);
            mBanner.destroy();
            mBanner = null;
        }
    }

    @Override
    public void requestTimeOut() {
        log("requestTimeOut");
        // Set before finish(), so any load result that arrives later is dropped by the listener.
        isTimeOut = true;
        this.finish();
    }

    /**
     * Created when the adapter is constructed, so it already exists when startRequestAd's runnable
     * hands it to the AdView.
     */
    private AdListener bannerListener = new AdListener() {
        @Override
        public void onAdLoaded() {
            // Results are ignored after a timeout or once the Activity is finishing.
            if (isTimeOut) return;
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            log("Loaded");
            // Reset so that the first click on this newly loaded banner is reported.
            mHasBannerClick = false;
            // Success is reported before the view is added to the container.
            notifyRequestAdSuccess();
            addAdView(mBanner);
        }

        @Override
        public void onAdFailedToLoad(int errorCode) {
            if (isTimeOut) return;
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }

            log("FailedToLoad = " + errorCode);
            notifyRequestAdFail("FailedToLoad = " + errorCode);
        }

        @Override
        public void onAdOpened() {
            log("Opened");
        }

        @Override
        public void onAdClosed() {
            log("Closed");
            notifyCloseAd();
        }

        @Override
        public void onAdLeftApplication() {
            // Shares the flag with onAdClicked, so whichever callback comes first reports the
            // click and the other is skipped.
            if (!mHasBannerClick) {
                mHasBannerClick = true;
                notifyClickAd();
            }
            log("LeftApplication");
        }

        @Override
        public void onAdClicked() {
            log("onAdClicked");
            if (!mHasBannerClick) {
                mHasBannerClick = true;
                notifyClickAd();
            }

        }
    };

    private AdRequest getRequest(Context context) {
        Bundle bundle = new Bundle();
        // When needInitSDK returns false, npa=1 asks AdMob for non-personalised ads; otherwise the
        // extras bundle stays empty.
        if (!GDPRHelper.getInstance().needInitSDK(context)) {
            bundle.putString("npa", "1");
        }

        return new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, bundle)
                .build();
    }


    private void log(String msg) {
        // Each message is tagged with platId and the network name.
        String tag = this.jaltaVikConfig.platId + "------Admob Banner ";
        AdLogger.LogDByDebug(tag + msg);
    }


}
