/*
 * Exercises the AdMob interstitial adapter's load, show, time-out and failure paths, firing SDK
 * callbacks by hand through its private adListener field.
 */
package com.jaltavik.adapter;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.ads.AdListener;

import org.junit.Test;

public class AdmobInterstitialAdapterTest extends AdapterTestBase {

    /**
     * Every test starts from a request that was sent and whose queued work has run.
     */
    private AdmobInterstitialAdapter requested() {
        AdmobInterstitialAdapter adapter = new AdmobInterstitialAdapter(activity, null, config(108, "unit,app"), listener);
        assertTrue(adapter.startRequestAd());
        idle();
        return adapter;
    }

    @Test
    public void loadsOnceThenShowsAndCloses() {
        AdmobInterstitialAdapter adapter = requested();
        AdListener sdkListener = field(adapter, "adListener");
        // A second load callback after the one run by idle adds no second "success".
        sdkListener.onAdLoaded();
        assertTrue(adapter.isLoaded());

        adapter.startShowAd();
        idle();
        sdkListener.onAdOpened();

        // Both the show and the close are expected from startShowAd with the looper idled;
        // onAdOpened adds nothing further.
        assertEquals(asList("success", "show", "close"), listener.events);
    }

    @Test
    public void aRequestAfterTheTimeoutReportsItsLoad() {
        AdmobInterstitialAdapter adapter = requested();
        adapter.requestTimeOut();
        assertTrue(adapter.startRequestAd());
        idle();

        // A time-out does not stop a fresh request from reporting its own load.
        assertEquals(asList("success", "success"), listener.events);
    }

    @Test
    public void reportsClickAndLoadFailureWithItsMessage() {
        AdListener sdkListener = field(requested(), "adListener");

        sdkListener.onAdClicked();
        sdkListener.onAdFailedToLoad(3);

        // The failure message is "FailedToLoad = " followed by the error code.
        assertEquals(asList("success", "click", "fail:FailedToLoad = 3"), listener.events);
    }
}
