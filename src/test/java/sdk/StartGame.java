/*
 * Drives one guest login end to end under Robolectric. The player activity starts, then the test
 * plays the game's part by listening on ChannelAgent and calling initialize and login. It then
 * builds the login activity the game started and clicks through the guest and switch-login
 * screens. Each screen is printed with TestSupport.dump, and waitFor pumps the main looper while
 * network answers arrive from other threads.
 */
package sdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.almeza.channel.ChannelAgent;
import com.almeza.channel.ChannelListener;
import com.almeza.unity.YswPlayerActivity;
import com.hl.login.ui.activity.BusinessLoginActivity;
import com.hl.sdk.api.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Not a unit test: the start command (its name matches none of surefire's test patterns, so `mvn test`
 * skips it). Android (Robolectric) starts GameApplication on the backend stand-in, the engine stand-in
 * opens YswPlayerActivity, and the game's part is played here: it listens on the channel,
 * initializes and logs in as a guest. Prints each screen; saves target/login-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartGame {
    @Test
    public void play() throws Exception {
        // backend is the static field that TestGameApplication.onCreate fills before the test body
        // runs.
        System.out.println("backend stand-in at " + TestGameApplication.backend.baseUrl());
        Activity game = Robolectric.buildActivity(YswPlayerActivity.class).setup().get();
        ChannelAgent agent = ChannelAgent.getInstance();
        // The listener goes in before initialize and login, so no callback those calls cause is
        // missed.
        agent.setEventListener(new ChannelListener() {
            public void onInitialized(boolean success) {
                System.out.println("game <- onInitialized " + success);
            }

            public void onLogin(String userInfo) {
                System.out.println("game <- onLogin " + userInfo);
            }

            public void onLogout() {
                System.out.println("game <- onLogout");
            }

            public void onExit() {
                System.out.println("game <- onExit");
            }

            public void onCommonSToU(String action, String data) {
                System.out.println("game <- onCommonSToU " + action + " " + data);
            }
        });
        System.out.println("game -> initialize, channel " + agent.getChannelID() + ", init url " + agent.getInitUrl());
        agent.initialize();
        System.out.println("game -> login");
        agent.login("");
        // Runs the tasks that login posted, so the start of the login activity is recorded.
        ShadowLooper.idleMainLooper();
        // getNextStartedActivity takes the intent off the list. Robolectric starts no activity by
        // itself, so the test builds it from that intent.
        Intent loginIntent = shadowOf(game).getNextStartedActivity();
        Activity login = Robolectric.buildActivity(BusinessLoginActivity.class, loginIntent).setup().get();
        ShadowLooper.idleMainLooper();
        show("login screen", login);
        screenshot(login, "target/login-screen.png");

        System.out.println("player taps Guest");
        login.findViewById(R.id.hl_fragment_login_guest).performClick();
        // The guest root view shows once the guest login answer has come back; waitFor polls for
        // up to ten seconds.
        TestSupport.waitFor(() -> {
            View account = login.findViewById(R.id.hl_fragment_guest_root_view);
            return account != null && account.getVisibility() == View.VISIBLE;
        });
        show("new guest account", login);
        System.out.println("player taps back");
        login.findViewById(R.id.hl_fragment_guest_back).performClick();
        TestSupport.waitFor(() -> login.findViewById(R.id.hl_fragment_switch_login_enter) != null);
        show("switch-login screen", login);
        System.out.println("player waits for the countdown");
        // The main looper is paused, so its time moves only when told. Idling it for five seconds
        // lets the countdown's delayed tasks run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The run ends when the login activity is finishing after the countdown.
        TestSupport.waitFor(login::isFinishing);
        System.out.println("login screen closed");
    }

    private static void show(String what, Activity activity) {
        System.out.println("=== " + what + " ===");
        System.out.print(TestSupport.dump(activity));
    }

    private static void screenshot(Activity activity, String path) throws Exception {
        View root = activity.getWindow().getDecorView();
        // createBitmap rejects zero sizes, so a view not yet laid out still gets a 1x1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        // NATIVE graphics mode makes draw produce real pixels for the saved screenshot.
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot saved to " + path);
    }
}
