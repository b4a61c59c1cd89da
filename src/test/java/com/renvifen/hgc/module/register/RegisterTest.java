/*
 * Walks registration through its screens (phone number, six-box code, password, success) and
 * checks that confirming on the success screen leads back to login, which logs in on its own and
 * stores the account and keep-login flag. A second test checks that an empty number, an already
 * registered number, a wrong code and a too-short password each stop their step with a message.
 * The helpers are public and static so that other tests can use them; LogoutTest uses press. They
 * either drain the main looper or poll, so that posted work has run before any assertion.
 */
package com.renvifen.hgc.module.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.renvifen.hgc.AppRun;
import com.renvifen.hgc.ServerTest;
import com.renvifen.hgc.Fresh;
import com.renvifen.hgc.R;
import com.renvifen.hgc.activitys.LoginActivity;
import com.renvifen.hgc.activitys.MainActivity;
import com.renvifen.hgc.activitys.RegisterSucceedActivity;
import com.renvifen.hgc.module.register.checkverf.RegistCheckVerfActivity;
import com.renvifen.hgc.module.register.createpwd.RegisterSetPwdActivity;
import com.renvifen.hgc.module.register.getverf.RegisterGetVerfActivity;
import com.renvifen.hgc.utils.ConstantPrefs;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** Registering with a mobile number from the login screen, then the automatic login. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends ServerTest {

    /** Types the code into the six boxes of the VerificationCodeView, as the user does. */
    public static void enterCode(Activity screen, String code) {
        // All boxes are cleared first, so a second code, as in the wrong-code test, replaces the
        // earlier one instead of following it.
        ViewGroup boxes = (ViewGroup) screen.findViewById(R.id.verificationcodeview);
        for (int i = boxes.getChildCount() - 1; i >= 0; i--) {
            ((EditText) boxes.getChildAt(i)).setText("");
        }
        // Each character goes into the box with the same index: "123456" puts "1" in box 0 and "6"
        // in box 5. The code must not be longer than the number of boxes.
        for (int i = 0; i < code.length(); i++) {
            ((EditText) boxes.getChildAt(i)).setText(code.substring(i, i + 1));
        }
    }

    public static void waitForScreen(final Activity from) throws Exception {
        AppRun.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Uses peek rather than get, so the started intent stays queued for the
                // AppRun.follow call that comes next.
                return shadowOf(from).peekNextStartedActivity() != null;
            }
        });
    }

    public static void waitForToast(final String text) throws Exception {
        try {
            AppRun.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return text.equals(ShadowToast.getTextOfLatestToast());
                }
            });
        } catch (AssertionError e) {
            // If waitFor gives up with an AssertionError, the error is rethrown with the last
            // toast actually shown, so a failure names the message the screen gave instead.
            throw new AssertionError("no toast " + text + ", last was " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** Taps like AppRun.tap, then lets the main thread run what the tap posted. */
    public static void press(Activity screen, int id) {
        AppRun.tap(screen, id);
        // Idling runs every task already posted to the main looper, so work that a click handler
        // posts has finished before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void press(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void waitForDialog() throws Exception {
        AppRun.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both the type and isShowing are checked, because the latest dialog can be of
                // another kind or already dismissed.
                return ShadowDialog.getLatestDialog() instanceof com.renvifen.hgc.utils.DialogUtils.TipDialog && ShadowDialog.getLatestDialog().isShowing();
            }
        });
    }

    @Test
    public void threeStepsRegisterTheNumberAndLogInAutomatically() throws Exception {
        Fresh.singletons();
        // The flow expects this number to be unregistered, so it differs from AppRun.ACCOUNT and
        // from the other test's number.
        String mobile = "13700000011";
        LoginActivity login = AppRun.open(LoginActivity.class);
        press(login, R.id.tv_register);
        Activity phoneStep = AppRun.follow(login);
        assertTrue(phoneStep instanceof RegisterGetVerfActivity);

        AppRun.type(phoneStep, R.id.et_phone, mobile);
        press(phoneStep, R.id.tv_register);
        waitForScreen(phoneStep);
        Activity codeStep = AppRun.follow(phoneStep);
        assertTrue(codeStep instanceof RegistCheckVerfActivity);

        // Filling all the boxes is enough to move on; no button is pressed on this step.
        enterCode(codeStep, server.lastCode(mobile));
        waitForScreen(codeStep);
        Activity pwdStep = AppRun.follow(codeStep);
        assertTrue(pwdStep instanceof RegisterSetPwdActivity);

        AppRun.type(pwdStep, R.id.et_old_pwd, "abc123");
        // The password "abc123" is accepted here, while the second test shows that "abc" is
        // rejected.
        press(pwdStep, R.id.tv_next);
        waitForScreen(pwdStep);
        Activity succeed = AppRun.follow(pwdStep);
        assertTrue(succeed instanceof RegisterSucceedActivity);

        press(succeed, R.id.tv_confirm);
        // back to the login screen, which logs in by itself (the two starts may come in either order)
        final List<String> started = new ArrayList<>();
        // Starts are taken one per poll and collected, because LoginActivity and MainActivity may
        // be started in either order; polling stops once MainActivity has appeared.
        AppRun.waitFor(() -> {
            android.content.Intent next = shadowOf(login).getNextStartedActivity();
            if (next != null) {
                started.add(next.getComponent().getClassName());
            }
            return started.contains(MainActivity.class.getName());
        });
        // Anything still queued after MainActivity is collected as well, so a LoginActivity start
        // that came later is still found.
        for (android.content.Intent next; (next = shadowOf(login).getNextStartedActivity()) != null; ) {
            started.add(next.getComponent().getClassName());
        }
        assertTrue(started.toString(), started.contains(LoginActivity.class.getName()));
        // The automatic login stores the new number as the cached account and turns keep-login on.
        assertEquals(mobile, ConstantPrefs.getCacheAccount(login));
        assertTrue(ConstantPrefs.isKeepLoginStatus(login));
    }

    @Test
    public void anEmptyNumberAWrongCodeAndAWeakPasswordStopTheSteps() throws Exception {
        String mobile = "13700000022";
        RegisterGetVerfActivity phoneStep = AppRun.open(RegisterGetVerfActivity.class);
        press(phoneStep, R.id.tv_register);
        // The empty-number check happens without the server: the toast is present right after
        // press, and no screen starts.
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(phoneStep).getNextStartedActivity());

        AppRun.type(phoneStep, R.id.et_phone, AppRun.ACCOUNT);
        press(phoneStep, R.id.tv_register);
        // Whether the number is already registered depends on the server's answer, so this waits
        // for the toast instead of checking at once.
        waitForToast("该手机号已注册");

        AppRun.type(phoneStep, R.id.et_phone, mobile);
        press(phoneStep, R.id.tv_register);
        waitForScreen(phoneStep);
        Activity codeStep = AppRun.follow(phoneStep);
        String code = server.lastCode(mobile);
        // The wrong code always differs from the real one: it is "000000" unless the real code is
        // "000000", in which case it is "111111".
        enterCode(codeStep, code.equals("000000") ? "111111" : "000000");
        waitForToast("验证码错误");
        assertNull(shadowOf(codeStep).getNextStartedActivity());

        enterCode(codeStep, code);
        waitForScreen(codeStep);
        Activity pwdStep = AppRun.follow(codeStep);
        // A three-character password is rejected with the hint shown in the tip view rather than a
        // toast, and no screen starts.
        AppRun.type(pwdStep, R.id.et_old_pwd, "abc");
        press(pwdStep, R.id.tv_next);
        assertEquals(pwdStep.getString(R.string.hint_create_pwd),
                ((android.widget.TextView) pwdStep.findViewById(R.id.tv_tip)).getText().toString());
        assertNull(shadowOf(pwdStep).getNextStartedActivity());
    }
}
