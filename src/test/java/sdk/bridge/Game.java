/*
 * Holds the game's side for the bridge tests: it opens the game activity, takes the agent
 * singleton, registers itself as its listener and records every callback as a string in heard.
 * Static helpers read Robolectric's log, where analytics events are written, count those events,
 * edit the package meta-data and advance the main looper's clock.
 */
package sdk.bridge;

import android.os.Bundle;
import android.os.Looper;

import com.almeza.channel.ChannelAgent;
import com.almeza.channel.ChannelListener;
import com.almeza.unity.YswPlayerActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import static org.robolectric.Shadows.shadowOf;

/** The game's side in the tests: its screen, its agent and what its channel listener heard. */
final class Game implements ChannelListener {
    /**
     * Callbacks in arrival order; tests index into it, so order matters.
     */
    final List<String> heard = new ArrayList<>();
    ActivityController<YswPlayerActivity> controller;
    YswPlayerActivity activity;
    ChannelAgent agent;

    /**
     * Each callback adds one line: its kind, then its data after a space.
     */
    public void onInitialized(boolean success) { heard.add("init " + success); }
    public void onLogin(String userInfo) { heard.add("login " + userInfo); }
    public void onLogout() { heard.add("logout"); }
    public void onExit() { heard.add("exit"); }
    /**
     * Common callbacks carry their own action as the first word instead of a fixed kind.
     */
    public void onCommonSToU(String action, String data) { heard.add(action + " " + data); }

    /** Opens the game screen and listens to the agent it made. */
    static Game start() {
        Game g = new Game();
        g.controller = Robolectric.buildActivity(YswPlayerActivity.class).setup();
        g.activity = g.controller.get();
        // The agent is a singleton, so each start() replaces the listener; the Game started last
        // hears every callback.
        g.agent = ChannelAgent.getInstance();
        g.agent.setEventListener(g);
        return g;
    }

    /** The application meta-data that ConfigHelper reads (changes last for one test). */
    static Bundle metaData() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // The package's live meta-data bundle, so edits are seen by code that reads it afterwards.
        return shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(pkg).applicationInfo.metaData;
    }

    /** Every log line so far as "tag: message" (the analytics stand-ins log their events). */
    static String logs() {
        // Lines from every tag are joined with newlines in logging order.
        return ShadowLog.getLogs().stream().map(l -> l.tag + ": " + l.msg).collect(Collectors.joining("\n"));
    }

    /** How many times the stand-in logging under tag logged the event. */
    static long events(String tag, String event) {
        // The spaces around the event name keep one name from matching a longer one: "af_level"
        // does not count a line reading "logEvent af_level_up ...".
        return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.contains("logEvent " + event + " ")).count();
    }

    static void idle(long millis) {
        // Runs every main-looper task due within the given milliseconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
