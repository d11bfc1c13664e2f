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
        levels.put("roleId", AppConstants.appScheme == null ? "" : AppConstants.appScheme);
        levels.put("serverCode", AppConstants.appKey == null ? "" : AppConstants.appKey);
        levels.put("level", AppConstants.appSecret == null ? "" : AppConstants.appSecret);
        levels.put("roleName", AppConstants.appHost == null ? "" : AppConstants.appHost);
        levels.put("passPort", SdkConstants.sdkName == null ? "" : SdkConstants.sdkName);
        levels.put("itemCode", OrderInfo.getCurrent().itemCode == null ? "" : OrderInfo.getCurrent().itemCode);
        levels.put("orderID", OrderInfo.getCurrent().orderId == null ? "" : OrderInfo.getCurrent().orderId);
        levels.put("log_time", format);
        levels.put("androidSDKLog", s);

        levels.put("uid", AppsFlyerLib.getInstance().getAppsFlyerUID(
                AppUtils.app.getApplicationContext()));
        AppsFlyerLib.getInstance().logEvent(
                AppUtils.app.getApplicationContext(),
                "androidSDKLog", levels);
    }
}
