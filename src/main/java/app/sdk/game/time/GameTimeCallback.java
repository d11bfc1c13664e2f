/*
 * Handles the reply to one play-time report. It can save the server's login id in the "time"
 * preferences, and it only logs failures.
 */
package app.sdk.game.time;

import android.text.TextUtils;
import android.util.Log;

import app.net.ApiCallback;
import app.util.AppUtils;
import app.util.PrefsStore;

/**
 * Keeps the login id the server answers, so the next reports add to the same play session.
 */
public class GameTimeCallback extends ApiCallback {
    public final GameTimeRecord record;
    /**
     * When false, the returned id is ignored, for example on reports that should not start a new
     * session id.
     */
    public final boolean keepLoginId;

    public GameTimeCallback(GameTimeRecord record, boolean keepLoginId) {
        this.record = record;
        this.keepLoginId = keepLoginId;
    }

    @Override
    public void onSuccess(String body) {
        String loginId = AppUtils.getJsonValue(body, "loginID");
        // An empty or missing id never replaces the saved one.
        if (keepLoginId && !TextUtils.isEmpty(loginId)) {
            PrefsStore.getInstance("time").putString("loginId", loginId, false);
        }
    }

    @Override
    public void onError(String message) {
        // Failures are only logged, and the report is not retried here.
        Log.e("RecordTime", "report failed: " + message);
    }
}
