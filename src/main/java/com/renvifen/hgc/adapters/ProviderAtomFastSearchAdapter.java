/*
 * Lists vehicle numbers for quick search: convert hands each row bean to bindVehicle, which shows
 * its vehicle number passed through AppUtils.insertMiddleDot, or empty text when the number is
 * missing.
 */
package com.renvifen.hgc.adapters;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvifen.hgc.R;
import com.renvifen.hgc.model.TabProviderModel;
import com.renvifen.hgc.utils.AppUtils;

import java.util.List;

public class ProviderAtomFastSearchAdapter extends BaseQuickAdapter<TabProviderModel.RowsBean,BaseViewHolder>{

	public ProviderAtomFastSearchAdapter(int layoutResId, List<TabProviderModel.RowsBean> data) {
		super(layoutResId, data);
	}

	protected void bindVehicle(BaseViewHolder holder, TabProviderModel.RowsBean vehicleNo) {
		// insertMiddleDot is called only for non-empty numbers, so it never receives null or empty
		// input here.
		holder.setText(R.id.tv_vehicle_no,TextUtils.isEmpty(vehicleNo.getVehicleNo()) ? "" : AppUtils.insertMiddleDot(vehicleNo.getVehicleNo()));
	}

	@Override
	protected void convert(BaseViewHolder helper, TabProviderModel.RowsBean item) {
		bindVehicle(helper, item);
	}
}
