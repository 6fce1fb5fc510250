package com.jaltavik.adapter;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;

public class AdmobBannerAdapterTest extends AdapterTestBase {

    @Test
    public void loadsBannerIntoContainerAndReportsSuccess() {
        FrameLayout container = new FrameLayout(activity);
        AdmobBannerAdapter adapter = new AdmobBannerAdapter(container, activity, null,
                config(108, "unit,app"), listener);

        assertTrue(adapter.startRequestAd());
        idle();

        assertEquals(1, container.getChildCount());
        assertTrue(container.getChildAt(0) instanceof AdView);
        assertEquals(asList("success"), listener.events);
    }
}
