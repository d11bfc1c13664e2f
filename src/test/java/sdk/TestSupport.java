/*
 * Test utilities. resetSingletons wipes static state between Robolectric tests, and waitFor pumps
 * the main looper until a condition holds. topFragment finds the page on top, and dump prints a
 * view tree as indented text.
 */
package sdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.almeza.android.ActivityManager;
import com.almeza.android.GameWebView;
import com.almeza.channel.ChannelAgent;
import com.almeza.unity.Splash;
import com.android.billingclient.api.BillingClient;
import com.hl.businesspay.listener.PayListenerManager;
import com.hl.login.listener.LQSDKListenerManager;

import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.billing.GooglePlayManager;
import app.config.GoogleLoginHolder;
import app.constants.AppConstants;
import app.constants.OrderInfo;
import app.constants.SdkConstants;
import app.facebook.login.FacebookClientHolder;
import app.init.InitDataManager;
import app.sdk.game.time.GameTimeManager;
import app.thirdparty.login.ThirdPartyLoginHolder;
import app.util.PrefsStore;

/**
 * Helpers shared by the tests.
 */
public final class TestSupport {

    /** Clears the SDK's static state, which outlives a Robolectric test. */
    public static void resetSingletons() {
        PrefsStore.instances.clear();
        InitDataManager.instance = null;
        GooglePlayManager.instance = null;
        GameTimeManager.instance = null;
        GoogleLoginHolder.instance = null;
        FacebookClientHolder.instance = null;
        ThirdPartyLoginHolder.instance = null;
        OrderInfo.currentOrder = null;
        SdkConstants.passport = SdkConstants.t = SdkConstants.ck = null;
        AppConstants.appWorldId = AppConstants.appLevel = AppConstants.appRoleId = AppConstants.appRoleName = null;
        LQSDKListenerManager.getInstance().setLPLoginListener(null);
        PayListenerManager.getInstance().setIExchangeListener(null);
        GameWebView.webViewInstance = null;
        GameWebView.isopen = false;
        BillingClient.resetForTest();
        try {
            // The agent is reached by reflection. Unregistering it from ActivityManager before
            // nulling the field keeps the old agent from getting this test's activity callbacks.
            Field agent = ChannelAgent.class.getDeclaredField("instance");
            agent.setAccessible(true);
            if (agent.get(null) != null) {
                ActivityManager.unregisterListener((ChannelAgent) agent.get(null));
                agent.set(null, null);
            }
            for (String name : new String[] {"m_splashView", "mUnityPlayer", "resources"}) {
                Field field = Splash.class.getDeclaredField(name);
                field.setAccessible(true);
                // Splash's view and player fields go to null and resources to a new empty list, so
                // the Splash instance starts the next test empty.
                field.set(Splash.getInstance(), name.equals("resources") ? new java.util.ArrayList<>() : null);
            }
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field fails the setup loudly instead of leaving stale state
            // behind.
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds: network answers arrive from other threads. */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline is ten seconds of wall-clock time from the call, since the network answers
        // come from real threads.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // Each pass runs what other threads have posted to the main looper, then sleeps 10 ms
            // to give them time to post more.
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        // One last idle runs whatever was posted in the same pass that made the condition true.
        ShadowLooper.idleMainLooper();
    }

    /** The page on top of the activity's fragment container. */
    public static Fragment topFragment(FragmentActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // Walks from the newest fragment back and returns the first one that is added and has a
        // view, or null when none has.
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i).isAdded() && fragments.get(i).getView() != null) {
                return fragments.get(i);
            }
        }
        return null;
    }

    /** The activity's view tree: class, id and text of each shown view. */
    public static String dump(Activity activity) {
        StringBuilder out = new StringBuilder();
        dump(activity.getWindow().getDecorView(), 0, out);
        return out.toString();
    }

    static void dump(View v, int depth, StringBuilder out) {
        // A view that is not VISIBLE is skipped along with all its children.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and other TextView subclasses show their text too.
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        String id = "";
        // An id whose top byte is zero is not a resource id (for example, one from
        // View.generateViewId), so no name lookup is tried for it.
        if (v.getId() != View.NO_ID && (v.getId() >>> 24) != 0) {
            try {
                // getResourceEntryName throws Resources.NotFoundException, a RuntimeException,
                // when the id has no entry; the view then prints without an id.
                id = " #" + v.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException ignored) {
            }
        }
        // Views with neither an id nor text are not printed, but their children are still walked.
        // For example, at depth 2 a Button with id ok and text OK prints as four spaces followed
        // by Button #ok "OK".
        if (depth == 0 || !id.isEmpty() || !text.isEmpty()) {
            out.append("  ".repeat(depth)).append(v.getClass().getSimpleName()).append(id).append(text).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                dump(((ViewGroup) v).getChildAt(i), depth + 1, out);
            }
        }
    }

    /**
     * No instances; all members are static.
     */
    private TestSupport() {
    }
}
