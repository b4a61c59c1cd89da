/*
 * Lets the user enter a vehicle number and pick a plate colour, then sends both to the presenter.
 * Arguments give the starting number, the colour and a for-self flag. The flag is passed to the
 * presenter, which the fragment builds when its views are bound. The presenter fills the colour
 * grid through showVehicleNos, and it reports success through showCardInfo or showTagInfo. Both
 * post the new vehicle row on the event bus and finish the host activity with RESULT_OK. The
 * number dialog, a colour tap and the initial bind each call updateConfirmState, which enables
 * confirm only when both values are present.
 */
package com.renvifen.hgc.module.createatom;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvifen.hgc.R;
import com.renvifen.hgc.adapters.BgCarAdapter;
import com.renvifen.hgc.holders.VehicleRowsHolder;
import com.renvifen.hgc.holders.EventBus;
import com.renvifen.hgc.model.AtomVehicleModel;
import com.renvifen.hgc.module.base.BaseMvpFragment;
import com.renvifen.hgc.utils.AppUtils;
import com.renvifen.hgc.views.Dialogs.AtomVehicleDialog;
import com.renvifen.hgc.views.Dialogs.DialogFactory;

import java.util.ArrayList;
import java.util.List;

public class CreateVehicleFragment extends BaseMvpFragment<CreateVehicleContract.Presenter> implements CreateVehicleContract.View2 {

    @Bind(R.id.tv_car_num_flag)
    TextView tvCarNumFlag;
    @Bind(R.id.tv_add_car_num)
    TextView tvAddCarNum;
    @Bind(R.id.rl_car_num)
    RelativeLayout rlCarNum;
    @Bind(R.id.rv_car_bg)
    RecyclerView rvCarBg;
    @Bind(R.id.tv_confirm)
    TextView tvConfirm;
    @Bind(R.id.ll_add_car)
    LinearLayout llAddCar;
    /**
     * Created in initBgList during onViewBound; onAfterViews and showVehicleNos assume it already
     * exists.
     */
    private  BgCarAdapter carAdapter;
    /**
     * Selected plate colour; an empty string means none is chosen and keeps confirm disabled.
     */
    private String vehicleColor = "";
    private boolean isForSelf = true;
    private String vehicleNo = "";

    /**
     * Packs the three values into the argument bundle under the keys that onCreate reads back.
     */
    public static CreateVehicleFragment newInstance(boolean isFefaultUI,String vehicleNo, String vehicleColor){
        Bundle bundle = new Bundle();
        bundle.putBoolean("isForSelf",isFefaultUI);
        bundle.putString("vehicleNo",vehicleNo);
        bundle.putString("vehicleColor",vehicleColor);
        CreateVehicleFragment fragment = new CreateVehicleFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Opens the number dialog seeded with the current text. The listener checks tvAddCarNum for
     * null because the dialog can outlive the fragment's bound views.
     */
    private void showVehicleNoDialog(String vehicleNo) {
        DialogFactory.DialogBuilder builder = new DialogFactory.DialogBuilder(getActivity());
        builder.createAtomVehicleDialog(vehicleNo,new AtomVehicleDialog.VehicleSelectListener() {
            @Override
            public void onVehicleSelected(String vehicleNo) {
                if(tvAddCarNum != null){
                    tvAddCarNum.setText(TextUtils.isEmpty(vehicleNo) ? "" :vehicleNo);
                    updateConfirmState();
                }
            }
        }).show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_create_vehicle;
    }

    /**
     * Triggers a presenter refresh if one is attached. initBgList also refreshes once the adapter
     * exists.
     */
    @Override
    protected void onInitData() {
        super.onInitData();
        if(hasPresenter()){
            presenter.refresh();
        }
    }

    /**
     * Starts the adapter with an empty list and a three-column grid. The refresh below lets the
     * presenter fill it later through showVehicleNos.
     */
    private void initBgList(){
        carAdapter = new BgCarAdapter(R.layout.item_car_bg,new ArrayList<String>());
        carAdapter.setSelectedColor(vehicleColor);
        rvCarBg.setLayoutManager(new GridLayoutManager(getActivity(),3));
        rvCarBg.setAdapter(carAdapter);
        if(presenter != null)
            presenter.refresh();
    }


    /**
     * Missing keys fall back to an empty number, an empty colour and for-self true.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle= getArguments();
        vehicleNo = bundle.getString("vehicleNo","");
        vehicleColor = bundle.getString("vehicleColor","");
        isForSelf = bundle.getBoolean("isForSelf",true);
    }

    /**
     * Constructs the presenter with this fragment as its view before the base binding runs; the
     * instance is not kept in a local.
     */
    @Override
    protected void onViewBound(android.view.View view) {
        //Create the presenter
        new CreateVehiclePresenter(getActivity(),this,isForSelf);
        super.onViewBound(view);
        // The number is displayed with a middle dot inserted; onViewClicked strips every "·"
        // before sending it to the presenter.
        tvAddCarNum.setText(AppUtils.insertMiddleDot(vehicleNo));
        initBgList();
        // Run once here so confirm starts disabled unless both the number and the colour came in
        // the arguments.
        updateConfirmState();
    }

    /**
     * Shows a success message, then does the same event-bus post and RESULT_OK finish as
     * showTagInfo.
     */
    @Override
    public void showCardInfo(String vehicleNo, String vehicleColor, int vehicleId) {
        showMessage(getActivity(),"添加车辆成功");
        AtomVehicleModel.Rows rows = new AtomVehicleModel.Rows();
        rows.setVehicle_no(vehicleNo);
        rows.setVehicle_number_color(vehicleColor);
        rows.setVehicle_id(vehicleId);
        // Posts the new vehicle so that subscribers elsewhere can pick it up before the activity
        // finishes.
        EventBus.getDefault().post(new VehicleRowsHolder(rows));
        Intent intent = new Intent();
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    /**
     * Replaces the grid contents. The selected colour stays as set, even if it is not in the new
     * list.
     */
    @Override
    public void showVehicleNos(List<String> vehicleNos) {
        carAdapter.setNewData(vehicleNos);
    }

    @Override
    public void showTagInfo(String vehicleNo, String vehicleColor, int vehicleId) {
        AtomVehicleModel.Rows rows = new AtomVehicleModel.Rows();
        rows.setVehicle_no(vehicleNo);
        rows.setVehicle_number_color(vehicleColor);
        rows.setVehicle_id(vehicleId);
        EventBus.getDefault().post(new VehicleRowsHolder(rows));
        Intent intent = new Intent();
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    /**
     * Depends on carAdapter being created in onViewBound before this runs.
     */
    @Override
    protected void onAfterViews() {
        super.onAfterViews();
        carAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Items are plain strings, so the clicked colour is the item itself; the full
                // notify redraws the old and new selection.
                vehicleColor = (String) carAdapter.getItem(position);
                carAdapter.setSelectedColor(vehicleColor);
                carAdapter.notifyDataSetChanged();
                updateConfirmState();
            }
        });
    }

    /**
     * Example: number "AB·123" with colour "" gives false, so confirm stays disabled until a
     * colour is tapped.
     */
    private void updateConfirmState() {
        boolean enable = !TextUtils.isEmpty(tvAddCarNum.getText()) && !TextUtils.isEmpty(vehicleColor);
        tvConfirm.setEnabled(enable);
    }

    /**
     * Confirm sends the trimmed number without dots, so "AB·123" is sent as "AB123". The
     * add-number view reopens the dialog with the current text.
     */
    @OnClick({R.id.tv_confirm, R.id.tv_add_car_num})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                if (hasPresenter()) {
                    String vehicleNo = tvAddCarNum.getText().toString().trim();
                    if(!TextUtils.isEmpty(vehicleNo) &&  vehicleNo.contains("·")){
                        vehicleNo = vehicleNo.replace("·","");
                    }
                    presenter.setUserInfo(vehicleNo, vehicleColor);
                }
                break;
            case R.id.tv_add_car_num:
                showVehicleNoDialog(tvAddCarNum.getText().toString().trim());
                break;
        }
    }
}
