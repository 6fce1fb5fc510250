/*
 * Starts the InMobi SDK once and keeps the result in a lazily created singleton. The first
 * getInstance call runs InMobiSdk.init with the given account id and a consent object built from
 * GDPRHelper. Every later call returns that same instance. Two static helpers read the real screen
 * width and height by calling Display.getRealMetrics through reflection.
 */
package com.jaltavik.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.google.ads.consent.GDPRHelper;
import com.inmobi.sdk.InMobiSdk;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;

public class InMobiInitializer {
    /**
     * Set true right after InMobiSdk.init returns, so any instance that exists reports true.
     */
    private boolean init = false;

    private static InMobiInitializer instance;

    private InMobiInitializer(Context context,String inMobiId)
    {
        inmobiSDKInit(context,inMobiId);
        init = true;
    }

    /**
     * Once the instance exists, the context and inMobiId of later calls are ignored.
     */
    public static InMobiInitializer getInstance(Context context,String inMobiId)
    {
        if (instance == null) {
            instance = new InMobiInitializer(context, inMobiId);
        }
        return instance;
    }

    //初始化inmobi sdk
    private void inmobiSDKInit(Context context,String inMobiId) {
        // The object is passed to InMobiSdk.init even if a put fails, holding whatever keys were
        // added before the failure.
        JSONObject consentObject = new JSONObject();
        try {
            // Consent is the user's answer, as the AdMob adapters read it, with gdpr "1".
            consentObject.put("gdpr_consent_available", GDPRHelper.getInstance().needInitSDK(context));
            // Provide 0 if GDPR is not applicable and 1 if applicable
            consentObject.put("gdpr" , "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        InMobiSdk.init(context, inMobiId, consentObject);
    }

    public  boolean isInit()
    {
        return  init;
    }

    public static int getDeviceSceenWidth(Context context) {
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();

        Display display = windowManager.getDefaultDisplay();
        // dm is new and unfilled, so width starts at 0 and stays 0 if the reflective call fails.
        int width = dm.widthPixels;
        try {
            @SuppressWarnings("rawtypes")
            Class c = Class.forName("android.view.Display");
            @SuppressWarnings("unchecked")
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            width = dm.widthPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return width;
    }

    public static int getDeviceSceenHeight(Context context) {
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();

        Display display = windowManager.getDefaultDisplay();
        // As in the width helper, height is 0 unless getRealMetrics fills dm.
        int height = dm.heightPixels;
        try {
            @SuppressWarnings("rawtypes")
            Class c = Class.forName("android.view.Display");
            @SuppressWarnings("unchecked")
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            height = dm.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return height;
    }
}
