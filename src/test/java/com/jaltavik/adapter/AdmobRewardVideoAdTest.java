/*
 * Checks the rewarded-video adapter against the recording listener. A load is reported as success.
 * A show is then reported as started, rewarded, completed and close, in that order, and it clears
 * the loaded flag.
 */
package com.jaltavik.adapter;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.ads.rewarded.RewardedAdCallback;

import org.junit.Test;

public class AdmobRewardVideoAdTest extends AdapterTestBase {

    /**
     * Builds an adapter, requests an ad and loads it. isLoaded stays false until idle runs, so the
     * load finishes after startRequestAd has returned.
     */
    private AdmobRewardVideoAd loaded() {
        AdmobRewardVideoAd adapter = new AdmobRewardVideoAd(activity, null, config(108, "unit,app"), listener);
        assertTrue(adapter.startRequestAd());
        assertFalse(adapter.isLoaded());
        idle();
        assertTrue(adapter.isLoaded());
        return adapter;
    }

    @Test
    public void showReportsStartedRewardedCompletedClosed() {
        AdmobRewardVideoAd adapter = loaded();

        adapter.startShowAd();
        idle();

        assertEquals(asList("success", "started", "rewarded", "completed", "close"), listener.events);
        assertFalse(adapter.isLoaded());
    }

    @Test
    public void aRequestAfterTheTimeoutShowsItsAdThroughTheCallback() {
        AdmobRewardVideoAd adapter = loaded();
        // A request after requestTimeOut must still be accepted. Both loads report success, so the
        // timeout does not withdraw the first report.
        adapter.requestTimeOut();
        assertTrue(adapter.startRequestAd());
        idle();

        adapter.startShowAd();
        idle();

        assertEquals(asList("success", "success", "started", "rewarded", "completed", "close"), listener.events);
    }

    @Test
    public void failedShowReportsStartedAndClosed() {
        RewardedAdCallback callback = field(loaded(), "adCallback");

        // A show failure reached through the adapter's adCallback field reports started and then
        // close, with no rewarded or completed in between.
        callback.onRewardedAdFailedToShow(1);

        assertEquals(asList("success", "started", "close"), listener.events);
    }
}
