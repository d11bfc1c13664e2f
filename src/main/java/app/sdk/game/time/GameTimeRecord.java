/*
 * Request helper for play-time reports.
 */
package app.sdk.game.time;

import android.content.Context;

import app.loading.RequestHelper;

/**
 * One play-time report.
 */
public class GameTimeRecord extends RequestHelper {
    /**
     * Null until a caller sets it.
     */
    public String loginId;

    public GameTimeRecord(Context context) {
        super(context);
    }
}
