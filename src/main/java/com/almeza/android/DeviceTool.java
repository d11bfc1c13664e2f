/*
 * Static helpers that read device and app facts, control the current activity's window and
 * process, and measure a screen notch. Every method reaches the activity through
 * ActivityManager.getActivity(), so that must return a live activity before any call. For the
 * notch, getNotchScreenHeight asks hasNotchScreen for a type code and then asks getNotchScreen for
 * the size. getNotchScreen prefers the DisplayCutout safe insets and falls back to a type-specific
 * reader only when those give 0. The detection checks are gated by values read from ConfigHelper
 * and use reflection on classes that may be absent, logging and returning false instead of
 * throwing.
 */
package com.almeza.android;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.almeza.channel.ConfigHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.util.UUID;

/**
 * Holds only static members and the notch type constants; no instance state is kept.
 */
public  final class DeviceTool {

    /**
     * Keeps the first usable id from four sources in order. Each later step runs only while
     * deviceId is empty, "null" or "0", and each step has its own catch, so a failure leaves
     * deviceId as it was. When every source fails the result can still be "" or "null".
     */
    public static String getDeviceID() {
        Activity mainActivity = ActivityManager.getActivity();
        Context context = mainActivity.getBaseContext();
        TelephonyManager tm = null;
        String deviceId = "";

        //1.Telephony
        try {
            tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm.getDeviceId() != null && !tm.getDeviceId().equals("")) {
                deviceId = "" + tm.getDeviceId();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Reached only when getDeviceId() gave null or "", and only on API 23 and above,
                // which have the slot-index overload; a null from slot 0 becomes the text "null"
                // through the concatenation, which step 2 treats as missing.
                deviceId = "" + tm.getDeviceId(0);
            } else {
                deviceId = "";
            }
        } catch (Exception e) {
            // Any exception in step 1 resets deviceId to "" so step 2 runs; tm keeps whatever
            // value it had when the exception was thrown.
            Log.e("YSWDeviceTool-TELEPHONY", e.getMessage());
            deviceId = "";
        }


        // 2.Android ID
        try {
            if (TextUtils.isEmpty(deviceId) || deviceId.equals("null") || deviceId.equals("0")) {
                // Appending "" turns a null ANDROID_ID into the text "null", which step 3 then
                // treats as missing.
                deviceId = Settings.Secure.getString(mainActivity.getContentResolver(), Settings.Secure.ANDROID_ID) + "";
            }
        } catch (Exception e) {
            Log.e("YSWDeviceTool-androidId", e.getMessage());
        }

        //3.Use the Mac address and the serial number of the mobile phone to form the id
        try {
            if (TextUtils.isEmpty(deviceId) || deviceId.equals("null") || deviceId.equals("0")) {
                String macAddress = DeviceInfo.getMac(mainActivity);
                String cpuSerial = DeviceInfo.getCPUSerial();
                // Example: MAC aa:bb:cc:dd:ee:ff and CPU serial 0000 give
                // "aa:bb:cc:dd:ee:ff|0000". When the MAC equals the literal tested here, deviceId
                // is left as it was and step 4 runs.
                if (!macAddress.equals("02:00:00:00:00:00")) {
                    deviceId = macAddress + "|" + cpuSerial;
                }
            }
        } catch (Exception e) {
            Log.e("YSW DeviceTool-mac", e.getMessage());
        }
        //4.Build a UUID from the android id, device id and sim serial
        try {
            // tm is still null if step 1 threw before assigning it. A null imei, sn or androidId
            // makes the hashCode calls below throw. In each case the catch keeps the previous
            // deviceId.
            if (TextUtils.isEmpty(deviceId) || deviceId.equals("null") || deviceId.equals("0")) {
                final String imei = tm.getDeviceId();
                final String sn = tm.getSimSerialNumber();
                final String androidId = Settings.Secure.getString(mainActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
                // The UUID's high 64 bits are androidId.hashCode() widened to long, and the low 64
                // bits combine imei.hashCode() moved into the upper half with sn.hashCode();
                // toString gives the 36-character hyphenated form.
                deviceId = new UUID(androidId.hashCode(), ((long) imei.hashCode() << 32) | sn.hashCode()).toString();
            }
        } catch (Exception e) {
            Log.e("YSW DeviceTool-ANDROID", e.getMessage());
        }

        return deviceId;
    }


    /**
     * Logs, at debug level, a Base64 SHA-1 digest of each signing certificate, one line per
     * signature ("SHA" is the standard Java name for SHA-1). Every exception is swallowed, so a
     * failure logs nothing and returns normally.
     */
    public static void printtKeyHash(){
        try {
            Activity mainActivity = ActivityManager.getActivity();
            PackageInfo info = mainActivity.getPackageManager().getPackageInfo(mainActivity.getPackageName(), PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                // A fresh digest per signature keeps each logged hash independent of the
                // certificates before it.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("YSW KeyHash", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (Exception e) {

        }
    }

    /**
     * Returns the installed versionCode as text, so versionCode 42 gives "42"; any exception,
     * including a null activity, falls back to "0".
     */
    public static String getVersion(){
        try {
            Activity activity = ActivityManager.getActivity();
            PackageInfo packInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            return String.valueOf(packInfo.versionCode);
        } catch (Exception e){

        }

        return "0";
    }

    // finish
    public static void finish(){
        Log.e("YSW unity", "DeviceTool.finish()");
        // Both steps run on the UI thread. finish() closes the activity, then System.exit(0) ends
        // the whole process rather than only this activity.
        ActivityManager.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ActivityManager.getActivity().finish();
                System.exit(0);
            }
        });
    }
    //=设置屏幕亮度
    public static void setScreenBrightness(final float value) {
        // Window attributes are changed on the UI thread. value is a window-level override: 0 to 1
        // sets this window only, and a negative value hands control back to the user's setting.
        // setAttributes must be called for the edited params to apply.
        ActivityManager.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Window window = ActivityManager.getActivity().getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.screenBrightness = value;
                window.setAttributes(lp);
            }
        });
    }
    //=获取屏幕亮度
    public static float getScreenBrightness() {
        // Runs on the caller's thread and returns the window override, not the system brightness,
        // so it is negative until an override has been set.
        WindowManager.LayoutParams lp = ActivityManager.getActivity().getWindow().getAttributes();
        return lp.screenBrightness;
    }
    //=获取系统亮度
    public static float getUserScreenBrightness() {
        ContentResolver cr = ActivityManager.getActivity().getContentResolver();
        float userBright = 0.0f;
        try {
            // The system setting is an integer from 0 to 255 and is scaled to 0..1, so 128 gives
            // about 0.502; a missing setting leaves the result at 0.
            userBright = Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS);
            userBright /= 255.0f;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return userBright;
    }

    // 刘海屏高度
    public static float getNotchScreenHeight() {
        Activity activity = ActivityManager.getActivity();
        float notchScreenHeight = 0.f;
        // NONE (-1) means no check matched, and the height then stays 0 without any size lookup.
        int type = hasNotchScreen(activity);
        if(type >= 0){
            notchScreenHeight = getNotchScreen(activity, type);
        }
        LOGS("getNotchScreenHeight = " + notchScreenHeight + "    SDK_INT = " + Build.VERSION.SDK_INT);
        return notchScreenHeight;
    }


    /**
     * 检测是否有刘海屏，依次判断华为、OPPO、Vivo、小米机型，最后判断 Android P 接口
     */
    public static final int NONE = -1;
    /**
     * Type codes returned by hasNotchScreen and switched on in getNotchScreen; any value of 0 or
     * more means a notch was detected.
     */
    public static final int ANDROID_P = 0;
    public static final int HUAWEI = 1;
    public static final int OPPO = 2;
    public static final int VIVO = 3;
    public static final int MIUI = 4;
    /**
     * The first check that returns true wins, so a device that passes two checks is reported as
     * the earlier one. The vendor checks receive the Application as their Context; only the cutout
     * check needs the Activity's window.
     */
    public static int hasNotchScreen(Activity activity) {
        if (hasNotchAtHuawei(activity.getApplication())) {
            return HUAWEI;
        }
        if (hasNotchAtOPPO(activity.getApplication())) {
            return OPPO;
        }
        if (hasNotchAtVivo(activity.getApplication())) {
            return VIVO;
        }
        if (hasNotchAtMIUI(activity.getApplication())) {
            return MIUI;
        }
        // The cutout is null until the decor view has root insets, for example before the window
        // is attached, so an early call can return NONE on a notched screen.
        DisplayCutout displayCutout = getDisplayCutout(activity);
        if (displayCutout != null) {
            return ANDROID_P;
        }

        return NONE;
    }

    public static int getNotchScreen(Activity activity , int type){
        // The inset-based size is tried first for every type, and the type-specific reader runs
        // only when it gives 0. Example: type HUAWEI with all four safe insets at 0 calls
        // getNotchSizeHuawei, while type ANDROID_P or an unknown type with insets at 0 returns 0.
        int notchHeight = getNotchSizeAndroidP(activity);
        if(notchHeight <= 0){
            switch (type) {
                case ANDROID_P: {

                }
                break;
                case HUAWEI: {
                    notchHeight = getNotchSizeHuawei(activity);
                }
                break;
                case OPPO: {
                    notchHeight = getNotchSizeOppo(activity);
                }
                break;
                case VIVO: {
                    notchHeight = getNotchSizeVivo(activity);
                }
                break;
                case MIUI: {
                    notchHeight = getNotchSizeMiui(activity);
                }
                break;
                default: {

                }
                break;
            }
        }
        LOGS("getNotchScreen : notchType = " + type + "     notchSize = " + notchHeight);
        return notchHeight;
    }


    /**
     * Android P 及以上通过 DisplayCutout 获取刘海屏尺寸（取四边安全区的最大值）
     */
    public static int getNotchSizeAndroidP(Activity activity) {
        int safe =0;
        View decorView = activity.getWindow().getDecorView();
        // Below API 28, or without a decor view, nothing is read and the method returns 0; an
        // exception while reading insets also leaves 0.
        if(decorView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            try {
                WindowInsets rootWindowInsets = decorView.getRootWindowInsets();
                if (rootWindowInsets != null && rootWindowInsets.getDisplayCutout() != null) {
                    LOGS("VERSION.SDK_INT = " + Build.VERSION.SDK_INT);
                    int safeTop = rootWindowInsets.getDisplayCutout().getSafeInsetTop();
                    int safeBottom = rootWindowInsets.getDisplayCutout().getSafeInsetBottom();
                    int safeLeft = rootWindowInsets.getDisplayCutout().getSafeInsetLeft();
                    int safeRight =rootWindowInsets.getDisplayCutout().getSafeInsetRight();

                    LOGS("getNotchSizeAndroidP safeTop = " + safeTop + "    safeBottom = " + safeBottom + "    safeLeft = " + safeLeft + "    safeRight = " + safeRight);

                    // Example in landscape: safe insets top 0, bottom 0, left 96, right 0 give 0
                    // after the first comparison, then 96, then 96.
                    safe = safeTop > safeBottom ? safeTop : safeBottom;
                    safe = safe > safeLeft ? safe : safeLeft;
                    safe = safe > safeRight ? safe : safeRight;

                    LOGS("getNotchSizeAndroidP safe = " + safe);
                }
            } catch (Exception e) {
                LOGS("getNotchScreen catch : " + e);
            }
        }

        return safe;

    }

    /**
     * Shared fallback used by getNotchSizeOppo, getNotchSizeVivo and getNotchSizeMiui.
     */
    private static int getStatusBarHeight(Context context){
        int result = 0;
        try {
            // getIdentifier returns 0 when the platform has no dimen by that name, which leaves
            // result at 0.
            int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resId > 0) {
                result = context.getResources().getDimensionPixelSize(resId);
            }
            LOGS("getStatusBarHeight resourceId = " + resId + "    result = " + result);
        } catch (Exception e) {
            LOGS("getStatusBarHeight catch : " +e);
        }
        return result;
    }
    
    /**
     * Every notch log goes through here at error level under one tag, so filtering on that tag
     * shows the whole detection path.
     */
    private static void LOGS(String msg){
        Log.e("YSW NotchScreen",msg);
    }

    /**
     * Android P 及以上获取 DisplayCutout，没有时返回 null
     */
    private static DisplayCutout getDisplayCutout(Activity activity) {
        // Uses the same null and version checks as getNotchSizeAndroidP but has no try, because
        // here only the presence of a cutout matters.
        View decorView = activity.getWindow().getDecorView();
        if(decorView != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            WindowInsets rootWindowInsets = decorView.getRootWindowInsets();
            if (rootWindowInsets != null && rootWindowInsets.getDisplayCutout() != null) {
                return rootWindowInsets.getDisplayCutout();
            }
        }

        return null;
    }

    /**
     * 判断小米手机是否是刘海屏
     */
    private static boolean hasNotchAtMIUI(Context context) {
        // The system property is read only when the notch.config value contains "landscape". If
        // the value does not contain it, getConfig throws, or getConfig returns null (contains
        // then throws), result stays 0. The method returns true only for a property value of
        // exactly 1, and the default passed is 0.
        int result = 0;
        try {
            String notchConfig = ConfigHelper.getConfig("notch.config");
            LOGS("hasNotchAtMIUI notchConfig = " + notchConfig);
            if(notchConfig.contains("landscape")){
                try {
                    Class<?> systemProperties = context.getClassLoader().loadClass("android.os.SystemProperties");
                    Method method = systemProperties.getMethod("getInt", String.class, int.class);
                    result = (Integer) method.invoke(systemProperties, "ro.miui.notch", 0);
                } catch (ClassNotFoundException e) {
                    LOGS("hasNotchAtMIUI ClassNotFoundException");
                } catch (NoSuchMethodException e) {
                    LOGS("hasNotchAtMIUI NoSuchMethodException");
                } catch (IllegalAccessException e) {
                    LOGS("hasNotchAtMIUI IllegalAccessException");
                } catch (IllegalArgumentException e) {
                    LOGS("hasNotchAtMIUI IllegalArgumentException");
                } catch (InvocationTargetException e) {
                    LOGS("hasNotchAtMIUI InvocationTargetException");
                }
            }
        } catch (Exception e) {
            LOGS("hasNotchAtMIUI notch.config not found");
        }

        return result == 1;
    }

    /**
     * Uses the platform dimen notch_height, and falls back to the status bar height when that
     * dimen is absent, 0, or the lookup throws. The result is 0 only if both are 0.
     */
    public static int getNotchSizeMiui(Context context) {
        int result = 0;
        try {
            int cutoutResId = context.getResources().getIdentifier("notch_height", "dimen", "android");
            if (cutoutResId > 0) {
                result = context.getResources().getDimensionPixelSize(cutoutResId);
            }
            LOGS("getNotchSizeMiui resourceId = " + cutoutResId + "   result = " + result);
        } catch (Exception e) {
            LOGS("getNotchSizeMIUI Error : " + e);
        }

        if (result == 0) {
            result = getStatusBarHeight(context);
            LOGS("getNotchSizeMIUI getStatusBarHeight : " + result);
        }
        return result;
    }

    /**
     * 判断vivo手机是否是刘海屏
     */
    private static final int VIVO_NOTCH = 0x00000020;//是否有刘海
    private static final int VIVO_FILLET = 0x00000008;//是否有圆角
    private static boolean hasNotchAtVivo(Context context) {

        try {
            // Gate: android.max_aspect must parse as a float of at least 2.0. "2.1" passes, while
            // "1.86", a missing value or an unparsable value returns false. Written as !(x >= 2),
            // the test also rejects NaN.
            String checkMaxAspect = ConfigHelper.getConfig("android.max_aspect");
            float maxAspect = Float.parseFloat(checkMaxAspect);
            LOGS("hasNotchAtVivo maxAspect = " + maxAspect);
            if(!(maxAspect >= 2.f)){
                return false;
            }
        } catch (Exception e) {
            LOGS("hasNotchAtVivo maxAspect not found ");
            return false;
        }

        try {
            // FtFeature is loaded by name, so where the class does not exist the code logs and
            // returns false instead of failing to load.
            Class<?> ftFeature = context.getClassLoader().loadClass("android.util.FtFeature");
            Method method = ftFeature.getMethod("isFeatureSupport", int.class);
            return (Boolean) method.invoke(ftFeature, VIVO_NOTCH);
        } catch (ClassNotFoundException e) {
            LOGS("hasNotchAtVivo ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            LOGS("hasNotchAtVivo NoSuchMethodException");
        } catch (Exception e) {
            LOGS("hasNotchAtVivo Exception");
        }
        return false;
    }

    /**
     * Runs the same reflective query as hasNotchAtVivo with the VIVO_FILLET flag but without the
     * aspect-ratio gate; nothing in this class calls it.
     */
    public static boolean hasFilletAtVivo(Context context) {
        try {
            Class<?> ftFeature = context.getClassLoader().loadClass("android.util.FtFeature");
            Method method = ftFeature.getMethod("isFeatureSupport", int.class);
            return (Boolean) method.invoke(ftFeature, VIVO_FILLET);
        } catch (ClassNotFoundException e) {
            LOGS("hasNotchAtVivo ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            LOGS("hasNotchAtVivo NoSuchMethodException");
        } catch (Exception e) {
            LOGS("hasNotchAtVivo Exception");
        }
        return false;
    }

    /**
     * Reports the status bar height as the notch size, or 0 when that dimen is absent.
     */
    public static int getNotchSizeVivo(Context context){
        return getStatusBarHeight(context);
    }



    /**
     * 判断oppo手机是否有刘海屏
     */
    private static boolean hasNotchAtOPPO(Context context) {
        // Uses the same max_aspect gate as hasNotchAtVivo. Only after it passes is the system
        // feature queried, and an exception from that query also returns false.
        try {
            String checkMaxAspect = ConfigHelper.getConfig("android.max_aspect");
            float maxAspect = Float.parseFloat(checkMaxAspect);
            LOGS("hasNotchAtOPPO maxAspect = " + maxAspect);
            if(!(maxAspect >= 2.f)){
                return false;
            }
            try {
                return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
            } catch (Exception e) {
                LOGS("hasNotchAtOPPO Error : "+e);
                return false;
            }
        } catch (Exception e) {
            LOGS("hasNotchAtOPPO maxAspect not found ");
            return false;
        }
    }

    /**
     * Same status-bar fallback as getNotchSizeVivo.
     */
    public static int getNotchSizeOppo(Context context) {
        return getStatusBarHeight(context);
    }



    /**
     * 判断华为手机是否有刘海屏
     */
    private static boolean hasNotchAtHuawei(Context context) {

        try {
            String notchAllow = ConfigHelper.getConfig("android.notch_support");
            // The config must equal "true" exactly, so "True", "1" or a missing value returns
            // false before any reflection.
            if(notchAllow.equals("true")){
                LOGS("hasNotchAtHuawei android.notch_support is true");
            }else {
                return false;
            }
        } catch (Exception e) {
            LOGS("hasNotchAtHuawei android.notch_support not found");
            return false;
        }
        try {
            // The utility class is reached by reflection, so devices without it fall through to
            // the logging catches and return false.
            Class<?> hwNotchSizeUtil = context.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = hwNotchSizeUtil.getMethod("hasNotchInScreen");
            return (Boolean) get.invoke(hwNotchSizeUtil);

        } catch (ClassNotFoundException e) {
            LOGS("hasNotchAtHuawei ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            LOGS("hasNotchAtHuawei NoSuchMethodException");
        } catch (Exception e) {
            LOGS("hasNotchAtHuawei Exception");
        }
        return false;
    }

    /**
     * 获取华为刘海屏的尺寸，返回数组的第二项
     */
    public static int getNotchSizeHuawei(Context context) {
        // ret starts as {0, 0}, so a missing class or method gives 0. The return inside finally
        // runs after any catch and also suppresses anything the catches did not handle, so the
        // reflective call never makes this method throw.
        int[] ret = new int[]{0, 0};
        try {
            Class<?> hwNotchSizeUtil = context.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = hwNotchSizeUtil.getMethod("getNotchSize");
            ret = (int[]) get.invoke(hwNotchSizeUtil);
            LOGS("getNotchSize ret[0] = " + ret[0]+"  ret[1] = " + ret[1]);
        } catch (ClassNotFoundException e) {
            LOGS("getNotchSize ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            LOGS("getNotchSize NoSuchMethodException");
        } catch (Exception e) {
            LOGS("getNotchSize Exception");
        } finally {
            return ret[1];
        }
    }



}
