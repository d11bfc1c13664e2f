/*
 * Checks the customer service flow. The game calls HLSDK.openCS, and the test builds the
 * CSActivity that call started. That activity either opens the service page in a browser with the
 * player's query params and finishes, or, when the address never arrives, keeps its own web page
 * open. The tests cover a logged-in player, a player with no account, leaving early, and the
 * in-app page's file chooser and close bridge.
 */
package sdk.account;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.hl.businesscs.activity.CSActivity;
import com.hl.login.ui.activity.BusinessLoginActivity;
import com.hl.sdk.api.HLSDK;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import app.constants.SdkConstants;
import app.init.InitDataManager;
import app.web.WebPageFragment;
import sdk.TestGameApplication;
import sdk.TestSupport;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CustomerServiceTest {

    /** The game opens customer service the way HLSDK.openCS does. */
    static ActivityController<CSActivity> openCS(Activity game, String vipLevel) {
        HLSDK.getInstance().openCS(game, vipLevel);
        // Robolectric records the started intent but starts nothing, so the CSActivity is built
        // from it, and setup runs create, start and resume.
        return Robolectric.buildActivity(CSActivity.class, shadowOf(game).getNextStartedActivity()).setup();
    }

    static Uri waitForBrowser(CSActivity cs) {
        // peek leaves the intent in place; the getNextStartedActivity call below then takes it.
        TestSupport.waitFor(() -> shadowOf(cs).peekNextStartedActivity() != null);
        Intent view = shadowOf(cs).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        return view.getData();
    }

    @Test
    public void loggedInPlayerGetsTheServicePageWithRoleAndPoints() throws Exception {
        Player.register("erin", "pw1");
        BusinessLoginActivity login = Player.loginScreen();
        Player.platformLogin(login, "erin", "pw1");
        // The player bought 60 points earlier.
        String order = new JSONObject(Player.post("api-b/iapGc/v2/initPayToGameGooglePay.do",
                "passport=" + SdkConstants.passport + "&itemCode=gem_60")).getString("lunplayOrderId");
        // Feeds back the purchase for the returned order. The purchaseData is the JSON
        // {"productId":"gem_60"}, URL-encoded by hand.
        Player.post("api-b/iapGc/v2/googlePayFeedBack.do", "orderID=" + order + "&purchaseData=%7B%22productId%22%3A%22gem_60%22%7D");
        // Server code S1, level 20, role id R9 and name Hero; the asserts below read these back
        // from the page's query.
        HLSDK.getInstance().saveServerInfo(login, "S1", "20", "R9", "Hero");

        CSActivity cs = openCS(login, "3").get();
        Uri page = waitForBrowser(cs);
        // Only the part before the query is compared as the address; the params are then checked
        // one by one.
        assertEquals("https://cs.example/service/index.html", page.toString().substring(0, page.toString().indexOf('?')));
        assertEquals(SdkConstants.passport, page.getQueryParameter("passport"));
        assertEquals("S1", page.getQueryParameter("serverCode"));
        assertEquals("R9", page.getQueryParameter("roleID"));
        assertEquals("20", page.getQueryParameter("roleLevel"));
        assertEquals("60", page.getQueryParameter("points"));
        assertEquals("3", page.getQueryParameter("vipLevel"));
        assertTrue(cs.isFinishing());
    }

    @Test
    public void withoutAnAccountThePageOpensAtOnce() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        CSActivity cs = openCS(game, null).get();
        Uri page = waitForBrowser(cs);
        // With no login and no purchase, the params are still present but empty.
        assertEquals("", page.getQueryParameter("points"));
        assertEquals("", page.getQueryParameter("passport"));
        assertTrue(cs.isFinishing());

        // A service address with its own query keeps it, and the role params follow it.
        InitDataManager.getInstance().initData.setKfurl("https://cs.example/service/index.html?lang=en");
        // openCS starts a new CSActivity each time, and this one picks up the updated kfurl.
        page = waitForBrowser(openCS(game, null).get());
        assertEquals("en", page.getQueryParameter("lang"));
        // gameCode follows the lang param that the address already had.
        assertEquals("NJYTX", page.getQueryParameter("gameCode"));
    }

    @Test
    public void leavingBeforeTheAddressArrivesOpensNothing() throws Exception {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityController<CSActivity> cs;
        // The service address is answered only after the player has left customer service.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // A one-connection server on a free loopback port stands in for the backend, so the
            // test decides when the answer goes back.
            System.setProperty("sdk.base.url", "http://127.0.0.1:" + server.getLocalPort() + "/");
            cs = openCS(game, null);
            // accept returns once CSActivity's request arrives, and the activity is torn down
            // before any byte of the answer is written.
            try (Socket request = server.accept()) {
                cs.pause().stop().destroy();
                String body = "{\"code\":\"1000\",\"kfurl\":\"https://cs.example/service/index.html\"}";
                // Content-Length is body.length(), which equals the byte count because the body is
                // ASCII; Connection: close ends the exchange.
                request.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Length: " + body.length()
                        + "\r\nConnection: close\r\n\r\n" + body).getBytes());
                // initData being set shows the late answer has been handled.
                TestSupport.waitFor(() -> InitDataManager.getInstance().initData != null);
            }
        }
        // The late address must not start a browser from the destroyed activity.
        assertNull(shadowOf(cs.get()).getNextStartedActivity());
    }

    @Test
    public void thePageCanCloseAndPickFiles() {
        // With the server out of reach the service address never comes, and the page stays.
        TestGameApplication.backend.stop();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        CSActivity cs = openCS(game, "1").get();
        WebPageFragment page = (WebPageFragment) TestSupport.topFragment(cs);
        WebView web = page.webView;
        // Waits for the toast raised when the address request fails; the web page is open by then.
        TestSupport.waitFor(() -> ShadowToast.shownToastCount() > 0);

        // A one-slot array lets the lambda store the picked URIs.
        Uri[][] picked = new Uri[1][];
        WebChromeClient chrome = shadowOf(web).getWebChromeClient();
        // FileChooserParams is null here, and the page must still start a chooser.
        chrome.onShowFileChooser(web, uris -> picked[0] = uris, null);
        ShadowActivity.IntentForResult chooser = shadowOf(cs).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.intent.getAction());
        Uri file = Uri.parse("content://media/external/images/1");
        // The result comes back with a data URI, which must reach the callback as a one-element
        // array.
        shadowOf(cs).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(file));
        assertArrayEquals(new Uri[]{file}, picked[0]);

        // The activity is not finishing yet. The page's JavaScript interface named Callback is
        // then called as a script would call it, and that finishes the activity.
        assertFalse(cs.isFinishing());
        ((WebPageFragment.CloseBridge) shadowOf(web).getJavascriptInterface("Callback")).close();
        assertTrue(cs.isFinishing());
    }
}
