/*
 * Stand-in for the IronSource SDK, under the short member names the adapters call: the integration check, a(Activity), which only logs here.
 */
package com.ironsource.mediationsdk.d;

import android.app.Activity;
import android.util.Log;

public class a {
    public static void a(Activity activity) {
        Log.d("IronSource", "integration check for " + activity.getPackageName());
    }
}
