/*
 * Lists vehicle rows, each showing a dotted vehicle number, a "more" hint and a nested list of at
 * most two atom entries. bindProvider builds a fresh ProviderChildAdapter for the nested list on
 * every bind. It routes taps on nested items to the OnAtomClickListener given at construction.
 * Rows whose atom list is null or empty get no nested adapter.
 */
package com.renvifen.hgc.adapters;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvifen.hgc.R;
import com.renvifen.hgc.model.TabProviderModel;
import com.renvifen.hgc.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 已开通钱包列表适配器
 */

public class ProviderAdapter extends BaseQuickAdapter<TabProviderModel.RowsBean,BaseViewHolder>{

	/**
	 * Null when the adapter is built with the layout-id constructor; atom taps are then ignored.
	 */
	private OnAtomClickListener listener;

	public ProviderAdapter(int layoutResId, List<TabProviderModel.RowsBean> data) {
		super(layoutResId, data);
	}

	public ProviderAdapter(List<TabProviderModel.RowsBean> data, OnAtomClickListener listener) {
		this(R.layout.item_tab_home_provider_authed_atom, data);
		this.listener = listener;
	}

	protected void bindProvider(BaseViewHolder holder, TabProviderModel.RowsBean bean) {
		// The "more" label is non-empty only for lists of three or more atoms, which matches the
		// two-item cap applied below.
		holder.setText(R.id.tv_more, (bean.getAtomList() != null && bean.getAtomList().size()>2?"更多":""));

		//车牌号中间加符号
		if (!TextUtils.isEmpty(bean.getVehicleNo())) {
			String result = AppUtils.insertMiddleDot(bean.getVehicleNo());
			holder.setText(R.id.tv_opened_vehicle_num,TextUtils.isEmpty(result) ? "" : result);
		} else {
			holder.setText(R.id.tv_opened_vehicle_num, "");
		}

		if (bean.getAtomList() != null && !bean.getAtomList().isEmpty()) {
			List<TabProviderModel.RowsBean.AtomListBean> atomList = bean.getAtomList();
			List<TabProviderModel.RowsBean.AtomListBean> list = new ArrayList();
			list.clear();
			// Caps the nested list at two entries; for example, five atoms show the first two.
			// Copying into a new list keeps the child adapter from holding a subList view of the
			// bean's list.
			if (atomList.size() > 2) {
				list.addAll(atomList.subList(0, 2));
			} else {
				list.addAll(atomList);
			}

			// A new child adapter and layout manager are attached on every bind, so nothing from a
			// recycled row's previous nested list carries over.
			final ProviderChildAdapter childAdapter = new ProviderChildAdapter(new ArrayList());
			RecyclerView view = holder.getView(R.id.rv_list);
			view.setNestedScrollingEnabled(false);
			view.setLayoutManager(new LinearLayoutManager(mContext));
			view.setAdapter(childAdapter);
			childAdapter.setNewData(list);
			childAdapter.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
					if (childAdapter == null) return;
					childAdapter.getData();
					TabProviderModel.RowsBean.AtomListBean item = (TabProviderModel.RowsBean.AtomListBean) childAdapter.getItem(position);
					String accountType = item.getAccountType();
					String status = item.getStatus();
					if (TextUtils.isEmpty(status)) return;
					// Status "0" reports a disabled atom, any other non-empty status passes the
					// tapped atom to onAtomSelected, and an empty status does nothing.
					if (status.equals("0")) {//停用
						if (listener != null) listener.onAtomDisabled();
					}else {
						if (listener != null) listener.onAtomSelected(item);
					}
				}
			});
			// Registers the row root with the outer adapter's child click listener; rows with no
			// atoms skip this registration.
			holder.addOnClickListener(R.id.ll_already_open_atom_root);
		} else {
			RecyclerView emptyView = holder.getView(R.id.rv_list);
			// Detaching the adapter clears atoms left over from a recycled row.
			emptyView.setAdapter(null);
		}
	}

	@Override
	protected void convert(BaseViewHolder helper, TabProviderModel.RowsBean item) {
		bindProvider(helper,item);
	}

	/**
	 * Receives taps on nested atom rows: onAtomSelected gets the atom for usable entries, and
	 * onAtomDisabled is called for atoms whose status is "0".
	 */
	public interface OnAtomClickListener {
		void onAtomSelected(TabProviderModel.RowsBean.AtomListBean atom);
		void onAtomDisabled();
	}
}
