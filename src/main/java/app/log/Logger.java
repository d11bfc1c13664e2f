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
    public static boolean debugEnabled = false;

    public static void trackLog(String s) {
        if (debugEnabled)
            Log.d("sdklog", s);
        // 存储SDK的运行日志，统一格式，并携带相应数据作为参数
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分ss秒");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        String format = simpleDateFormat.format(new Date(System.currentTimeMillis()));

        HashMap<String, Object> levels = new HashMap<>();
        levels.put("gameCode", "NJYTX");
        levels.put("siteCode", "NJYTXANDROID");
        levels.put("os", "android");
        levels.put("language", AppUtils.getLanguage() == null ? "" : AppUtils.getLanguage());
        levels.put("packageName", AppUtils.app.getPackageName() == null ? "" : AppUtils.app.getPackageName());
        levels.put("packageVersion", AppUtils.getVersionCode() == null ? "" : AppUtils.getVersionCode());
        levels.put("onid", AppUtils.getAndroidId() == null ? "" : AppUtils.getAndroidId());
        levels.put("androidID", AppUtils.getAndroidId() == null ? "" : AppUtils.getAndroidId());
        levels.put("appVersion", AppUtils.getVersionCode() == null ? "" : AppUtils.getVersionCode());
        levels.put("roleId", AppConstants.appRoleId == null ? "" : AppConstants.appRoleId);
        levels.put("serverCode", AppConstants.appWorldId == null ? "" : AppConstants.appWorldId);
        levels.put("level", AppConstants.appLevel == null ? "" : AppConstants.appLevel);
        levels.put("roleName", AppConstants.appRoleName == null ? "" : AppConstants.appRoleName);
        levels.put("passPort", SdkConstants.passport == null ? "" : SdkConstants.passport);
        levels.put("itemCode", OrderInfo.getInstance().itemCode == null ? "" : OrderInfo.getInstance().itemCode);
        levels.put("orderID", OrderInfo.getInstance().orderId == null ? "" : OrderInfo.getInstance().orderId);
        levels.put("log_time", format);
        levels.put("androidSDKLog", s);

        levels.put("uid", AppsFlyerLib.getInstance().getAppsFlyerUID(
                AppUtils.app.getApplicationContext()));
        AppsFlyerLib.getInstance().logEvent(
                AppUtils.app.getApplicationContext(),
                "androidSDKLog", levels);
    }
}
