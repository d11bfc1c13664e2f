/*
 * Robolectric tests of the device and UI helpers a started game relies on: device id fallbacks,
 * key hash, brightness, notch height, local notifications, audio recording and playback, the web
 * overlay with the back key, dialogs, and the channel config and UserInfo readers. Each test
 * starts with Game.start and then sets system state through Robolectric shadows of the
 * application, such as settings, permissions, alarms and media, before calling the static helpers.
 * Some helpers keep static state, so the tests reach private static fields by reflection or clear
 * listeners before they end.
 */
package sdk.bridge;

import android.Manifest;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.media.MediaRecorder;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.almeza.android.ActivityListener;
import com.almeza.android.ActivityManager;
import com.almeza.android.AudioPlayer;
import com.almeza.android.AudioRecorder;
import com.almeza.android.DeviceInfo;
import com.almeza.android.DeviceTool;
import com.almeza.android.DialogManager;
import com.almeza.android.GameWebView;
import com.almeza.android.LocalNotification;
import com.almeza.android.PushService;
import com.almeza.channel.ConfigHelper;
import com.almeza.channel.UserInfo;
import com.hl.sdk.api.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UtilitiesTest {
    /**
     * Shadows of this application set the settings, services and permissions that the helpers
     * read.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void deviceIdChain() {
        Game game = Game.start();
        // While an ANDROID_ID is set, that id is returned as is.
        assertEquals("a1b2c3d4e5f60718", DeviceTool.getDeviceID());

        // Without ANDROID_ID the id falls back to the MAC address and the CPU serial joined by
        // "|"; the Wi-Fi service is given a MAC to report.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, null);
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setMacAddress("0a:1b:2c:3d:4e:5f");
        shadowOf((WifiManager) app.getSystemService(Application.WIFI_SERVICE)).setConnectionInfo(wifi);
        // (a wlan0 of the machine running the test would come before the Wi-Fi service's address)
        assertEquals(DeviceInfo.getMac(game.activity) + "|" + DeviceInfo.getCPUSerial(), DeviceTool.getDeviceID());

        // With READ_PHONE_STATE granted, the telephony device id is returned ahead of the MAC
        // fallback.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(app.getSystemService(TelephonyManager.class)).setDeviceId("356938035643809");
        assertEquals("356938035643809", DeviceTool.getDeviceID());
    }

    @Test
    public void versionKeyHashBrightnessAndNotch() throws Exception {
        Game.start();
        assertEquals("1", DeviceTool.getVersion());
        // The package gets a single signature so that printtKeyHash has known bytes to hash. The
        // expected line is the Base64 of their SHA-1 digest, built with the same DEFAULT flags so
        // that the trailing newline matches.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature("0102")};
        DeviceTool.printtKeyHash();
        String hash = Base64.encodeToString(MessageDigest.getInstance("SHA").digest(new byte[] {1, 2}), Base64.DEFAULT);
        assertTrue(Game.logs().contains("YSW KeyHash: " + hash));

        // The window brightness that was set is read back exactly, hence a delta of 0.
        DeviceTool.setScreenBrightness(0.4f);
        assertEquals(0.4f, DeviceTool.getScreenBrightness(), 0);
        // System brightness runs from 0 to 255, so 51 maps to 51 / 255 = 0.2; the small delta
        // absorbs float rounding.
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 51);
        assertEquals(0.2f, DeviceTool.getUserScreenBrightness(), 0.001);

        // notch.config "portrait": the vendor checks stay off and Robolectric's screen has no cutout.
        assertEquals(0f, DeviceTool.getNotchScreenHeight(), 0);
        // With "landscape" and the ro.miui.notch property set to "1", the vendor check runs and
        // the notch height equals the status bar height.
        Game.metaData().putString("notch.config", "landscape");
        ShadowSystemProperties.override("ro.miui.notch", "1");
        Resources res = app.getResources();
        int statusBar = res.getDimensionPixelSize(res.getIdentifier("status_bar_height", "dimen", "android"));
        // A positive height keeps the next assertion from passing merely as 0 equals 0.
        assertTrue(statusBar > 0);
        assertEquals(statusBar, DeviceTool.getNotchScreenHeight(), 0);
    }

    @Test
    public void notificationsScheduleRepeatCancelAndShow() {
        Game.start();
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        // Every trigger time below is taken from this one reading of the clock.
        long now = System.currentTimeMillis();
        LocalNotification.SetNotification(0, now + 60_000, "Energy", "Your energy is full", "Energy!");
        ShadowAlarmManager.ScheduledAlarm first = alarms.peekNextScheduledAlarm();
        assertEquals(now + 60_000, first.getTriggerAtMs());
        LocalNotification.SetNotification(2, now + 120_000, "b", "b", "");
        // A repeating alarm that starts in the past is moved to its next future run: now - 90 000
        // + 2 × 60 000 = now + 30 000.
        LocalNotification.SetRepeatingNotification(3, now - 90_000, 60_000, "Daily", "Daily reward", "");
        LocalNotification.SetNotification(4, now + 180_000, "d", "d", "");
        ShadowAlarmManager.ScheduledAlarm daily = alarms.getScheduledAlarms().stream()
                .filter(a -> a.getIntervalMs() == 60_000).findFirst().get();
        assertEquals(now + 30_000, daily.getTriggerAtMs());
        LocalNotification.CancelNotification(2);
        assertEquals(3, alarms.getScheduledAlarms().size());
        LocalNotification.CancelAllNotifications(3); // ids 3 down to 0
        // Cancelling ids 3 to 0 leaves only id 4, due at now + 180 000.
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(now + 180_000, alarms.peekNextScheduledAlarm().getTriggerAtMs());

        // The intent saved in the first alarm's PendingIntent is handed to PushService, as the
        // alarm would deliver it. The notification posted under id 0 then carries the title and
        // text given for id 0.
        Robolectric.buildService(PushService.class, shadowOf(first.operation).getSavedIntent()).create().startCommand(0, 1);
        Notification shown = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(0);
        assertEquals("Energy", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your energy is full", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.drawable.icon, shown.getSmallIcon().getResId());
        // Android 8 and later show a notification only in a channel of the app.
        assertNotNull(app.getSystemService(NotificationManager.class).getNotificationChannel(shown.getChannelId()));
    }

    @Test
    public void recorderAsksPermissionFirstAndPlayerTellsCompletion() throws Exception {
        Game game = Game.start();
        // Without RECORD_AUDIO, start returns false and asks the current activity for that
        // permission.
        assertFalse(AudioRecorder.start());
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(game.activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Once the permission is granted, start begins recording; a second start while recording
        // returns false.
        assertTrue(AudioRecorder.start());
        assertFalse(AudioRecorder.start());
        // mediaRecorder is a private static field, read by reflection with a null target.
        Field field = AudioRecorder.class.getDeclaredField("mediaRecorder");
        field.setAccessible(true);
        ShadowMediaRecorder recorder = shadowOf((MediaRecorder) field.get(null));
        String path = recorder.getOutputPath();
        // The recording goes to record.amr under the app's files/cache directory, and stop returns
        // that path.
        assertTrue(path.endsWith("/files/cache/record.amr"));
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
        assertEquals(path, AudioRecorder.stop());

        // Registers the recorded file as 1000 ms of media with no preparation delay, so that the
        // shadow player can play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(game.activity, Uri.parse(path)),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        int[] completed = new int[1];
        AudioPlayer.setListener(() -> completed[0]++);
        AudioPlayer.play(path);
        // Completion fires only when the clock reaches the 1000 ms length: none at 999 ms, one at
        // 1000 ms.
        Game.idle(999);
        assertEquals(0, completed[0]);
        Game.idle(1);
        assertEquals(1, completed[0]);
        // A file that can't be played is skipped.
        AudioPlayer.play(path + ".missing");
        // The listener is set through a static method, so it is cleared to keep later tests from
        // calling into this counter.
        AudioPlayer.setListener(null);
    }

    @Test
    public void overlayClosesAndBackKeyGoesBackClosesOrExits() throws Exception {
        Game.metaData().remove("agent_class"); // DefaultChannelAgent: its exit reaches the game
        Game game = Game.start();
        // In the app the agent registers before GameWebView's class loads and adds its back-key listener;
        // here TestSupport loaded GameWebView first, so the agent is put back in front.
        Field field = ActivityManager.class.getDeclaredField("eventListeners");
        field.setAccessible(true);
        @SuppressWarnings("unchecked")
        List<ActivityListener> listeners = (List<ActivityListener>) field.get(null);
        // Moving the agent to index 0 puts it ahead of GameWebView's back-key listener in the
        // list.
        listeners.remove(game.agent);
        listeners.add(0, game.agent);

        // open builds the overlay through the main looper, so the looper is idled before
        // webViewInstance is read.
        GameWebView.open("https://game.example/a");
        ShadowLooper.idleMainLooper();
        ViewGroup first = GameWebView.webViewInstance.rootView;
        // A second open replaces the overlay shown.
        GameWebView.open("https://game.example/a");
        ShadowLooper.idleMainLooper();
        assertNull(first.getParent());
        ViewGroup overlay = GameWebView.webViewInstance.rootView;
        assertSame(game.activity.findViewById(android.R.id.content), overlay.getParent());
        // The overlay's first child closes it: the click detaches the root and clears isopen.
        overlay.getChildAt(0).performClick();
        assertNull(overlay.getParent());
        assertFalse(GameWebView.isopen);

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        GameWebView.open("https://game.example/a");
        ShadowLooper.idleMainLooper();
        overlay = GameWebView.webViewInstance.rootView;
        // The player followed a link: two pages in the overlay's history.
        shadowOf(GameWebView.webViewInstance.webView).pushEntryToHistory("https://game.example/a");
        shadowOf(GameWebView.webViewInstance.webView).pushEntryToHistory("https://game.example/b");
        // With history present, the first back goes back a page and is consumed, and the overlay
        // stays open.
        assertTrue(game.activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertTrue(GameWebView.isopen);
        // The second back closes the overlay; the agent has heard nothing so far.
        assertTrue(game.activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertNull(overlay.getParent());
        assertEquals(List.of(), game.heard);
        // With no overlay left, the back key reaches the default agent, whose exit lands in
        // game.heard.
        game.activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(List.of("exit"), game.heard);
    }

    @Test
    public void dialogsTellTheirListeners() {
        Game.start();
        List<String> clicks = new ArrayList<>();
        // showMessage takes the title, message, button label and click listener.
        DialogManager.showMessage("Notice", "Server restarts soon", "OK", () -> clicks.add("ok"));
        AlertDialog message = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Server restarts soon", shadowOf(message).getMessage());
        message.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        DialogManager.showConfirm("Quit", "Leave the game?", "Yes", () -> clicks.add("yes"), "No", () -> clicks.add("no"));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // Only the negative button's listener runs, so "yes" never appears.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling processes the dismissals that the button clicks posted, before isShowing is
        // checked.
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("ok", "no"), clicks);
        assertFalse(message.isShowing() || confirm.isShowing());
    }

    @Test
    public void reserveUrlsStopAtTheFirstGapAndUserInfoDefaults() {
        Game.start();
        Bundle meta = Game.metaData();
        // reserve_3 is set while reserve_2 is missing. Reading stops at the first missing index,
        // so only the two URLs already in the meta-data come back, joined by commas.
        meta.putString("channel_init_url_reserve_3", "https://init4.example/init");
        assertEquals("https://init.example/init,https://init2.example/init", ConfigHelper.getChannelInitUrl());
        // Filling reserve_2 closes the gap, so reserve_3 is read too, giving four URLs in index
        // order.
        meta.putString("channel_init_url_reserve_2", "https://init3.example/init");
        assertEquals("https://init.example/init,https://init2.example/init,https://init3.example/init,"
                + "https://init4.example/init", ConfigHelper.getChannelInitUrl());
        assertEquals("1001", ConfigHelper.getAppID());
        assertEquals("", ConfigHelper.getConfig("missing"));

        // roleLevel arrives as the JSON string "12" and is read as the int 12; absent fields give
        // false or an empty string.
        UserInfo role = new UserInfo("{\"roleLevel\":\"12\",\"roleName\":\"Ayla\"}");
        assertTrue(role.hasRoleLevel() && !role.hasVIP());
        assertEquals(12, role.getRoleLevel());
        assertEquals("Ayla", role.getRoleName());
        assertEquals("", role.getGuildName());
        // Text that is not JSON yields an object with every field absent: the has-checks return
        // false and numbers are 0.
        UserInfo broken = new UserInfo("not json");
        assertFalse(broken.hasRoleName());
        assertEquals(0, broken.getRoleID());
    }
}
