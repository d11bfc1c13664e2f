/*
 * Holds the parts of one permission request and builds the intent that opens this app's system
 * settings page, where the user can grant permissions by hand.
 */
package app.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import app.guest.login.PermissionCallback;

/**
 * One permission request: who asks, under which code, and who hears the answer.
 */
public class PermissionHelper {
    /**
     * The activity that asks.
     */
    public Activity activity;
    /**
     * Matched against results so that answers to other requests are ignored.
     */
    public int requestCode;
    /**
     * Listeners such as SettingsCancelListener call this directly, so it must be set before the
     * dialog shows.
     */
    public PermissionCallback callback;

    /**
     * This app's page in the system settings.
     */
    public Intent createSettingsIntent(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package" scheme with the app's own package name selects its details page.
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        return intent;
    }
}
