/*
 * Drives the forgotten-password flow end to end against the test server provided by ServerTest. In
 * the first test, the phone tab's account leads to the verification screen, and the code read back
 * from the server opens the reset screen. The new password is then used to log in again. The
 * second test checks the email tab with a malformed address, an unknown address, a wrong code and
 * mismatched passwords. Each later screen is obtained by passing the screen before it to
 * AppRun.follow.
 */
package com.renvifen.hgc.module.fogetpwd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatSpinner;
import android.view.View;
import android.widget.TextView;

import com.renvifen.hgc.AppRun;
import com.renvifen.hgc.ServerTest;
import com.renvifen.hgc.Fresh;
import com.renvifen.hgc.R;
import com.renvifen.hgc.activitys.ForgetPwdActivity;
import com.renvifen.hgc.activitys.ForgetPwdVerfActivity;
import com.renvifen.hgc.activitys.LoginActivity;
import com.renvifen.hgc.activitys.MainActivity;
import com.renvifen.hgc.module.fogetpwd.resetpwd.ResetPwdActivity;
import com.renvifen.hgc.module.register.RegisterTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;


/** Resetting a forgotten password by phone or by email, from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPwdTest extends ServerTest {

    /**
     * Looks up the fragment held in the container with the given id and returns its root view. If
     * no fragment is attached there, this throws NullPointerException, so the tab must already
     * exist when it is called.
     */
    private static View tab(ForgetPwdActivity screen, int fragmentId) {
        Fragment fragment = screen.getSupportFragmentManager().findFragmentById(fragmentId);
        return fragment.getView();
    }

    /**
     * Presses the forget-password link and casts the screen it starts to ForgetPwdActivity. A
     * ClassCastException here means the link led somewhere else.
     */
    private static ForgetPwdActivity openFromLogin(LoginActivity login) throws Exception {
        RegisterTest.press(login, R.id.tv_forget_pwd);
        return (ForgetPwdActivity) AppRun.follow(login);
    }

    @Test
    public void theCodeSentToThePhoneLetsTheUserSetANewPassword() throws Exception {
        Fresh.singletons();
        LoginActivity login = AppRun.open(LoginActivity.class);
        ForgetPwdActivity forget = openFromLogin(login);
        ((AppCompatSpinner) forget.findViewById(R.id.sp_selected)).setSelection(1);
        AppRun.settle();
        View byPhone = tab(forget, R.id.fm_find_pwd_by_phone);
        assertEquals(View.VISIBLE, byPhone.getVisibility());
        ((TextView) byPhone.findViewById(R.id.et_phone)).setText(AppRun.ACCOUNT);
        RegisterTest.press(byPhone.findViewById(R.id.tv_next));
        RegisterTest.waitForScreen(forget);
        Activity verf = AppRun.follow(forget);
        assertTrue(verf instanceof ForgetPwdVerfActivity);

        // The code is taken from the test server's record for the account, so the test never needs
        // to know how codes are made.
        RegisterTest.enterCode(verf, server.lastCode(AppRun.ACCOUNT));
        RegisterTest.waitForScreen(verf);
        Activity reset = AppRun.follow(verf);
        assertTrue(reset instanceof ResetPwdActivity);

        // Both fields get the same value so the reset is accepted. The email test types two
        // different values to see the refusal instead.
        AppRun.type(reset, R.id.et_old_pwd, "abc123");
        AppRun.type(reset, R.id.et_confirm_pwd, "abc123");
        RegisterTest.press(reset, R.id.tv_next);
        RegisterTest.waitForDialog();
        // The reset screen only starts the login screen and finishes after the positive button of
        // its success dialog is pressed.
        RegisterTest.press((ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        Intent back = AppRun.started(reset);
        assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(reset.isFinishing());

        Fresh.singletons();
        // The login screen is built from the exact intent the reset screen sent, rather than
        // opened fresh.
        LoginActivity again = (LoginActivity) org.robolectric.Robolectric.buildActivity(LoginActivity.class, back).setup().get();
        AppRun.type(again, R.id.et_account, AppRun.ACCOUNT);
        AppRun.type(again, R.id.et_pwd, "abc123");
        RegisterTest.press(again, R.id.tv_login);
        RegisterTest.waitForScreen(again);
        // Reaching MainActivity shows that the server now accepts the password set above.
        assertEquals(MainActivity.class.getName(), AppRun.started(again).getComponent().getClassName());
    }

    @Test
    public void theEmailTabChecksTheAddressAndAWrongCodeIsRefused() throws Exception {
        ForgetPwdActivity forget = AppRun.open(ForgetPwdActivity.class);
        View byEmail = tab(forget, R.id.fm_find_pwd_by_email);
        assertEquals(View.VISIBLE, byEmail.getVisibility());
        TextView email = (TextView) byEmail.findViewById(R.id.et_email);

        // A value that is not an email address is refused at once: nothing is started and no wait
        // is needed.
        email.setText("driver");
        RegisterTest.press(byEmail.findViewById(R.id.tv_next));
        assertNull(shadowOf(forget).getNextStartedActivity());

        email.setText("nobody@example.com");
        RegisterTest.press(byEmail.findViewById(R.id.tv_next));
        RegisterTest.waitForToast("用户不存在");

        email.setText("driver@example.com");
        RegisterTest.press(byEmail.findViewById(R.id.tv_next));
        RegisterTest.waitForScreen(forget);
        Activity verf = AppRun.follow(forget);
        String code = server.lastCode("driver@example.com");
        // Picks a code that is sure to differ from the one sent. If the server sent 000000 this
        // enters 111111, otherwise it enters 000000.
        RegisterTest.enterCode(verf, code.equals("000000") ? "111111" : "000000");
        RegisterTest.waitForToast("验证码错误");
        assertNull(shadowOf(verf).getNextStartedActivity());

        RegisterTest.enterCode(verf, code);
        RegisterTest.waitForScreen(verf);
        Activity reset = AppRun.follow(verf);
        AppRun.type(reset, R.id.et_old_pwd, "abc123");
        // abc124 differs from abc123 by one character, so the tip must show the mismatch text,
        // read straight after the press.
        AppRun.type(reset, R.id.et_confirm_pwd, "abc124");
        RegisterTest.press(reset, R.id.tv_next);
        assertEquals(reset.getString(R.string.first_pwd_not_equal_confirm_pwd),
                ((TextView) reset.findViewById(R.id.tv_tip)).getText().toString());
    }
}
