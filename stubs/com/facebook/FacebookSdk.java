// Stand-in for the Facebook SDK's FacebookSdk: the SDK's global state. The real SDK initialises
// itself when the app starts, so once the app is running it is initialised.
package com.facebook;

import android.util.Log;

public final class FacebookSdk {

    private static volatile boolean debugEnabled;

    private FacebookSdk() {
    }

    public static boolean isInitialized() {
        return true;
    }

    public static void setIsDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
        Log.i("FacebookSdk", "debug " + (enabled ? "enabled" : "disabled"));
    }

    static boolean debugEnabled() {
        return debugEnabled;
    }
}
