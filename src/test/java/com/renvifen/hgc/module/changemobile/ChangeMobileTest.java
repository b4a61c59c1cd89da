/*
 * Changes the account's login mobile from the account centre and checks the result in the cached
 * preferences and in a fresh login with the new number. A helper logs in through the login screen,
 * opens the account centre and taps the mobile row. The screen that opens depends on the account:
 * an unverified seed account gets UnAuthedChangeMobileActivity, and a verified one gets
 * AuthedUpdateMobileActivity. Verification codes are read back from the test server with
 * server.lastCode, so the tests type the code that was really issued for a number.
 */
package com.renvifen.hgc.module.changemobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.renvifen.hgc.AppRun;
import com.renvifen.hgc.ServerTest;
import com.renvifen.hgc.Fresh;
import com.renvifen.hgc.R;
import com.renvifen.hgc.access.http.ApiClient;
import com.renvifen.hgc.access.http.ApiService;
import com.renvifen.hgc.activitys.LoginActivity;
import com.renvifen.hgc.module.changemobile.authed.UnAuthedChangeMobileActivity;
import com.renvifen.hgc.module.changemobile.unauthed.AuthedUpdateMobileActivity;
import com.renvifen.hgc.module.register.RegisterTest;
import com.renvifen.hgc.module.vipcenter.VIPCenterActivity;
import com.renvifen.hgc.module.vipcenter.updatepwd.UpdatePwdTest;
import com.renvifen.hgc.utils.ConstantPrefs;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** Changing the login mobile from the account centre, for unverified and verified users. */
@RunWith(RobolectricTestRunner.class)
public class ChangeMobileTest extends ServerTest {

    /** Logs in through the login screen, then opens the account centre and taps the mobile. */
    private static Activity openChangeMobile(String account, String password) throws Exception {
        Fresh.singletons();
        final LoginActivity login = AppRun.open(LoginActivity.class);
        AppRun.type(login, R.id.et_account, account);
        AppRun.type(login, R.id.et_pwd, password);
        // RegisterTest's press and wait helpers are reused, so a tap and the screen it starts are
        // awaited the same way as in the register tests.
        RegisterTest.press(login, R.id.tv_login);
        RegisterTest.waitForScreen(login);
        VIPCenterActivity center = AppRun.open(VIPCenterActivity.class);
        AppRun.settle();
        // The screen returned is whatever the account centre started, and each test checks its
        // class.
        RegisterTest.press(center, R.id.rl_mobile);
        return AppRun.follow(center);
    }

    /**
     * Succeeds once the screen calls finish, which the change screens do after the server accepts
     * the new mobile.
     */
    private static void waitForFinish(final Activity screen) throws Exception {
        AppRun.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.isFinishing();
            }
        });
    }

    @Test
    public void anUnverifiedUserChangesTheMobileWithTheCodeSentToIt() throws Exception {
        // A different number from the one used in the verified-user test, so each test asks for
        // codes on its own number.
        String mobile = "13600000033";
        Activity change = openChangeMobile(AppRun.ACCOUNT, AppRun.PASSWORD);
        assertTrue(change instanceof UnAuthedChangeMobileActivity);

        AppRun.type(change, R.id.et_phone_num, mobile);
        RegisterTest.press(change, R.id.tv_get_verf);
        RegisterTest.waitForToast(change.getString(R.string.get_verf_succeed));
        // The code is taken from the test server's record for this number rather than typed as a
        // constant.
        AppRun.type(change, R.id.et_verf, server.lastCode(mobile));
        RegisterTest.press(change, R.id.tv_confirm);
        waitForFinish(change);

        assertEquals(mobile, ConstantPrefs.getCacheAccount(change));
        assertEquals(mobile, ConstantPrefs.getCacheLoginMobile(change));
        // The new mobile, together with the unchanged password, must now give login status "0".
        assertEquals("0", UpdatePwdTest.loginStatus(change, mobile, AppRun.PASSWORD));

        // Asks for a code for AppRun.ACCOUNT and submits it with editLoginMobile. blockingFirst
        // makes each call complete before the test ends and throws if the call fails.
        ApiService api = ApiClient.getInstance(change).createService(ApiService.class);
        api.getLoginMobileCode(AppRun.ACCOUNT).blockingFirst();
        api.editLoginMobile("", AppRun.ACCOUNT, server.lastCode(AppRun.ACCOUNT)).blockingFirst();
    }

    @Test
    public void aVerifiedUserMustGiveTheIdNumberAndTheRightCode() throws Exception {
        String mobile = "13600000044";
        Activity change = openChangeMobile("13900000001", "654321");
        assertTrue(change instanceof AuthedUpdateMobileActivity);

        AppRun.type(change, R.id.et_phone_num, "13900000002");
        RegisterTest.press(change, R.id.tv_get_verf);
        // A number that already belongs to another account is refused when the code is requested.
        RegisterTest.waitForToast("该手机号已被使用");

        AppRun.type(change, R.id.et_phone_num, mobile);
        RegisterTest.press(change, R.id.tv_get_verf);
        RegisterTest.waitForToast(change.getString(R.string.get_verf_succeed));
        String code = server.lastCode(mobile);
        AppRun.type(change, R.id.et_indent_num, "330106198001010011");
        // Picks a code that differs from the one issued. For example, an issued code of "000000"
        // gives "111111", and any other code gives "000000".
        AppRun.type(change, R.id.et_verf, code.equals("000000") ? "111111" : "000000");
        RegisterTest.press(change, R.id.tv_confirm);
        RegisterTest.waitForToast("验证码错误");

        // With the right code but another ID number, the server reports a wrong ID number.
        AppRun.type(change, R.id.et_indent_num, "330106198001019999");
        AppRun.type(change, R.id.et_verf, code);
        RegisterTest.press(change, R.id.tv_confirm);
        RegisterTest.waitForToast("身份证号不正确");
        // Neither refused attempt has changed the cached account.
        assertEquals("13900000001", ConstantPrefs.getCacheAccount(change));

        // The code issued earlier is still in et_verf, so only the ID number is corrected before
        // confirming again.
        AppRun.type(change, R.id.et_indent_num, "330106198001010011");
        RegisterTest.press(change, R.id.tv_confirm);
        waitForFinish(change);
        assertEquals(mobile, ConstantPrefs.getCacheLoginMobile(change));
        // Logging in with the new mobile and the account's own password must give status "0".
        assertEquals("0", UpdatePwdTest.loginStatus(change, mobile, "654321"));
    }
}
