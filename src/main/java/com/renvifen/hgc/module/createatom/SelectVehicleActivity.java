/*
 * Shows a vehicle-selection screen that stacks an add-vehicle form above a vehicle list. onCreate
 * sets the title bar and puts a for-self CreateVehicleFragment with an empty number and colour in
 * layout_content. It puts a VehicleListFragment in layout_content_rv and creates its presenter
 * with the carrier id. Each fragment is added only if its container is empty, so recreation does
 * not duplicate them. The activity is registered on the event bus for its lifetime. A
 * ShowAddVehicleUIEvent hides the list container.
 */
package com.renvifen.hgc.module.createatom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renvifen.hgc.R;
import com.renvifen.hgc.bases.BaseActivity;
import com.renvifen.hgc.holders.ShowAddVehicleUIEvent;
import com.renvifen.hgc.holders.EventBus;
import com.renvifen.hgc.utils.FragmentUtil;
import com.renvifen.hgc.utils.network.AppSchedulers;
import com.renvifen.hgc.views.MyTitleBar;

public class SelectVehicleActivity extends BaseActivity {

    @Bind(R.id.view_titlebar)
    MyTitleBar viewTitlebar;
    @Bind(R.id.layout_content)
    FrameLayout layoutContent;
    @Bind(R.id.layout_content_rv)
    FrameLayout layoutContentRv;
    private VehicleListFragment selectVehicleModel;

    /**
     * Passes the two ids that onCreate reads back.
     */
    public static void start(Context context, String carrierId, String vehicleId) {
        Intent starter = new Intent(context, SelectVehicleActivity.class);
        starter.putExtra("carrierId",carrierId);
        starter.putExtra("vehicleId",vehicleId);
        context.startActivity(starter);
    }

    private void initTitleBar() {
        // The back icon simply finishes this activity.
        viewTitlebar.showBackIcon().setTitle("选择车辆").setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void showAddVehicleFragment() {
        CreateVehicleFragment fragment = CreateVehicleFragment.newInstance(true,"","");
        FragmentUtil.addFragment(getSupportFragmentManager(), fragment, R.id.layout_content);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_vehicle);
        ButterKnife.bind(this);
        // Registration here is paired with unregistering in onDestroy, which covers the whole
        // window in which the subscriber can receive events.
        EventBus.getDefault().register(this);
        initTitleBar();
        Intent intent = getIntent();
        String carrierId = intent.getStringExtra("carrierId");
        String vehicleId = intent.getStringExtra("vehicleId");
        // Only adds the form when nothing is restored there, so a recreated activity keeps its
        // existing form.
        if (getSupportFragmentManager().findFragmentById(R.id.layout_content) == null) {
            showAddVehicleFragment();
        }
        selectVehicleModel = (VehicleListFragment) getSupportFragmentManager().findFragmentById(R.id.layout_content_rv);
        boolean isNewList = selectVehicleModel == null;
        if (isNewList) {
            selectVehicleModel = VehicleListFragment.newInstance(carrierId,vehicleId);
        }
        //Create the presenter
        new VehicleListPresenter(
                this,
                selectVehicleModel,
                AppSchedulers.getInstance(),carrierId);
        if (isNewList) {
            FragmentUtil.addFragment(getSupportFragmentManager(), selectVehicleModel, R.id.layout_content_rv);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    @com.squareup.otto.Subscribe
    public void onIShowAddVehicleUI(ShowAddVehicleUIEvent event){
        if(event != null && selectVehicleModel != null){
            layoutContentRv.setVisibility(View.GONE);
        }
    }


}
