/*
 * Tests the two-step verification that starts on the ID-card screen without the guide screen or
 * the home tab. The screen is opened directly with name and ID-number extras, a camera picture is
 * taken, and once the next button enables, the bank-card screen follows. The bank step fills its
 * card number from a second recognized picture, sends and enters an SMS code and confirms. The
 * test then expects the success screen, both steps finishing, the real name and the first picture
 * on the server, and the verified state on the main screen.
 */
package com.renvifen.hgc.module.personalauth;

import static com.renvifen.hgc.module.personalauth.AuthRun.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.renvifen.hgc.AppRun;
import com.renvifen.hgc.R;
import com.renvifen.hgc.ServerTest;
import com.renvifen.hgc.activitys.CompleteInfoSucceedActivity;
import com.renvifen.hgc.activitys.MainActivity;
import com.renvifen.hgc.model.AuthInfoModel;

import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ID-card step an H5 page opens, then the bank-card step. */
@RunWith(RobolectricTestRunner.class)
public class PersonalBankAuthTest extends ServerTest {
    /**
     * NAME and ID serve both as the intent extras and inside the recognition result, so the
     * screen's data and the picture agree.
     */
    private static final String NAME = "张三";
    private static final String ID = "330106199001010012";

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private static PersonalIndentAuthActivity openIdCardStep() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalIndentAuthActivity.class);
        intent.putExtra("name", NAME);
        intent.putExtra("idNo", ID);
        // The ID-card screen is opened through AppRun.open with a hand-built intent, as if another
        // page had started it, and not reached from the main screen.
        return AppRun.open(PersonalIndentAuthActivity.class, intent);
    }

    @Test
    public void idCardThenBankCardVerifiesTheUser() throws Exception {
        MainActivity main = AppRun.logIn();
        PersonalIndentAuthActivity idStep = openIdCardStep();
        byte[] picture = AuthRun.cameraPicture(temp, "\"name\":{\"words\":\"" + NAME + "\"},\"idNumber\":{\"words\":\"" + ID + "\"}");
        AuthRun.takePicture(idStep, R.id.iv_picture);
        // The next button enables only some time after takePicture returns, so the test polls its
        // state rather than tapping at once, which could be ignored.
        AppRun.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return idStep.findViewById(R.id.tv_next).isEnabled();
            }
        });
        AppRun.tap(idStep, R.id.tv_next);
        final PersonalBankAuthActivity bankStep = AuthRun.next(idStep, PersonalBankAuthActivity.class);

        // Overwrites the camera's picture and recognition result for the bank step. Its return
        // value is dropped because the server check below only looks at the identity photo.
        AuthRun.cameraPicture(temp, "\"bankCardNumber\":{\"words\":\"6222 0212 3456 7890\"},\"bankName\":{\"words\":\"中国工商银行\"}");
        AuthRun.takePicture(bankStep, R.id.iv_picture);
        AuthRun.waitForText(bankStep, R.id.et_bank_num);
        assertEquals("6222 0212 3456 7890", text(bankStep, R.id.et_bank_num));
        // The phone number is typed by hand on this step, and the code is then requested for that
        // same number.
        AppRun.type(bankStep, R.id.et_phone_num, AppRun.ACCOUNT);
        AuthRun.tapGetCode(bankStep, server);
        AppRun.type(bankStep, R.id.et_verf, server.lastCode(AppRun.ACCOUNT));
        AppRun.tap(bankStep, R.id.tv_confirm);
        AuthRun.next(bankStep, CompleteInfoSucceedActivity.class);
        assertTrue(bankStep.isFinishing());
        // Both steps must be finishing once the success screen starts, so back navigation cannot
        // return to them.
        assertTrue(idStep.isFinishing());

        AuthInfoModel info = AuthRun.serverAuthInfo();
        assertEquals("1", info.getAuth());
        assertEquals(NAME, info.getAuthInfo().getReal_name());
        assertArrayEquals(picture, AuthRun.download(info.getAuthInfo().getIdentity_no_photo()));
        AuthRun.assertShownVerified(main);
    }
}
