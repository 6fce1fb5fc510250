/*
 * Shares one Unity Ads SDK registration among the Unity adapters and routes its callbacks to them
 * by placement id. Each adapter registers a UnityAdsListener under its placement id, calls
 * initialize, and later showAd. The single adsListener handed to UnityAds.initialize looks up the
 * map and forwards start, ready, finish and click to the matching entry, while errors go to every
 * entry. Neither the singleton nor the map uses any locking.
 */
package com.jaltavik.adapter;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.jaltavik.util.AdLogger;
import com.pdragon.common.UserApp;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.mediation.IUnityAdsExtendedListener;

import java.util.HashMap;
import java.util.Map;

public class UnityAdsManager {
    private static final String TAG = UnityAdsManager.class.getSimpleName() + " ";
    /**
     * Created lazily by getInstance without synchronization.
     */
    private static UnityAdsManager instance = null;

    /**
     * Maps a placement id to its adapter listener; a second addListener with the same key replaces
     * the earlier listener.
     */
    private Map<String, UnityAdsListener> listenerMap = new HashMap<>();

    private UnityAdsManager() {

    }

    public static UnityAdsManager getInstance() {
        if (instance == null) {
            instance = new UnityAdsManager();
        }
        return instance;
    }

    void addListener(UnityAdsListener adsListener, String key) {
        listenerMap.put(key, adsListener);
    }

    void removeListener(String key) {
        listenerMap.remove(key);
    }

    /**
     * Returns false when an id is empty, the Activity is null or finishing, the SDK reports itself
     * unsupported, or the device runs below API 24 (VERSION_CODES.N). Otherwise it returns true,
     * meaning init was started or had already completed, not that an ad is ready.
     */
    public boolean initialize(Activity activity, String gameId, final String placementId) {
        // An empty gameId returns here without logging, before isValidIds is reached.
        if (TextUtils.isEmpty(gameId)) {
            return false;
        }
        if (activity == null || activity.isFinishing() || !isValidIds(gameId, placementId) || !UnityAds.isSupported() || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            log("初始化失败");
            return false;
        }
        // Once the SDK is initialized, later placements skip init. A placement that is already
        // ready is reported again, since the SDK does not repeat its ready event.
        if (UnityAds.isInitialized()) {
            log("初始化成功");
            // Posted to the main looper, so the ready event reaches the adapter on the main thread
            // after initialize has already returned true.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (UnityAds.isReady(placementId))
                        adsListener.onUnityAdsReady(placementId);
                }
            });
            return true;
        }
        // adsListener is passed to the SDK only on this first init; from then on, callbacks for
        // every placement go through it.
        UnityAds.initialize(activity, gameId, adsListener);
        log("initialize placementId :" + placementId);
        return true;
    }

    /**
     * Plays only if the SDK reports the placement ready when the UI task runs; otherwise nothing
     * happens and no callback fires.
     */
    void showAd(final Activity activity, final String placementId) {
        if (activity == null || activity.isFinishing())
            return;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                log("startShowAd:" + placementId);
                log("startShowAd isReady :" + UnityAds.isReady(placementId));
                if (UnityAds.isReady(placementId))
                    UnityAds.show(activity, placementId);
            }
        });
    }

    // IUnityAdsExtendedListener接口回调，按placementId分发
    private IUnityAdsExtendedListener adsListener = new IUnityAdsExtendedListener() {
        @Override
        public void onUnityAdsStart(String placementId) {
            log("onUnityAdsStart:" + placementId);
            // Events for a placement with no registered listener, or with null registered, are
            // dropped.
            if (listenerMap.containsKey(placementId) && listenerMap.get(placementId) != null)
                listenerMap.get(placementId).onUnityAdsStart(placementId);
        }

        @Override
        public void onUnityAdsReady(String placementId) {
            log("onUnityAdsReady:" + placementId);
            if (listenerMap.containsKey(placementId) && listenerMap.get(placementId) != null)
                listenerMap.get(placementId).onUnityAdsReady(placementId);
        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
            log("onUnityAdsFinish:" + placementId);
            if (listenerMap.containsKey(placementId) && listenerMap.get(placementId) != null)
                listenerMap.get(placementId).onUnityAdsFinish(placementId, finishState);
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {
            log("onUnityAdsError:" + message);
            // The SDK's second argument is a message, not a placement id, so every registered
            // adapter gets the error under its own placementId.
            for (Map.Entry<String, UnityAdsListener> entry : new HashMap<>(listenerMap).entrySet())
                if (entry.getValue() != null)
                    entry.getValue().onUnityAdsError(unityAdsError, entry.getKey());
        }

        @Override
        public void onUnityAdsClick(String placementId) {
            log("onUnityAdsClick:" + placementId);
            if (listenerMap.containsKey(placementId) && listenerMap.get(placementId) != null)
                listenerMap.get(placementId).onUnityAdsClick(placementId);
        }

        @Override
        public void onUnityAdsPlacementStateChanged(String placementId, UnityAds.PlacementState oldState, UnityAds.PlacementState newState) {

        }
    };

    /**
     * For example, gameId "a" with an empty placementId logs "Placement ID cannot be empty." and
     * returns false.
     */
    private static boolean isValidIds(String gameId, String placementId) {
        if (TextUtils.isEmpty(gameId) || TextUtils.isEmpty(placementId)) {
            String message = TextUtils.isEmpty(gameId) ? (TextUtils.isEmpty(placementId) ? "Game ID and Placement ID" : "Game ID") : "Placement ID";
            UserApp.LogD(message + " cannot be empty.");
            return false;
        }

        UserApp.LogD("Unity isValidIds:" + placementId);
        return true;
    }

    private void log(String msgString) {
        AdLogger.LogDByDebug(TAG + msgString);
    }

    interface UnityAdsListener {
        void onUnityAdsReady(String placementId);

        void onUnityAdsStart(String placementId);

        void onUnityAdsPlayed();

        void onUnityAdsFinish(String placementId,
                              UnityAds.FinishState result);

        void onUnityAdsError(UnityAds.UnityAdsError error,
                             String placementId);

        void onUnityAdsClick(String placementId);
    }
}
