/*
 * Writes each trackLog message to the Android debug log when debugEnabled is set. It always sends
 * the message to AppsFlyer as an "androidSDKLog" event with a GMT+8 timestamp, the AppsFlyer UID,
 * and the same app, role and order fields EventTracker sends. Null fields are replaced with empty
 * strings. AppUtils.app must be set before the first call, because it supplies the package name
 * and the context.
 */
package app.log;

import app.constants.AppConstants;
import app.constants.OrderInfo;
import app.constants.SdkConstants;
import app.util.AppUtils;

import android.util.Log;

import com.appsflyer.AppsFlyerLib;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.TimeZone;

public class Logger {
    /**
     * This flag only controls local debug output; the remote AppsFlyer event is sent either way.
     */
    public static boolean debugEnabled = false;

    public static void trackLog(String message) {
        if (debugEnabled)
            Log.d("sdklog", message);
        // 存储SDK的运行日志，统一格式，并携带相应数据作为参数
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分ss秒");
        // The timestamp is fixed to GMT+8 whatever the device's zone is; for example, 12:00 UTC is
        // logged as 20时.
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        String format = simpleDateFormat.format(new Date(System.currentTimeMillis()));

        HashMap<String, Object> params = new HashMap<>();
        params.put("gameCode", "NJYTX");
        params.put("siteCode", "NJYTXANDROID");
        params.put("os", "android");
        params.put("language", AppUtils.getLanguage() == null ? "" : AppUtils.getLanguage());
        params.put("packageName", AppUtils.app.getPackageName() == null ? "" : AppUtils.app.getPackageName());
        params.put("packageVersion", AppUtils.getVersionCode() == null ? "" : AppUtils.getVersionCode());
        params.put("onid", AppUtils.getAndroidId() == null ? "" : AppUtils.getAndroidId());
        params.put("androidID", AppUtils.getAndroidId() == null ? "" : AppUtils.getAndroidId());
        params.put("appVersion", AppUtils.getVersionCode() == null ? "" : AppUtils.getVersionCode());
        params.put("roleId", AppConstants.appRoleId == null ? "" : AppConstants.appRoleId);
        params.put("serverCode", AppConstants.appWorldId == null ? "" : AppConstants.appWorldId);
        params.put("level", AppConstants.appLevel == null ? "" : AppConstants.appLevel);
        params.put("roleName", AppConstants.appRoleName == null ? "" : AppConstants.appRoleName);
        params.put("passPort", SdkConstants.passport == null ? "" : SdkConstants.passport);
        params.put("itemCode", OrderInfo.getInstance().itemCode == null ? "" : OrderInfo.getInstance().itemCode);
        params.put("orderID", OrderInfo.getInstance().orderId == null ? "" : OrderInfo.getInstance().orderId);
        params.put("log_time", format);
        params.put("androidSDKLog", message);

        // Adds this device's AppsFlyer UID so each log entry can be matched to its install.
        params.put("uid", AppsFlyerLib.getInstance().getAppsFlyerUID(
                AppUtils.app.getApplicationContext()));
        AppsFlyerLib.getInstance().logEvent(
                AppUtils.app.getApplicationContext(),
                "androidSDKLog", params);
    }
}
