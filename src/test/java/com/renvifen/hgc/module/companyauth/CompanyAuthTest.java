/*
 * Walks a logged-in account through company verification in two ways and then checks the server's
 * auth record. The first test starts from the main screen's verification tip. It feeds the licence
 * and legal-person steps camera pictures whose recognised words are given as JSON fragments, then
 * waits for the form fields to fill. The second test starts straight at the bank step with the
 * company details in the intent extra. There it picks a bank, province, city and branch from
 * lists, then types the remittance code the test server recorded for the application. Both tests
 * end by reading AuthRun.serverAuthInfo and checking that the main screen shows the account as
 * verified.
 */
package com.renvifen.hgc.module.companyauth;

import static com.renvifen.hgc.module.personalauth.AuthRun.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvifen.hgc.AppRun;
import com.renvifen.hgc.R;
import com.renvifen.hgc.ServerTest;
import com.renvifen.hgc.activitys.Company3AuthSucceedActivity;
import com.renvifen.hgc.activitys.CompleteInfoSucceedActivity;
import com.renvifen.hgc.activitys.GuideAuthActivity;
import com.renvifen.hgc.activitys.MainActivity;
import com.renvifen.hgc.model.AuthInfoModel;
import com.renvifen.hgc.module.personalauth.AuthRun;

import java.io.Serializable;
import java.util.HashMap;
import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Company verification by licence and legal person, and by a remittance to the company account. */
@RunWith(RobolectricTestRunner.class)
public class CompanyAuthTest extends ServerTest {
    /**
     * Used both as the words the licence picture is recognised as and as the values expected on
     * the server afterwards.
     */
    private static final String COMPANY = "杭州顺风物流有限公司";
    private static final String CREDIT = "91330106MA2AXXXX1X";

    /**
     * Holds the camera picture files; JUnit deletes the folder after each test.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    @Test
    public void licenceAndLegalPersonVerifyTheCompany() throws Exception {
        MainActivity main = AppRun.logIn();
        // Lets the main screen finish loading so the verification tip can be tapped.
        AppRun.settle();
        AppRun.tap(main, R.id.rl_un_auth_tip);
        GuideAuthActivity guide = AuthRun.next(main, GuideAuthActivity.class);
        AppRun.tap(guide, R.id.rl_company);
        CompanyInfoAuthActivity licenceStep = AuthRun.next(guide, CompanyInfoAuthActivity.class);

        // The returned bytes are the picture itself, compared later with the licence photo the
        // server stores.
        byte[] licence = AuthRun.cameraPicture(temp, "\"单位名称\":{\"words\":\"" + COMPANY + "\"},\"社会信用代码\":{\"words\":\"" + CREDIT + "\"}");
        AuthRun.takePicture(licenceStep, R.id.iv_picture);
        // Waits until recognition has filled the credit code field before the company name is
        // read.
        AuthRun.waitForText(licenceStep, R.id.et_credit_code);
        assertEquals(COMPANY, text(licenceStep, R.id.et_company_name));
        AppRun.tap(licenceStep, R.id.tv_next);
        LegalPersonInfoActivity legalStep = AuthRun.next(licenceStep, LegalPersonInfoActivity.class);

        // Only this picture's words matter; its bytes are not kept.
        AuthRun.cameraPicture(temp, "\"name\":{\"words\":\"王五\"},\"idNumber\":{\"words\":\"330106197501010022\"}");
        AuthRun.takePicture(legalStep, R.id.iv_picture);
        AuthRun.waitForText(legalStep, R.id.et_indent_num);
        AppRun.tap(legalStep, R.id.tv_next);
        // Reaching the success screen closes every step of the flow, including the guide.
        AuthRun.next(legalStep, Company3AuthSucceedActivity.class);
        assertTrue(legalStep.isFinishing());
        assertTrue(licenceStep.isFinishing());
        assertTrue(guide.isFinishing());

        AuthInfoModel info = AuthRun.serverAuthInfo();
        assertEquals("COMPANY", info.getAuthInfoType());
        assertEquals(COMPANY, info.getAuthInfo().getCompany_name());
        assertEquals("王五", info.getAuthInfo().getChieftain());
        // The stored licence photo must match the taken picture byte for byte.
        assertArrayEquals(licence, AuthRun.download(info.getAuthInfo().getLicense_no_photo()));
        // The legal person's photo is only fetched; its bytes are not compared.
        AuthRun.download(info.getAuthInfo().getChieftain_identity_no_photo());
        AuthRun.assertShownVerified(main);
    }

    /** Picks the first row of the list `id` once it has rows. */
    private static void pick(final OpenBankInfoActivity screen, int id) throws Exception {
        // Rows have view holders only after the list is measured and laid out, so the wait comes
        // first and the layout follows before row 0 is looked up.
        final RecyclerView list = (RecyclerView) screen.findViewById(id);
        AppRun.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() > 0;
            }
        });
        // measure(0, 0) passes unspecified specs of size 0, and layout then gives the list a fixed
        // 1000 by 1000 area.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
    }

    @Test
    public void bankAccountAndRemittanceVerifyTheCompany() throws Exception {
        MainActivity main = AppRun.logIn();
        // Builds the company details the bank step expects in its extra, so the test can open that
        // step without going through the earlier ones.
        HashMap<String, String> company = new HashMap<String, String>();
        company.put("type", "2");
        company.put("name", COMPANY);
        company.put("code", CREDIT);
        company.put("legal_name", "王五");
        company.put("legal_id", "330106197501010022");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OpenBankInfoActivity.class);
        // A HashMap is Serializable, so it can go into the intent as it is.
        intent.putExtra("extra", (Serializable) company);
        OpenBankInfoActivity bankStep = AppRun.open(OpenBankInfoActivity.class, intent);

        AppRun.type(bankStep, R.id.et_bank, "建设");
        final RecyclerView banks = (RecyclerView) bankStep.findViewById(R.id.rv_bank);
        // the list may still hold the banks of an earlier search
        AppRun.waitFor(() -> banks.getAdapter().getItemCount() > 0
                && String.valueOf(((BaseQuickAdapter<?, ?>) banks.getAdapter()).getItem(0)).contains("建设"));
        // The first bank matching the search is picked, and it must be the expected bank.
        pick(bankStep, R.id.rv_bank);
        assertEquals("中国建设银行", text(bankStep, R.id.et_bank));
        AppRun.tap(bankStep, R.id.tv_bank_addr_province);
        pick(bankStep, R.id.rv_province);
        AppRun.tap(bankStep, R.id.tv_bank_addr_city);
        pick(bankStep, R.id.rv_city);
        assertEquals("杭州市", text(bankStep, R.id.tv_bank_addr_city));
        AppRun.tap(bankStep, R.id.et_open_bank);
        pick(bankStep, R.id.rv_bank_branch);
        assertEquals("中国建设银行杭州城西支行", text(bankStep, R.id.et_open_bank));
        AppRun.type(bankStep, R.id.et_bank_num, "33001616000052500000");
        AppRun.tap(bankStep, R.id.tv_commit_auth);
        RemitAuthActivity remitStep = AuthRun.next(bankStep, RemitAuthActivity.class);
        assertTrue(bankStep.isFinishing());

        // The server keys the remittance code by the application id, which the auth record gives
        // after the bank step.
        String applyId = AuthRun.serverAuthInfo().getApplyInfo().getId();
        AppRun.type(remitStep, R.id.et_name, server.lastCode("apply:" + applyId));
        AppRun.tap(remitStep, R.id.tv_commit_auth);
        AuthRun.next(remitStep, CompleteInfoSucceedActivity.class);
        assertTrue(remitStep.isFinishing());
        AuthInfoModel info = AuthRun.serverAuthInfo();
        // After the remittance code is accepted, the server reports the account as verified ("1").
        assertEquals("1", info.getAuth());
        assertEquals(COMPANY, info.getAuthInfo().getCompany_name());
        AuthRun.assertShownVerified(main);
    }
}
