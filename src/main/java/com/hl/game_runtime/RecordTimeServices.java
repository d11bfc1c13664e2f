/*
 * Started service that reports play time on a repeating task. Each start posts a task on the main
 * thread that builds a GameTimeRecord and fills its common params with device, login, role, server
 * and passport values. The task then sends the request with a GameTimeCallback and schedules
 * itself again. Role, server and passport are static fields set outside this service, and each
 * tick reads them fresh.
 */
package com.hl.game_runtime;

import app.constants.AppConstants;
import app.constants.SdkConstants;
import app.net.RetrofitClient;
import sdk.core.time.api.GameTimeApi;
import app.sdk.game.time.GameTimeCallback;
import app.sdk.game.time.GameTimeRecord;
import app.util.PrefsStore;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;

/**
 * 记时服务
 */
public class RecordTimeServices extends Service {

    /**
     * Bound to the main looper, so every tick, including building the request, runs on the main
     * thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public Runnable timeTask;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("RecordTime", "onCreate");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("RecordTime", "RecordTimeServices onDestroy");
        // Stops the repeating task; each start has already removed the one before it.
        handler.removeCallbacks(timeTask);
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e("RecordTime", "onStartCommand");
        // Each start stops the previous task and replaces timeTask with a new Runnable.
        handler.removeCallbacks(timeTask);
        timeTask = new Runnable() {
            @Override
            public void run() {
                // 每5秒运行
                Log.e("RecordTime", "run");
                GameTimeRecord timeRecord = new GameTimeRecord(RecordTimeServices.this);
                // With no loginId stored in the time prefs, the current time in milliseconds is
                // sent as loginID instead.
                if (TextUtils.isEmpty(PrefsStore.getInstance("time").prefs.getString("loginId", ""))) {
                    timeRecord.loginId = System.currentTimeMillis()+"";
                } else {
                    timeRecord.loginId = PrefsStore.getInstance("time").prefs.getString("loginId", "");
                }

                HashMap<String, String> params = timeRecord.buildCommonParams();
                // version carries the Android API level, not an app version.
                params.put("version", Build.VERSION.SDK_INT + "");
                params.put("deviceInfo", Build.MODEL);
                params.put("loginID", timeRecord.loginId);
                // Null globals become empty strings so no param value is null.
                params.put("roleid",AppConstants.appRoleId!=null?AppConstants.appRoleId:"");
                params.put("serverCode",AppConstants.appWorldId!=null?AppConstants.appWorldId:"");
                params.put("passport", SdkConstants.passport!=null?SdkConstants.passport:"");
                params.put("entype", "upd_game");

                timeRecord.sendRequest(RetrofitClient.getInstance().createApi(GameTimeApi.class).checkUpdate(params),
                        new GameTimeCallback(timeRecord, true),"1000");
                // Reschedules right after sending, without waiting for the response, so requests
                // go out about every 5000 ms whatever the replies.
                handler.postDelayed(this, 5 * 1000);
            }
        };

        // Posts the first tick at once rather than after 5 seconds.
        handler.post(timeTask);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }
}
