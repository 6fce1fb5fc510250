/*
 * Stand-in for the InMobi SDK: its start, which records the account it was started for and the
 * user's consent it was given.
 */
package com.inmobi.sdk;

import android.content.Context;

import org.json.JSONObject;

public class InMobiSdk {
    private static String accountId;
    private static JSONObject consent;

    public static void init(Context context, String accountId, JSONObject consent) {
        InMobiSdk.accountId = accountId;
        InMobiSdk.consent = consent;
    }
}
