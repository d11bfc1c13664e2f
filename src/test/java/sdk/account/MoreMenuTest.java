/*
 * Drives the login screen's "more" menu through its pages and checks each outcome in the UI, in
 * stored preferences or on the backend. Every test starts from the login screen built in the field
 * below, opens the menu and clicks one entry through open(). Results are read three ways: the
 * fragment on top, the latest toast, and a fresh login posted straight to the backend, whose code
 * shows whether an account or password change really took effect. The guest, Google and Facebook
 * bind flows all end in the same password-upgrade form, which fillUpgrade fills.
 */
package sdk.account;

import android.app.Activity;
import android.content.Intent;

import com.hl.businesscs.activity.CSActivity;
import com.hl.login.ui.activity.BusinessLoginActivity;
import com.hl.sdk.api.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import app.account.bind.ui.BindPasswordFragment;
import app.privacy.ui.PrivacyFragment;
import app.ui.more.MoreFragment;
import app.util.PrefsStore;
import sdk.TestSupport;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MoreMenuTest {

    /**
     * JUnit makes a new instance for each test method, so every test gets its own freshly set-up
     * login screen.
     */
    BusinessLoginActivity activity = Player.loginScreen();

    /**
     * The menu is opened first because the entry buttons live in the menu's fragment, and
     * Player.click only finds views inside the top fragment.
     */
    void open(int button) {
        Player.click(activity, R.id.hl_fragment_login_more);
        Player.click(activity, button);
    }

    /**
     * Checks only that the key exists, so any stored value, even false, counts as consent having
     * been recorded.
     */
    boolean consented() {
        return PrefsStore.getInstance("default").prefs.contains("isPrivate");
    }

    /**
     * Returns the backend's "code" field for a login attempt; the tests expect "1000" after a
     * successful upgrade or password change, and a different code when no account was made.
     */
    static String loginCode(String name, String password) throws Exception {
        return new JSONObject(Player.post("api-b/login/v2/userLogin.do", "username=" + name + "&password=" + password))
                .getString("code");
    }

    @Test
    public void privacyConsentIsStoredWhenTheBoxIsTicked() {
        open(R.id.hl_fragment_policy);
        PrivacyFragment page = (PrivacyFragment) TestSupport.topFragment(activity);
        // The page's web view loads asynchronously, so the URL is asserted only once the web view
        // reports a load.
        TestSupport.waitFor(() -> shadowOf(page.webView).getLastLoadedUrl() != null);
        assertEquals("https://cs.example/privacy/index.html", shadowOf(page.webView).getLastLoadedUrl());
        Player.click(activity, R.id.cb_privacy);
        Player.click(activity, R.id.bt_agree);
        // The default false makes a missing key fail, so this passes only if ticking and agreeing
        // wrote true.
        assertTrue(PrefsStore.getInstance("default").prefs.getBoolean("isPrivate", false));
        assertTrue(TestSupport.topFragment(activity) instanceof MoreFragment);
    }

    @Test
    public void privacyIsNotStoredWithoutTheBoxOrOnCancelOrBack() {
        open(R.id.hl_fragment_policy);
        // Agreeing before ticking must be refused with a toast while the privacy page stays on
        // top.
        Player.click(activity, R.id.bt_agree);
        assertEquals("Please tick the box to agree first.", ShadowToast.getTextOfLatestToast());
        assertTrue(TestSupport.topFragment(activity) instanceof PrivacyFragment);
        Player.click(activity, R.id.bt_cancel);
        assertTrue(TestSupport.topFragment(activity) instanceof MoreFragment);
        // The menu is on top again after cancel, so the policy entry is clicked directly instead
        // of through open().
        Player.click(activity, R.id.hl_fragment_policy);
        Player.click(activity, R.id.cb_privacy);
        // Ticking the box and then leaving by the back button must still store nothing, as cancel
        // did.
        Player.click(activity, R.id.hl_fragment_private_back);
        assertTrue(TestSupport.topFragment(activity) instanceof MoreFragment);
        assertFalse(consented());
    }

    /**
     * Fills the four upgrade fields and submits; the validation test calls it with one field left
     * empty at a time.
     */
    void fillUpgrade(String name, String password, String repeat, String email) {
        Player.type(activity, R.id.hl_fragment_pt_bind_acc, name);
        Player.type(activity, R.id.hl_fragment_pt_bind_psw, password);
        Player.type(activity, R.id.hl_fragment_pt_bind_repsw, repeat);
        Player.type(activity, R.id.hl_fragment_pt_bind_email, email);
        Player.click(activity, R.id.hl_fragment_pt_login_enter);
    }

    @Test
    public void guestBindUpgradesTheGuestAccount() throws Exception {
        open(R.id.hl_fragment_more_guest_bind);
        Player.click(activity, R.id.hl_fragment_bind_guest);
        // The bind page opens the upgrade form asynchronously, so the test waits for it before
        // typing.
        TestSupport.waitFor(() -> TestSupport.topFragment(activity) instanceof BindPasswordFragment);
        fillUpgrade("carol", "pw123", "pw123", "carol@example.com");
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Account upgraded", ShadowToast.getTextOfLatestToast());
        // Logging in with the new name and password from outside the app proves the server stored
        // the upgraded account.
        assertEquals("1000", loginCode("carol", "pw123"));
        // Closing the upgrade page shows the page that was under the bind page.
        Player.click(activity, R.id.hl_fragment_binding_back);
        assertTrue(TestSupport.topFragment(activity) instanceof MoreFragment);
    }

    @Test
    public void upgradeNeedsNamePasswordsAndEmail() throws Exception {
        open(R.id.hl_fragment_more_guest_bind);
        Player.click(activity, R.id.hl_fragment_bind_guest);
        TestSupport.waitFor(() -> TestSupport.topFragment(activity) instanceof BindPasswordFragment);
        // Each call leaves a different field empty; none of them may reach the server or show a
        // toast.
        fillUpgrade("", "pw123", "pw123", "carol@example.com");
        fillUpgrade("carol", "", "pw123", "carol@example.com");
        fillUpgrade("carol", "pw123", "", "carol@example.com");
        fillUpgrade("carol", "pw123", "pw123", "");
        // The real sleep gives any request the submits might have sent time to answer, and a
        // second of main-looper clock lets a toast posted from that answer appear before the count
        // is checked.
        Thread.sleep(300);
        Player.idle(1);
        assertEquals(0, ShadowToast.shownToastCount());
        // The login fails because none of the submits created the account.
        assertEquals("1001", loginCode("carol", "pw123"));
    }

    /** The sign-in screen answers the player's pick; then the upgrade goes through. */
    void signInAndUpgrade(String action, Intent pick, String name) throws Exception {
        // The bind button starts the sign-in screen for a result; the test plays that screen by
        // checking its intent action and answering with RESULT_OK and the given extras.
        ShadowActivity.IntentForResult signIn = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(action, signIn.intent.getAction());
        shadowOf(activity).receiveResult(signIn.intent, Activity.RESULT_OK, pick);
        TestSupport.waitFor(() -> TestSupport.topFragment(activity) instanceof BindPasswordFragment);
        // The email is built from the name, so each provider test upgrades a distinct account.
        fillUpgrade(name, "pw123", "pw123", name + "@example.com");
        // Waiting for the exact text rather than any toast skips toasts shown earlier in the
        // sign-in step.
        TestSupport.waitFor(() -> "Account upgraded".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1000", loginCode(name, "pw123"));
    }

    @Test
    public void googleSessionLeadsToTheUpgrade() throws Exception {
        open(R.id.hl_fragment_more_guest_bind);
        Player.click(activity, R.id.hl_fragment_bind_google);
        signInAndUpgrade("com.google.android.gms.auth.SIGN_IN",
                new Intent().putExtra("email", "dave@gmail.example").putExtra("idToken", "google-token-1"), "dave");
    }

    @Test
    public void facebookSessionLeadsToTheUpgrade() throws Exception {
        open(R.id.hl_fragment_more_guest_bind);
        Player.click(activity, R.id.hl_fragment_bind_facebook);
        signInAndUpgrade("com.facebook.LOGIN", new Intent().putExtra("token", "fb-token-1").putExtra("name", "Frank"), "frank");
    }

    @Test
    public void changePasswordShowsTheServersMessage() throws Exception {
        // The account is registered directly on the backend before the screen is used.
        Player.register("bob", "old1");
        open(R.id.hl_fragment_more_up_psw);
        Player.type(activity, R.id.hl_fragment_update_password_acc, "bob");
        // A wrong old password is sent first, so the server's refusal text must come back as the
        // toast.
        Player.type(activity, R.id.hl_fragment_update_password_old_password, "wrong");
        Player.type(activity, R.id.hl_fragment_update_password_new_password, "new2");
        Player.type(activity, R.id.hl_fragment_update_password_re_new_password, "new2");
        Player.click(activity, R.id.hl_fragment_update_password_enter);
        TestSupport.waitFor(() -> "Wrong account or password".equals(ShadowToast.getTextOfLatestToast()));
        // Only the old password is retyped; the account and new-password fields keep their earlier
        // text for the second submit.
        Player.type(activity, R.id.hl_fragment_update_password_old_password, "old1");
        Player.click(activity, R.id.hl_fragment_update_password_enter);
        TestSupport.waitFor(() -> "Password changed".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1000", loginCode("bob", "new2"));
    }

    @Test
    public void customerServiceOpensItsScreen() {
        open(R.id.hl_fragment_more_but);
        // The customer service entry launches its own activity rather than a fragment, so the
        // started intent is checked.
        assertEquals(CSActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
