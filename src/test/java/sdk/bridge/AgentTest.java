/*
 * Drives the channel agent the way the game calls it and checks what comes out: listener
 * callbacks, started activities with their extras, globals in AppConstants, and analytics events
 * counted from the log. The Game helper builds the game screen and registers itself as the agent's
 * listener, so every callback lands in game.heard in order. role() gives one role JSON that all
 * calls share, varying only the level, so a trace from input field to output is easy to follow.
 * Event counts build up over a test, so later asserts include earlier calls.
 */
package sdk.bridge;

import android.content.Intent;

import com.hl.businesscs.activity.CSActivity;
import com.hl.businesspay.activity.BusinessPayActivity;
import com.hl.login.ui.activity.BusinessLoginActivity;
import com.hl.sdk.api.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import app.constants.AppConstants;
import app.constants.SdkConstants;
import app.util.PrefsStore;
import sdk.TestSupport;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AgentTest {

    /**
     * Every value is a string, level included. Zone id 5 and server id 7 differ so the asserts
     * show which field feeds what: pay's serverCode ends in 5, the world id after role creation
     * ends in 7.
     */
    static String role(int level) {
        return "{\"RoleID\":\"r1\",\"RoleName\":\"Ayla\",\"RoleLevel\":\"" + level + "\",\"ZoneID\":\"5\","
                + "\"ZoneName\":\"East\",\"ServerThisID\":\"7\",\"GuildName\":\"g\",\"CreateTime\":\"1\","
                + "\"Diamond\":\"40\",\"VIP\":\"3\",\"ProductName\":\"Gems\",\"ProductDesc\":\"60 gems\","
                + "\"Ratio\":\"10\",\"RechargeType\":\"first\",\"UserID\":\"u77\"}";
    }

    @Test
    public void gameLogsInThroughTheLoginScreenAndOut() throws Exception {
        Game game = Game.start();
        // After initialize, channel id, init URLs and SDK info can be read back; an unknown key
        // gives "".
        game.agent.initialize();
        assertEquals("gp", game.agent.getChannelID());
        assertEquals("https://init.example/init,https://init2.example/init", game.agent.getInitUrl());
        assertEquals("https://report.example/report", game.agent.getSdkInfo("gamereporturl"));
        assertEquals("", game.agent.getSdkInfo("other"));

        // login only starts the login activity; the test then builds that activity from the
        // started intent and plays the guest path itself.
        game.agent.login("");
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(game.activity).getNextStartedActivity();
        assertEquals(BusinessLoginActivity.class.getName(), next.getComponent().getClassName());
        BusinessLoginActivity login = Robolectric.buildActivity(BusinessLoginActivity.class, next).setup().get();
        login.findViewById(R.id.hl_fragment_login_guest).performClick();
        TestSupport.waitFor(() -> login.findViewById(R.id.hl_fragment_guest_acc) != null);
        // Leaving the guest page shows the switch-login page, whose enter button hands the account
        // to the game.
        login.findViewById(R.id.hl_fragment_guest_back).performClick();
        ShadowLooper.idleMainLooper();
        login.findViewById(R.id.hl_fragment_switch_login_enter).performClick();
        ShadowLooper.idleMainLooper();
        // Exactly one entry, the login; initialize left no callback in the list.
        assertEquals(1, game.heard.size());
        // The callback text is "login " followed by the user JSON, so the prefix is cut before
        // parsing.
        JSONObject user = new JSONObject(game.heard.get(0).substring("login ".length()));
        assertEquals(SdkConstants.passport, user.getString("uid"));
        assertEquals(SdkConstants.passport, user.getString("passport"));
        assertEquals(SdkConstants.ck, user.getString("ck"));

        game.agent.logout("");
        ShadowLooper.idleMainLooper();
        assertEquals("logout", game.heard.get(1));
        // The default true makes the assert fail unless logout wrote false.
        assertFalse(PrefsStore.getInstance("loginBean").prefs.getBoolean("isLogin", true));
    }

    @Test
    public void payCustomerServiceAndOnceOnlyMilestones() {
        Game game = Game.start();
        game.agent.pay(role(12), "9", "gem_60", 0.99);
        ShadowLooper.idleMainLooper();
        Intent pay = shadowOf(game.activity).getNextStartedActivity();
        assertEquals(BusinessPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("gem_60", pay.getStringExtra("itemCode"));
        assertEquals("njytx5", pay.getStringExtra("serverCode"));
        assertEquals("r1", pay.getStringExtra("roleID"));
        // Traced from role(12): zone id 5, channel gp, recharge type first, user id u77, price
        // 0.99 and role id r1, joined by "|", with more after.
        assertTrue(pay.getStringExtra("param").startsWith("5|gp|first|u77|0.99|r1|"));

        game.agent.commonUToS(role(12), "sdkupevent", "kefu");
        ShadowLooper.idleMainLooper();
        Intent cs = shadowOf(game.activity).getNextStartedActivity();
        assertEquals(CSActivity.class.getName(), cs.getComponent().getClassName());
        // The role's VIP field reaches customer service as vipLevel.
        assertEquals("3", cs.getStringExtra("vipLevel"));

        // Each milestone is sent twice; mapped milestones must be logged only once, boss_kill
        // every time, and the last one not at all.
        for (String value : new String[] {"getversion", "startcdn", "endcdn", "startgame", "boss_kill", "faileservernetwork"}) {
            game.agent.commonUToS("", "sdkupevent", value);
            game.agent.commonUToS("", "sdkupevent", value);
        }
        game.agent.commonUToS("", "other", "shop_open");
        ShadowLooper.idleMainLooper();
        // Each mapped name differs from the value sent; getversion, for example, is logged as
        // pull_version.
        for (String event : new String[] {"pull_version", "start_cdn", "cdn_finish", "start_game"}) {
            assertEquals(event, 1, Game.events("AppsFlyer", event));
        }
        assertEquals(2, Game.events("AppsFlyer", "boss_kill"));
        // shop_open is sent under an action other than sdkupevent and is not logged.
        assertEquals(0, Game.events("AppsFlyer", "faileservernetwork") + Game.events("AppsFlyer", "shop_open"));
    }

    @Test
    public void roleReportsAndTutorialFromLevel50() {
        Game game = Game.start();
        game.agent.reportCreateRole(role(1));
        ShadowLooper.idleMainLooper();
        // Role creation stores world id, level, role id and name in AppConstants globals.
        assertEquals(List.of("njytx7", "1", "r1", "Ayla"),
                List.of(AppConstants.appWorldId, AppConstants.appLevel, AppConstants.appRoleId, AppConstants.appRoleName));
        assertEquals(1, Game.events("AppsFlyer", "af_register"));
        assertEquals(1, Game.events("FirebaseAnalytics", "sign_up"));
        game.agent.reportLoginRole(role(1));
        ShadowLooper.idleMainLooper();
        // Two af_role_login events after one create and one login: role creation logs one as well.
        assertEquals(2, Game.events("AppsFlyer", "af_role_login"));

        int[] tutorials = new int[3];
        int i = 0;
        for (int level : new int[] {49, 50, 51}) {
            game.agent.reportLevelUp(role(level));
            ShadowLooper.idleMainLooper();
            assertEquals(String.valueOf(level), AppConstants.appLevel);
            // Counts are cumulative: level 49 logs no tutorial event, 50 and 51 one each, so the
            // recorded counts are 0, 1, 2.
            tutorials[i++] = (int) Game.events("AppsFlyer", "af_tutorial_complete");
        }
        assertArrayEquals(new int[] {0, 1, 2}, tutorials);
        // Every level-up logs af_level, whatever the level.
        assertEquals(3, Game.events("AppsFlyer", "af_level"));

        game.agent.reportEnterZone(role(60));
        game.agent.reportLogoutRole(role(60));
        ShadowLooper.idleMainLooper();
        // Entering a zone and logging the role out at level 60 leave the stored level at 51 and
        // log no role login.
        assertEquals("51", AppConstants.appLevel);
        assertEquals(2, Game.events("AppsFlyer", "af_role_login"));
    }
}
