/*
 * Receives AppsFlyer conversion and deep-link attribution callbacks and reports the result through
 * Logger.trackLog or the Android debug log. It keeps no state, and the constructor ignores the
 * holder it is given.
 */
package app.attribution;

import app.log.Logger;

import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;

import java.util.Map;

/**
 * AppsFlyer 回调监听
 */
public class ConversionListener implements AppsFlyerConversionListener {

    public ConversionListener(ReferrerHolder holder) {
    }

    @Override
    public void onConversionDataSuccess(Map<String, Object> conversionData) {
        // The flag is compared as text, so a Boolean true and the string "true" both count; a
        // missing key becomes "null" and does not match.
        if (Boolean.TRUE.toString().equals(String.valueOf(conversionData.get("is_first_launch")))) {
            Logger.trackLog("安装成功,第一次启动应用");
        }
        // This check comes after the first-launch check, so an empty map returns before logging
        // any install type.
        if (conversionData.size() == 0) {
            return;
        }
        // Any af_status other than "Organic", including a missing one, is logged as non-organic.
        if ("Organic".equals(String.valueOf(conversionData.get("af_status")))) {
            Logger.trackLog("自然安装");
        } else {
            Logger.trackLog("非自然安装");
        }
    }

    @Override
    public void onConversionDataFail(String error) {
        Logger.trackLog("收集安装信息失败->" + error);
    }

    @Override
    public void onAppOpenAttribution(Map<String, String> conversionData) {
        for (String attrName : conversionData.keySet()) {
            Log.d("sdklog", "attribute: " + attrName + " = " + conversionData.get(attrName));
        }
    }

    @Override
    public void onAttributionFailure(String errorMessage) {

    }
}
