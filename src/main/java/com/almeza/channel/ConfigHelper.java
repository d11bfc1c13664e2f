/*
 * Reads string settings from the app's manifest meta-data through the current activity, returning
 * an empty string for any key that is absent.
 */
package com.almeza.channel;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.almeza.android.ActivityManager;

public final class ConfigHelper {
    public static String getAppID() {
        return getConfig("channel_app_id");
    }

    public static String getAppKey() {
        return getConfig("channel_app_key");
    }

    public static String getChannelID() {
        return getConfig("channel_channel_id");
    }

    public static String getChannelInitUrl() {
        String ret = getConfig("channel_init_url");

        // Appends channel_init_url_reserve_1 to _9 with commas, stopping at the first empty one:
        // main "a", reserve_1 "b", reserve_2 missing gives "a,b".
        for (int i = 1; i < 10; i++) {
            String backup = getConfig("channel_init_url_reserve_" + i);
            if (!backup.isEmpty()) {
                ret += "," + backup;
            } else {
                break;
            }
        }
        return ret;
    }

    public static String getConfig(String param) {
        try {
            Activity activity = ActivityManager.getActivity();
            String pkg = activity.getPackageName();
            ApplicationInfo appInfo = activity.getPackageManager().getApplicationInfo(pkg,
                    PackageManager.GET_META_DATA);

            if (appInfo.metaData != null) {
                if (appInfo.metaData.containsKey(param)) {
                    // toString turns non-string meta-data, such as an integer, into its text form.
                    return appInfo.metaData.get(param).toString();
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A failed package lookup also ends in the empty string.
            e.printStackTrace();
        }
        return "";
    }
}
