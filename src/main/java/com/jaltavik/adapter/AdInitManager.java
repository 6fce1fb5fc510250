/*
 * Starts the Audience Network SDK at most once and hands its single result to every callback,
 * whether the callback was registered before or after the start finished.
 */
package com.jaltavik.adapter;

import android.content.Context;

import com.facebook.ads.AudienceNetworkAds;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the Audience Network SDK once and hands every callback the result of that start.
 */
public class AdInitManager {
    public interface AdInitCallback {
        void callBack(boolean adSuccess);
    }

    private static AdInitManager instance;
    private Context appContext;
    /**
     * Null until the SDK answers, then it holds that answer; a failed start is never retried, so
     * every later callback gets false.
     */
    private Boolean initResult;
    private List<AdInitCallback> waitingCallbacks = new ArrayList<>();

    private AdInitManager(Context context) {
        // Keeps the application context so the singleton does not hold on to the caller's
        // activity.
        appContext = context.getApplicationContext();
    }

    /**
     * The first context passed wins; later calls ignore their argument.
     */
    public static AdInitManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdInitManager(context);
        }
        return instance;
    }

    public void setInitBack(AdInitCallback callback) {
        if (initResult != null) {
            callback.callBack(initResult);
            return;
        }
        // Callbacks already waiting mean the start is under way.
        boolean starting = !waitingCallbacks.isEmpty();
        waitingCallbacks.add(callback);
        if (starting) {
            return;
        }
        AudienceNetworkAds.buildInitSettings(appContext)
                .withInitListener(new AudienceNetworkAds.InitListener() {
                    @Override
                    public void onInitialized(AudienceNetworkAds.InitResult result) {
                        // Set before the loop, so a callback that calls setInitBack again is
                        // answered at once instead of being added to the list being iterated.
                        initResult = result.isSuccess();
                        for (AdInitCallback waiting : waitingCallbacks) {
                            waiting.callBack(initResult);
                        }
                        waitingCallbacks.clear();
                    }
                })
                .initialize();
    }
}
