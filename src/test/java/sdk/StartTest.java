package sdk;

import android.app.Activity;
import android.content.Intent;

import com.almeza.channel.ChannelAgent;
import com.almeza.channel.ChannelListener;
import com.almeza.unity.YswPlayerActivity;
import com.hl.login.ui.activity.BusinessLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void start() {
        Activity game = Robolectric.buildActivity(YswPlayerActivity.class).setup().get();
        ChannelAgent agent = ChannelAgent.getInstance();
        agent.initialize();
        agent.login("");
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(game).getNextStartedActivity();
        assertEquals(BusinessLoginActivity.class.getName(), next.getComponent().getClassName());
        Activity login = Robolectric.buildActivity(BusinessLoginActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        System.out.println(TestSupport.dump(login));
        assertNotNull(login.findViewById(com.hl.sdk.api.R.id.hl_fragment_login_google));
    }
}
