/*
 * Drives the SDK's whole pay flow under Robolectric against the local backend server: the game's
 * hlSDKPay call, the pay screen it starts, Play billing, and the server's order and verify
 * requests. Each test starts from logIn, which registers an account over HTTP and logs in through
 * the platform login screen, so SdkConstants holds a passport, t and ck. The helpers pay, startPay
 * and confirmError drive the pay screen's lifecycle. The helpers points, log and post read the
 * results back from the server and from ShadowLog.
 */
package sdk.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.almeza.unity.YswPlayerActivity;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.hl.businesspay.activity.BusinessPayActivity;
import com.hl.businesspay.listener.PayListenerManager;
import com.hl.login.ui.activity.BusinessLoginActivity;
import com.hl.sdk.api.HLSDK;
import com.hl.sdk.api.R;
import com.hl.ui_customize.view.HLEditText;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.constants.OrderInfo;
import app.constants.SdkConstants;
import app.pay.order.MissOrderStore;
import backend.BackendServer;
import sdk.TestGameApplication;
import sdk.TestSupport;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The game's pay call, through the pay screen, Play billing and the server, to the
 * delivered order.
 */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    Activity game;
    /**
     * Counts callbacks from the listener below; a value above zero tells a test the game was told
     * of a delivery.
     */
    int heard; // the game's IExchangeListener.paymentSuccess calls
    final PayListenerManager.IExchangeListener listener = () -> heard++;

    /** A player logged in on the platform screen whose role the game has reported. */
    @Before
    public void logIn() throws Exception {
        // The account is created on the server directly, so the UI login below only has to sign in
        // to it.
        post("login/v2/userRegister.do", "username=payer&password=pw123&repassword=pw123");
        game = Robolectric.buildActivity(YswPlayerActivity.class).setup().get();
        Activity login = Robolectric.buildActivity(BusinessLoginActivity.class).setup().get();
        login.findViewById(R.id.hl_fragment_login_pt).performClick();
        TestSupport.waitFor(() -> login.findViewById(R.id.hl_fragment_pt_login_enter) != null);
        ((HLEditText) login.findViewById(R.id.hl_fragment_pt_login_acc)).setText("payer");
        ((HLEditText) login.findViewById(R.id.hl_fragment_pt_login_psw)).setText("pw123");
        login.findViewById(R.id.hl_fragment_pt_login_enter).performClick();
        // The login screen answers on other threads; the passport appearing in SdkConstants is the
        // sign that login finished and that later pay and getUserInfo requests can be made.
        TestSupport.waitFor(() -> SdkConstants.passport != null);
        HLSDK.getInstance().saveServerInfo(game, "njytx5", "12", "r77", "Hero");
    }

    /** The game's pay call; the pay screen it starts, shown. */
    ActivityController<BusinessPayActivity> pay(String itemCode) {
        return startPay(itemCode).setup();
    }

    /**
     * Checks that hlSDKPay opens BusinessPayActivity, then rebuilds that screen from the same
     * Intent without running any lifecycle step, so a caller can choose how far to drive it.
     */
    ActivityController<BusinessPayActivity> startPay(String itemCode) {
        HLSDK.getInstance().hlSDKPay(game, listener, itemCode, "game-order-1", "njytx5", "r77", "Hero");
        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(BusinessPayActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(BusinessPayActivity.class, started);
    }

    /** Waits for the payment error dialog, checks its message and presses confirm. */
    static void confirmError(ActivityController<BusinessPayActivity> pay, String message) {
        // The dialog comes from work off the main thread, so the test polls until one appears.
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        assertTrue(dialog.isShowing());
        // While the dialog is up, the screen must not close by itself; only the confirm press
        // below finishes it.
        assertFalse(pay.get().isFinishing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertTrue(pay.get().isFinishing());
        // Destroying the screen is what sets orderEnded, which the next hlSDKPay call needs to
        // start a new order.
        pay.pause().stop().destroy();
        assertTrue(OrderInfo.getInstance().orderEnded);
        // Clears the remembered dialog; without this, the next confirmError would find the old
        // dialog at once and check the wrong one.
        ShadowAlertDialog.reset();
    }

    @Test
    public void paidPurchaseIsVerifiedDeliveredAndTheGameHearsIt() throws Exception {
        // Makes the next Play purchase come back paid; without it the tests below expect the flow
        // to end in "user canceled".
        BillingClient.deliverNextPurchase();
        ActivityController<BusinessPayActivity> pay = pay("gem_60");
        TestSupport.waitFor(() -> heard > 0);
        String orderId = OrderInfo.getInstance().orderId;
        // Order ids come from the server's initPay, which builds them as "LP", then the current
        // millis, then a 4-digit sequence.
        assertTrue(orderId.startsWith("LP"));
        assertEquals("Purchase complete!", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.get().isFinishing());
        // gem_60 is worth 60 points in the server's product table, and a new account starts at 0.
        assertEquals(60, points());
        assertTrue(log("logPurchase 60 USD").contains("fb_content_type=" + orderId));
        assertFalse(log("logEvent af_purchase").isEmpty());
        // Play bought the server's order, and the purchase was consumed.
        String bought = log("purchase flow for gem_60: paid");
        JSONObject purchase = new JSONObject(bought.substring(bought.indexOf('{')));
        // The purchase's account-id field carries the server order id, which is how setReceipt and
        // a reissue find the order again.
        assertEquals(orderId, purchase.getString("obfuscatedAccountId"));
        String token = purchase.getString("purchaseToken");
        assertEquals("consume " + token + ": consumed", log("consume " + token));
        // The order was cached for a reissue, and the cache removed once the server delivered it.
        assertTrue(new File(MissOrderStore.missOrderDir).isDirectory());
        // The order directory exists, but the file named by the order id is gone because the
        // verify succeeded.
        assertFalse(new File(MissOrderStore.missOrderDir, orderId).exists());
        pay.pause().stop().destroy();
        assertTrue(OrderInfo.getInstance().orderEnded);
        // Exactly one callback: the delivery must not be reported twice, even after the screen is
        // destroyed.
        assertEquals(1, heard);
    }

    @Test
    public void unpaidPurchaseShowsTheErrorWhoseConfirmEndsThePayScreen() throws Exception {
        // No deliverNextPurchase here, so Play answers with a cancel and nothing is verified or
        // credited.
        confirmError(pay("gem_60"), "user canceled");
        assertEquals(0, heard);
        assertEquals(0, points());
    }

    @Test
    public void oneOrderAtATime() {
        ActivityController<BusinessPayActivity> first = pay("gem_60");
        // The first order is still open while its error dialog shows.
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        HLSDK.getInstance().hlSDKPay(game, listener, "gem_300", "game-order-2", "njytx5", "r77", "Hero");
        assertEquals("Please try again later", ShadowToast.getTextOfLatestToast());
        // The refused call starts no screen, so nothing is queued for getNextStartedActivity.
        assertNull(shadowOf(game).getNextStartedActivity());
        // Closing the pay screen ends the order: the next call opens a pay screen again.
        confirmError(first, "user canceled");
        confirmError(pay("gem_300"), "user canceled");
    }

    @Test
    public void refusedVerifyShowsTheServersMessageAndKeepsTheCachedOrder() throws Exception {
        BillingClient.deliverNextPurchase();
        // The pay screen is created (its product request sent) and the main looper run task by
        // task until the server's order is known; the server then delivers that order by another
        // way before the screen goes on to Play and the verify.
        ActivityController<BusinessPayActivity> pay = startPay("gem_60").create();
        // The main looper is run one task at a time, with short sleeps so the HTTP threads can
        // answer, until OrderInfo holds the server's order id. This stops the flow just before
        // Play is reached.
        while (OrderInfo.getInstance().orderId == null) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            Thread.sleep(5);
        }
        String orderId = OrderInfo.getInstance().orderId;
        assertEquals("", log("purchase flow")); // Play not reached yet
        // setReceipt takes the order id from the purchase's account-id field and delivers it, so
        // the server's delivered flag is already set when the screen's own verify arrives.
        post("iapGc/v2/setReceipt.do", "purchaseData=" + URLEncoder.encode(
                "{\"productId\":\"gem_60\",\"obfuscatedAccountId\":\"" + orderId + "\"}", "UTF-8"));
        pay.start().resume().visible();
        TestSupport.waitFor(() -> pay.get().isFinishing());
        // The server's deliver answers code "0" with this text for an order it has already
        // delivered; the SDK shows that text as a toast instead of an error dialog.
        assertEquals("Order already delivered: " + orderId, ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        pay.pause().stop().destroy();
        assertTrue(OrderInfo.getInstance().orderEnded);
        assertEquals(0, heard);
        JSONObject cached = new JSONObject(new String(Files.readAllBytes(
                new File(MissOrderStore.missOrderDir, orderId).toPath()), StandardCharsets.UTF_8));
        assertEquals(orderId, cached.getString("orderID"));
        // tokenParams holds the game's own order id passed to hlSDKPay, not the server's.
        assertEquals("game-order-1", cached.getString("tokenParams"));
        assertEquals(orderId, new JSONObject(cached.getString("purchaseData")).getString("obfuscatedAccountId"));
        assertFalse(cached.getString("dataSignature").isEmpty());
    }

    @Test
    public void leftoverPurchaseIsReissuedOnce() throws Exception {
        // An order the server has pending, bought on Play, whose verify never arrived.
        String orderId = new JSONObject(post("iapGc/v2/initPayToGameGooglePay.do",
                "itemCode=gem_60&passport=" + SdkConstants.passport)).getString("lunplayOrderId");
        Purchase leftover = BillingClient.ownPurchase(game, "gem_60", orderId);
        // Opening the pay screen for a different item is enough for the owned gem_60 purchase to
        // be verified and consumed.
        confirmError(pay("gem_300"), "user canceled");
        TestSupport.waitFor(() -> !log("补单成功 lpoint:60").isEmpty());
        assertEquals(60, points());
        assertEquals("consume " + leftover.getPurchaseToken() + ": consumed", log("consume " + leftover.getPurchaseToken()));
        // The same order owned again is reissued again, and the server refuses it.
        BillingClient.ownPurchase(game, "gem_60", orderId);
        confirmError(pay("gem_300"), "user canceled");
        TestSupport.waitFor(() -> !log("补单失败 Order already delivered: " + orderId).isEmpty());
        assertEquals(60, points());
    }

    @Test
    public void failedProductOrOrderRequestToastsAndClosesThePayScreen() {
        ActivityController<BusinessPayActivity> pay = pay("gem_bogus");
        TestSupport.waitFor(() -> pay.get().isFinishing());
        // gem_bogus is missing from the server's product table, so the server answers code 1001
        // with this message.
        assertEquals("Unknown product: gem_bogus", ShadowToast.getTextOfLatestToast());
        pay.pause().stop().destroy();
        // A server that no longer knows the account refuses the game order.
        TestGameApplication.backend.stop();
        // Port 0 binds any free port. The new server keeps no accounts from the old one, so
        // initPay answers "Unknown account" for the current passport.
        TestGameApplication.backend = BackendServer.start(0);
        // The test expects the SDK to read this property for its request URLs, so later calls
        // reach the new server.
        System.setProperty("sdk.base.url", TestGameApplication.backend.baseUrl());
        ActivityController<BusinessPayActivity> again = pay("gem_60");
        TestSupport.waitFor(() -> again.get().isFinishing());
        assertEquals("Unknown account", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /** The account's points on the server. */
    static int points() throws Exception {
        // getUserInfo only answers when passport, t and ck match a set issued at login; otherwise
        // it returns code 1003, which has no "user" object, and getJSONObject throws.
        String body = post("login/v2/getUserInfo.do", "passport=" + SdkConstants.passport
                + "&t=" + SdkConstants.t + "&ck=" + SdkConstants.ck);
        return new JSONObject(body).getJSONObject("user").getInt("usepoint");
    }

    /** The last log message containing the text, or "". */
    static String log(String text) {
        // Starting from "" lets callers test isEmpty() instead of null when no message matches.
        String found = "";
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.contains(text)) {
                // No break: a later match replaces an earlier one, so the newest matching message
                // wins.
                found = item.msg;
            }
        }
        return found;
    }

    static String post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(TestGameApplication.backend.baseUrl() + path).openConnection();
        // Setting doOutput makes HttpURLConnection send a POST; the server reads the body as form
        // fields.
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        // Reading the body assumes a 2xx answer; for the server's 404 or 500 answers
        // getInputStream throws IOException, which fails the test.
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
