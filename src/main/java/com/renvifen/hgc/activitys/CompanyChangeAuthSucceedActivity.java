/*
 * Shows a success page with the back control hidden. It carries a CompanyAuthInfoModel received as
 * a serializable extra. Both the back key and confirm open CompanyAuthInfoActivity with that same
 * model and close this page, so the user lands on the info screen either way.
 */
package com.renvifen.hgc.activitys;

import android.content.Context;
import android.content.Intent;

import com.renvifen.hgc.R;
import com.renvifen.hgc.bases.BaseResultActivity;
import com.renvifen.hgc.model.CompanyAuthInfoModel;
import com.renvifen.hgc.module.companyauthinfo.CompanyAuthInfoActivity;

public class CompanyChangeAuthSucceedActivity extends BaseResultActivity {

    private CompanyAuthInfoModel companyAuthInfo;

    public static void start(Context context, CompanyAuthInfoModel infoModel) {
        Intent intent = new Intent(context, CompanyChangeAuthSucceedActivity.class);
        intent.putExtra("companyAuthInfoModel", infoModel);
        context.startActivity(intent);
    }

    @Override
    protected void onPreBind() {
        super.onPreBind();
        // If the extra was never supplied, this is null and is passed on to
        // CompanyAuthInfoActivity unchanged.
        companyAuthInfo = (CompanyAuthInfoModel) getIntent().getSerializableExtra("companyAuthInfoModel");
        setBackVisible(false);
    }

    @Override
    protected void onBackClicked() {
        super.onBackClicked();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public String getTitleText() {
        return getString(R.string.activity_company_auth_title);
    }

    @Override
    public String getContentText() {
        return "实名认证成功";
    }

    @Override
    public String getDescText() {
        return "您的实名认证已经通过审核";
    }

    @Override
    public String getConfirmText() {
        return "返回";
    }

    /**
     * Behaves exactly like confirm: it reopens the info screen with the same model and closes.
     */
    @Override
    public void onBackKey() {
        CompanyAuthInfoActivity.start(this, companyAuthInfo);
        finish();
    }

    @Override
    public void onConfirmClicked() {
        CompanyAuthInfoActivity.start(this, companyAuthInfo);
        finish();
    }

}
