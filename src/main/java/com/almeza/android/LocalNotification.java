/*
 * Schedules and cancels local notifications with AlarmManager; when an alarm is due it starts
 * PushService, which posts a notification built from the intent's extras. The caller's id is the
 * PendingIntent request code, so each id holds at most one pending alarm, rescheduling an id
 * replaces it, and CancelNotification finds it again by that id. Every public method first
 * resolves a Context through getContext and does nothing without one.
 */
package com.almeza.android;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

public final class LocalNotification {

    /**
     * Prefers the current activity's base context, then the context stored in ActivityManager;
     * null means neither is set.
     */
    public static Context getContext() {
        if (ActivityManager.getActivity() != null) {
            return ActivityManager.getActivity().getBaseContext();
        } else if (ActivityManager.getContext() != null) {
            return ActivityManager.getContext();
        } else {
            return null;
        }
    }

    /**
     * triggerAtMillis is wall-clock epoch time in milliseconds, as RTC_WAKEUP expects, so the
     * alarm wakes a sleeping device; a time already past fires at once.
     */
    static public void SetNotification(int id, long triggerAtMillis, String title, String mes, String ticker) {
        Log.e("YSW Push", "SetNotification");
        Log.e("YSW Push", "id " + id + "title " + title + "mes " + mes + "ticker " + ticker + "time " + triggerAtMillis);
        Context context = getContext();
        if (context == null) {
            return;
        }
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent(context, PushService.class);
        // Component and action are what PendingIntent matching compares, extras excluded, so
        // CancelNotification matches this alarm with an intent that carries no extras.
        i.setAction(context.getPackageName() + ".PushService");
        i.putExtra("bundle", context.getPackageName());
        i.putExtra("id", id);
        i.putExtra("title", title);
        i.putExtra("message", mes);
        i.putExtra("ticker", ticker);

        // Replaces any earlier PendingIntent with the same id, so rescheduling an id drops the old
        // alarm and its old extras.
        // PushService is a Service, so the alarm has to start it as one
        PendingIntent pi = PendingIntent.getService(context, id, i, PendingIntent.FLAG_CANCEL_CURRENT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            am.setExact(AlarmManager.RTC_WAKEUP, triggerAtMillis, pi);
        } else {
            am.set(AlarmManager.RTC_WAKEUP, triggerAtMillis, pi);
        }
        Log.e("YSW Push", "SetNotification ok");
    }

    static public void SetRepeatingNotification(int id, long triggerAtMillis, long intervalMillis, String title, String mes, String ticker) {
        Log.e("YSW Push", "SetRepeatingNotification");
        Log.e("YSW Push", "id " + id + "title " + title + "mes " + mes + "ticker " + ticker + "time " + triggerAtMillis + "intervalMillis " + intervalMillis);
        Context context = getContext();
        if (context == null)
            return;
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent(context, PushService.class);
        i.setAction(context.getPackageName() + ".PushService");
        i.putExtra("bundle", context.getPackageName());
        i.putExtra("id", id);

        i.putExtra("ticker", ticker);
        i.putExtra("title", title);
        i.putExtra("message", mes);

        PendingIntent pi = PendingIntent.getService(context, id, i, PendingIntent.FLAG_CANCEL_CURRENT);

        // move the first trigger past the current time
        while (triggerAtMillis < System.currentTimeMillis())
            triggerAtMillis += intervalMillis;
        am.setRepeating(AlarmManager.RTC_WAKEUP, triggerAtMillis, intervalMillis, pi);
        Log.e("YSW Push", "SetRepeatingNotification ok");
    }

    static public void CancelNotification(int id) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        Log.e("YSW Push", "id " + id);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent(context, PushService.class);
        i.setAction(context.getPackageName() + ".PushService");
        // FLAG_NO_CREATE returns the existing PendingIntent for this id or null, so an id that was
        // never scheduled is skipped.
        PendingIntent pi = PendingIntent.getService(context, id, i, PendingIntent.FLAG_NO_CREATE);

        if (pi != null) {
            am.cancel(pi);
            pi.cancel();
        }

    }

    static public void CancelAllNotifications(int count) {
        // A count of 3 cancels ids 3, 2, 1 and 0; a negative count cancels nothing.
        for (int index = count; index >= 0; --index) {
            CancelNotification(index);
        }
    }

}
