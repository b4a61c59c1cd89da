/*
 * Opens the screen for changing company authentication details. start packs a CompanyAuthInfoModel
 * into the intent, and onCreate reads it back, reuses or creates the content fragment, and
 * attaches a ChangeLegalInfoPresenter built from the fragment, this activity, the shared
 * schedulers and the model. The activity keeps no reference to the presenter.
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

public class ChangeCompanyAuthInfoActivity extends BaseActivity {

    /**
     * The model travels as a Serializable extra under the key that onCreate reads back, so both
     * places must use the same key.
     */
    public static void start(Context context, CompanyAuthInfoModel companyAuthInfoModel) {
        Intent starter = new Intent(context, ChangeCompanyAuthInfoActivity.class);
        starter.putExtra("companyAuthInfoModel", companyAuthInfoModel);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mvp_custom);
        onInit();

        CompanyAuthInfoModel companyAuthInfoModel = (CompanyAuthInfoModel) getIntent().getSerializableExtra("companyAuthInfoModel");
        // After recreation the fragment manager already holds the fragment in layout_content, so
        // it is reused rather than added a second time. A new presenter is still built for it on
        // every onCreate.
        ChangeCompanyAuthInfoFragment changeCompanyAuthInfoFragment = (ChangeCompanyAuthInfoFragment) getSupportFragmentManager().findFragmentById(R.id.layout_content);
        boolean isNewFragment = changeCompanyAuthInfoFragment == null;
        if (isNewFragment) {
            changeCompanyAuthInfoFragment = ChangeCompanyAuthInfoFragment.newInstance();
        }
        // The presenter is built before the fragment is added. Whatever its constructor hands to
        // the fragment is therefore in place before onViewCreated, which calls presenter.execute()
        // only when a presenter is set.
        new ChangeLegalInfoPresenter(changeCompanyAuthInfoFragment, this, AppSchedulers.getInstance(), companyAuthInfoModel);
        if (isNewFragment) {
            FragmentUtil.addFragment(getSupportFragmentManager(), changeCompanyAuthInfoFragment, R.id.layout_content);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
