/*
 * Loads and shows a Vungle interstitial. startRequestAd parses "appId,placementId", then on the UI
 * thread asks VungleManager to initialize the SDK; the load starts only after init succeeds, and a
 * successful load sets allowShow and reports success. Readiness is asked of the SDK through
 * Vungle.canPlayAd rather than kept locally. startShowAd plays only when the SDK can play, and the
 * play callbacks filter by placement id and report show, click and close, with allowShow limiting
 * the show report to once per load.
 */
package com.jaltavik.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.jaltavik.config.JaltaVikConfig;
import com.jaltavik.config.InterstitialAdConfig;
import com.jaltavik.listener.InterstitialAdListener;
import com.jaltavik.util.AdLogger;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

public class VungleInterstitialAdapter extends BaseInterstitialAdapter {
    public static final int JALTAVIK_ID = 111;
    private String placementId = null;
    /**
     * True from a successful load until the first onAdStart after it, so one load reports at most
     * one show.
     */
    private boolean allowShow = false;

    public VungleInterstitialAdapter(Context context, InterstitialAdConfig adConfig, JaltaVikConfig jaltaVikConfig, InterstitialAdListener adViewListener) {
        super(context, adConfig, jaltaVikConfig, adViewListener);
    }

    @Override
    public boolean startRequestAd() {

        final String[] ids = jaltaVikConfig.adIdVals.split(",");
        if (ids.length < 2) {
            return false;
        }
        final String appId = ids[0];
        placementId = ids[1];
        log("广告开始 appId：" + appId + " placementId:" + placementId);

        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(placementId)) {
            log("ID 填写异常");
            return false;
        }

        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }

        // Reset before the new load, so a start from an earlier ad is not reported as a show for
        // this request.
        allowShow = false;

        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // If the SDK is already initialized the load starts at once; while another init is
                // running, VungleManager queues this listener until that init succeeds.
                VungleManager.getInstance().initSDK(appId, new AdSdkManager.SdkInitListener() {
                    @Override
                    public void onInitSucceed() {

                        Vungle.loadAd(placementId, new LoadAdCallback() {
                            @Override
                            public void onAdLoad(String id) {
                                // Load callbacks for other placements are ignored.
                                if (!placementId.equals(id)) return;
                                log("onAdLoad:" + id);
                                allowShow = true;
                                notifyRequestAdSuccess();
                            }

                            @Override
                            public void onError(String id, VungleException e) {
                                if (!placementId.equals(id)) return;
                                log("onError:" + id + " " + e.getLocalizedMessage());
                                notifyRequestAdFail(e.getLocalizedMessage());
                            }
                        });
                    }
                });

            }
        });

        // true means init and load were posted; the outcome arrives later through the load
        // callbacks.
        return true;
    }

    @Override
    public void startShowAd() {
        log(" startShowAd");

        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }

        // When the SDK has no playable ad for the placement, nothing plays and nothing is
        // reported.
        if (!Vungle.canPlayAd(placementId)) {
            return;
        }

        Vungle.playAd(placementId, null, new PlayAdCallback() {
            @Override
            public void onAdEnd(String placementId, boolean wasSuccessfulView, boolean wasCallToActionClicked) {
                // This three-argument form only logs; close is reported from the single-argument
                // onAdEnd.
                log("onAdEnd:" + placementId + " wasSuccessfulView:" + wasSuccessfulView + " wasCallToActionClicked:" + wasCallToActionClicked);
            }

            @Override
            public void onAdEnd(String placementId) {
                if (!VungleInterstitialAdapter.this.placementId.equals(placementId)) return;
                log("onAdEnd:" + placementId);
                notifyCloseAd();
            }

            @Override
            public void onAdStart(String placementId) {
                if (!VungleInterstitialAdapter.this.placementId.equals(placementId)) return;

                if (allowShow) {
                    log("onAdStart:" + placementId);
                    notifyShowAd();
                    allowShow = false;
                }
            }

            @Override
            public void onAdRewarded(String id) {
                log("onAdRewarded:" + id);
            }

            @Override
            public void onAdLeftApplication(String id) {
                log("onAdLeftApplication:" + id);
            }

            @Override
            public void onAdClick(String placementId) {
                if (!VungleInterstitialAdapter.this.placementId.equals(placementId)) return;
                log("onAdClick:" + placementId);
                notifyClickAd();
            }

            @Override
            public void onAdViewed(String id) {
                log("onAdViewed:" + id);
            }

            @Override
            public void onError(String id, VungleException e) {
                if (!VungleInterstitialAdapter.this.placementId.equals(id)) return;
                log("onError:" + id);
                // A playback error is reported through notifyCloseAd, the same path as a normal
                // end.
                notifyCloseAd();
            }
        });
    }

    @Override
    public boolean isLoaded() {
        // Readiness comes from the SDK's own cache for the placement, not from a flag in this
        // adapter.
        return Vungle.canPlayAd(placementId);
    }

    @Override
    public void onFinishClearCache() {
        log("onFinishClearCache");
    }

    @Override
    public void requestTimeOut() {
        log("requestTimeOut");
    }

    private void log(String msgString) {
        String tag = jaltaVikConfig.platId + "------Vungle Interstitial ";
        AdLogger.LogDByDebug(tag + msgString);
    }
}
