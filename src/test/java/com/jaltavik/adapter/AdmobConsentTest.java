/*
 * Builds the ad request of each AdMob adapter under both consent answers and reads the "npa" extra
 * out of it by reflection.
 */
package com.jaltavik.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

import org.junit.Test;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * The five AdMob adapters share one rule: "npa" is sent exactly when GDPRHelper says the SDK
 * need not be started.
 */
public class AdmobConsentTest extends AdapterTestBase {

    @Test
    public void requestCarriesNpaExactlyWhenTheSdkNeedNotBeStarted() throws Exception {
        // Banner and splash get a null container; only their requests are inspected.
        Object[] adapters = {
                new AdmobBannerAdapter(null, activity, null, config(108, "u,a"), listener),
                new AdmobInterstitialAdapter(activity, null, config(108, "u,a"), listener),
                new AdmobNativeAdapter(activity, null, config(108, "u,a"), listener),
                new AdmobRewardVideoAd(activity, null, config(108, "u,a"), listener),
                new AdmobSplashAd(null, activity, null, config(110, "u,a"), listener)};
        for (Object adapter : adapters) {
            // The answer is rewritten before each check, so every adapter is tested in both
            // states.
            setPersonalized(true);
            assertEquals(null, npa(adapter));
            setPersonalized(false);
            assertEquals("1", npa(adapter));
        }
    }

    private String npa(Object adapter) throws Exception {
        AdRequest request;
        if (adapter instanceof AdmobBannerAdapter) {
            // The banner's getRequest takes a Context while the others take none, so the lookup
            // signature differs.
            Method m = adapter.getClass().getDeclaredMethod("getRequest", Context.class);
            m.setAccessible(true);
            request = (AdRequest) m.invoke(adapter, activity);
        } else {
            Method m = adapter.getClass().getDeclaredMethod("getRequest");
            m.setAccessible(true);
            request = (AdRequest) m.invoke(adapter);
        }
        Map<Class<?>, Bundle> extras = field(request, "networkExtras");
        // Expects the AdMob extras bundle to be present in both cases; if it were missing,
        // getString on null would throw.
        return extras.get(AdMobAdapter.class).getString("npa");
    }
}
