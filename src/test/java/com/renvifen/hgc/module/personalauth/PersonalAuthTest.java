/*
 * Drives personal verification end to end against the test server: the logged-in user taps the
 * unverified tip on the home tab, picks personal verification on the guide screen, gets name and
 * ID number filled from a camera picture whose recognition result is prepared first, confirms with
 * an SMS code and reaches the success screen. Afterwards it checks that both earlier screens are
 * finishing, reads back what the server stored, compares the uploaded photo byte for byte and
 * checks the verified state on the main screen.
 */
package com.renvifen.hgc.module.personalauth;

import static com.renvifen.hgc.module.personalauth.AuthRun.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renvifen.hgc.AppRun;
import com.renvifen.hgc.R;
import com.renvifen.hgc.ServerTest;
import com.renvifen.hgc.activitys.GuideAuthActivity;
import com.renvifen.hgc.activitys.MainActivity;
import com.renvifen.hgc.activitys.Personal3AuthSucceedActivity;
import com.renvifen.hgc.model.AuthInfoModel;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Choosing personal verification from the home tab and passing it. */
@RunWith(RobolectricTestRunner.class)
public class PersonalAuthTest extends ServerTest {

    /**
     * A new folder for each test holds the picture and its JSON sidecar, and JUnit deletes it
     * afterwards.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void personalVerificationFromTheHomeTab() throws Exception {
        final MainActivity main = AppRun.logIn();
        AppRun.settle();
        AppRun.tap(main, R.id.rl_un_auth_tip);
        GuideAuthActivity guide = AuthRun.next(main, GuideAuthActivity.class);
        AppRun.tap(guide, R.id.rl_personal);
        PersonalAuthActivity auth = AuthRun.next(guide, PersonalAuthActivity.class);
        assertEquals(AppRun.ACCOUNT, text(auth, R.id.tv_mobile));

        // Must run before takePicture, because it writes the picture and recognition result that
        // the camera screen hands back and grants the camera and storage permissions.
        byte[] picture = AuthRun.cameraPicture(temp, "\"name\":{\"words\":\"张三\"},\"idNumber\":{\"words\":\"330106199001010012\"}");
        AuthRun.takePicture(auth, R.id.iv_picture);
        AuthRun.waitForText(auth, R.id.et_indent_num);
        assertEquals("张三", text(auth, R.id.et_name));
        assertEquals("330106199001010012", text(auth, R.id.et_indent_num));

        AuthRun.tapGetCode(auth, server);
        // The code comes from the server's own record, which tapGetCode has already waited for, so
        // it matches whatever the server generated.
        AppRun.type(auth, R.id.et_verf, server.lastCode(AppRun.ACCOUNT));
        AppRun.tap(auth, R.id.tv_next);
        AuthRun.next(auth, Personal3AuthSucceedActivity.class);
        assertTrue(auth.isFinishing());
        assertTrue(guide.isFinishing());

        AuthInfoModel info = AuthRun.serverAuthInfo();
        assertEquals("1", info.getAuth());
        assertEquals("PERSONAL", info.getAuthInfoType());
        assertEquals("330106199001010012", info.getAuthInfo().getIdentity_no());
        assertArrayEquals(picture, AuthRun.download(info.getAuthInfo().getIdentity_no_photo()));
        AuthRun.assertShownVerified(main);
    }
}
