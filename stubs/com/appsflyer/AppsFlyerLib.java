// Stand-in for AppsFlyer's AppsFlyerLib (the served SDK's init links optional libraries that no
// registry serves, so it cannot load on the JVM). It keeps the install's AppsFlyer id, reports
// the install's conversion data on start (first launch or not, organic) and logs each event.
package com.appsflyer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public final class AppsFlyerLib {
    private static final String TAG = "AppsFlyer";
    private static final AppsFlyerLib instance = new AppsFlyerLib();

    private AppsFlyerConversionListener listener;
    private boolean debugLog;

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        this.listener = listener;
        Log.i(TAG, "init " + devKey);
        return this;
    }

    public void setDebugLog(boolean debugLog) {
        this.debugLog = debugLog;
    }

    /**
     * The first start of an install is its first launch; conversion data reaches the listener on
     * the main thread.
     */
    public void start(Context context) {
        SharedPreferences prefs = prefs(context);
        boolean firstLaunch = !prefs.getBoolean("launched", false);
        prefs.edit().putBoolean("launched", true).apply();
        final Map<String, Object> data = new HashMap<>();
        data.put("is_first_launch", firstLaunch);
        data.put("af_status", "Organic");
        final AppsFlyerConversionListener target = listener;
        if (target != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    target.onConversionDataSuccess(data);
                }
            });
        }
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        // The event goes nowhere: the library sends it to AppsFlyer's servers, while this stub
        // only writes it to the log, and only when debug logging is on or the tag is loggable at
        // INFO.
        if (debugLog || Log.isLoggable(TAG, Log.INFO)) {
            Log.i(TAG, "logEvent " + eventName + " " + eventValues);
        }
    }

    /**
     * This install's id, made on first use and kept.
     */
    public String getAppsFlyerUID(Context context) {
        SharedPreferences prefs = prefs(context);
        String uid = prefs.getString("uid", null);
        if (uid == null) {
            uid = System.currentTimeMillis() + "-" + Math.abs(new Random().nextLong());
            prefs.edit().putString("uid", uid).apply();
        }
        return uid;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("appsflyer-standin", Context.MODE_PRIVATE);
    }
}
