/*
 * Screen that hosts VehicleManagerFragment under a title bar. start packs the four arguments into
 * intent extras. onCreate reads them back, reuses a fragment already in layout_content or creates
 * one with the account type, and builds a VehicleMonitorPresenter for that fragment on every
 * creation. Only a newly created fragment is added to the container.
 */
package com.renvifen.hgc.module.vehiclemanager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renvifen.hgc.R;
import com.renvifen.hgc.bases.BaseActivity;
import com.renvifen.hgc.utils.FragmentUtil;
import com.renvifen.hgc.utils.network.AppSchedulers;
import com.renvifen.hgc.views.MyTitleBar;

public class VehicleManagerActivity extends BaseActivity {

    @Bind(R.id.view_titlebar)
    MyTitleBar viewTitlebar;

    /**
     * Extras mapping: id goes under "vehicleNo", color under "vehicleId", atomId under
     * "vehicleColor" and authType under "accountType"; onCreate reads the same keys.
     */
    public static void start(Context content, String id, String color, String atomId, String authType){
        Intent intent = new Intent(content, VehicleManagerActivity.class);
        intent.putExtra("vehicleNo", id);
        intent.putExtra("vehicleId", color);
        intent.putExtra("vehicleColor", atomId);
        intent.putExtra("accountType", authType);
        content.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mvp_custom_rv);
        onInit();
        // Binding happens after setContentView so the title bar exists, and before setupTitleBar,
        // which uses it.
        ButterKnife.bind(this);
        setupTitleBar();
        Intent intent = getIntent();
        String vehicleNo = intent.getStringExtra("vehicleNo");
        String vehicleId = intent.getStringExtra("vehicleId");
        String vehicleColor = intent.getStringExtra("vehicleColor");
        String accountType = intent.getStringExtra("accountType");
        // After recreation the fragment manager can already hold the fragment, so it is reused
        // rather than duplicated.
        VehicleManagerFragment fragment = (VehicleManagerFragment) getSupportFragmentManager().findFragmentById(R.id.layout_content);
        boolean isNewFragment = fragment == null;
        if (isNewFragment) {
            fragment = VehicleManagerFragment.newInstance(accountType);
        }
        // A fresh presenter is built for the fragment even when the fragment was reused.
        new VehicleMonitorPresenter(this, fragment, AppSchedulers.getInstance(), vehicleNo, vehicleId, vehicleColor);
        if (isNewFragment) {
            FragmentUtil.addFragment(getSupportFragmentManager(), fragment, R.id.layout_content);
        }
    }

    private void setupTitleBar() {
        viewTitlebar.setTitle(getString(R.string.atom_detail_title)).showBackIcon().setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
