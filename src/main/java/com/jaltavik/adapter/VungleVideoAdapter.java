/*
 * Loads and plays a Vungle video ad for the app id and placement id given in
 * jaltaVikConfig.adIdVals, and reports results through the base video adapter's notify methods.
 * startRequestAd parses both ids and stores the placement in placementId. On the UI thread it then
 * initialises the SDK through VungleManager before loading that placement. startShowAd, isLoaded
 * and every callback depend on the stored placementId, so a request must come first. Readiness is
 * read from Vungle.canPlayAd on each call rather than kept in a flag.
 */
package com.jaltavik.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.jaltavik.config.AdLoaderParams;
import com.jaltavik.config.JaltaVikConfig;
import com.jaltavik.listener.VideoAdListener;
import com.jaltavik.util.AdLogger;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

public class VungleVideoAdapter extends BaseVideoAdapter {

    public static final int JALTAVIK_ID = 111;
    /**
     * Each startRequestAd sets it and every later call reads it; it stays null until a request
     * gets past the length check.
     */
    private String placementId = null;

    public VungleVideoAdapter(Context context, AdLoaderParams adLoaderParams, JaltaVikConfig jaltaVikConfig, VideoAdListener videoAdListener) {
        super(context, adLoaderParams, jaltaVikConfig, videoAdListener);
    }

    @Override
    public boolean startRequestAd() {
        String[] ids = jaltaVikConfig.adIdVals.split(",");
        // The expected format is appId,placementId. For "app,place", appId is "app" and
        // placementId is "place", while "app" alone returns false.
        if(ids.length < 2)
            return false;
        final String appId = ids[0];
        placementId = ids[1];
        log("广告开始 appId：" + appId + " placementId:" + placementId);
        if(TextUtils.isEmpty(appId) || TextUtils.isEmpty(placementId)) {
            log("ID 填写异常");
            return false;
        }
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return false;
        }
        ((Activity) ctx).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                VungleManager.getInstance().initSDK(appId, new AdSdkManager.SdkInitListener() {
                    @Override
                    public void onInitSucceed() {
                        Vungle.loadAd(placementId, new LoadAdCallback() {
                            @Override
                            public void onAdLoad(String id) {
                                // Callbacks are compared with the current placementId, so events
                                // for other placements, or for a placement replaced by a newer
                                // request, are ignored.
                                if(placementId.equals(id)) {
                                    log("onAdLoad");
                                    notifyRequestAdSuccess();
                                }
                            }

                            @Override
                            public void onError(String id, VungleException exception) {
                                if(placementId.equals(id)) {
                                    log("onError:" + exception.getLocalizedMessage());
                                    notifyRequestAdFail(exception.getLocalizedMessage());
                                }
                            }
                        });
                    }
                });
            }
        });
        return true;
    }

    @Override
    public void startShowAd() {
        log(" startShowAd");
        if (ctx == null || ((Activity) ctx).isFinishing()) {
            return;
        }
        // Unless Vungle reports the stored placement as ready, nothing plays and nothing is
        // reported.
        if(Vungle.canPlayAd(placementId)) {
            Vungle.playAd(placementId, null, new PlayAdCallback() {
                @Override
                public void onAdStart(String id) {
                    if(placementId.equals(id)) {
                        log("onAdStart");
                        notifyVideoStarted();
                    }
                }

                @Override
                public void onAdEnd(String id, boolean completed, boolean isCTAClicked) {
                    // This overload only logs; the close notification comes from the one-argument
                    // onAdEnd.
                    log("onAdEnd:" + id + " wasSuccessfulView:" + completed + " wasCallToActionClicked:" + isCTAClicked);
                }

                @Override
                public void onAdEnd(String id) {
                    if(placementId.equals(id)) {
                        log("onAdEnd:" + id);
                        notifyCloseVideoAd();
                    }
                }

                @Override
                public void onAdClick(String id) {
                    log("onAdClick:" + id);
                }

                @Override
                public void onAdRewarded(String id) {
                    if(placementId.equals(id)) {
                        log("onAdRewarded:" + id);
                        // A reward is reported as both a completion and a reward, and the reward
                        // is sent with an empty string.
                        notifyVideoCompleted();
                        notifyVideoRewarded("");
                    }
                }

                @Override
                public void onAdLeftApplication(String id) {
                    log("onAdLeftApplication:" + id);
                }

                @Override
                public void onError(String id, VungleException exception) {
                    if(placementId.equals(id)) {
                        log("onError");
                        // A playback error is reported as a close, with no separate error
                        // notification.
                        notifyCloseVideoAd();
                    }
                }

                @Override
                public void onAdViewed(String id) {
                    log("onAdViewed:" + id);
                }
            });
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public boolean isLoaded() {
        // Asks the SDK directly; this adapter keeps no loaded flag of its own.
        return Vungle.canPlayAd(placementId);
    }

    @Override
    public void onFinishClearCache() {
        // Only logs; placementId is the only state the adapter holds.
        log("onFinishClearCache");
    }

    @Override
    public void requestTimeOut() {
        // Only logs here and does not call finish.
        log("requestTimeOut");
    }

    private void log(String log) {
        String tag = jaltaVikConfig.platId + "------Vungle Video ";
        AdLogger.LogDByDebug(tag + log);
    }

}
