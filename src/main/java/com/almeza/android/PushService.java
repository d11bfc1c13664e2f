/*
 * Posts a notification when AlarmManager starts the service with the extras LocalNotification
 * attaches. onStartCommand passes the intent to pushNotification only when it carries a non-empty
 * "bundle" package name, then asks to stop. pushNotification builds a notification that opens that
 * package's launch activity and posts it under the intent's id, logging any failure instead of
 * throwing. The static instance refers to the running service between onCreate and onDestroy.
 */
package com.almeza.android;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;

public final class PushService extends Service {

    public static PushService instance = null;


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String packageName = intent.getStringExtra("bundle");
        if (packageName != null && packageName.length() > 0) {
            pushNotification(intent);
        }
        // The notification is posted, so the service has nothing left to do.
        stopSelf(startId);
        // If the process dies before the service is stopped, the system restarts it and redelivers
        // this intent.
        return START_REDELIVER_INTENT;
    }

    public void pushNotification(Intent intent) {
        Context context = getApplicationContext();
        try {
            String packageName = intent.getStringExtra("bundle");
            if (packageName == null || packageName.length() <= 0) {
                return;
            }
            // Defaults to 0 when absent; a later post with the same id replaces the notification
            // on screen.
            int id = intent.getIntExtra("id", 0);
            String title = intent.getStringExtra("title");
            String mes = intent.getStringExtra("message");
            String ticker = intent.getStringExtra("ticker");
            // build notification
            Intent notificationIntent = context.getPackageManager()
                    .getLaunchIntentForPackage(packageName);

            TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
            taskStackBuilder.addNextIntent(notificationIntent);

            // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
            // PendingIntent, refreshed with the latest launch intent.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            // Android 8 and later drop a notification that has no channel.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Creating a channel whose id already exists keeps the user's settings for it.
                context.getSystemService(NotificationManager.class).createNotificationChannel(
                        new NotificationChannel("push", "Notifications", NotificationManager.IMPORTANCE_DEFAULT));
            }
            NotificationCompat.Builder nb = new NotificationCompat.Builder(context, "push");
            nb.setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .setContentTitle(title)
                    .setContentText(mes);
            if (ticker != null && ticker.length() > 0)
                nb.setTicker(ticker);

            Resources res = context.getResources();
            // Looks up a drawable named "icon" in the app's own resources and uses it for both the
            // small and the large icon.
            int resID = res.getIdentifier("icon", "drawable", context.getPackageName());
            nb.setSmallIcon(resID);

            Bitmap largeIcon = BitmapFactory.decodeResource(res, resID);
            nb.setLargeIcon(largeIcon);

            nb.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            // Waits 1000 ms, then vibrates 1000 ms; this and the lights apply below Android 8,
            // where the channel governs them otherwise.
            nb.setVibrate(new long[]{1000, 1000});
            nb.setLights(Color.GREEN, 3000, 3000);

            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.notify(id, nb.build());

        } catch (Exception e) {
            Log.e("YSW error", String.valueOf(e));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
    }
}
