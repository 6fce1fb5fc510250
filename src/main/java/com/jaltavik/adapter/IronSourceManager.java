/*
 * Process-wide singleton that initialises the IronSource SDK once and routes its demand-only
 * callbacks to adapters by instance id. Adapters register a listener per id with
 * addInterstitialListener or addRewardedVideoListener, then call initSdk, which installs the two
 * routing listeners on IronSource. Each routing callback logs, looks up the listener registered
 * for the instance id it receives and passes the same arguments on. Ids with no registration are
 * only logged. The two maps and the static init flag are the shared state; nothing here removes
 * entries, so a registration stays until another one replaces it under the same id.
 */
package com.jaltavik.adapter;

import android.app.Activity;

import com.jaltavik.util.AdLogger;
import com.ironsource.mediationsdk.IronSource;

import java.util.HashMap;
import java.util.Map;

public class IronSourceManager {

    private static final String TAG ="IronsourceManager";
    private static IronSourceManager instance = null;
    /**
     * Static, so it is shared by the whole process; once set to true it is never reset here.
     */
    private static boolean init = false;

    /**
     * Double-checked: the lock is taken only while instance is null, and the inner check stops two
     * threads that both saw null from creating two managers.
     */
    public static IronSourceManager getInstance() {
        if (instance == null) {
            synchronized (IronSourceManager.class) {
                if (instance == null) {
                    instance = new IronSourceManager();
                }
            }
        }
        return instance;
    }

    /**
     * Keyed by instance id with one listener per id; put replaces any earlier listener for the
     * same id.
     */
    private Map<String,com.ironsource.mediationsdk.e.g> mInterslistenerMap = new HashMap<>();
    private Map<String,com.ironsource.mediationsdk.e.h> mVideolistenerMap = new HashMap<>();


    public void initSdk(Activity ctx,String appKey)
    {
        if (init)
        {
            return;
        }
        // The flag is set before the SDK calls, so every later call returns at once and its appKey
        // is never used.
        init = true;
        IronSource.a("DBT");
        IronSource.a(ctx,appKey, IronSource.AD_UNIT.REWARDED_VIDEO, IronSource.AD_UNIT.INTERSTITIAL);
        com.ironsource.mediationsdk.d.a.a(ctx);
        // The two routing listeners are installed on IronSource only here; adapters register only
        // with this manager's maps.
        IronSource.setISDemandOnlyInterstitialListener(interstitialListener);
        IronSource.setISDemandOnlyRewardedVideoListener(rewardedVideoListener);
        log("初始化成功");
    }

    /**
     * Returns the static flag, which becomes true as soon as initSdk starts, for any appKey.
     */
    public boolean isInit (){
        return init;
    }



    /**
     * Stores listener under instanceID, replacing any earlier entry. A null listener is stored
     * too, and the null check in each callback then skips it.
     */
    void addInterstitialListener(com.ironsource.mediationsdk.e.g listener,String instanceID)
    {
        mInterslistenerMap.put(instanceID,listener);
    }

    /**
     * Same rules as addInterstitialListener, applied to the rewarded video map.
     */
    void addRewardedVideoListener(com.ironsource.mediationsdk.e.h listener,String instanceID)
    {
        mVideolistenerMap.put(instanceID,listener);
    }

    // Forwards each SDK callback to the listener registered for its instance id
    com.ironsource.mediationsdk.e.g interstitialListener = new com.ironsource.mediationsdk.e.g() {
        @Override
        public void onInterstitialAdReady(String instanceId) {
            log("onInterstitialAdReady:"+ instanceId);
            // An id that was never registered is dropped after the log line. For example, a ready
            // callback for "inst2" when only "inst1" is registered writes the log and nothing
            // more.
            if (mInterslistenerMap.containsKey(instanceId))
            {
                com.ironsource.mediationsdk.e.g listener = mInterslistenerMap.get(instanceId);
                if (listener !=null)
                {
                    listener.onInterstitialAdReady(instanceId);
                }
            }
        }

        @Override
        public void onInterstitialAdLoadFailed(String instanceId, com.ironsource.mediationsdk.logger.b ironSourceError) {
            // The log text uses ironSourceError.b(), and the same error object is passed on to the
            // listener.
            log("onInterstitialAdLoadFailed:"+instanceId +" error"+ironSourceError.b());
            if (mInterslistenerMap.containsKey(instanceId))
            {
                com.ironsource.mediationsdk.e.g  listener = mInterslistenerMap.get(instanceId);
                if (listener !=null)
                {
                    listener.onInterstitialAdLoadFailed(instanceId,ironSourceError);
                }
            }
        }

        @Override
        public void onInterstitialAdOpened(String instanceId) {
            log("onInterstitialAdOpened:"+ instanceId);
            if (mInterslistenerMap.containsKey(instanceId))
            {
                com.ironsource.mediationsdk.e.g  listener = mInterslistenerMap.get(instanceId);
                if (listener !=null)
                {
                    listener.onInterstitialAdOpened(instanceId);
                }
            }
        }

        @Override
        public void onInterstitialAdClosed(String instanceId) {
            log("onInterstitialAdClosed:"+ instanceId);
            if (mInterslistenerMap.containsKey(instanceId))
            {
                com.ironsource.mediationsdk.e.g  listener = mInterslistenerMap.get(instanceId);
                if (listener !=null)
                {
                    listener.onInterstitialAdClosed(instanceId);
                }
            }
        }

        @Override
        public void onInterstitialAdShowFailed(String instanceId, com.ironsource.mediationsdk.logger.b ironSourceError) {
            // Only the id is logged here; the error still reaches the listener as is.
            log("onInterstitialAdShowFailed:"+instanceId);
            if (mInterslistenerMap.containsKey(instanceId))
            {
                com.ironsource.mediationsdk.e.g  listener = mInterslistenerMap.get(instanceId);
                if (listener !=null)
                {
                    listener.onInterstitialAdShowFailed(instanceId,ironSourceError);
                }
            }
        }

        @Override
        public void onInterstitialAdClicked(String instanceId) {
            log("onInterstitialAdClicked:"+instanceId);
            if (mInterslistenerMap.containsKey(instanceId))
            {

                com.ironsource.mediationsdk.e.g  listener = mInterslistenerMap.get(instanceId);
                if (listener !=null)
                {
                    listener.onInterstitialAdClicked(instanceId);
                }
            }
        }
    };


    /**
     * Same routing pattern as interstitialListener, applied to rewarded video events and looked up
     * in mVideolistenerMap.
     */
    com.ironsource.mediationsdk.e.h rewardedVideoListener = new com.ironsource.mediationsdk.e.h() {
        @Override
        public void onRewardedVideoAdLoadSuccess(String instanceId) {
            log("onRewardedVideoAdLoadSuccess:" +instanceId);
            if (mVideolistenerMap.containsKey(instanceId))
            {
                com.ironsource.mediationsdk.e.h  listener = mVideolistenerMap.get(instanceId);
                if (listener !=null)
                {
                    listener.onRewardedVideoAdLoadSuccess(instanceId);
                }
            }
        }

        @Override
        public void onRewardedVideoAdLoadFailed(String instanceId, com.ironsource.mediationsdk.logger.b ironSourceError) {
            log("onRewardedVideoAdLoadFailed:" +instanceId +" error"+ironSourceError.b());
            if (mVideolistenerMap.containsKey(instanceId))
            {
                com.ironsource.mediationsdk.e.h  listener = mVideolistenerMap.get(instanceId);
                if (listener !=null)
                {
                    listener.onRewardedVideoAdLoadFailed(instanceId,ironSourceError);
                }
            }
        }

        @Override
        public void onRewardedVideoAdOpened(String instanceId) {
            log("onRewardedVideoAdOpened:" +instanceId);
            if (mVideolistenerMap.containsKey(instanceId))
            {
                com.ironsource.mediationsdk.e.h  listener = mVideolistenerMap.get(instanceId);
                if (listener !=null)
                {
                    listener.onRewardedVideoAdOpened(instanceId);
                }
            }
        }

        @Override
        public void onRewardedVideoAdClosed(String instanceId) {
            log("onRewardedVideoAdClosed:" +instanceId);
            if (mVideolistenerMap.containsKey(instanceId))
            {
                com.ironsource.mediationsdk.e.h  listener = mVideolistenerMap.get(instanceId);
                if (listener !=null)
                {
                    listener.onRewardedVideoAdClosed(instanceId);
                }
            }
        }

        @Override
        public void onRewardedVideoAdShowFailed(String instanceId, com.ironsource.mediationsdk.logger.b ironSourceError) {
            log("onRewardedVideoAdShowFailed:" +instanceId);
            if (mVideolistenerMap.containsKey(instanceId))
            {
                com.ironsource.mediationsdk.e.h  listener = mVideolistenerMap.get(instanceId);
                if (listener !=null)
                {
                    listener.onRewardedVideoAdShowFailed(instanceId,ironSourceError);
                }
            }

        }

        @Override
        public void onRewardedVideoAdRewarded(String instanceId) {
            log("onRewardedVideoAdRewarded:" +instanceId);
            if (mVideolistenerMap.containsKey(instanceId))
            {
                com.ironsource.mediationsdk.e.h  listener = mVideolistenerMap.get(instanceId);
                if (listener !=null)
                {
                    listener.onRewardedVideoAdRewarded(instanceId);
                }
            }
        }

        @Override
        public void onRewardedVideoAdClicked(String instanceId) {
            log("onRewardedVideoAdClicked:" +instanceId);
            if (mVideolistenerMap.containsKey(instanceId))
            {
                com.ironsource.mediationsdk.e.h  listener = mVideolistenerMap.get(instanceId);
                if (listener !=null)
                {
                    listener.onRewardedVideoAdClicked(instanceId);
                }
            }
        }


    };

    /**
     * TAG is joined to the message with no separator, giving for example
     * "IronsourceManageronRewardedVideoAdClicked:x".
     */
    private static void log(String info) {
        AdLogger.LogDByDebug(TAG + info);
    }

}
