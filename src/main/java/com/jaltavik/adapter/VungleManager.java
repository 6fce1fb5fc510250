/*
 * Initializes the Vungle SDK once for the app and passes the result to waiting callers. initSDK
 * calls the listener at once when the SDK is already initialized, queues it while an init is in
 * flight, and otherwise starts Vungle.init. On success every queued listener is told and the queue
 * is cleared; an error or exception clears the queue without telling anyone. isRequesting and
 * listenerList are shared between these calls and the SDK callbacks with no locking beyond
 * creating the singleton.
 */
package com.jaltavik.adapter;

import android.app.Application;

import com.jaltavik.config.JaltaVikConfig;
import com.jaltavik.util.AdLogger;
import com.pdragon.common.UserApp;
import com.vungle.warren.InitCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

import java.util.ArrayList;
import java.util.List;

public class VungleManager extends AdSdkManager {

    private final static String TAG = "VungleApp ";
    private static VungleManager instance = null;
    /**
     * True only while a Vungle.init call is pending; reset on success, on error and when init
     * throws.
     */
    private boolean isRequesting = false;
    /**
     * Listeners waiting on the pending init; null listeners are never added, and the list is
     * emptied when init ends either way.
     */
    private List<SdkInitListener> listenerList = new ArrayList<SdkInitListener>();

    public static VungleManager getInstance() {
        if (instance == null) {
            // The second null check under the class lock makes two racing first calls end up with
            // one instance.
            synchronized (VungleManager.class) {
                if (instance == null) {
                    instance = new VungleManager();
                }
            }
        }

        return instance;
    }

    @Override
    public void initAppPlatID(Application app, JaltaVikConfig config) {
        // Init at app start happens only for the Vungle platform id. adIdVals holds the app id as
        // its first part.
        if (config.platId == VungleInterstitialAdapter.JALTAVIK_ID) {
            // For example, adIdVals "appA,place1" gives appId "appA"; no listener is passed, so
            // this call only starts init.
            String appId = config.adIdVals.split(",")[0];
            getInstance().initSDK(appId, null);
        }
    }

    public void initSDK(String appId, SdkInitListener listener) {

        // The listener runs synchronously on the caller's thread when init has already finished.
        if (Vungle.isInitialized()) {
            if (listener != null)
                listener.onInitSucceed();

            return;
        }

        log("initSDK isRequesting ： " + isRequesting);

        if (isRequesting) {
            if (listener != null)
                listenerList.add(listener);

            return;
        }

        // Set before Vungle.init is called, so a call that arrives during init is queued instead
        // of starting a second init.
        isRequesting = true;

        if (listener != null)
            listenerList.add(listener);

        try {
            // The SDK gets the application context, not an Activity.
            Vungle.init(appId, UserApp.curApp().getApplicationContext(), new InitCallback() {
                @Override
                public void onSuccess() {
                    log("初始化成功");
                    isRequesting = false;
                    for (SdkInitListener listener : listenerList) {
                        if (listener != null)
                            listener.onInitSucceed();
                    }
                    listenerList.clear();
                }

                // After an error the queue is dropped and the next initSDK call starts a new init.
                @Override
                public void onError(VungleException throwable) {
                    log("onError:" + throwable.getLocalizedMessage());
                    isRequesting = false;
                    listenerList.clear();
                }

                @Override
                public void onAutoCacheAdAvailable(String placementId) {
                    log("onAutoCacheAdAvailable:" + placementId);
                }
            });

        } catch (Exception e) {
            // A thrown exception is handled like onError: the queue is dropped, and the next
            // initSDK call starts a new init.
            log(e.getLocalizedMessage());
            isRequesting = false;
            listenerList.clear();
        }
    }

    private static void log(String msg) {
        AdLogger.LogDByDebug(TAG + msg);
    }
}
