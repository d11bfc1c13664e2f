/*
 * Checks HLFacebookLinkActivity both ways. Started plainly, it opens the link page in a Custom Tab
 * and finishes when the player returns. Started by the hlfblink deep link, it keeps the token and
 * finishes without opening anything.
 */
package sdk.account;

import android.content.Intent;
import android.net.Uri;

import com.hl.ui.HLFacebookLinkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FacebookLinkTest {

    @Test
    public void withoutATokenTheLinkPageOpensInACustomTab() {
        ActivityController<HLFacebookLinkActivity> controller = Robolectric.buildActivity(HLFacebookLinkActivity.class).setup();
        HLFacebookLinkActivity link = controller.get();
        Intent tab = shadowOf(link).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals("https://cdn.example/gc_file/FbTestLogin/index.html", tab.getDataString());
        // The session extra is what marks the VIEW intent as a Custom Tab rather than a plain
        // browser.
        assertTrue(tab.hasExtra("android.support.customtabs.extra.SESSION"));
        assertFalse(link.isFinishing());
        // The player comes back from the tab.
        controller.pause().resume();
        // Only the return, a pause then a resume, finishes it.
        assertTrue(link.isFinishing());
    }

    @Test
    public void aReturnedTokenIsKeptAndThePageFinishes() {
        Intent back = new Intent(Intent.ACTION_VIEW, Uri.parse("hlfblink://login?token=fb-token-7"));
        HLFacebookLinkActivity link = Robolectric.buildActivity(HLFacebookLinkActivity.class, back).setup().get();
        // The token is taken from the deep link's token query parameter.
        assertEquals("fb-token-7", link.token);
        assertNull(shadowOf(link).getNextStartedActivity());
        assertTrue(link.isFinishing());
    }
}
