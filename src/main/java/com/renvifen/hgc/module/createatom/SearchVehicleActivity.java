/*
 * Hosts SearchVehicleFragment. It reads carrierId and vehicleId from the intent; each is null if
 * absent. The vehicle id goes to the fragment, and the carrier id goes to the
 * SearchVehiclePresenter built for it. The fragment is reused after recreation and added to the
 * container only on first creation.
 */
package com.renvifen.hgc.module.createatom;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.renvifen.hgc.R;
import com.renvifen.hgc.bases.BaseActivity;
import com.renvifen.hgc.utils.FragmentUtil;
import com.renvifen.hgc.utils.network.AppSchedulers;

public class SearchVehicleActivity extends BaseActivity  {

    public static final String TAG = SearchVehicleActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mvp_custom);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        String carrierId = intent.getStringExtra("carrierId");
        String vehicleId = intent.getStringExtra("vehicleId");
        // After recreation, the fragment manager has already restored the fragment into
        // layout_content.
        SearchVehicleFragment fragment = (SearchVehicleFragment) getSupportFragmentManager().findFragmentById(R.id.layout_content);
        boolean isNewFragment = fragment == null;
        if (isNewFragment) {
            fragment = SearchVehicleFragment.newInstance(vehicleId);
        }
        //Create the presenter
        new SearchVehiclePresenter(
                this,
                fragment,
                AppSchedulers.getInstance(),carrierId);
        if (isNewFragment) {
            FragmentUtil.addFragment(getSupportFragmentManager(), fragment, R.id.layout_content);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
