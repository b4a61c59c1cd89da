/*
 * Checks that a call rejected as unauthorized triggers a silent login with the cached account and
 * is then repeated. Each case logs in, overwrites the cached token with "expired", and drives a
 * screen whose action calls the server. The first case does this twice, through the VIP center's
 * auth row and through a fleet code, and checks that the next screen opens and a new token is
 * stored. The second case also spoils the cached password, so the re-login fails, and checks for
 * the request-error toast, no new screen and the token left unchanged.
 */
package com.renvifen.hgc.access.error;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.renvifen.hgc.AppRun;
import com.renvifen.hgc.ServerTest;
import com.renvifen.hgc.R;
import com.renvifen.hgc.activitys.AddFleetActivity;
import com.renvifen.hgc.activitys.GuideAuthActivity;
import com.renvifen.hgc.activitys.MainActivity;
import com.renvifen.hgc.module.register.RegisterTest;
import com.renvifen.hgc.module.vipcenter.VIPCenterActivity;
import com.renvifen.hgc.module.webview.ImproveWebViewActivity;
import com.renvifen.hgc.utils.ConstantPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A call that comes back unauthorized logs in again with the cached account and is repeated. */
@RunWith(RobolectricTestRunner.class)
public class SilentReloginTest extends ServerTest {

    @Test
    public void anExpiredTokenIsRenewedForEnvelopeAndHttpCalls() throws Exception {
        MainActivity main = AppRun.logIn();

        // The server does not accept this token, which forces the unauthorized path.
        ConstantPrefs.setCacheRequestToken(main, "expired");
        VIPCenterActivity center = AppRun.open(VIPCenterActivity.class);
        RegisterTest.press(center, R.id.rl_auth);
        RegisterTest.waitForScreen(center);
        assertEquals(GuideAuthActivity.class.getName(), AppRun.started(center).getComponent().getClassName());
        // A token other than "expired" shows that the re-login stored a fresh one.
        assertFalse("expired".equals(ConstantPrefs.getCacheRequestToken(main)));

        // Spoiled again, because the first half of the test replaced it.
        ConstantPrefs.setCacheRequestToken(main, "expired");
        Activity fleet = AppRun.open(AddFleetActivity.class);
        // Typing the full six-character code is enough to submit it; no button is pressed.
        AppRun.type(fleet, R.id.et_fleet_code, "NET888");
        RegisterTest.waitForScreen(fleet);
        assertEquals(ImproveWebViewActivity.class.getName(), AppRun.started(fleet).getComponent().getClassName());
        assertFalse("expired".equals(ConstantPrefs.getCacheRequestToken(main)));
    }

    @Test
    public void aRefusedReloginEndsInTheRequestError() throws Exception {
        MainActivity main = AppRun.logIn();
        ConstantPrefs.setCacheRequestToken(main, "expired");
        // With this password cached, the silent login is refused.
        ConstantPrefs.setCachePwd(main, "000000");
        VIPCenterActivity center = AppRun.open(VIPCenterActivity.class);
        RegisterTest.press(center, R.id.rl_auth);
        RegisterTest.waitForToast(center.getString(R.string.constant_tip_request_exception));
        assertNull(shadowOf(center).getNextStartedActivity());
        // A failed re-login stores no token, so the spoiled value remains.
        assertEquals("expired", ConstantPrefs.getCacheRequestToken(main));
    }
}
