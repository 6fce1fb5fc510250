/*
 * Requests one AdMob unified native ad and turns it into a NativeAdInfo whose views are built in
 * code and passed to the host through notifyRequestAdSuccess. startRequestAd checks the id and the
 * Activity, then builds a new AdLoader with two listeners. unifiedNativeAdLoadedListener receives
 * the ad, checks its assets and builds the views through setNativeAdInfo and the view helpers,
 * while adListener reports clicks and load failures. The mFinish flag, set by onFinishClearCache
 * and cleared by each new request, makes both listeners drop callbacks that arrive after the
 * adapter has finished. The host reports display and removal back through the NativeAdInfo event
 * listener.
 */
package com.jaltavik.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltavik.config.NativeAdConfig;
import com.jaltavik.listener.NativeAdListener;
import com.jaltavik.util.AdLogger;
import com.jaltavik.config.JaltaVikConfig;
import com.google.ads.consent.GDPRHelper;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.pdragon.ad.FeedAdsType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class AdmobNativeAdapter extends BaseNativeAdapter {
    public static final int JALTAVIK_ID = 108;

    /**
     * Read by both listeners; only onFinishClearCache sets it and only startRequestAd clears it.
     */
    private boolean mFinish = false;//广告销毁，为true

    public AdmobNativeAdapter(Context context, NativeAdConfig nativeAdConfig, JaltaVikConfig jaltaVikConfig, NativeAdListener adListener) {
        super(context, nativeAdConfig, jaltaVikConfig, adListener);
    }

    @Override
    public void onFinishClearCache() {
        log(" onFinishClearCache");
        mFinish = true;
    }

    @Override
    public boolean startRequestAd(final int adSize) {
        log("广告开始");
        // Only ids[0] is used as the ad unit id, but at least two comma-separated parts are
        // required, so "unit" alone is rejected while "unit,x" is accepted.
        String[] ids = jaltaVikConfig.adIdVals.split(",");
        log("ids : " + Arrays.toString(ids));
        mFinish = false;
        if (ids.length >= 2) {
            String pid = ids[0];
            log("pid : " + pid);
            if (TextUtils.isEmpty(pid)) {
                return false;
            }
        } else {
            return false;
        }
        // The cast means ctx must be an Activity; a finishing Activity rejects the request before
        // any loader is built.
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        // Each call builds a new AdLoader, so no loader state carries over between requests.
        AdLoader.Builder builder = new AdLoader.Builder(ctx, ids[0]);
        builder.forUnifiedNativeAd(unifiedNativeAdLoadedListener)//设置原生广告监听器
                .withAdListener(adListener)//设置广告加载监听
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        .setReturnUrlsForImageAssets(false)// 配置 NativeAdOptions
                        .setImageOrientation(NativeAdOptions.ORIENTATION_LANDSCAPE)
                        .setRequestMultipleImages(true)
                        .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_LEFT)
                        .build());
        AdLoader adLoader = builder.build(); //构建AdLoader
        //发送广告请求
        adLoader.loadAd(getRequest());

        // true only means the request was sent; the outcome reaches the host through the listeners
        // below.
        return true;
    }

    // 自定义视图1 native ad
    private NativeAdInfo setNativeAdInfo(Context context, UnifiedNativeAd unifiedNativeAd,
                                         UnifiedNativeAdView unifiedNativeAdView) {
        // 获得各个广告信息
        Button click = new Button(context);
        // Called only after onUnifiedNativeAdLoaded has checked that the call-to-action, icon,
        // headline and body are non-null. Each asset gets a new child view in unifiedNativeAdView,
        // and those views are registered with the ad view further down.
        String calltoaction = unifiedNativeAd.getCallToAction();
        click.setText(calltoaction);
        unifiedNativeAdView.addView(click);

        // promotionImage
        MediaView media = new MediaView(context);
        // The MediaView is registered with the ad view, but the FrameLayout around it is what the
        // host receives as media_view.
        FrameLayout mediaLayout = getMediaLayoutView(context, media);
        unifiedNativeAdView.addView(mediaLayout);
        // 广告图标
        NativeAd.Image image = unifiedNativeAd.getIcon();
        Drawable drawable = image.getDrawable();
        ImageView icon = getImageView(context, drawable);
        unifiedNativeAdView.addView(icon);

        // 广告标题
        String title = unifiedNativeAd.getHeadline();
        TextView titleView = getTextView(context, title);
        unifiedNativeAdView.addView(titleView);

        // 广告信息
        String subtitle = unifiedNativeAd.getBody();
        TextView subTitle = getTextView(context, subtitle);
        unifiedNativeAdView.addView(subTitle);

        unifiedNativeAdView.setCallToActionView(click);
        unifiedNativeAdView.setMediaView(media);
        unifiedNativeAdView.setIconView(icon);
        unifiedNativeAdView.setHeadlineView(titleView);
        unifiedNativeAdView.setBodyView(subTitle);
        // setNativeAd is called last, after every asset view has been registered, which is the
        // order the SDK expects.
        unifiedNativeAdView.setNativeAd(unifiedNativeAd);

        // The map becomes the NativeAdInfo content. It holds the registered ad view under
        // parent_view, each child view under its own key, and the call-to-action text again as
        // click_button_txt.
        HashMap<String, Object> dataMap = new HashMap<>();
        dataMap.put("parent_view", unifiedNativeAdView);
        dataMap.put("active_view", click);
        dataMap.put("media_view", mediaLayout);
        dataMap.put("icon_view", icon);
        dataMap.put("title_view", titleView);
        dataMap.put("subtitle_view", subTitle);
        dataMap.put("company", "Admob");
        dataMap.put("click_button_txt", unifiedNativeAd.getCallToAction());//点击按钮显示文字
        dataMap.put("type", FeedAdsType.DATA_VIEW_ADMOB);

        NativeAdInfo nativeAdInfo = new NativeAdInfo(new NativeAdInfo.EventListener() {
            @Override
            public void onShowNativeAd(View view) {
                log("requestNativeAds setNativeInstallAdInfo  onShowNativeAd");
                // Impressions come from the host's display callback; the SDK's onAdOpened only
                // logs.
                notifyShowAd();
            }

            @Override
            public void onClickNativeAd(View view) {
                // notifyClickAd is sent from adListener.onAdClicked, so nothing is reported here.
                log("requestNativeAds setNativeInstallAdInfo  onClickNativeAd");
            }

            @Override
            public void onRemoveNativeAd(View view) {
                log("requestNativeAds setNativeInstallAdInfo  onRemoveNativeAd");
                // When the host removes the view, the adapter ends through the base class's
                // finish.
                finish();
            }
        });
        nativeAdInfo.setContent(dataMap);
        return nativeAdInfo;
    }

    private FrameLayout getMediaLayoutView(Context context, MediaView media) {
        FrameLayout frameLayout = new FrameLayout(context);
        // MATCH_PARENT makes the MediaView fill whatever size the host gives the frame.
        frameLayout.addView(media, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return frameLayout;
    }

    private ImageView getImageView(Context context, Drawable drawable) {
        ImageView icon = new ImageView(context);
        icon.setImageDrawable(drawable);
        return icon;
    }

    private TextView getTextView(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        return textView;
    }

    @Override
    public void requestTimeOut() {
        log(" requestTimeOut");
        finish();
    }

    private AdRequest getRequest() {
        Bundle extras = new Bundle();
        if (!GDPRHelper.getInstance().needInitSDK(ctx)) {
            extras.putString("npa", "1");
        }
        return new AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                .build();
    }

    /**
     * Reports the failure and then ends the adapter; it is called only for SDK load failures.
     */
    private void notifyAdFailed(String log) {
        notifyRequestAdFail(log);
        finish();
    }

    private void log(String log) {
        String tag = jaltaVikConfig.platId + "------Admob Native ";
        AdLogger.LogDByDebug(tag + log);
    }

    private AdListener adListener = new AdListener() {
        @Override
        public void onAdClicked() {
            super.onAdClicked();
            log("onClick");
            notifyClickAd();
        }

        @Override
        public void onAdLoaded() {
            log("requestNativeAds onAdLoaded");
        }

        @Override
        public void onAdOpened() {
            log("requestNativeAds onAdOpened");
        }

        @Override
        public void onAdClosed() {
            log("requestNativeAds onAdClosed");
        }

        @Override
        public void onAdLeftApplication() {
            log("requestNativeAds onAdLeftApplication");
        }

        @Override
        public void onAdFailedToLoad(int i) {
            log("requestNativeAds onAdFailedToLoad" + i);
            // A failure that arrives after onFinishClearCache is only logged, so a finished
            // adapter reports nothing and finish is not called again.
            if (mFinish) {
                log("requestNativeAds onAdFailedToLoad mFinish true");
                return;
            }
            notifyAdFailed("requestNativeAds onAdFailedToLoad" + i);
        }

    };

    private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener unifiedNativeAdLoadedListener = new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
        @Override
        public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
            log("requestNativeAds unifiedNativeAd ");
            // isTimeOut comes from the base class. An ad that arrives after the timeout, after the
            // Activity starts finishing or after the adapter has finished is dropped with no
            // notification.
            if (isTimeOut) {
                return;
            }
            if (ctx == null || ((Activity) ctx).isFinishing()) {
                return;
            }
            if (mFinish) {
                log("requestNativeAds unifiedNativeAd mFinish true");
                return;
            }
            // An ad missing its image list, headline, icon, call-to-action or body is dropped
            // here. setNativeAdInfo depends on these checks, for example when it calls
            // getIcon().getDrawable().
            if (unifiedNativeAd == null || unifiedNativeAd.getImages() == null
                    || unifiedNativeAd.getHeadline() == null || unifiedNativeAd.getIcon() == null
                    || unifiedNativeAd.getCallToAction() == null
                    || unifiedNativeAd.getBody() == null) {
                log("requestNativeAds appInstallAd is null ");
                return;
            }
            UnifiedNativeAdView unifiedNativeAdView = new UnifiedNativeAdView(ctx);
            log("unifiedNativeAd nativeInstallAdview getVisibility : " + unifiedNativeAdView.getVisibility());
            if (unifiedNativeAdView.getVisibility() == View.GONE) {
                return;
            }

            NativeAdInfo  nativeAdInfo = setNativeAdInfo(ctx, unifiedNativeAd, unifiedNativeAdView);

            // Each loaded ad reaches the host as a list holding exactly one NativeAdInfo.
            List<NativeAdInfo> nativeAdInfoList = new ArrayList<>();
            nativeAdInfoList.add(nativeAdInfo);
            log("requestNativeAds onAppInstallAdLoaded  request success");

            notifyRequestAdSuccess(nativeAdInfoList);
        }
    };
}
