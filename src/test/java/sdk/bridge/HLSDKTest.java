/*
 * Tests that HLSDK passes each game event to the three analytics loggers, checked through the log
 * lines that Game.logs and Game.events read. They also check that role details land in static
 * AppConstants fields that later events reuse. saveServerInfo must run before tutorialCompletion,
 * because that event carries the stored world id and role id.
 */
package sdk.bridge;

import android.os.Bundle;

import com.hl.sdk.api.HLSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import app.constants.AppConstants;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class HLSDKTest {

    @Test
    public void gameEventsAndTheStoredRole() {
        Game game = Game.start();
        HLSDK sdk = HLSDK.getInstance();
        Bundle bundle = new Bundle();
        bundle.putString("boss", "dragon");
        sdk.submitEvent(game.activity, "boss_kill", bundle);
        // The bundle's entries are printed in each line; the AppsFlyer line is matched only up to
        // its opening brace.
        assertTrue(Game.logs().contains("AppEventsLogger: [com.hl.sdk.api] logEvent boss_kill {boss=dragon}"));
        assertTrue(Game.logs().contains("FirebaseAnalytics: [com.hl.sdk.api] logEvent boss_kill {boss=dragon}"));
        assertTrue(Game.logs().contains("AppsFlyer: logEvent boss_kill {"));
        // The call without a bundle and addEvent each log one event, so every logger counts
        // shop_open twice.
        sdk.submitEvent(game.activity, "shop_open");
        sdk.addEvent(game.activity, "shop_open");
        for (String tag : new String[] {"AppsFlyer", "AppEventsLogger", "FirebaseAnalytics"}) {
            assertEquals(tag, 2, Game.events(tag, "shop_open"));
        }

        // Without an activity the role is stored and no event is logged.
        sdk.saveServerInfo(null, "njytx7", "3", "r1", "Ayla");
        assertEquals("njytx7|3|r1|Ayla", String.join("|", AppConstants.appWorldId, AppConstants.appLevel,
                AppConstants.appRoleId, AppConstants.appRoleName));
        assertEquals(0, Game.events("AppsFlyer", "af_role_login"));
        sdk.tutorialCompletion(game.activity);
        assertTrue(Game.logs().contains("logEvent fb_mobile_tutorial_completion {fb_content_id=NJYTX, "
                + "fb_description=NJYTX, fb_max_rating_value=r1, fb_search_string=njytx7}"));
        // A level that is no number is kept; only the Facebook event goes out before the parse fails.
        ShadowLog.clear();
        // The log was cleared just before, so the counts below see only this call; the level is
        // stored before its parse fails.
        sdk.upLevel(game.activity, "max");
        assertEquals("max", AppConstants.appLevel);
        assertEquals(1, Game.events("AppEventsLogger", "fb_mobile_level_achieved"));
        assertEquals(0, Game.events("AppsFlyer", "af_level") + Game.events("FirebaseAnalytics", "level_up"));
    }
}
