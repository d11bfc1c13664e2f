/*
 * Prepares each test's app before GameApplication starts. It replaces the backend, points
 * sdk.base.url at it, sets a fixed Android id and clears the SDK singletons, all ahead of
 * super.onCreate so startup sees them.
 */
package sdk;

import android.provider.Settings;

import com.almeza.channelsdk.GameApplication;

import backend.BackendServer;

/**
 * The app as the tests run it: GameApplication on a device with an Android id, talking to a fresh
 * backend stand-in. Robolectric keeps static fields between tests, so the SDK's singletons are
 * cleared first.
 */
public class TestGameApplication extends GameApplication {
    public static BackendServer backend;

    @Override
    public void onCreate() {
        // A backend left by an earlier test is stopped before the new one starts.
        if (backend != null) {
            backend.stop();
        }
        backend = BackendServer.start(0);
        System.setProperty("sdk.base.url", backend.baseUrl());
        Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        TestSupport.resetSingletons();
        super.onCreate();
    }
}
