/*
 * Stand-in for the consent helper: answers from the user's consent answer, stored in the
 * app's "consent" preferences under "personalized" (true until the user declines).
 */
package com.google.ads.consent;

import android.content.Context;

public class GDPRHelper {
    private static GDPRHelper instance;

    public static GDPRHelper getInstance() {
        if (instance == null) {
            instance = new GDPRHelper();
        }
        return instance;
    }

    /**
     * True when the user consented to personalised ads, so the SDK may be started fully.
     */
    public boolean needInitSDK(Context context) {
        return context.getSharedPreferences("consent", Context.MODE_PRIVATE)
                .getBoolean("personalized", true);
    }
}
