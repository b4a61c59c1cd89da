/*
 * Checks the verification details shown for two verified seed accounts and the flow for changing a
 * company's details. A personal account's info screen must show the name and ID number only in
 * part. A company account goes through re-verification, taking a new licence picture and a new
 * legal-person picture with recognised words given as JSON. Its server auth record must then hold
 * the new values.
 */
package com.renvifen.hgc.module.companyauthinfo;

import static com.renvifen.hgc.module.personalauth.AuthRun.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.renvifen.hgc.AppRun;
import com.renvifen.hgc.R;
import com.renvifen.hgc.ServerTest;
import com.renvifen.hgc.activitys.CompanyChangeAuthSucceedActivity;
import com.renvifen.hgc.activitys.MainActivity;
import com.renvifen.hgc.model.AuthInfoModel;
import com.renvifen.hgc.module.changecompanyauthinfo.ChangeCompanyAuthInfoActivity;
import com.renvifen.hgc.module.changecompanyauthinfo.ChangeLegalInfoActivity;
import com.renvifen.hgc.module.personalauth.AuthRun;
import com.renvifen.hgc.module.personalauthinfo.PersonalAuthInfoActivity;

import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Viewing the personal verification, viewing and changing the company one. */
@RunWith(RobolectricTestRunner.class)
public class AuthInfoTest extends ServerTest {

    /**
     * Holds the camera picture files for the change flow; JUnit deletes it after each test.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /** Logs in with a verified seed account through the login screen. */
    private static MainActivity logInAs(String account, String password) throws Exception {
        // The settle lets the main screen load the account's verification, so tv_auth_name can be
        // tapped.
        MainActivity main = AppRun.logIn(account, password);
        AppRun.settle();
        return main;
    }

    @Test
    public void personalInfoShowsTheMaskedIdentity() throws Exception {
        MainActivity main = logInAs("13900000001", "654321");
        AppRun.tap(main, R.id.tv_auth_name);
        PersonalAuthInfoActivity info = AuthRun.next(main, PersonalAuthInfoActivity.class);
        // The shown name keeps its first character and hides the rest.
        assertTrue(text(info, R.id.tv_name).startsWith("李"));
        assertTrue(!text(info, R.id.tv_name).contains("四"));
        // The shown ID keeps its first three and last four characters, and the middle digits
        // checked below must not appear.
        assertTrue(text(info, R.id.tv_id).startsWith("330") && text(info, R.id.tv_id).endsWith("0011"));
        assertTrue(!text(info, R.id.tv_id).contains("198001"));
    }

    @Test
    public void companyInfoIsChangedWithANewLicenceAndLegalPerson() throws Exception {
        MainActivity main = logInAs("13900000002", "654321");
        AppRun.tap(main, R.id.tv_auth_name);
        CompanyAuthInfoActivity info = AuthRun.next(main, CompanyAuthInfoActivity.class);
        AppRun.tap(info, R.id.tv_re_auth);
        ChangeCompanyAuthInfoActivity licenceStep = AuthRun.next(info, ChangeCompanyAuthInfoActivity.class);

        AuthRun.cameraPicture(temp, "\"单位名称\":{\"words\":\"杭州顺达供应链有限公司\"},\"社会信用代码\":{\"words\":\"91330106MA2BYYYY2Y\"}");
        AuthRun.takePicture(licenceStep, R.id.iv_picture);
        // Waits until recognition has filled the company name from the picture's words.
        AppRun.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(licenceStep, R.id.et_company_name).equals("杭州顺达供应链有限公司");
            }
        });
        // Overwrites the recognised credit code. The server check at the end expects this typed
        // value, not the recognised one.
        AppRun.type(licenceStep, R.id.et_credit_code, "91330106MA2BZZZZ3Z");
        AppRun.tap(licenceStep, R.id.tv_next);
        ChangeLegalInfoActivity legalStep = AuthRun.next(licenceStep, ChangeLegalInfoActivity.class);

        AuthRun.cameraPicture(temp, "\"name\":{\"words\":\"赵六\"},\"idNumber\":{\"words\":\"330106198501010033\"}");
        AuthRun.takePicture(legalStep, R.id.iv_picture);
        // Waits for the legal person's name to be filled from the picture before moving on.
        AppRun.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(legalStep, R.id.et_name).equals("赵六");
            }
        });
        AppRun.tap(legalStep, R.id.tv_next);
        AuthRun.next(legalStep, CompanyChangeAuthSucceedActivity.class);

        // Read from the server, so the assertions check the stored record rather than the screens.
        AuthInfoModel now = AuthRun.serverAuthInfo();
        assertEquals("杭州顺达供应链有限公司", now.getAuthInfo().getCompany_name());
        assertEquals("91330106MA2BZZZZ3Z", now.getAuthInfo().getSocial_credit_code());
        assertEquals("赵六", now.getAuthInfo().getChieftain());
        assertEquals("330106198501010033", now.getAuthInfo().getChieftain_identity_no());
    }
}
