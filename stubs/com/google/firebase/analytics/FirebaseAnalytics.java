// Stand-in for Firebase Analytics' FirebaseAnalytics: records the app's analytics events; the
// stand-in logs each one.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.util.TreeSet;

public final class FirebaseAnalytics {

    private static final String TAG = "FirebaseAnalytics";

    private static FirebaseAnalytics instance;

    private final String packageName;

    private FirebaseAnalytics(Context context) {
        this.packageName = context.getPackageName();
    }

    /** One instance per app, as Firebase keeps. */
    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new FirebaseAnalytics(app != null ? app : context);
        }
        return instance;
    }

    /**
     * Only writes the event to the log; Firebase Analytics records and uploads it.
     */
    public void logEvent(String name, Bundle params) {
        Log.i(TAG, "[" + packageName + "] logEvent " + name + " " + render(params));
    }

    @SuppressWarnings("deprecation")
    private static String render(Bundle bundle) {
        if (bundle == null) {
            return "{}";
        }
        StringBuilder sb = new StringBuilder("{");
        for (String key : new TreeSet<>(bundle.keySet())) {
            if (sb.length() > 1) {
                sb.append(", ");
            }
            sb.append(key).append('=').append(bundle.get(key));
        }
        return sb.append('}').toString();
    }
}
