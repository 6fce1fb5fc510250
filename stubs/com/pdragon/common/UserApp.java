/*
 * Replacement of the maker's common library: the app's Application, which records itself so
 * that curApp() returns the running Application, and its debug log.
 */
package com.pdragon.common;

import android.app.Application;
import android.util.Log;

public class UserApp extends Application {
    private static UserApp runningApp;

    @Override
    public void onCreate() {
        super.onCreate();
        runningApp = this;
    }

    public static UserApp curApp() {
        return runningApp;
    }

    public static void LogD(String msg) {
        Log.d("UserApp", msg);
    }
}
