/*
 * Checks the AdMob native adapter from load to removal. A completed load must reach the listener
 * as one NativeAdInfo whose content map holds the ad's views and texts. An ad lacking assets must
 * be dropped without any callback, and a failed load must be reported once. The adapter's private
 * SDK listeners are fetched by reflection so loads and failures can be injected directly.
 */
package com.jaltavik.adapter;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.pdragon.ad.FeedAdsType;

import org.junit.Test;

import java.util.Collections;
import java.util.Map;

public class AdmobNativeAdapterTest extends AdapterTestBase {

    private AdmobNativeAdapter requested() {
        AdmobNativeAdapter adapter = new AdmobNativeAdapter(activity, null, config(108, "unit,app"), listener);
        // Requests one ad without idling, so each test chooses whether the queued load runs.
        assertTrue(adapter.startRequestAd(1));
        return adapter;
    }

    @Test
    public void loadReportsOneAdWithItsViewsAndValuesThenShowAndRemove() {
        AdmobNativeAdapter adapter = requested();
        idle();

        assertEquals(asList("success"), listener.events);
        assertEquals(1, listener.nativeAds.size());
        NativeAdInfo info = listener.nativeAds.get(0);
        // Views sit under the keys ending in "_view"; plain values sit under company,
        // click_button_txt and type.
        Map<String, Object> content = info.getContent();
        assertTrue(content.get("parent_view") instanceof UnifiedNativeAdView);
        assertEquals("Install", ((Button) content.get("active_view")).getText().toString());
        assertTrue(content.get("media_view") instanceof FrameLayout);
        assertTrue(((ImageView) content.get("icon_view")).getDrawable() != null);
        assertEquals("Ad unit", ((TextView) content.get("title_view")).getText().toString());
        assertEquals("Sponsored content of unit", ((TextView) content.get("subtitle_view")).getText().toString());
        assertEquals("Admob", content.get("company"));
        assertEquals("Install", content.get("click_button_txt"));
        assertEquals(FeedAdsType.DATA_VIEW_ADMOB, content.get("type"));

        // Null views are enough here: showing reports "show", while removal reports nothing to the
        // listener and sets the adapter's mFinish flag.
        info.onShowNativeAd(null);
        info.onRemoveNativeAd(null);
        assertEquals(asList("success", "show"), listener.events);
        assertTrue(AdapterTestBase.<Boolean>field(adapter, "mFinish"));
    }

    @Test
    public void dropsAnAdMissingAnAsset() {
        AdmobNativeAdapter adapter = requested();
        UnifiedNativeAd.OnUnifiedNativeAdLoadedListener loaded = field(adapter, "unifiedNativeAdLoadedListener");
        NativeAd.Image image = new NativeAd.Image(new ColorDrawable(Color.BLUE));

        // Built with null in several asset slots; neither a success nor a failure is expected for
        // it.
        loaded.onUnifiedNativeAdLoaded(new UnifiedNativeAd("title", "body", "Install", null,
                Collections.singletonList(image), null, null, new Bundle()));

        assertTrue(listener.events.isEmpty());
    }

    @Test
    public void loadFailureReportsAndFinishes() {
        AdmobNativeAdapter adapter = requested();
        AdListener sdkListener = field(adapter, "adListener");

        sdkListener.onAdFailedToLoad(2);
        // Fired twice to check that only one "fail" reaches the listener; the code is appended to
        // the message with no separator, giving "onAdFailedToLoad2".
        sdkListener.onAdFailedToLoad(2);

        assertEquals(asList("fail:requestNativeAds onAdFailedToLoad2"), listener.events);
    }
}
