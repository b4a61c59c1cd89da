/*
 * Robolectric tests for changing the login password, opened from Me and then Settings. loginStatus
 * logs in by direct API call, the way the login screen does, and lets the tests check which
 * password the server accepts. The first test changes the password, then checks the cache and both
 * logins. At the end it changes the password back to AppRun.PASSWORD. The second test checks that
 * a short new password or a wrong old one leaves the screen, the cache and the server unchanged.
 */
package com.renvifen.hgc.module.vipcenter.updatepwd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.design.widget.TabLayout;

import com.renvifen.hgc.AppRun;
import com.renvifen.hgc.ServerTest;
import com.renvifen.hgc.R;
import com.renvifen.hgc.access.http.ApiClient;
import com.renvifen.hgc.access.http.ApiService;
import com.renvifen.hgc.activitys.MainActivity;
import com.renvifen.hgc.model.ZHCG_Client;
import com.renvifen.hgc.module.register.RegisterTest;
import com.renvifen.hgc.module.setting.SettingActivity;
import com.renvifen.hgc.utils.AppInfo;
import com.renvifen.hgc.utils.ConstantPrefs;
import com.renvifen.hgc.utils.GsonUtils;
import com.renvifen.hgc.utils.Md5Utils;

import java.net.URLEncoder;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Changing the login password from Me, Settings. */
@RunWith(RobolectricTestRunner.class)
public class UpdatePwdTest extends ServerTest {

    /** The server's answer to a login with these credentials, as the login screen sends it. */
    public static String loginStatus(Activity screen, String account, String password) {
        // The device id takes part in the hash, so the server's check depends on it matching the
        // one the app sends.
        String deviceId = AppInfo.getDeviceId();
        // The password is hashed twice: the hex of md5(md5(password) + "_app_" + deviceId), then
        // URL-encoded for the request.
        String hash = URLEncoder.encode(Md5Utils.md5Hash(Md5Utils.md5Hash(password) + "_app_" + deviceId));
        String json = ApiClient.getInstance(screen).createService(ApiService.class)
                .validateCustomer(account, deviceId, hash, "").blockingFirst();
        // The tests read a status of "0" as an accepted login.
        return ((ZHCG_Client) GsonUtils.parseJson(json, ZHCG_Client.class)).getStatus();
    }

    private static Activity openUpdatePwd() throws Exception {
        MainActivity main = AppRun.logIn();
        ((TabLayout) main.findViewById(R.id.tl_main_tabs)).getTabAt(3).select();
        AppRun.settle();
        RegisterTest.press(main, R.id.iv_setting);
        // follow returns the activity started by the press, checked next to be the settings
        // screen.
        Activity settings = AppRun.follow(main);
        assertTrue(settings instanceof SettingActivity);
        RegisterTest.press(settings, R.id.rl_update_login_pwd);
        Activity update = AppRun.follow(settings);
        assertTrue(update instanceof UpdatePwdActivity);
        return update;
    }

    @Test
    public void theNewPasswordIsSavedOnTheServerAndCached() throws Exception {
        // Final so the polling callable below can read it.
        final Activity update = openUpdatePwd();
        AppRun.type(update, R.id.et_old_pwd, AppRun.PASSWORD);
        AppRun.type(update, R.id.et_update_pwd, "abc123");
        RegisterTest.press(update, R.id.tv_confirm);
        AppRun.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The screen finishes only after the server accepts the change.
                return update.isFinishing();
            }
        });
        // The new password replaces the cached one used for later automatic logins.
        assertEquals("abc123", ConstantPrefs.getCachePwd(update));
        assertEquals("0", loginStatus(update, AppRun.ACCOUNT, "abc123"));
        // The old password is now refused by the server.
        assertFalse("0".equals(loginStatus(update, AppRun.ACCOUNT, AppRun.PASSWORD)));

        // Changes the password back so the account again accepts AppRun.PASSWORD.
        ApiClient.getInstance(update).createService(ApiService.class).changePassword("abc123", AppRun.PASSWORD).blockingFirst();
    }

    @Test
    public void aWrongOldPasswordOrAWeakNewOneChangesNothing() throws Exception {
        Activity update = openUpdatePwd();
        AppRun.type(update, R.id.et_old_pwd, AppRun.PASSWORD);
        AppRun.type(update, R.id.et_update_pwd, "abc");
        RegisterTest.press(update, R.id.tv_confirm);
        // "abc" has 3 characters, below the 6 to 20 that the toast asks for.
        RegisterTest.waitForToast("密码由字母和数字组成，长度为6-20位");

        AppRun.type(update, R.id.et_old_pwd, "000000");
        AppRun.type(update, R.id.et_update_pwd, "abc123");
        RegisterTest.press(update, R.id.tv_confirm);
        // A wrong old password is reported and the screen stays open.
        RegisterTest.waitForToast("原密码错误");
        assertFalse(update.isFinishing());
        // Neither attempt changed the cached password.
        assertEquals(AppRun.PASSWORD, ConstantPrefs.getCachePwd(update));
        // The server still accepts the original password.
        assertEquals("0", loginStatus(update, AppRun.ACCOUNT, AppRun.PASSWORD));
    }
}
