/*
 * Keeps one Activity and one Context for the whole process in static fields, and passes each
 * activity callback on to a list of registered listeners. Other classes here read the Activity
 * through getActivity, so setActivity has to run before they use it. Until then it returns null.
 * Each on* method hands its arguments unchanged to every registered listener, in registration
 * order. Only onKeyDown combines the listeners' answers.
 */
package com.almeza.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ActivityManager {
    /**
     * Static, so one value is shared across the process; each later setActivity call replaces it.
     */
    private static Activity activity;
    private static Context context;

    /**
     * Iterating a CopyOnWriteArrayList works on a snapshot, so a listener that registers or
     * unregisters during a dispatch causes no ConcurrentModificationException and does not change
     * who gets the current callback.
     */
    private static final List<ActivityListener> eventListeners = new CopyOnWriteArrayList<>();

    public static void setActivity(Activity activity) {
        ActivityManager.activity = activity;
    }

    public static Activity getActivity() {
        return activity;
    }

    public static void setContext(Context context) {
        ActivityManager.context = context;
    }

    public static Context getContext() {
        return context;
    }

    public static void registerListener(ActivityListener listener) {
        // There is no duplicate check: adding the same listener twice makes it receive every
        // callback twice, and one unregisterListener call removes only one copy.
        eventListeners.add(listener);
    }

    public static void unregisterListener(ActivityListener listener) {
        eventListeners.remove(listener);
    }

    public static void onResume() {
        for (ActivityListener al : eventListeners) {
            al.onResume();
        }
    }

    public static void onPause() {
        for (ActivityListener al : eventListeners) {
            al.onPause();
        }
    }

    public static void onStop() {
        for (ActivityListener al : eventListeners) {
            al.onStop();
        }
    }

    public static void onStart() {
        for (ActivityListener al : eventListeners) {
            al.onStart();
        }
    }

    public static void onRestart() {
        for (ActivityListener al : eventListeners) {
            al.onRestart();
        }
    }

    public static void onDestroy() {
        for (ActivityListener al : eventListeners) {
            al.onDestroy();
        }
    }

    public static void onNewIntent(Intent intent) {
        for (ActivityListener al : eventListeners) {
            al.onNewIntent(intent);
        }
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (ActivityListener al : eventListeners) {
            al.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static void onConfigurationChanged(Configuration newConfig) {
        for (ActivityListener al : eventListeners) {
            al.onConfigurationChanged(newConfig);
        }
    }

    public static void onSaveInstanceState(Bundle outState) {
        for (ActivityListener al : eventListeners) {
            al.onSaveInstanceState(outState);
        }
    }

    public static void onRestoreInstanceState(Bundle savedInstanceState) {
        for (ActivityListener al : eventListeners) {
            al.onRestoreInstanceState(savedInstanceState);
        }
    }

    public static void onBackPressed() {
        for (ActivityListener al : eventListeners) {
            al.onBackPressed();
        }
    }

    /**
     * Every listener is called even after one returns true, and the result is true if any did. For
     * example, answers false, true, false call all three listeners and return true. An empty list
     * returns false.
     */
    public static boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        for (ActivityListener al : eventListeners) {
            if (al.onKeyDown(keyCode, event)) {
                result = true;
            }
        }
        return result;
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (ActivityListener al : eventListeners) {
            al.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
