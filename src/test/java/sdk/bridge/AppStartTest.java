/*
 * Checks what application start-up and the game screen's lifecycle set going: attribution init,
 * install logging, the init data request and the play-time service. The play-time service is
 * started and stopped from activity lifecycle through GameTimeManager's sessions, so it runs while
 * any session runs and stops once the last one ends. The service's own test runs it directly and
 * counts its reports in the log over simulated time.
 */
package sdk.bridge;

import android.app.Application;

import com.hl.game_runtime.RecordTimeServices;
import com.hl.login.ui.activity.BusinessLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;

import app.attribution.ConversionListener;
import app.login.LoginFragment;
import app.sdk.game.time.GameTimeManager;
import app.util.AppUtils;
import app.util.PrefsStore;
import sdk.TestGameApplication;
import sdk.TestSupport;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * The application Robolectric created for this test; its start-up ran before the test body.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowApplication services = shadowOf(app);

    @Test
    public void appStartsAttributionInitDataAndPlayTime() {
        // AppUtils.app already holds the application when the test starts.
        assertSame(app, AppUtils.app);
        // Queued main-looper work runs first so the start-up log lines are present.
        ShadowLooper.idleMainLooper();
        String logs = Game.logs();
        assertTrue(logs.contains("AppsFlyer: init "));
        assertTrue(logs.contains("安装成功,第一次启动应用"));
        // Conversion data without the first-launch key is read too.
        new ConversionListener(null).onConversionDataSuccess(new HashMap<>(Map.of("af_status", "Non-organic")));
        // The map is copied into a HashMap so the listener receives a mutable map.
        assertTrue(Game.logs().contains("非自然安装"));
        // No Play Store under Robolectric: the referrer client reports the feature unsupported.
        assertTrue(logs.contains("API not available on the current Play Store app"));
        // The init data request is logged with its URL when its answer arrives; the test waits for
        // that line.
        String getInfo = TestGameApplication.backend.baseUrl() + "api-b/switchSDK/v2/getInfo.do";
        TestSupport.waitFor(() -> Game.logs().contains("响应:" + getInfo));

        Game game = Game.start();
        // Resuming the game screen starts the play-time service.
        assertEquals(RecordTimeServices.class.getName(), services.getNextStartedService().getComponent().getClassName());
        game.controller.pause();
        // Pausing it stops the service again.
        assertEquals(RecordTimeServices.class.getName(), services.getNextStoppedService().getComponent().getClassName());
        // Back in the game after switching apps, play time is counted again.
        game.controller.resume();
        assertEquals(RecordTimeServices.class.getName(), services.getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void serviceRunsWhileAnySessionRuns() {
        Game game = Game.start();
        services.clearStartedServices();
        // The login screen adds its own and its fragments' sessions to the game's.
        ActivityController<BusinessLoginActivity> login = Robolectric.buildActivity(BusinessLoginActivity.class).setup();
        // The game's session already keeps the service running, so the login screen's sessions
        // request no new start.
        assertNull(services.getNextStartedService());
        // Turned (recreated from saved state), the login screen times its fragments again.
        login.recreate();
        assertTrue(GameTimeManager.getInstance().sessions.contains(LoginFragment.class.getSimpleName()));
        login.pause();
        // The game's session still runs, so pausing the login screen stops nothing.
        assertNull(services.getNextStoppedService());
        game.controller.pause();
        assertNotNull(services.getNextStoppedService());
        // Pausing the game ends the last session: exactly one stop.
        assertNull(services.getNextStoppedService());
    }

    @Test
    public void playTimeReportedEvery5sUnderTheServersLoginId() {
        // startCommand(0, 1) passes no flags and start id 1.
        ServiceController<RecordTimeServices> service = Robolectric.buildService(RecordTimeServices.class).create().startCommand(0, 1);
        // Reports wait for the login id the service stores under "time".
        TestSupport.waitFor(() -> !loginId().isEmpty());
        String id = loginId();
        Game.idle(5000);
        // Two reports after five seconds: one at start, one after the interval.
        TestSupport.waitFor(() -> Game.logs().contains("\"loginID\":\"" + id + "\",\"reports\":2"));
        // Started again: it reports at once and goes on with one report every 5 s.
        service.startCommand(0, 2);
        Game.idle(5000);
        service.destroy();
        Game.idle(10000);
        // Trace of check-update requests: start, after 5 s, the second start at once, after 5 more
        // s, then none after destroy, so 4. Splitting with limit -1 keeps a trailing empty piece,
        // so pieces minus one equals matches.
        assertEquals(4, Game.logs().split("请求:[^?]*checkUpdate.do", -1).length - 1);
    }

    private static String loginId() {
        // Gives "" until the service has stored an id.
        return PrefsStore.getInstance("time").prefs.getString("loginId", "");
    }
}
