/*
 * Drives the login activity the way the game reaches it. A plain host activity calls hlSDKLogin,
 * the intent it starts is captured and built into a real BusinessLoginActivity, and then the test
 * clicks and types by view id and runs the main looper. Pages that wait on the server are awaited
 * with TestSupport.waitFor on the top fragment or the latest toast. The saved login is read and
 * written directly in the "loginBean" PrefsStore as Gson JSON, both to check what a login saves
 * and to make the next open replay it. Within a test, passports start at 1000001 in the order
 * accounts are made.
 */
package sdk.login;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hl.lib_user.bean.LoginBean;
import com.hl.login.m.LQLoginResultInfo;
import com.hl.login.ui.activity.BusinessLoginActivity;
import com.hl.sdk.api.HLSDK;
import com.hl.sdk.api.R;
import com.hl.ui_customize.view.HLEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.login.LoginFragment;
import app.login.pt.PtLoginFragment;
import app.ui.bind.fragment.BindFragment;
import app.util.PrefsStore;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import sdk.TestGameApplication;
import sdk.TestSupport;
import user.register.RegisterFragment;
import user.switchlogin.SwitchLoginFragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Every way into the game, through the login screens as the game opens them (HLSDK.hlSDKLogin) and
 * the backend stand-in; each checks what the game's listener receives.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Every result the game's listener receives; it is cleared at each open so that checks see
     * only that round.
     */
    final List<LQLoginResultInfo> game = new ArrayList<>();
    /**
     * The login activity from the latest open.
     */
    BusinessLoginActivity login;

    /** The game opens the login as its code does, with its listener. */
    void open() {
        game.clear();
        // hlSDKLogin only starts the login activity from the host. The shadow captures that intent
        // so the activity can be built with its extras, and idling runs the work the activity
        // posted while setting up.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        HLSDK.getInstance().hlSDKLogin(host, game::add);
        login = Robolectric.buildActivity(BusinessLoginActivity.class, shadowOf(host).getNextStartedActivity())
                .setup().get();
        ShadowLooper.idleMainLooper();
    }

    void click(int id) {
        // performClick returns true only when the view has a click listener, so a click on a dead
        // view fails here rather than later.
        assertTrue(login.findViewById(id).performClick());
        ShadowLooper.idleMainLooper();
    }

    static void idle(long ms) {
        // Moves the main looper's clock forward and runs the tasks that fall due, which is what
        // drives the switch page's countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    void type(int id, String text) {
        ((HLEditText) login.findViewById(id)).setText(text);
    }

    String text(int id) {
        return ((TextView) login.findViewById(id)).getText().toString();
    }

    void waitTop(Class<?> page) {
        // Polls rather than checking once, for pages that appear only after a server reply.
        TestSupport.waitFor(() -> page.isInstance(TestSupport.topFragment(login)));
    }

    void waitToast(String text) {
        TestSupport.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Requests sent to the path so far: the SDK logs each as it sends it. */
    static long sent(String path) {
        // Counts across the whole test's log, so a request the server refused still counts once.
        return ShadowLog.getLogs().stream().filter(l -> l.msg.contains("请求:") && l.msg.contains(path)).count();
    }

    /** Waits for the switch-login page, checks the account it shows and taps enter. */
    void enterAs(String user) {
        waitTop(SwitchLoginFragment.class);
        assertEquals(user, text(R.id.hl_fragment_switch_login_user_num));
        click(R.id.hl_fragment_switch_login_enter);
    }

    /** The game got one successful login of the passport, and the login screen closed. */
    void assertGameLoggedIn(String passport) {
        assertEquals(1, game.size());
        LQLoginResultInfo info = game.get(0);
        assertEquals(LQLoginResultInfo.LP_LOGIN_RESULT_SUCCESS, info.getResultCode());
        assertEquals(passport, info.getPassport());
        // A success must carry a non-empty ck, time and site code along with the passport.
        assertFalse(info.getCk().isEmpty());
        assertFalse(info.getTime().isEmpty());
        assertFalse(info.getSiteCode().isEmpty());
        // isFinishing shows that the login activity closed itself after reporting.
        assertTrue(login.isFinishing());
    }

    void assertStillOpen(Class<?> page) {
        assertTrue(page.isInstance(TestSupport.topFragment(login)));
        assertTrue(game.isEmpty());
        assertFalse(login.isFinishing());
    }

    static LoginBean bean(String type, String name, String psw) {
        LoginBean bean = new LoginBean();
        bean.type = type;
        bean.name = name;
        bean.psw = psw;
        return bean;
    }

    static LoginBean saved() {
        // Gson gives null for the empty string returned when nothing was saved; the refused-login
        // check relies on that.
        return new Gson().fromJson(PrefsStore.getInstance("loginBean").prefs.getString("loginBeanKey", ""), LoginBean.class);
    }

    static void save(LoginBean bean) {
        PrefsStore.getInstance("loginBean").putString("loginBeanKey", new Gson().toJson(bean), true);
    }

    /** An account made on the server beforehand. */
    static void serverAccount(String name, String psw) throws IOException {
        // The account is registered by a direct POST to the backend, with the password repeated as
        // the form requires, and the response is closed.
        FormBody form = new FormBody.Builder().add("username", name).add("password", psw).add("repassword", psw).build();
        new OkHttpClient().newCall(new Request.Builder()
                .url(TestGameApplication.backend.baseUrl() + "api-b/login/v2/userRegister.do").post(form).build())
                .execute().close();
    }

    @Test
    public void autoLoginReplaysTheSavedLogin() throws IOException {
        open();
        assertStillOpen(LoginFragment.class);

        serverAccount("carol", "pw2");
        // A guest's saved login uses the device's ANDROID_ID as both name and password.
        String device = Settings.Secure.getString(login.getContentResolver(), Settings.Secure.ANDROID_ID);
        LoginBean[] beans = {bean("pt", "carol", "pw2"), bean("sw", device, device),
                bean("google", "g@example.com", "gtok"), bean("facebook", "Fay", "ftok")};
        // The names the switch page shows for each saved login. Passports follow the order in
        // which accounts are made: carol got 1000001 when registered above, then the guest, Google
        // and Facebook accounts got 1000002 to 1000004.
        String[] users = {"carol", "guest1", "google_1", "facebook_1"};
        for (int i = 0; i < beans.length; i++) {
            save(beans[i]);
            open();
            enterAs(users[i]);
            assertGameLoggedIn(String.valueOf(1000001 + i));
        }

        // A saved login the server refuses (password changed) shows the login screen.
        save(bean("pt", "carol", "old"));
        open();
        // Replaying refused credentials shows the toast and falls back to the login page without
        // telling the game.
        waitToast("Wrong account or password");
        waitTop(LoginFragment.class);
        assertStillOpen(LoginFragment.class);

        // After the game logs out, the saved login is not replayed: the login screen shows.
        save(bean("pt", "carol", "pw2"));
        HLSDK.getInstance().logout(login);
        open();
        assertStillOpen(LoginFragment.class);
    }

    @Test
    public void platformLogin() throws IOException {
        serverAccount("dave", "secret");
        open();
        click(R.id.hl_fragment_login_pt);
        type(R.id.hl_fragment_pt_login_acc, "dave");
        type(R.id.hl_fragment_pt_login_psw, "secret");
        // The eye icon shows the password as plain text.
        HLEditText psw = login.findViewById(R.id.hl_fragment_pt_login_psw);
        // The eye toggle is the HLEditText's last child; its click switches the inner field to
        // visible text.
        assertTrue(psw.getChildAt(psw.getChildCount() - 1).performClick());
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, psw.editText.getInputType());
        click(R.id.hl_fragment_pt_login_enter);
        enterAs("dave");
        assertGameLoggedIn("1000001");
        // The saved login holds type "pt" and the typed name and password; both sides are compared
        // as Gson JSON.
        assertEquals(new Gson().toJson(bean("pt", "dave", "secret")), new Gson().toJson(saved()));
    }

    @Test
    public void platformAndRegisterFormsRejectBadInput() throws IOException {
        serverAccount("dave", "secret");
        open();
        click(R.id.hl_fragment_login_pt);
        // Enter with empty fields, and then with no password, sends nothing. Only the third click,
        // with both fields filled, reaches the server, so one userLogin.do request is counted.
        click(R.id.hl_fragment_pt_login_enter);
        type(R.id.hl_fragment_pt_login_acc, "dave");
        click(R.id.hl_fragment_pt_login_enter);
        type(R.id.hl_fragment_pt_login_psw, "wrong");
        click(R.id.hl_fragment_pt_login_enter);
        waitToast("Wrong account or password");
        assertEquals(1, sent("userLogin.do"));
        assertStillOpen(PtLoginFragment.class);
        // A refused login saves nothing.
        assertNull(saved());

        click(R.id.hl_fragment_pt_login_register);
        type(R.id.hl_fragment_register_acc, "dave");
        type(R.id.hl_fragment_register_psw, "pw");
        // With the repeated password empty, enter sends nothing; the second click sends the only
        // register request, which is refused because "dave" exists.
        click(R.id.hl_fragment_register_enter);
        type(R.id.hl_fragment_register_re_psw, "pw");
        click(R.id.hl_fragment_register_enter);
        waitToast("Account name already taken");
        assertEquals(1, sent("userRegister.do"));
        assertStillOpen(RegisterFragment.class);
    }

    @Test
    public void registerGoesOnAsPlatformLogin() {
        open();
        click(R.id.hl_fragment_login_pt);
        click(R.id.hl_fragment_pt_login_register);
        type(R.id.hl_fragment_register_acc, "alice");
        type(R.id.hl_fragment_register_psw, "pw1");
        type(R.id.hl_fragment_register_re_psw, "pw1");
        // A successful register continues as a platform login and saves a "pt" login.
        click(R.id.hl_fragment_register_enter);
        enterAs("alice");
        assertGameLoggedIn("1000001");
        assertEquals(new Gson().toJson(bean("pt", "alice", "pw1")), new Gson().toJson(saved()));
    }

    @Test
    public void guestLogin() {
        open();
        // A new guest sees its account and password and saves them as a picture in the gallery.
        click(R.id.hl_fragment_login_guest);
        TestSupport.waitFor(() -> login.findViewById(R.id.hl_fragment_guest_root_view).getVisibility() == View.VISIBLE);
        assertEquals("guest1", text(R.id.hl_fragment_guest_acc));
        assertEquals(8, text(R.id.hl_fragment_guest_psw).length());
        click(R.id.hl_fragment_guest_enter);
        // The picture is written through MediaStore without any permission request, and it lands
        // under DCIM/Camera with a non-zero size.
        assertNull(shadowOf(login).getLastRequestedPermission());
        try (Cursor images = login.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.RELATIVE_PATH, MediaStore.Images.Media.SIZE}, null, null, null)) {
            assertTrue(images.moveToFirst());
            assertEquals("DCIM/Camera", images.getString(0));
            assertTrue(images.getLong(1) > 0);
        }
        waitTop(SwitchLoginFragment.class);

        // The same device again: the guest goes straight on.
        click(R.id.hl_fragment_switch_login_switch_text);
        waitTop(LoginFragment.class);
        click(R.id.hl_fragment_login_guest);
        waitTop(SwitchLoginFragment.class);
        // The same ANDROID_ID gets the same guest account without the guest panel showing.
        assertEquals("guest1", text(R.id.hl_fragment_switch_login_user_num));

        // Another device: a new guest who goes back without saving.
        Settings.Secure.putString(login.getContentResolver(), Settings.Secure.ANDROID_ID, "0f0e0d0c0b0a0908");
        click(R.id.hl_fragment_switch_login_switch_text);
        click(R.id.hl_fragment_login_guest);
        TestSupport.waitFor(() -> login.findViewById(R.id.hl_fragment_guest_root_view).getVisibility() == View.VISIBLE);
        click(R.id.hl_fragment_guest_back);
        enterAs("guest2");
        assertGameLoggedIn("1000002");
        // The guest's saved login has type "sw".
        assertEquals("sw", saved().getType());
    }

    /** Opens the sign-in screen with the button and answers it as the player did. */
    void signIn(int button, String action, int resultCode, Intent answer) {
        // The button starts an activity for result. The test checks its action, returns resultCode
        // and answer through receiveResult, and idles so that the reply is handled.
        click(button);
        ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(action, started.intent.getAction());
        shadowOf(login).receiveResult(started.intent, resultCode, answer);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void googleLogin() {
        open();
        // The extras carry the e-mail and token that the login code reads; they are saved as the
        // login's name and password.
        signIn(R.id.hl_fragment_login_google, "com.google.android.gms.auth.SIGN_IN", Activity.RESULT_OK,
                new Intent().putExtra("email", "bob@example.com").putExtra("idToken", "gtok"));
        enterAs("google_1");
        assertGameLoggedIn("1000001");
        assertEquals(new Gson().toJson(bean("google", "bob@example.com", "gtok")), new Gson().toJson(saved()));
    }

    @Test
    public void facebookLogin() {
        open();
        signIn(R.id.hl_fragment_login_facebook, "com.facebook.LOGIN", Activity.RESULT_OK,
                new Intent().putExtra("name", "Bob").putExtra("token", "ftok"));
        enterAs("facebook_1");
        assertGameLoggedIn("1000001");
        assertEquals(new Gson().toJson(bean("facebook", "Bob", "ftok")), new Gson().toJson(saved()));
    }

    @Test
    public void cancelledSignInsLeaveTheLoginScreenOpen() {
        open();
        signIn(R.id.hl_fragment_login_google, "com.google.android.gms.auth.SIGN_IN", Activity.RESULT_CANCELED, null);
        // A cancelled Google sign-in only shows a toast with the failure code; the game hears
        // nothing.
        assertEquals("signInResult:failed code=12501", ShadowToast.getTextOfLatestToast());
        assertStillOpen(LoginFragment.class);

        signIn(R.id.hl_fragment_login_facebook, "com.facebook.LOGIN", Activity.RESULT_CANCELED, null);
        assertEquals("user cancel", ShadowToast.getTextOfLatestToast());
        assertStillOpen(LoginFragment.class);
    }

    @Test
    public void gameToldFailureWhenTheLoginScreenReportsNoAccount() {
        open();
        // With the backend stopped, the sign-in succeeds but no account comes back. The game then
        // gets one failure with an empty passport, and the screen closes.
        TestGameApplication.backend.stop();
        signIn(R.id.hl_fragment_login_google, "com.google.android.gms.auth.SIGN_IN", Activity.RESULT_OK,
                new Intent().putExtra("email", "bob@example.com").putExtra("idToken", "gtok"));
        TestSupport.waitFor(() -> !game.isEmpty());
        assertEquals(1, game.size());
        assertEquals(LQLoginResultInfo.LP_LOGIN_RESULT_FAILURE, game.get(0).getResultCode());
        assertEquals("", game.get(0).getPassport());
        assertTrue(login.isFinishing());
    }

    @Test
    public void switchLoginConfirm() {
        String device = Settings.Secure.getString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
        // A saved guest login for this device makes open go straight to the switch page.
        save(bean("sw", device, device));

        // Enters by itself after 4 s.
        open();
        waitTop(SwitchLoginFragment.class);
        // At 3500 ms the page is still open; 600 ms later, at 4100 ms in all, it has entered.
        idle(3500);
        assertStillOpen(SwitchLoginFragment.class);
        idle(600);
        assertGameLoggedIn("1000001");

        // 'Update info' opens the bind screen and stops the countdown.
        open();
        waitTop(SwitchLoginFragment.class);
        click(R.id.hl_fragment_switch_login_up_but);
        // 5000 ms is past the 4 s mark, so a countdown that was still running would have logged
        // the game in.
        idle(5000);
        assertStillOpen(BindFragment.class);

        // 'Switch account' returns to the login screen.
        open();
        waitTop(SwitchLoginFragment.class);
        click(R.id.hl_fragment_switch_login_switch_text);
        idle(5000);
        assertStillOpen(LoginFragment.class);
    }
}
