/*
 * Checks the update-info page reached from the switch-login screen after a platform login: its
 * required and optional row lists, the picture banner, the two-step confirm, and the gift code
 * that comes back. A successful update shows the code in a dialog, stores it in the "giftCode"
 * preferences and can copy it; an empty required field or an account without a code is refused
 * with a toast. Tests reach rows by child position in the lists and wait on the fragment's fields,
 * such as the adapter's editable flag and tipDialog, for work that finishes asynchronously. An
 * account updated before the page opens keeps its rows read-only and shows its stored code.
 */
package sdk.account;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.hl.login.ui.activity.BusinessLoginActivity;
import com.hl.sdk.api.R;
import com.hl.ui_customize.view.HLBindEditText;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


import com.dorrovo.m.InitDataBean;

import app.ui.bind.fragment.BindFragment;
import app.util.PrefsStore;
import sdk.TestSupport;
import user.switchlogin.SwitchLoginFragment;

import static org.junit.Assert.*;

/**
 * A tall portrait screen gives the lists room for every row; row() reads laid-out children by
 * position, which matches the data only while every row is on screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class UpdateInfoTest {

    BusinessLoginActivity activity;

    /** Logs in and opens 'update info' from the switch-login screen, with its rows loaded. */
    BindFragment open() throws Exception {
        Player.register("alice", "secret1");
        activity = Player.loginScreen();
        Player.platformLogin(activity, "alice", "secret1");
        Player.click(activity, R.id.hl_fragment_switch_login_up_but);
        BindFragment bind = (BindFragment) TestSupport.topFragment(activity);
        // The required list has three rows, which the tests use as name, gender and ID; three
        // children means its data arrived and was laid out.
        TestSupport.waitFor(() -> bind.mustRecycler.getChildCount() == 3);
        return bind;
    }

    /** Waits for the gift code fetch: an account without one gets editable required rows. */
    BindFragment openEditable() throws Exception {
        BindFragment bind = open();
        // The rows turn editable only once the gift code fetch has found no code for the account.
        TestSupport.waitFor(() -> bind.mustAdapter.editable);
        return bind;
    }

    static HLBindEditText row(RecyclerView list, int i) {
        // Child index equals adapter position only while the list is unscrolled.
        return list.getChildAt(i).findViewById(R.id.hl_fragment_bind_rv_item_et);
    }

    static void type(HLBindEditText row, String text) {
        EditText edit = row.getMidEditText();
        // Focus comes first, as a tap would give it, then the text is set.
        edit.requestFocus();
        edit.setText(text);
    }

    static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        TestSupport.waitFor(() -> true);
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Confirm, then confirm again in the warning dialog. */
    static void confirm(BindFragment bind) {
        bind.sureButton.performClick();
        // Queued main-looper work runs first so the warning dialog is up before the latest dialog
        // is looked up.
        ShadowLooper.idleMainLooper();
        click(ShadowDialog.getLatestDialog(), R.id.hl_fragment_bind_warn_but_confirm);
    }

    @Test
    public void updateInfoSendsTheRowsAndShowsTheGiftCode() throws Exception {
        BindFragment bind = openEditable();
        assertEquals("alice", ((TextView) bind.getView().findViewById(R.id.hl_fragment_bind_user_num)).getText());
        // Row 1 is the gender row; its label is checked as text read from the row's own label
        // view.
        assertEquals("Gender", row(bind.mustRecycler, 1).label.getText().toString());
        // The banner holds the init images and pages by itself.
        assertEquals(2, bind.banner.getItemCount());
        // After three seconds of clock time the banner has moved one page, from item 0 to item 1.
        Player.idle(3);
        assertEquals(1, bind.banner.getCurrentItem());

        type(row(bind.mustRecycler, 0), "Alice Smith");
        // Spinner index 1 on the gender row is "Female", whose stored value is "f", as asserted
        // below.
        row(bind.mustRecycler, 1).getSpinner().setSelection(1);
        HLBindEditText id = row(bind.mustRecycler, 2);
        // The ID row has both a type spinner and a text part; both are set.
        id.getSpinner().setSelection(1);
        type(id, "X123");
        // The optional list's first row gets a value too, so the submit carries an optional field.
        type(row(bind.notMustRecycler, 0), "555-1234");
        // The rows are drawn again (as when the gift code answer comes late): the picks stay.
        bind.mustAdapter.notifyDataSetChanged();
        // Rebinding all rows must read back the picks held in the data list rather than reset the
        // spinners.
        ShadowLooper.idleMainLooper();
        assertEquals("Female", row(bind.mustRecycler, 1).getSpinner().getSelectedItem());
        InitDataBean.BindmustinfoDTO gender = (InitDataBean.BindmustinfoDTO) bind.mustAdapter.dataList.get(1);
        assertEquals("f", gender.getValue());

        confirm(bind);
        // The dialog is created after the server answers, so the field is polled before the latest
        // dialog is taken.
        TestSupport.waitFor(() -> bind.tipDialog != null);
        Dialog tip = ShadowDialog.getLatestDialog();
        TestSupport.waitFor(tip::isShowing);
        String code = text(tip, R.id.hl_fragment_bind_tip_gift_num);
        assertTrue(code, code.startsWith("GIFT-"));
        // The same code must be stored in preferences for a later receive.
        assertEquals(code, PrefsStore.getInstance("giftCode").prefs.getString("giftCode", ""));

        click(tip, R.id.hl_fragment_bind_tip_gift_copy);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        click(tip, R.id.hl_fragment_bind_tip_gift_confirm);
        // Confirming the tip dialog closes the update page and returns to the switch-login screen.
        assertTrue(TestSupport.topFragment(activity) instanceof SwitchLoginFragment);
        // The countdown runs again and the account goes on to the game.
        Player.idle(5);
        // Five seconds of clock lets the countdown finish and the login screen close itself.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anEmptyRequiredRowIsRefused() throws Exception {
        BindFragment bind = openEditable();
        confirm(bind);
        // With every required row empty the page refuses with a toast.
        assertEquals("Please fill in all required fields.", ShadowToast.getTextOfLatestToast());
        type(row(bind.mustRecycler, 0), "Alice Smith");
        confirm(bind);
        // The ID row's text part is required too.
        assertEquals("Please fill in all required fields.", ShadowToast.getTextOfLatestToast());
        // A second of clock gives any late answer time; none comes, so there is no dialog and no
        // code.
        Player.idle(1);
        assertNull(bind.tipDialog);
        // The default "" comes back, so nothing was stored under the key.
        assertEquals("", PrefsStore.getInstance("giftCode").prefs.getString("giftCode", ""));
    }

    @Test
    public void giftCodeIsReceivedOnlyOnceThereIsOne() throws Exception {
        BindFragment fresh = openEditable();
        // A fresh account has no code, so the receive button only shows a toast.
        fresh.receiveButton.performClick();
        assertEquals("No gift code yet.", ShadowToast.getTextOfLatestToast());
        assertNull(fresh.tipDialog);
    }

    @Test
    public void anUpdatedAccountKeepsItsRowsAndShowsItsCode() throws Exception {
        // The account was updated before (on another device): the server holds its gift code.
        Player.register("alice", "secret1");
        // Logs in and updates over HTTP so the server holds a code before the page opens.
        String session = new JSONObject(Player.post("api-b/login/v2/userLogin.do", "username=alice&password=secret1"))
                .getString("sessionID");
        // The update answer's "number" field is the gift code the page must later show.
        String code = new JSONObject(Player.post("api-b/login/v2/userUpdateAccount.do", "SessionID_LP=" + session
                + "&realname=A&gender=m&idtype=p&idnumber=1")).getString("number");
        BindFragment bind = open();
        // The page's fetch finds the existing code and stores it, and the rows stay read-only.
        TestSupport.waitFor(() -> code.equals(PrefsStore.getInstance("giftCode").prefs.getString("giftCode", "")));
        assertFalse(bind.mustAdapter.editable);
        EditText name = row(bind.mustRecycler, 0).getMidEditText();
        assertFalse(name.isFocusable());
        // Tapping a locked field explains why with a toast.
        name.performClick();
        assertEquals("Already uploaded.", ShadowToast.getTextOfLatestToast());

        bind.receiveButton.performClick();
        // With a code stored, receive opens the tip dialog showing it.
        ShadowLooper.idleMainLooper();
        assertEquals(code, text(ShadowDialog.getLatestDialog(), R.id.hl_fragment_bind_tip_gift_num));
    }

    @Test
    public void backReturnsWithNoAccount() throws Exception {
        BindFragment bind = openEditable();
        // The switch-login fragment lies under the update page, so it is found among all fragments
        // instead of taken from the top.
        SwitchLoginFragment switchLogin = (SwitchLoginFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SwitchLoginFragment).findFirst().get();
        Object account = switchLogin.loginEntity;
        bind.backButton.performClick();
        ShadowLooper.idleMainLooper();
        assertSame(switchLogin, TestSupport.topFragment(activity));
        // Going back must not replace the account the switch-login screen holds; assertSame checks
        // it is the same object.
        assertSame(account, switchLogin.loginEntity);
        // The switch-login screen counts down again and enters with the account it had.
        Player.idle(5);
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "w1400dp-h700dp-land")
    public void landscapeTabsSwitchTheLists() throws Exception {
        BindFragment bind = open();
        assertEquals(View.VISIBLE, bind.mustRecycler.getVisibility());
        assertEquals(View.GONE, bind.notMustRecycler.getVisibility());
        // The "other" tab hides the required list and shows the optional one; the "need" tab
        // switches them back.
        bind.otherTv.performClick();
        assertEquals(View.GONE, bind.mustRecycler.getVisibility());
        assertEquals(View.VISIBLE, bind.notMustRecycler.getVisibility());
        bind.needTv.performClick();
        assertEquals(View.VISIBLE, bind.mustRecycler.getVisibility());
        assertEquals(View.GONE, bind.notMustRecycler.getVisibility());
    }
}
