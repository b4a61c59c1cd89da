/*
 * Joins fleets through AddFleetActivity after logging in against the test server. enter types a
 * code and waits until the screen either finishes or shows a toast, the two outcomes a submitted
 * code can have. The test then reads the started intent or the toast. Three screens cover the
 * create-wizard entry, the become_fleet entry, and a short or unknown code.
 */
package com.renvifen.hgc.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.renvifen.hgc.AppRun;
import com.renvifen.hgc.ServerTest;
import com.renvifen.hgc.R;
import com.renvifen.hgc.module.webview.ImproveWebViewActivity;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Joining a fleet with its six-character invite code. */
@RunWith(RobolectricTestRunner.class)
public class AddFleetActivityTest extends ServerTest {

    /**
     * The code is submitted by typing alone. The wait accepts either outcome, so both an accepted
     * and a rejected code end it.
     */
    private static void enter(final AddFleetActivity screen, String code) throws Exception {
        AppRun.type(screen, R.id.et_fleet_code, code);
        AppRun.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // isFinishing signals an accepted code and a toast signals a rejected one; the
                // test relies on no earlier toast being present.
                return screen.isFinishing() || ShadowToast.getTextOfLatestToast() != null;
            }
        });
    }

    @Test
    public void aFleetCodeOpensTheFleetPageAndAnUnknownCodeShowsTheServersMessage() throws Exception {
        AppRun.logIn();
        // From the create wizard: a network fleet's code
        AddFleetActivity create = AppRun.open(AddFleetActivity.class);
        enter(create, "NET888");
        Intent page = AppRun.started(create);
        assertEquals(ImproveWebViewActivity.class.getName(), page.getComponent().getClassName());
        // The page URL ends with "h5/fleet?inviteCode=" followed by the typed code, for example
        // h5/fleet?inviteCode=NET888.
        assertTrue(page.getStringExtra("mOriginalUrl").endsWith("h5/fleet?inviteCode=NET888"));

        // Becoming a fleet: a plain fleet's code
        AddFleetActivity become = AppRun.open(AddFleetActivity.class,
                new Intent().setClass(create, AddFleetActivity.class).putExtra("become_fleet", true));
        enter(become, "SD2019");
        assertTrue(AppRun.started(become).getStringExtra("mOriginalUrl").endsWith("h5/fleet?inviteCode=SD2019"));

        // Fewer than six characters send nothing; an unknown code shows the server's answer
        AddFleetActivity wrong = AppRun.open(AddFleetActivity.class);
        AppRun.type(wrong, R.id.et_fleet_code, "XX99");
        // Letting pending work run first means a null toast shows that nothing was sent, not just
        // that the reply is still pending.
        AppRun.settle();
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        enter(wrong, "XX9999");
        // The toast shows the server's own message text.
        assertEquals("邀请码无效", ShadowToast.getTextOfLatestToast());
        assertFalse(wrong.isFinishing());
        // After a rejected code the screen neither finishes nor starts another, so the user can
        // try again.
        assertEquals(null, shadowOf(wrong).getNextStartedActivity());
    }
}
