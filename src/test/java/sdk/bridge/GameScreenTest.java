/*
 * Robolectric tests of the game activity that Game.start brings up. The tests check that it
 * becomes the activity ActivityManager reports, that its channel agent is picked from the
 * meta-data entry "agent_class", and that its splash image steps forward as the main looper's
 * clock advances. A listener registered in the static ActivityManager registry records the
 * lifecycle, key and permission callbacks in order. The second test edits the shared meta-data
 * Bundle and resets singletons so that ChannelAgent.getInstance reads it afresh.
 */
package sdk.bridge;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.almeza.android.ActivityListener;
import com.almeza.android.ActivityManager;
import com.almeza.android.DefaultActivityListener;
import com.almeza.channel.ChannelAgent;
import com.almeza.channelsdk.MainAgent;
import com.almeza.unity.YswPlayerActivity;
import com.hl.sdk.api.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import sdk.TestSupport;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {

    @Test
    public void gameScreenMakesAgentShowsSplashAndForwards() {
        // Names are added in arrival order, and the final assertion compares the whole list, so a
        // missing, extra or reordered callback fails.
        List<String> calls = new ArrayList<>();
        ActivityListener listener = new DefaultActivityListener() {
            public void onStart() { calls.add("start"); }
            public void onResume() { calls.add("resume"); }
            public void onPause() { calls.add("pause"); }
            public boolean onKeyDown(int keyCode, KeyEvent event) { calls.add("key " + keyCode); return false; }
            public void onRequestPermissionsResult(int code, String[] permissions, int[] results) { calls.add("permission " + code); }
        };
        // Registered before Game.start so that the start and resume of the new activity are
        // recorded too.
        ActivityManager.registerListener(listener);
        try {
            Game game = Game.start();
            assertSame(game.activity, ActivityManager.getActivity());
            assertTrue(game.agent instanceof MainAgent);
            ImageView splash = splash(game.activity);
            assertEquals(R.drawable.splash_image_0, shadowOf(splash.getDrawable()).getCreatedFromResId());
            // Each 1750 ms advance moves the splash one image on: image 0 at start, image 1 after
            // 1750 ms, image 2 after 3500 ms.
            Game.idle(1750);
            assertEquals(R.drawable.splash_image_1, shadowOf(splash.getDrawable()).getCreatedFromResId());
            Game.idle(1750);
            assertEquals(R.drawable.splash_image_2, shadowOf(splash.getDrawable()).getCreatedFromResId());

            // Pausing through the controller gives the third entry; the volume key and the
            // permission result reach the listener with their codes unchanged.
            game.controller.pause();
            game.activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
            // Granted: MainAgent lets the game go on (a denial would end the process).
            game.activity.onRequestPermissionsResult(7, new String[] {"p"}, new int[] {PackageManager.PERMISSION_GRANTED});
            assertEquals(List.of("start", "resume", "pause", "key " + KeyEvent.KEYCODE_VOLUME_UP, "permission 7"), calls);
        } finally {
            // Unregistering in finally keeps this listener out of later tests even when an
            // assertion fails.
            ActivityManager.unregisterListener(listener);
        }
    }

    @Test
    public void agentFallsBackToDefaultWhenAbsentOrWrong() {
        Bundle meta = Game.metaData();
        meta.remove("agent_class");
        Game game = Game.start();
        assertEquals("DefaultChannelAgent", game.agent.getClass().getSimpleName());
        ImageView splash = splash(game.activity);
        game.agent.initialize();
        game.agent.login("player-7");
        game.agent.logout("player-7");
        // game.heard shows what the default agent passed back to the game: initialize reports
        // true, login carries the player id, and logout carries none.
        assertEquals(List.of("init true", "login player-7", "logout"), game.heard);
        assertNull(splash.getParent());

        // One class name that does not exist and one that loads but is no channel agent; both end
        // in the default.
        for (String wrong : new String[] {"no.such.Agent", "java.lang.String"}) {
            // Clears the cached agent so that getInstance reads the just-edited meta-data on each
            // round.
            TestSupport.resetSingletons();
            meta.putString("agent_class", wrong);
            assertEquals("DefaultChannelAgent", ChannelAgent.getInstance().getClass().getSimpleName());
        }
    }

    /**
     * Returns the first child of the first child of the content view, which is where the splash
     * image sits.
     */
    static ImageView splash(YswPlayerActivity game) {
        ViewGroup content = game.findViewById(android.R.id.content);
        return (ImageView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
    }
}
