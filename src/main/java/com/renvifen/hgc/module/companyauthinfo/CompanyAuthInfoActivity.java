/*
 * Hosts the company authentication details screen. start passes a CompanyAuthInfoModel in the
 * intent, and on creation or on a new intent initFragment reads it, builds the fragment and its
 * presenter, and adds the fragment to the content container.
 */
package com.renvifen.hgc.module.companyauthinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renvifen.hgc.R;
import com.renvifen.hgc.bases.BaseActivity;
import com.renvifen.hgc.model.CompanyAuthInfoModel;
import com.renvifen.hgc.utils.FragmentUtil;
import com.renvifen.hgc.utils.network.AppSchedulers;

public class CompanyAuthInfoActivity extends BaseActivity {
    public static void start(Context context, CompanyAuthInfoModel model) {
        Intent starter = new Intent(context, CompanyAuthInfoActivity.class);
        starter.putExtra("companyAuthInfoModel", model);
        // Clears activities above an existing instance of this screen in the task rather than
        // stacking another copy.
        starter.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mvp_custom);
        initFragment();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, getIntent would still return the first intent and initFragment would
        // show the old model.
        setIntent(intent);
        initFragment();
    }

    private void initFragment() {
        CompanyAuthInfoModel model = (CompanyAuthInfoModel) getIntent().getSerializableExtra("companyAuthInfoModel");
        CompanyAuthInfoFragment fragment = CompanyAuthInfoFragment.newInstance(model);
        // the presenter registers itself on the fragment
        new CompanyAuthInfoPresenter(fragment, this, AppSchedulers.getInstance(), model);
        // The fragment is added only after the presenter exists, so it already holds the presenter
        // when onViewCreated calls execute.
        FragmentUtil.addFragment(getSupportFragmentManager(), fragment, R.id.layout_content);
    }
}
