/*
 * Checks the AdMob banner adapter by what the caller sees: the container's children, the tracker
 * events and their order, and how ids, pausing and time-out are handled. SDK listener callbacks
 * are fired by hand through the adapter's private listener field.
 */
package com.jaltavik.adapter;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;

import org.junit.Test;

public class AdmobBannerAdapterTest extends AdapterTestBase {
    /**
     * Built from the application because field initializers run before setUpActivity creates the
     * activity.
     */
    private final FrameLayout container = new FrameLayout(org.robolectric.RuntimeEnvironment.getApplication());

    private AdmobBannerAdapter banner(String ids) {
        return new AdmobBannerAdapter(container, activity, null, config(108, ids), listener);
    }

    @Test
    public void loadsBannerIntoContainerWithoutCloseButtonAndReportsSuccess() {
        AdmobBannerAdapter adapter = banner("unit,app");

        assertTrue(adapter.startRequestAd());
        idle();

        // Exactly one child, the AdView, means no close button was added beside it.
        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof AdView);
        assertEquals(asList("success"), listener.events);
    }

    @Test
    public void reportsOneClickPerLoadAndTheClose() {
        AdmobBannerAdapter adapter = banner("unit,app");
        adapter.startRequestAd();
        idle();
        AdListener sdkListener = field(adapter, "bannerListener");

        sdkListener.onAdClicked();
        // A click followed by leaving the app still yields only one "click".
        sdkListener.onAdLeftApplication();
        sdkListener.onAdClosed();

        assertEquals(asList("success", "click", "close"), listener.events);
    }

    @Test
    public void forwardsPauseAndResumeToTheAdView() {
        AdmobBannerAdapter adapter = banner("unit,app");
        adapter.startRequestAd();
        AdView adView = field(adapter, "mBanner");

        adapter.onPause();
        // Reads the AdView's own paused flag rather than the adapter's state.
        assertTrue(AdapterTestBase.<Boolean>field(adView, "paused"));
        adapter.onResume();
        assertFalse(AdapterTestBase.<Boolean>field(adView, "paused"));
    }

    @Test
    public void dropsALoadThatArrivesAfterTheTimeout() {
        AdmobBannerAdapter adapter = banner("unit,app");
        adapter.startRequestAd();

        // Timing out before the looper runs means the later load adds no view and reports nothing.
        adapter.requestTimeOut();
        idle();

        assertEquals(0, container.getChildCount());
        assertTrue(listener.events.isEmpty());
    }

    @Test
    public void refusesIdsWithoutUnitOrSecondPart() {
        // "unit" has no second part and ",app" has an empty unit; both make startRequestAd return
        // false.
        assertFalse(banner("unit").startRequestAd());
        assertFalse(banner(",app").startRequestAd());
    }
}
