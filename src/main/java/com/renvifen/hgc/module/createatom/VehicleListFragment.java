/*
 * Lists a carrier's vehicles and lets the user pick one, add a new one or search. A child click on
 * a row's rl_un_open_root view posts a VehicleRowsHolder on the app EventBus, marks the row
 * selected and closes the activity. The title bar's create and search buttons open
 * CreateVehicleActivity and SearchVehicleActivity with request code 34. An OK result for that code
 * closes this screen as well. The carrier and vehicle ids come from the arguments in onCreate and
 * feed the search launch and the adapter's preselection.
 */
package com.renvifen.hgc.module.createatom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvifen.hgc.R;
import com.renvifen.hgc.adapters.AtomVehicleAdapter;
import com.renvifen.hgc.holders.EventBus;
import com.renvifen.hgc.holders.VehicleRowsHolder;
import com.renvifen.hgc.model.AtomVehicleModel;

import java.util.ArrayList;

/**
 * 车辆列表，可新增或搜索车辆
 */
public class VehicleListFragment
        extends BaseCreateAtomRecyclerFragment<VehicleListContract.Presenter,
        AtomVehicleModel.Rows>
        implements VehicleListContract.View2 {

    public static VehicleListFragment newInstance(String carrierId, String vehicleId) {
        Bundle args = new Bundle();
        args.putString("carrierId",carrierId);
        args.putString("vehicleId", vehicleId);
        VehicleListFragment fragment = new VehicleListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Both ids are read from the arguments in onCreate, defaulting to empty strings.
     */
    private String vehicleId = "";
    private String carrierId = "";

    /**
     * Plain row clicks do nothing; selection goes through the child-click listener set in
     * setupBackButton.
     */
    @Override
    protected void onItemClicked(AtomVehicleModel.Rows model, int position) {
    }

    @Override
    public boolean isViewAdded() {
        return this.isAdded();
    }


    /**
     * Besides the base back button, this hook wires the row child clicks and the two title
     * buttons. It therefore needs adapter, ivTitleCreate and ivTitleSearche to exist when the base
     * class calls it.
     */
    @Override
    protected void setupBackButton() {
        super.setupBackButton();

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.rl_un_open_root:
                        if (VehicleListFragment.this.adapter != null) {
                            // The listener's own adapter parameter shadows the field, hence
                            // VehicleListFragment.this.adapter.
                            AtomVehicleModel.Rows model = VehicleListFragment.this.adapter.getItem(position);
                            // The holder is posted even if getItem returned null.
                            EventBus.getInstance().post(new VehicleRowsHolder(model));

                            if (model != null && VehicleListFragment.this.adapter instanceof AtomVehicleAdapter) {
                                ((AtomVehicleAdapter) VehicleListFragment.this.adapter).setSelectedVehicleId(String.valueOf(model.getVehicle_id()));
                                VehicleListFragment.this.adapter.notifyDataSetChanged();

                            }
                        }

                        // Finishes without setting a result; the selection reaches other code only
                        // through the EventBus.
                        getActivity().finish();
                        break;
                    default:
                        break;
                }
            }
        });

        ivTitleCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CreateVehicleActivity.class);
                // Request code 34 is shared with the search button, and onActivityResult treats
                // both results the same way.
                startActivityForResult(intent, 34);
            }
        });

        ivTitleSearche.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SearchVehicleActivity.class);
                // Passes both ids on to the search screen as extras.
                intent.putExtra("carrierId", carrierId);
                intent.putExtra("vehicleId", vehicleId);
                startActivityForResult(intent, 34);
            }
        });
    }

    @Override
    protected void setupRecyclerView() {
        super.setupRecyclerView();
        // White list background from the white_ffff color resource.
        setListBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white_ffff));
    }

    @Override
    protected void setupExtra() {
        super.setupExtra();
    }

    @Override
    protected BaseQuickAdapter<AtomVehicleModel.Rows, BaseViewHolder> createAdapter() {
        // Reads the vehicleId field, so it depends on onCreate having run first; otherwise the
        // adapter gets the initial empty string.
        AtomVehicleAdapter atomVehicleAdapter = new AtomVehicleAdapter(new ArrayList<AtomVehicleModel.Rows>(), vehicleId);
        return atomVehicleAdapter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 34 closes this screen; any other result code leaves it
        // open.
        if(requestCode == 34 && resultCode == Activity.RESULT_OK){
            getActivity().finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        vehicleId = args.getString("vehicleId", "");
        carrierId = args.getString("carrierId", "");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // Cancels the running load and drops the presenter.
            presenter.dispose();
            presenter = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first load happens here only when a presenter is already attached: start runs first,
        // then the base onRefresh.
        if (presenter != null) {
            presenter.start();
            onRefresh();
        }
    }
}
