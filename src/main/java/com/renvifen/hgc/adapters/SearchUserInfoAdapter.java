/*
 * Lists customer search results with name and mobile number and highlights one chosen customer:
 * bindUser marks the rl_info container selected when the row's customer id equals
 * selectedCustomerId.
 */
package com.renvifen.hgc.adapters;

import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvifen.hgc.R;
import com.renvifen.hgc.model.SearchUserInfoModel;

import java.util.List;

public class SearchUserInfoAdapter extends BaseQuickAdapter<SearchUserInfoModel.RowsBean,BaseViewHolder>{

	/**
	 * Stays 0 until setSelectedCustomerId is called. Because the setter triggers no refresh, a new
	 * value shows only on rows bound afterwards.
	 */
	private int selectedCustomerId;

	public SearchUserInfoAdapter(int layoutResId, List<SearchUserInfoModel.RowsBean> data) {
		super(layoutResId, data);
	}

	public void setSelectedCustomerId(int customerId) {
		this.selectedCustomerId = customerId;
	}

	protected void bindUser(BaseViewHolder holder, SearchUserInfoModel.RowsBean bean) {
		// Empty or null names and numbers become empty text, so recycled rows don't keep a
		// previous customer's values.
		holder.setText(R.id.tv_user_name, TextUtils.isEmpty(bean.getCustomerName()) ? "" : bean.getCustomerName());
		holder.setText(R.id.tv_mobile, TextUtils.isEmpty(bean.getMobile()) ? "" : bean.getMobile());
		int customerId = bean.getCustomerId();
		((RelativeLayout) holder.getView(R.id.rl_info)).setSelected(customerId == this.selectedCustomerId);
	}

	@Override
	protected void convert(BaseViewHolder helper, SearchUserInfoModel.RowsBean item) {
		bindUser(helper, item);
	}
}
