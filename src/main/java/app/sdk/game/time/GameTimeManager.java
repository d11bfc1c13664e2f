/*
 * Tracks open play sessions by name in one shared set. The recording service is started when the
 * set goes from empty to non-empty, and stopped when it becomes empty again. For example, start
 * "a" starts the service, start "b" does nothing more, end "a" keeps it running, and end "b" stops
 * it.
 */
package app.sdk.game.time;

import android.content.Context;
import android.content.Intent;

import com.hl.game_runtime.RecordTimeServices;

import java.util.HashSet;
import java.util.Set;

/**
 * Play sessions of the app's pages, by name. RecordTimeServices reports play time while at least
 * one session is open.
 */
public class GameTimeManager {
    public static GameTimeManager instance;

    /**
     * A set, so starting the same name twice counts once.
     */
    public final Set<String> sessions = new HashSet<>();

    public static GameTimeManager getInstance() {
        if (instance == null) {
            instance = new GameTimeManager();
        }
        return instance;
    }

    /**
     * Opening a session that is already open changes nothing.
     */
    public void startSession(Context context, String name) {
        if (context == null) {
            return;
        }
        // Checked before adding, so only the first open session starts the service.
        boolean idle = sessions.isEmpty();
        sessions.add(name);
        if (idle) {
            context.startService(new Intent(context, RecordTimeServices.class));
        }
    }

    public void endSession(Context context, String name) {
        if (context == null) {
            return;
        }
        // Ending a name that is not open returns false and never stops the service.
        if (sessions.remove(name) && sessions.isEmpty()) {
            context.stopService(new Intent(context, RecordTimeServices.class));
        }
    }
}
