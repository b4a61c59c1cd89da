/*
 * Robolectric tests for the account centre. The first test opens it by tapping the head of the Me
 * tab and checks the name, verification status and masked mobile number. It then sends a mobile
 * change and a verification request from the unverified account. The second test builds the
 * activity directly, recreates it, and checks that only one content fragment exists afterwards and
 * that the screen still shows the user.
 */
package com.renvifen.hgc.module.vipcenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.renvifen.hgc.AppRun;
import com.renvifen.hgc.ServerTest;
import com.renvifen.hgc.R;
import com.renvifen.hgc.activitys.GuideAuthActivity;
import com.renvifen.hgc.activitys.MainActivity;
import com.renvifen.hgc.module.changemobile.authed.UnAuthedChangeMobileActivity;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The account centre, opened from the head of the Me tab. */
@RunWith(RobolectricTestRunner.class)
public class VIPCenterTest extends ServerTest {

    private static String text(VIPCenterActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void accountCentreShowsTheUserAndSendsTheUnverifiedToVerification() throws Exception {
        MainActivity main = AppRun.logIn();
        ((android.support.design.widget.TabLayout) main.findViewById(R.id.tl_main_tabs)).getTabAt(3).select();
        AppRun.settle();
        Fragment me = main.getSupportFragmentManager().findFragmentByTag("tab_me");
        me.getView().findViewById(R.id.rl_head).performClick();
        AppRun.settle();
        final VIPCenterActivity screen = (VIPCenterActivity) AppRun.follow(main);

        assertEquals("张师傅", text(screen, R.id.tv_user_name));
        assertEquals("未认证", text(screen, R.id.tv_auth_status));
        // The number is masked, keeping only its first three and last two digits.
        assertEquals("138******00", text(screen, R.id.tv_mobile));

        AppRun.tap(screen, R.id.rl_mobile);
        // An unverified account is sent to the unverified change-mobile screen.
        assertEquals(UnAuthedChangeMobileActivity.class.getName(), AppRun.started(screen).getComponent().getClassName());
        AppRun.settle();

        AppRun.tap(screen, R.id.rl_auth);
        // The status check goes to the server first, so the test polls until an activity has been
        // started.
        AppRun.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(screen).peekNextStartedActivity() != null;
            }
        });
        assertEquals(GuideAuthActivity.class.getName(), AppRun.started(screen).getComponent().getClassName());
        AppRun.settle();
    }

    @Test
    public void aRecreatedAccountCentreKeepsOneScreenThatStillWorks() throws Exception {
        AppRun.logIn();
        // setup() runs the activity through create, start, resume and becomes visible, without
        // going through the Me tab.
        ActivityController<VIPCenterActivity> controller = Robolectric.buildActivity(VIPCenterActivity.class).setup();
        AppRun.settle();

        // recreate() destroys the activity and builds it again from its saved state, which also
        // restores its fragments.
        VIPCenterActivity screen = controller.recreate().get();
        AppRun.settle();

        int contents = 0;
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            // Counts the fragments placed in layout_content; a restored fragment plus a newly
            // added one would make 2.
            contents += fragment.getId() == R.id.layout_content ? 1 : 0;
        }
        assertEquals(1, contents);
        assertEquals("张师傅", text(screen, R.id.tv_user_name));
    }
}
