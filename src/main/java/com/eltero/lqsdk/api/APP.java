/*
 * Application entry point: it sets the shared app reference in AppUtils, starts AppsFlyer and an
 * install-referrer connection, sends the init data request, and installs lifecycle tracking.
 * ActivityTracker opens and closes GameTimeManager sessions named by each activity's simple class
 * name and logs every lifecycle label. For an AppCompatActivity, logClassLifecycle attaches one
 * shared FragmentLifecycleCallbacks on create and detaches it on destroy. That shared instance
 * starts fragment sessions on create and resume and ends them on pause, using the application
 * context captured at pre-attach.
 */
package com.eltero.lqsdk.api;

import app.attribution.ConversionListener;
import app.attribution.ReferrerHolder;
import app.attribution.ReferrerListener;
import app.init.InitDataCallback;
import app.init.InitDataManager;
import app.init.InitDataRequest;
import app.log.Logger;
import app.sdk.game.time.GameTimeManager;
import app.util.AppUtils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.android.installreferrer.api.InstallReferrerClient;
import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;
import java.util.Map;

public class APP extends Application {
    private Map<String, Long> mMap = new HashMap<>();

    /**
     * AppsFlyer's conversion listener and the install-referrer listener are both given the same
     * ReferrerHolder. The referrer client is stored on that holder before its connection starts.
     */
    private void initAf() {

        ReferrerHolder referrerHolder = new ReferrerHolder(this);

        ConversionListener conversionListener = new ConversionListener(referrerHolder);

        AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", conversionListener, this);
        AppsFlyerLib.getInstance().setDebugLog(false);
        AppsFlyerLib.getInstance().start(this);

        (referrerHolder.client = InstallReferrerClient.newBuilder(referrerHolder.context).build())
                .startConnection(new ReferrerListener(referrerHolder));
    }

    private void initUtils() {
        System.out.println("APPUtils init");
        AppUtils.app = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Runs first, so AppUtils.app is set before the SDK setup and the init request that
        // follow.
        initUtils();
        initAf();

        // 初始化数据获取
        InitDataManager initDataManager = InitDataManager.getInstance();
        // The reply goes to InitDataCallback rather than through loadInitData, so
        // InitDataManager.initData is left as it was.
        new InitDataRequest(this).request(new InitDataCallback(initDataManager));

        // Registered in Application.onCreate, before any activity of the process exists, so every
        // activity reaches ActivityTracker.
        registerActivityLifecycleCallbacks(new ActivityTracker());

        Logger.trackLog("打开应用");

    }

    /**
     * These labels are appended to the class name in logs and compared by equals in
     * logClassLifecycle to decide register or unregister.
     */
    private static final String LIFE_TYPE_CREATED = "页面创建";
    private static final String LIFE_TYPE_RE_CREATED = "页面重新创建";
    private static final String LIFE_TYPE_RESUMED = "页面可见";
    private static final String LIFE_TYPE_PAUSED = "页面暂停";
    private static final String LIFE_TYPE_DESTROYED = "页面销毁";

    /**
     * Start, stop and save-state are left empty. Session time runs from create or resume to pause,
     * and fragment tracking from create to destroy.
     */
    public static final class ActivityTracker implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Activity sessions start on create and again on resume, and end on pause.
            GameTimeManager.getInstance().startSession(activity, activity.getClass().getSimpleName());

            // A non-null bundle means recreation from saved state; that is logged as re-created.
            // Fragment callbacks are registered either way.
            if (savedInstanceState != null) {
                logClassLifecycle(activity, LIFE_TYPE_RE_CREATED);
            } else {
                logClassLifecycle(activity, LIFE_TYPE_CREATED);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // The session that pause ended starts again; on first resume it is already open.
            GameTimeManager.getInstance().startSession(activity, activity.getClass().getSimpleName());
            logClassLifecycle(activity, LIFE_TYPE_RESUMED);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // Passes the same simple class name as startSession, so two live instances of one
            // activity class pass identical names.
            GameTimeManager.getInstance().endSession(activity, activity.getClass().getSimpleName());

            logClassLifecycle(activity, LIFE_TYPE_PAUSED);
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // No session call here, since pause comes before destroy; this step only leads to
            // unregistering the fragment callbacks.
            logClassLifecycle(activity, LIFE_TYPE_DESTROYED);
        }
    }

    /**
     * Logs class name plus label; only for AppCompatActivity are the shared fragment callbacks
     * registered on creation (or re-creation) and removed on destroy.
     */
    private static void logClassLifecycle(Activity activity, String type) {
        // Example: creating MainActivity logs MainActivity followed directly by the created label,
        // with no separator.
        Logger.trackLog(activity.getClass().getSimpleName() + type);

        // Other activities are only logged, and their fragments are not tracked.
        if (activity instanceof AppCompatActivity) {
            // Passing true also reports fragments nested in child fragment managers. Created or
            // re-created arrives once per onActivityCreated, so each activity instance registers
            // once.
            if (type.equals(LIFE_TYPE_CREATED) || type.equals(LIFE_TYPE_RE_CREATED)) {
                ((AppCompatActivity) activity).getSupportFragmentManager().registerFragmentLifecycleCallbacks(mFragmentLifecycleCallbacks, true);
            }
            if (type.equals(LIFE_TYPE_DESTROYED)) {
                ((AppCompatActivity) activity).getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(mFragmentLifecycleCallbacks);
            }
        }
    }

    /**
     * One static instance serves the fragments of every activity; context holds the application
     * context of the fragment pre-attached last and is used for all session calls.
     */
    private static FragmentManager.FragmentLifecycleCallbacks mFragmentLifecycleCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {
        // Set in onFragmentPreAttached, which the FragmentManager calls before onFragmentCreated
        // for the same fragment.
        public Context context;

        @Override
        public void onFragmentActivityCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
            super.onFragmentActivityCreated(fm, f, savedInstanceState);
        }

        @Override
        public void onFragmentAttached(FragmentManager fm, Fragment f, Context context) {
            super.onFragmentAttached(fm, f, context);
        }

        @Override
        public void onFragmentCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
            super.onFragmentCreated(fm, f, savedInstanceState);
            // As with activities, fragment sessions open on create and again on resume, and only
            // pause ends one.
            GameTimeManager.getInstance().startSession(context, f.getClass().getSimpleName());
        }

        @Override
        public void onFragmentDestroyed(FragmentManager fm, Fragment f) {
            super.onFragmentDestroyed(fm, f);
        }

        @Override
        public void onFragmentDetached(FragmentManager fm, Fragment f) {
            super.onFragmentDetached(fm, f);
        }

        @Override
        public void onFragmentPaused(FragmentManager fm, Fragment f) {
            super.onFragmentPaused(fm, f);
            GameTimeManager.getInstance().endSession(context, f.getClass().getSimpleName());
        }

        @Override
        public void onFragmentPreAttached(FragmentManager fm, Fragment f, Context context) {
            // Keeping the application context rather than the activity's stops this static
            // instance from holding a finished activity.
            this.context = context.getApplicationContext();
            super.onFragmentPreAttached(fm, f, context);
        }

        @Override
        public void onFragmentPreCreated(FragmentManager fm, Fragment f, Bundle savedInstanceState) {
            super.onFragmentPreCreated(fm, f, savedInstanceState);
        }

        @Override
        public void onFragmentResumed(FragmentManager fm, Fragment f) {
            super.onFragmentResumed(fm, f);
            GameTimeManager.getInstance().startSession(context, f.getClass().getSimpleName());
        }

        @Override
        public void onFragmentSaveInstanceState(FragmentManager fm, Fragment f, Bundle outState) {
            super.onFragmentSaveInstanceState(fm, f, outState);
        }

        @Override
        public void onFragmentStarted(FragmentManager fm, Fragment f) {
            super.onFragmentStarted(fm, f);
        }

        @Override
        public void onFragmentStopped(FragmentManager fm, Fragment f) {
            super.onFragmentStopped(fm, f);
        }

        @Override
        public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
            super.onFragmentViewCreated(fm, f, v, savedInstanceState);
        }

        @Override
        public void onFragmentViewDestroyed(FragmentManager fm, Fragment f) {
            super.onFragmentViewDestroyed(fm, f);
        }
    };

    /**
     * Only logs a tracking event; nothing is released here.
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Logger.trackLog("内存不足");
    }
}
