/*
 * Checks logging in through the login screen against the test server. A successful login leaves
 * the session in ConstantPrefs and the client info in the database. A refused attempt starts no
 * screen and leaves no token. Empty fields are caught on the screen itself, since their toast is
 * read straight after the press. A wrong password needs AppRun.waitFor, because its toast only
 * comes with the server's answer.
 */
package com.renvifen.hgc.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.renvifen.hgc.AppRun;
import com.renvifen.hgc.ServerTest;
import com.renvifen.hgc.Fresh;
import com.renvifen.hgc.R;
import com.renvifen.hgc.activitys.LoginActivity;
import com.renvifen.hgc.activitys.MainActivity;
import com.renvifen.hgc.module.register.RegisterTest;
import com.renvifen.hgc.utils.ConstantPrefs;
import com.renvifen.hgc.utils.DatabaseManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** Logging in from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends ServerTest {

    @Test
    public void loginOpensTheMainScreenAndKeepsTheSession() throws Exception {
        MainActivity main = AppRun.logIn();

        assertFalse(main.isFinishing());
        // Each of the four session records is checked on its own, so a login that reaches
        // MainActivity but skips storing any one of them still fails.
        assertTrue(ConstantPrefs.isKeepLoginStatus(main));
        assertEquals(AppRun.ACCOUNT, ConstantPrefs.getCacheAccount(main));
        assertFalse(ConstantPrefs.getCacheRequestToken(main).isEmpty());
        assertTrue(DatabaseManager.getInstance(main).getClientInfo() != null);
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndEmptyFieldsSendNothing() throws Exception {
        Fresh.singletons();
        final LoginActivity login = AppRun.open(LoginActivity.class);
        AppRun.type(login, R.id.et_account, "");
        AppRun.type(login, R.id.et_pwd, AppRun.PASSWORD);
        RegisterTest.press(login, R.id.tv_login);
        assertEquals(login.getString(R.string.activity_login_input_name), ShadowToast.getTextOfLatestToast());

        AppRun.type(login, R.id.et_account, AppRun.ACCOUNT);
        AppRun.type(login, R.id.et_pwd, "");
        RegisterTest.press(login, R.id.tv_login);
        assertEquals(login.getString(R.string.activity_login_input_pwd), ShadowToast.getTextOfLatestToast());

        // 654321 is used here as a wrong password for AppRun.ACCOUNT, so the server refuses it.
        AppRun.type(login, R.id.et_pwd, "654321");
        RegisterTest.press(login, R.id.tv_login);
        AppRun.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // After the refusal nothing has been started and no session or token was kept.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(ConstantPrefs.isKeepLoginStatus(login));
        assertTrue(ConstantPrefs.getCacheRequestToken(login).isEmpty());
    }
}
