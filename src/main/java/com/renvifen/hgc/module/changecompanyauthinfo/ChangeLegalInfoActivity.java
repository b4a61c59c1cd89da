/*
 * Opens the next screen after ChangeCompanyAuthInfoFragment.showAuthSucceed, carrying the model
 * that method receives. start packs the CompanyAuthInfoModel into the intent, and onCreate reads
 * it back, reuses or creates a ChangeLegalInfoFragment, and attaches a CompanyAuthInfoPresenter
 * built from the fragment, this activity, the shared schedulers and the model.
 */
package com.renvifen.hgc.module.changecompanyauthinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renvifen.hgc.R;
import com.renvifen.hgc.bases.BaseActivity;
import com.renvifen.hgc.model.CompanyAuthInfoModel;
import com.renvifen.hgc.utils.FragmentUtil;
import com.renvifen.hgc.utils.network.AppSchedulers;

public class ChangeLegalInfoActivity extends BaseActivity {

    public static void start(Context context, CompanyAuthInfoModel companyAuthInfoModel) {
        Intent starter = new Intent(context, ChangeLegalInfoActivity.class);
        starter.putExtra("companyAuthInfoModel", companyAuthInfoModel);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mvp_custom);
        onInit();

        // The key must match the one used by start. Without the extra, getSerializableExtra
        // returns null and the presenter receives null.
        CompanyAuthInfoModel companyAuthInfoModel = (CompanyAuthInfoModel) getIntent().getSerializableExtra("companyAuthInfoModel");
        // A fragment still in layout_content after recreation is reused rather than added again; a
        // fresh presenter is still attached to it.
        ChangeLegalInfoFragment openCompanyInfoFragment = (ChangeLegalInfoFragment) getSupportFragmentManager().findFragmentById(R.id.layout_content);
        boolean isNewFragment = openCompanyInfoFragment == null;
        if (isNewFragment) {
            openCompanyInfoFragment = ChangeLegalInfoFragment.newInstance();
        }
        // Built before the fragment is added, in the same order as ChangeCompanyAuthInfoActivity.
        // The activity keeps no reference to it.
        new CompanyAuthInfoPresenter(openCompanyInfoFragment, this, AppSchedulers.getInstance(), companyAuthInfoModel);
        if (isNewFragment) {
            FragmentUtil.addFragment(getSupportFragmentManager(), openCompanyInfoFragment, R.id.layout_content);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
