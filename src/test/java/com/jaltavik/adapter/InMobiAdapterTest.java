/*
 * Tests the InMobi banner and video adapters. The SDK starts once, with the first adapter's
 * account, and later adapters do not replace that account. The banner wraps the InMobiBanner in a
 * RelativeLayout sized 320 by 50 dp. The video reports started, completed, rewarded and close,
 * then clears its loaded flag. Placement ids must be numbers, consent follows the personalized
 * setting, and the screen size helpers return pixels.
 */
package com.jaltavik.adapter;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.listeners.BannerAdEventListener;
import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.inmobi.sdk.InMobiSdk;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;

public class InMobiAdapterTest extends AdapterTestBase {

    @Test
    public void bannerStartsTheSdkOnceAndShowsThe320x50Container() {
        FrameLayout container = new FrameLayout(activity);
        InMobiBannerAdapter adapter = new InMobiBannerAdapter(container, activity, null, config(106, "account,123"), listener);
        assertTrue(adapter.startRequestAd());
        String account = field(InMobiSdk.class, "accountId");
        // The second adapter has its own Recorder, so its events stay out of listener. The account
        // id must stay as the first adapter set it.
        new InMobiBannerAdapter(container, activity, null, config(106, "other,123"), new Recorder()).startRequestAd();
        assertEquals(account, field(InMobiSdk.class, "accountId"));
        idle();

        View shown = container.getChildAt(0);
        float density = activity.getResources().getDisplayMetrics().density;
        assertTrue(shown instanceof RelativeLayout);
        assertTrue(((RelativeLayout) shown).getChildAt(0) instanceof InMobiBanner);
        // The expected sizes are dp converted to pixels with rounding. At density 2, 320 * 2 + 0.5
        // gives 640 and 50 * 2 + 0.5 gives 100.
        assertEquals((int) (320 * density + 0.5f), shown.getLayoutParams().width);
        assertEquals((int) (50 * density + 0.5f), shown.getLayoutParams().height);
        assertEquals(asList("success"), listener.events);

        BannerAdEventListener sdkListener = field(adapter, "bannerAdListener");
        // Leaving the application is reported as click, and a dismissal as close.
        sdkListener.onUserLeftApplication(null);
        sdkListener.onAdDismissed(null);
        assertEquals(asList("success", "click", "close"), listener.events);
    }

    @Test
    public void videoReportsReceiptLoadDisplayRewardAndDismissal() {
        InmobiVideoAd adapter = new InmobiVideoAd(activity, null, config(106, "account,123"), listener);
        assertTrue(adapter.startRequestAd());
        idle();
        assertTrue(adapter.isLoaded());

        adapter.startShowAd();
        idle();

        assertEquals(asList("success", "started", "completed", "rewarded", "close"), listener.events);
        assertFalse(adapter.isLoaded());
    }

    @Test
    public void videoRequestAfterTheTimeoutLoadsAgain() {
        InmobiVideoAd adapter = new InmobiVideoAd(activity, null, config(106, "account,123"), listener);
        adapter.startRequestAd();
        idle();
        adapter.requestTimeOut();
        assertTrue(adapter.startRequestAd());
        idle();

        assertEquals(asList("success", "success"), listener.events);
        assertTrue(adapter.isLoaded());
    }

    @Test
    public void aPlacementIdThatIsNoNumberIsRefused() {
        // The leading space makes " 123" count as no number, so both adapters refuse the request.
        assertFalse(new InMobiBannerAdapter(new FrameLayout(activity), activity, null, config(106, "account, 123"), listener).startRequestAd());
        assertFalse(new InmobiVideoAd(activity, null, config(106, "account, 123"), listener).startRequestAd());
    }

    @Test
    public void theSdkStartsWithTheUsersConsent() throws JSONException {
        for (boolean personalized : new boolean[] {true, false}) {
            setPersonalized(personalized);
            // Clearing InMobiInitializer's instance makes each pass start the SDK afresh, so the
            // consent read back belongs to that pass's setting.
            setField(InMobiInitializer.class, "instance", null);
            new InmobiVideoAd(activity, null, config(106, "account,123"), listener).startRequestAd();

            JSONObject consent = field(InMobiSdk.class, "consent");
            assertEquals(personalized, consent.getBoolean("gdpr_consent_available"));
        }
    }

    @Test
    public void videoShowWhileOneIsDisplayedDoesNothing() {
        InmobiVideoAd adapter = new InmobiVideoAd(activity, null, config(106, "account,123"), listener);
        adapter.startRequestAd();
        idle();
        InterstitialAdEventListener sdkListener = field(adapter, "adListener");
        // Marks the ad as displayed. A show while it is displayed must then add nothing after
        // started.
        sdkListener.onAdDisplayed(null);

        adapter.startShowAd();
        idle();

        assertEquals(asList("success", "started"), listener.events);
    }

    /**
     * w360dp by h640dp at xhdpi, which is density 2, gives 720 by 1280 pixels.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void screenSizeIsTheDisplays() {
        assertEquals(720, InMobiInitializer.getDeviceSceenWidth(activity));
        assertEquals(1280, InMobiInitializer.getDeviceSceenHeight(activity));
    }
}
