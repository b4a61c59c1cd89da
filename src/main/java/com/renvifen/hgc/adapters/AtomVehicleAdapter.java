/*
 * Lists vehicles in two layouts chosen by item type: 1 for vehicles not yet opened and 2 for
 * opened ones. BaseMultiItemQuickAdapter picks the layout from each row's item type, so rows must
 * report 1 or 2 to be bound. Only type-1 rows show selection, which compares their numeric id
 * against selectedVehicleId. Both row roots register click listeners for the caller to handle.
 */
package com.renvifen.hgc.adapters;

import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvifen.hgc.R;
import com.renvifen.hgc.model.AtomVehicleModel;
import com.renvifen.hgc.utils.AppUtils;

import java.util.List;

/**
 * 设备仓选择车辆 adapter
 */

public class AtomVehicleAdapter extends BaseMultiItemQuickAdapter {
    //已选中的车辆vehicleId
    private String selectedVehicleId = "";

    /**
     * The vehicleId passed here becomes the initial selection, and it may be empty to select
     * nothing.
     */
    public AtomVehicleAdapter(List<AtomVehicleModel.Rows> data, String vehicleId) {
        super(data);
        //添加item类型(两种)
        addItemType(1, R.layout.item_select_car_un_open_atom);
        addItemType(2, R.layout.item_select_car_opened_atom);
        //设置已选中的车辆vehicleId
        selectedVehicleId = vehicleId;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindVehicle(helper, (AtomVehicleModel.Rows) item);
    }

    protected void bindVehicle(BaseViewHolder helper, AtomVehicleModel.Rows rows) {
        // The view type matches the row's item type; any value other than 1 or 2 binds nothing.
        switch (helper.getItemViewType()) {
            case 1:
                //未开通的车辆
                helper.setText(R.id.tv_un_opened_vehicle_num, TextUtils.isEmpty(rows.getVehicle_no()) ? "" : AppUtils.insertMiddleDot(rows.getVehicle_no()));
                helper.setText(R.id.tv_un_opened_vehicle_color, TextUtils.isEmpty(rows.getVehicle_number_color()) ? "" : rows.getVehicle_number_color());
                int vehicle_id = rows.getVehicle_id();
                RelativeLayout rlRoot = helper.getView(R.id.rl_un_open_root);
                // A non-empty selectedVehicleId must be numeric, or Integer.valueOf throws
                // NumberFormatException; the Integer is unboxed, so "42" matches vehicle_id 42 by
                // value.
                rlRoot.setSelected(!TextUtils.isEmpty(selectedVehicleId) && Integer.valueOf(selectedVehicleId) == vehicle_id);
                helper.addOnClickListener(R.id.rl_un_open_root);
                break;
            case 2:
                //已开通的车辆
                helper.setText(R.id.tv_opened_vehicle_num, TextUtils.isEmpty(rows.getVehicle_no()) ? "" : AppUtils.insertMiddleDot(rows.getVehicle_no()));
                helper.setText(R.id.tv_opened_vehicle_color, TextUtils.isEmpty(rows.getVehicle_number_color()) ? "" : rows.getVehicle_number_color());
                helper.addOnClickListener(R.id.rl_opened_root);
                break;
            default:
                break;
        }
    }

    /**
     * Changes only what later binds show; no refresh is triggered here.
     */
    public void setSelectedVehicleId(String selectedVehicleId) {
        this.selectedVehicleId = selectedVehicleId;
    }
}
