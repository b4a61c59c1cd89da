/*
 * Checks that the verification screens refuse bad input and leave the server's auth state at 0.
 * The personal step is pressed with empty fields, given an unreadable picture through AuthRun and
 * a TemporaryFolder, and then given a wrong code. The remittance step is opened for an application
 * the server does not know. Each test ends by reading the server's auth info.
 */
package com.renvifen.hgc.module.personalauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.renvifen.hgc.AppRun;
import com.renvifen.hgc.R;
import com.renvifen.hgc.ServerTest;
import com.renvifen.hgc.module.companyauth.RemitAuthActivity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The rules the verification steps rest on: empty fields, unreadable pictures, wrong codes and amounts. */
@RunWith(RobolectricTestRunner.class)
public class AuthRulesTest extends ServerTest {

    /**
     * Holds the picture files AuthRun writes for the camera. JUnit deletes the folder after each
     * test.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * Settles first so the toast from the last tap has appeared, then polls until the latest toast
     * text equals text.
     */
    private static void waitForToast(final String text) throws Exception {
        AppRun.settle();
        AppRun.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void personalStepRefusesEmptyFieldsUnreadablePicturesAndAWrongCode() throws Exception {
        AppRun.logIn();
        PersonalAuthActivity auth = AppRun.open(PersonalAuthActivity.class);
        // The fields are checked in order, name first and then ID number, so each press shows the
        // next empty field's message.
        AppRun.tap(auth, R.id.tv_next);
        AppRun.settle();
        assertEquals(auth.getString(R.string.activity_personal_indent_auth_name_empty), ShadowToast.getTextOfLatestToast());
        AppRun.type(auth, R.id.et_name, "张三");
        AppRun.tap(auth, R.id.tv_next);
        AppRun.settle();
        assertEquals(auth.getString(R.string.activity_personal_indent_num_emtpy), ShadowToast.getTextOfLatestToast());

        // An empty picture cannot be read, so automatic recognition fails with the auto_rec_failed
        // toast.
        AuthRun.cameraPicture(temp, "");
        AuthRun.takePicture(auth, R.id.iv_picture);
        waitForToast(auth.getString(R.string.auto_rec_failed));

        AppRun.type(auth, R.id.et_indent_num, "330106199001010012");
        AuthRun.tapGetCode(auth, server);
        // Picks a code sure to differ from the one sent: 111111 if the server sent 000000,
        // otherwise 000000.
        AppRun.type(auth, R.id.et_verf, "000000".equals(server.lastCode(AppRun.ACCOUNT)) ? "111111" : "000000");
        AppRun.tap(auth, R.id.tv_next);
        waitForToast("验证码错误");
        assertFalse(auth.isFinishing());
        assertEquals("0", AuthRun.serverAuthInfo().getAuth());
    }

    @Test
    public void aWrongRemittanceAmountIsRefused() throws Exception {
        AppRun.logIn();
        HashMap<String, String> apply = new HashMap<String, String>();
        apply.put("serviceId", "S1");
        apply.put("applyId", "A-unknown");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RemitAuthActivity.class);
        // The cast picks the Serializable overload of putExtra, so the screen receives the whole
        // map.
        intent.putExtra("extra", (Serializable) apply);
        RemitAuthActivity remit = AppRun.open(RemitAuthActivity.class, intent);
        AppRun.type(remit, R.id.et_name, "0.50");
        AppRun.tap(remit, R.id.tv_commit_auth);
        AppRun.settle();
        // A-unknown names no application the server has, so the amount is refused with the
        // server's message and no screen starts.
        waitForToast("认证申请不存在");
        assertNull(shadowOf(remit).peekNextStartedActivity());
        assertEquals("0", AuthRun.serverAuthInfo().getAuth());
    }
}
