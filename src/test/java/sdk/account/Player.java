/*
 * Helpers that act as the player: accounts created through the backend's HTTP endpoints, the login
 * screen built and shown, and clicks and typing aimed at views of whichever fragment is on top.
 * Every UI helper looks views up through view(), so a test must have the right page on top before
 * calling them. Nothing here holds state; all members are static.
 */
package sdk.account;

import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.hl.login.ui.activity.BusinessLoginActivity;
import com.hl.sdk.api.R;
import com.hl.ui_customize.view.HLEditText;

import org.robolectric.Robolectric;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import sdk.TestGameApplication;
import sdk.TestSupport;
import user.switchlogin.SwitchLoginFragment;

/** What a player does to reach the account screens: an account on the server, the login screen. */
final class Player {

    /** Posts a form to the backend stand-in, as another device would have done. */
    static String post(String path, String form) throws Exception {
        // The path is appended to the base URL as is, so with paths such as
        // "api-b/login/v2/userLogin.do" the base URL must end with a slash.
        HttpRequest request = HttpRequest.newBuilder(URI.create(TestGameApplication.backend.baseUrl() + path))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString(form)).build();
        // A new client is made per call; the raw response body is returned, and network or
        // interruption failures propagate as exceptions.
        return HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body();
    }

    static void register(String name, String password) throws Exception {
        // The repeat password always equals the password, so registration here never differs only
        // by a mismatch.
        post("api-b/login/v2/userRegister.do", "username=" + name + "&password=" + password + "&repassword=" + password);
    }

    /** The login screen, as the game opens it with no saved login. */
    static BusinessLoginActivity loginScreen() {
        // setup() takes the activity through create, start and resume, so its first fragment can
        // be attached.
        BusinessLoginActivity activity = Robolectric.buildActivity(BusinessLoginActivity.class).setup().get();
        // The platform-login button appearing marks the first page as ready.
        TestSupport.waitFor(() -> activity.findViewById(R.id.hl_fragment_login_pt) != null);
        return activity;
    }

    /** Logs in on the platform screen and waits for the switch-login confirm screen. */
    static SwitchLoginFragment platformLogin(BusinessLoginActivity activity, String name, String password) {
        click(activity, R.id.hl_fragment_login_pt);
        type(activity, R.id.hl_fragment_pt_login_acc, name);
        type(activity, R.id.hl_fragment_pt_login_psw, password);
        click(activity, R.id.hl_fragment_pt_login_enter);
        TestSupport.waitFor(() -> TestSupport.topFragment(activity) instanceof SwitchLoginFragment);
        return (SwitchLoginFragment) TestSupport.topFragment(activity);
    }

    static View view(BusinessLoginActivity activity, int id) {
        Fragment top = TestSupport.topFragment(activity);
        // Only the top fragment's view is searched, so an id from a page underneath is not found
        // and the caller gets null.
        return top.getView().findViewById(id);
    }

    static void click(BusinessLoginActivity activity, int id) {
        view(activity, id).performClick();
        // The condition is already true, so this waits for nothing beyond what TestSupport.waitFor
        // runs before its first check.
        TestSupport.waitFor(() -> true);
    }

    /** Types into a field: a plain EditText or the SDK's HLEditText. */
    static void type(BusinessLoginActivity activity, int id, String text) {
        View v = view(activity, id);
        // HLEditText is tested first; any other view is cast to EditText, so an id of some other
        // view type throws ClassCastException.
        if (v instanceof HLEditText) {
            ((HLEditText) v).setText(text);
        } else {
            ((EditText) v).setText(text);
        }
    }

    /** Lets the clock run: timers, the countdown, the banner. */
    static void idle(int seconds) {
        // Advances the main looper's clock, running every task due within that time.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(seconds));
    }

    /**
     * No instances are made; every member is static.
     */
    private Player() {
    }
}
