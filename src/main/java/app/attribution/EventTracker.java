/*
 * Sends one named event to three analytics services at once: AppsFlyer with a shared parameter
 * map, and Facebook App Events and Firebase with the bare name only. buildEventParams reads role,
 * passport and order values from static holders each time it is called, so every event carries
 * whatever those hold when logEvent runs.
 */
package app.attribution;

import app.constants.AppConstants;
import app.constants.OrderInfo;
import app.constants.SdkConstants;
import app.util.AppUtils;

import android.content.Context;
import android.os.Bundle;

import com.appsflyer.AppsFlyerLib;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Event side by side track
 */
public class EventTracker {

    public static EventTracker instance;

    /**
     * The first call creates the shared instance, and later calls return that same instance.
     */
    public static EventTracker getInstance() {
        if (instance == null) {
            instance = new EventTracker();
        }
        return instance;
    }

    /**
     * A null bundle logs the event with no parameters. A new Facebook logger is created on every
     * call.
     */
    public void logEventWithBundle(Context context, String event, Bundle data) {
        if (data == null) {
            AppEventsLogger.newLogger(context).logEvent(event);
        } else {
            AppEventsLogger.newLogger(context).logEvent(event, data);
        }
    }


    /**
     * Only AppsFlyer receives the parameter map; Facebook and Firebase get the event name alone.
     */
    public void logEvent(Context context, String event) {
        Map<String, Object> params = buildEventParams();
        AppsFlyerLib.getInstance().logEvent(context, event, params);

        // Facebook
        logEventWithBundle(context, event, null);
        // Firebase
        FirebaseAnalytics.getInstance(context).logEvent(event, null);
    }

    /**
     * Unlike Logger.trackLog, null role or order fields are put into the map as null and not
     * replaced with empty strings. packageVersion and appVersion both hold the version code, and
     * onid and androidID both hold the Android ID. AppUtils.app must already be set.
     */
    public final Map<String, Object> buildEventParams() {
        Map<String, Object> params = new HashMap<>();
        params.put("gameCode", "NJYTX");
        params.put("siteCode", "NJYTXANDROID");
        params.put("os", "android");
        params.put("language", AppUtils.getLanguage());
        params.put("packageName", AppUtils.app.getPackageName());
        params.put("packageVersion", AppUtils.getVersionCode());
        params.put("onid", AppUtils.getAndroidId());
        params.put("androidID", AppUtils.getAndroidId());
        params.put("appVersion", AppUtils.getVersionCode());
        params.put("roleId", AppConstants.appRoleId);
        params.put("serverCode", AppConstants.appWorldId);
        params.put("level", AppConstants.appLevel);
        params.put("roleName", AppConstants.appRoleName);
        params.put("passPort", SdkConstants.passport);
        params.put("itemCode", OrderInfo.getInstance().itemCode);
        params.put("orderID", OrderInfo.getInstance().orderId);
        return params;
    }
}
