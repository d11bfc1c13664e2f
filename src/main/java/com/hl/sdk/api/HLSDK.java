/*
 * Entry point for the game, used through a lazily created singleton. It opens the SDK's login,
 * payment and customer service screens and reports game milestones to analytics. saveServerInfo
 * and createRole store the current server, level, role id and role name in AppConstants, and later
 * payment and tutorial events read the server and role id from there. Most milestone methods send
 * one event each to EventTracker with fb_-prefixed keys, to Firebase Analytics and to AppsFlyer.
 * Payment is gated by OrderInfo's orderEnded flag so that only one order runs at a time, with a
 * timeout that frees an order that never ended.
 */
package com.hl.sdk.api;

import app.constants.AppConstants;
import app.constants.OrderInfo;
import app.constants.SdkConstants;
import app.log.Logger;
import app.attribution.EventTracker;
import app.util.PrefsStore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.hl.businesscs.activity.CSActivity;
import com.hl.businesspay.activity.BusinessPayActivity;
import com.hl.businesspay.listener.PayListenerManager;
import com.hl.login.listener.LQSDKListenerManager;
import com.hl.login.ui.activity.BusinessLoginActivity;

import java.util.Map;

/**
 * 业务入口类
 */
public class HLSDK {

    /**
     * In milliseconds: 30000 ms is 30 seconds, the wait after which hlSDKHPay frees a payment that
     * never ended.
     */
    private final long timeInterval = 30000;
    private static HLSDK instance = null;
    /**
     * Static time of the last payment launch, in milliseconds. It stays 0 until the first launch.
     */
    private static long lastPayStartTime;

    private HLSDK() {

    }

    public static HLSDK getInstance() {
        if (instance == null) {
            instance = new HLSDK();
        }
        return instance;
    }

    public void startReview(Activity activity) {
    }

    /**
     * 开始游戏登陆
     */
    public void hlSDKLogin(final Activity activity, LQSDKListenerManager.ILPLoginListener loginListener) {

        Logger.trackLog("游戏调用登录界面");
        EventTracker.getInstance().logEvent(activity, "lqSDKLogin");
        // The listener is registered before the activity starts, so it is in place when the login
        // flow reports a result.
        LQSDKListenerManager.getInstance().setLPLoginListener(loginListener);
        Intent intent = new Intent(activity, BusinessLoginActivity.class);
        activity.startActivity(intent);
    }


    /**
     * 游戏创角后调用
     */
    public void createRole(final Activity activity, String serverCode, String level, String roleID, String roleName) {

        Logger.trackLog("游戏调用创角" + serverCode + "_" + level + "_" + roleID + "_" + roleName);
        EventTracker eventTracker = EventTracker.getInstance();
        Bundle bundle = new Bundle();
        // The new role's server and id, which saveServerInfo below stores.
        bundle.putString("fb_description", "NJYTX");
        bundle.putString("fb_search_string", serverCode);
        bundle.putString("fb_content_id", SdkConstants.appId);
        bundle.putString("fb_max_rating_value", roleID);
        eventTracker.logEventWithBundle(activity, "fb_mobile_complete_registration", bundle);
        FirebaseAnalytics.getInstance(activity).logEvent("sign_up", null);
        Map<String, Object> eventValues = eventTracker.buildEventParams();
        AppsFlyerLib.getInstance().logEvent(activity, "af_register", eventValues);
        // Creating a role also records it as logged in, so the call stores AppConstants and sends
        // both the registration events and the role-login events.
        saveServerInfo(activity, serverCode, level, roleID, roleName);
    }

    /**
     * 游戏角色登录成功接口
     */
    public void saveServerInfo(final Activity activity, String serverCode, String level, String roleID, String roleName) {
        Logger.trackLog("游戏调用角色登录" + "serverCode : " + serverCode + " level : " + level + " roleId : " + roleID +
                " roleName : " + roleName);
        // These values are stored before the activity check, so they update even when activity is
        // null. hlSDKPay and tutorialCompletion read appWorldId and appRoleId later.
        AppConstants.appWorldId = serverCode;
        AppConstants.appLevel = level;
        AppConstants.appRoleId = roleID;
        AppConstants.appRoleName = roleName;
        EventTracker eventTracker = EventTracker.getInstance();
        // With a null activity, only AppConstants is updated and no events are sent.
        if (activity != null) {
            Bundle bundle = new Bundle();
            bundle.putString("fb_content_id", SdkConstants.appId);
            bundle.putString("fb_description", "NJYTX");
            bundle.putString("fb_search_string", AppConstants.appWorldId);
            bundle.putString("fb_max_rating_value", AppConstants.appRoleId);
            eventTracker.logEventWithBundle(activity, "fb_mobile_achievement_unlocked", bundle);
            FirebaseAnalytics.getInstance(activity).logEvent("login", null);
            Map<String, Object> eventValues = eventTracker.buildEventParams();
            AppsFlyerLib.getInstance().logEvent(activity, "af_role_login", eventValues);
        }

    }

    /**
     * 升级接口
     */
    public void upLevel(final Activity activity, String level) {
        // The level is stored before the try, so it is kept even if the event steps fail.
        AppConstants.appLevel = level;
        EventTracker eventTracker = EventTracker.getInstance();
        try {
            Bundle bundle = new Bundle();
            bundle.putString("fb_content_id", SdkConstants.appId);
            bundle.putString("fb_level", level);
            eventTracker.logEventWithBundle(activity, "fb_mobile_level_achieved", bundle);
            Bundle levelBundle = new Bundle();
            // Long.valueOf throws for a level that is not a number, such as "10a". The catch below
            // then skips the Firebase and AppsFlyer events, although fb_mobile_level_achieved has
            // already been sent.
            levelBundle.putLong("level", Long.valueOf(level));
            FirebaseAnalytics.getInstance(activity).logEvent("level_up", levelBundle);
            Map<String, Object> eventValues = eventTracker.buildEventParams();
            AppsFlyerLib.getInstance().logEvent(activity, "af_level", eventValues);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 支付
     */
    public void hlSDKPay(final Activity activity,
                         PayListenerManager.IExchangeListener iExchangeListener,
                         String itemCode, String orderId, String serverCode, String roleID, String roleName) {
        Logger.trackLog("游戏调用支付" + itemCode + "_" + orderId + "_" + serverCode + "_" + roleID + "_" + roleName);


        // Taken before the gate and used only in the else branch to check the timeout.
        long currentTimeMillis = System.currentTimeMillis();
        if (OrderInfo.getInstance().orderEnded) {
            Logger.trackLog("支付开始");
            //事件追踪
            EventTracker eventTracker = EventTracker.getInstance();
            Bundle eventBundle = new Bundle();
            eventBundle.putString("fb_content_id", SdkConstants.appId);
            eventBundle.putString("fb_description", "NJYTX");
            eventBundle.putString("fb_search_string", AppConstants.appWorldId);
            eventBundle.putString("fb_max_rating_value", AppConstants.appRoleId);
            eventBundle.putString("fb_content_type", OrderInfo.getInstance().contentType);
            eventTracker.logEventWithBundle(activity, "fb_mobile_add_to_cart", eventBundle);
            FirebaseAnalytics.getInstance(activity).logEvent("add_to_cart", null);
            Map<String, Object> eventValues = eventTracker.buildEventParams();
            AppsFlyerLib.getInstance().logEvent(activity, "af_add_to_cart", eventValues);

            // Marks an order as running. Until orderEnded is true again, later calls take the else
            // branch and launch nothing.
            OrderInfo.currentOrder = null;
            OrderInfo.getInstance().orderEnded = false;
            lastPayStartTime = System.currentTimeMillis();
            // The exchange listener is replaced before the pay screen opens, so the new order
            // reports to the new listener.
            PayListenerManager.getInstance().setIExchangeListener(iExchangeListener);

            Intent intent = new Intent(activity, BusinessPayActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("itemCode", itemCode);
            bundle.putString("serverCode", serverCode);
            // The game's orderId travels under the key param.
            bundle.putString("param", orderId);
            bundle.putString("roleID", roleID);
            bundle.putString("roleName", roleName);
            intent.putExtras(bundle);

            activity.startActivity(intent);
        } else {
            Logger.trackLog("上一个订单未结束");
            // Example: a launch at 100000 ms and a retry at 125000 ms are 25000 ms apart, which is
            // not over 30000, so the flag stays false. A retry at 140000 ms is 40000 ms later, so
            // the flag is reset, but this call still only shows the toast; the next call can start
            // an order.
            if ((currentTimeMillis - lastPayStartTime) > timeInterval) {
                Logger.trackLog("订单结束");
                OrderInfo.getInstance().orderEnded = true;
            }
            // Shown on every rejected call, including the one that frees the stale order.
            Toast.makeText(activity, "Please try again later", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 客服
     */
    public void openCS(Activity activity, String vipLevel) {
        Logger.trackLog("游戏调用客服界面");
        Intent intent = new Intent(activity, CSActivity.class);
        intent.putExtra("vipLevel", vipLevel);
        activity.startActivity(intent);
    }

    /**
     * 切换账号
     */
    public void hlSDKSwitch(Activity activity, LQSDKListenerManager.ILPLoginListener loginListener) {
        // Only logs and registers the new listener; unlike hlSDKLogin, it starts no activity.
        Logger.trackLog("游戏调用切换账号界面");
        //事件追踪
        EventTracker.getInstance().logEvent(activity, "lqSDKSwitch");
        LQSDKListenerManager.getInstance().setLPLoginListener(loginListener);

    }


    /**
     * 游戏自定义打点
     */
    public void submitEvent(Activity activity, String eventType, Bundle bundle) {
        // The same bundle goes to EventTracker and Firebase, while AppsFlyer gets the
        // buildEventParams values instead of the bundle.
        EventTracker eventTracker = EventTracker.getInstance();
        Map<String, Object> eventValues = eventTracker.buildEventParams();
        AppsFlyerLib.getInstance().logEvent(activity, eventType, eventValues);
        eventTracker.logEventWithBundle(activity, eventType, bundle);
        FirebaseAnalytics.getInstance(activity).logEvent(eventType, bundle);
    }

    /**
     * 游戏自定义事件追踪
     */
    public void addEvent(Activity activity, String eventName) {
        EventTracker.getInstance().logEvent(activity, eventName);
    }

    /**
     * Does the same as addEvent: one EventTracker event with no parameters and no Firebase or
     * AppsFlyer call.
     */
    public void submitEvent(Activity activity, String eventName) {
        EventTracker.getInstance().logEvent(activity, eventName);
    }

    /**
     * 退出登陆
     */
    public void logout(Activity activity) {
        // Only clears the logged-in flag; the saved login bean is not removed here.
        PrefsStore.getInstance("loginBean").setLoggedIn(false);
    }


    /**
     * 游戏内新手教程完成事件上报
     */
    public void tutorialCompletion(Activity activity) {
        Logger.trackLog("游戏调用新手通过");
        EventTracker eventTracker = EventTracker.getInstance();
        Bundle bundle = new Bundle();
        bundle.putString("fb_description", "NJYTX");
        // Reads the server and role id from AppConstants, which stay at their earlier values (or
        // unset) if saveServerInfo has not run yet.
        bundle.putString("fb_search_string", AppConstants.appWorldId);
        bundle.putString("fb_content_id", SdkConstants.appId);
        bundle.putString("fb_max_rating_value", AppConstants.appRoleId);
        eventTracker.logEventWithBundle(activity, "fb_mobile_tutorial_completion", bundle);
        FirebaseAnalytics.getInstance(activity).logEvent("tutorial_complete", null);
        Map<String, Object> eventValues = eventTracker.buildEventParams();
        AppsFlyerLib.getInstance().logEvent(activity, "af_tutorial_complete", eventValues);

    }
}
