/*
 * Renders atom entries in two layouts keyed by the item's reported type: type 1 uses the active
 * layout with first-prefixed views, and type 2 the inactive layout with sec-prefixed views. Both
 * show the abbreviation, the card number or a default code, a balance line and a label. Only type
 * 2 reflects the status field. ProviderAdapter creates one of these for each row's nested list.
 */
package com.renvifen.hgc.adapters;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvifen.hgc.R;
import com.renvifen.hgc.model.TabProviderModel;

import java.util.List;

public class ProviderChildAdapter extends BaseMultiItemQuickAdapter<TabProviderModel.RowsBean.AtomListBean,BaseViewHolder>{

	/**
	 * The raw List parameter accepts the untyped ArrayList that ProviderAdapter passes in.
	 */
	public ProviderChildAdapter(List data) {
		super(data);
		addItemType(1, R.layout.item_provider_child_active);
		addItemType(2, R.layout.item_provider_child_un_active);
	}

	protected void bindAtom(BaseViewHolder holder, TabProviderModel.RowsBean.AtomListBean bean) {
		switch (holder.getItemViewType()) {
			case 1:
				holder.setText(R.id.tv_first_operator,(TextUtils.isEmpty(bean.getAbbrName()) ? "" : bean.getAbbrName()));
				holder.setText(R.id.tv_first_atom_id,(TextUtils.isEmpty(bean.getCardNo()) ? mContext.getString(R.string.item_default_abbr_code) : bean.getCardNo()));
				// A missing balance shows a dash placeholder; otherwise the balance string follows
				// the currency sign, so "12.50" becomes "余额: ¥12.50".
				holder.setText(R.id.tv_first_balance,(TextUtils.isEmpty(bean.getBalance()) ? "余额: ——" : "余额: ¥" + bean.getBalance()));
				holder.setText(R.id.tv_first_authorization_name,(TextUtils.isEmpty(bean.getLabel()) ? "" : bean.getLabel()));
				break;
			case 2:
				holder.setText(R.id.tv_sec_operator,(TextUtils.isEmpty(bean.getAbbrName()) ? "" : bean.getAbbrName()));
				holder.setText(R.id.tv_sec_atom_id,(TextUtils.isEmpty(bean.getCardNo()) ? mContext.getString(R.string.item_default_abbr_code) : bean.getCardNo()));
				holder.setText(R.id.tv_sec_balance,(TextUtils.isEmpty(bean.getBalance()) ? "余额: ——" : "余额: ¥" + bean.getBalance()));
				String status = bean.getStatus();
				// Status "0" shows the stopped flag and makes the inactive layout invisible. Any
				// other status, or an empty one, shows that layout and removes the flag with GONE.
				if (!TextUtils.isEmpty(status) && status.equals("0")) {
					holder.setVisible(R.id.tv_sec_active_flag,true);
					holder.setText(R.id.tv_sec_active_flag, "已停用");
					holder.setVisible(R.id.rl_un_active_layout,false);
				}else {
					holder.setVisible(R.id.rl_un_active_layout,true);
					holder.setGone(R.id.tv_sec_active_flag,false);
				}
				holder.setText(R.id.tv_sec_authorization_name,(TextUtils.isEmpty(bean.getLabel()) ? "" : bean.getLabel()));
				break;
		}
	}

	@Override
	protected void convert(BaseViewHolder helper, TabProviderModel.RowsBean.AtomListBean item) {
		bindAtom(helper,item);
	}
}
