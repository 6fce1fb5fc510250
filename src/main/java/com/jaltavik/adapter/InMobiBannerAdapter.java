/*
 * Shows an InMobi banner through BannerAdapterBase. startRequestAd splits the configured account
 * and placement ids and makes sure the shared InMobiInitializer has started the SDK. It then
 * builds a 320x50 dp banner inside a centred RelativeLayout on the UI thread and loads it.
 * bannerAdListener reports success, failure, click and close to the base class, and it passes the
 * container, not the banner, to addAdView. requestTimeOut sets isTimeOut so late load callbacks
 * are ignored, and onFinishClearCache drops the banner and listener references.
 */
package com.jaltavik.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.listeners.BannerAdEventListener;

import com.jaltavik.config.AdConfig;
import com.jaltavik.config.JaltaVikConfig;
import com.jaltavik.event.AdEventTracker;
import com.jaltavik.util.AdLogger;

/**
 * inmobi banner广告
 * inmobi banner sdk的适配器类
 */
public class InMobiBannerAdapter extends BannerAdapterBase {
    public final static int JALTAVIK_ID = 106;
    private InMobiBanner mBanner;
    /**
     * The wrapper the banner sits in; this, not mBanner, is what addAdView receives.
     */
    private RelativeLayout adContainer;
    /**
     * The placement id parsed from the second part of adIdVals; it is null until startRequestAd
     * parses it.
     */
    private Long mPid;

    public InMobiBannerAdapter(
            ViewGroup viewGroup, Context context,
            AdConfig viewAdConfig, JaltaVikConfig jaltaVikConfig, AdEventTracker adEventTracker) {
        super(viewGroup, context, viewAdConfig, jaltaVikConfig, adEventTracker);
    }

    @Override
    public boolean startRequestAd() {
        log("广告开始");
        String[] idsArray = this.jaltaVikConfig.adIdVals.split(",");
        // adIdVals is "accountId,placementId". The second part must parse as a long, or the
        // request is refused.
        if (idsArray.length >= 2) { //此处是必备参数，inmobi的accountid和plid是由两部分组成。
            String appId = idsArray[0];
            try {
                // Only the placement id is parsed. "abc,42" gives 42, but "abc, 42" fails on the
                // space, and the request is refused.
                mPid = Long.parseLong(idsArray[1]);
            } catch (NumberFormatException e) {
                return false;
            }
            log("pid : " + mPid);
            if (TextUtils.isEmpty(appId) || mPid == null) {
                return false;
            }

            if (this.ctx == null || ((Activity) this.ctx).isFinishing()) {
                return false;
            }
            // The first getInstance call starts the SDK with this appId, and later calls reuse
            // that instance whatever appId they pass. If isInit were false, control falls through
            // to return false.
            if (InMobiInitializer.getInstance(ctx, appId).isInit()) {
                log("start request");
                ((Activity) ctx).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mBanner = new InMobiBanner(ctx, mPid);
                        // With auto refresh and animation off, each load request yields one ad
                        // shown without a transition.
                        mBanner.setEnableAutoRefresh(false);
                        mBanner.setAnimationType(InMobiBanner.AnimationType.ANIMATION_OFF);
                        mBanner.setListener(bannerAdListener);

                        adContainer = new RelativeLayout(ctx);
                        // The same params, 320x50 dp centred in the parent, are set on the
                        // container and used to add the banner, so both get that size.
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                                dp2px(320), dp2px(50));
                        params.addRule(RelativeLayout.CENTER_IN_PARENT);

                        adContainer.setLayoutParams(params);
                        adContainer.addView(mBanner, params);
                        // Loading starts only after the banner is inside its container.
                        mBanner.load();
                    }
                });
                log("return true");
                // true means only that loading began.
                return true;
            }
        }
        // Reached when the ids have fewer than two parts or the SDK reports it is not initialised.
        return false;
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
        if (bannerAdListener != null) {
            bannerAdListener = null;
        }
        if (mBanner != null) {
            // Clears the banner's drawing cache and drops the reference; onResume and onPause then
            // do nothing.
            mBanner.destroyDrawingCache();

            mBanner = null;
        }
    }

    @Override
    public void requestTimeOut() {
        log("requestTimeOut");
        // Set before finish(), so results that arrive later are ignored by the listener.
        isTimeOut = true;
        this.finish();
    }

    private BannerAdEventListener bannerAdListener = new BannerAdEventListener() {

        @Override
        public void onUserLeftApplication(InMobiBanner banner) {
            // Unlike the AdMob adapter, there is no once-per-ad guard here, so each call reports a
            // click.
            log("onUserLeftApplication");
            notifyClickAd();
        }


        @Override
        public void onAdLoadSucceeded(InMobiBanner banner) {
            // Results are ignored after a timeout or once the Activity is finishing.
            if (isTimeOut) return;
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            log("onAdLoadSucceeded");
            notifyRequestAdSuccess();
            // The container, which holds the banner, is what gets added.
            addAdView(adContainer);
        }


        @Override
        public void onAdLoadFailed(InMobiBanner banner, InMobiAdRequestStatus status) {
            if (isTimeOut) return;
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }

            log("onAdLoadFailed: " + status.getMessage());
            notifyRequestAdFail(status.getMessage());
        }

        @Override
        public void onAdDisplayed(InMobiBanner banner) {
            log("onAdDismissed");
        }

        @Override
        public void onAdDismissed(InMobiBanner banner) {
            log("onAdDismissed");
            notifyCloseAd();
        }


    };

    private void log(String msg) {
        String tag = this.jaltaVikConfig.platId + "------Inmobi Banner ";
        AdLogger.LogDByDebug(tag + msg);
    }

    private int dp2px(int dp) {
        // Rounds to the nearest pixel. At density 2.75, 320 dp gives 880 + 0.5, which truncates to
        // 880, and 50 dp gives 137.5 + 0.5 = 138.
        return (int) (dp * ctx.getResources().getDisplayMetrics().density + 0.5f);
    }

}
