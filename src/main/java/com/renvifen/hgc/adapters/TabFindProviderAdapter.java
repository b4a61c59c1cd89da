/*
 * Binds each TabFindModel to one row, putting its title in tv_title and its icon resource in
 * iv_icon. No click handling is set up here; any click listener comes from the caller through the
 * library.
 */
package com.renvifen.hgc.adapters;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvifen.hgc.R;
import com.renvifen.hgc.model.TabFindModel;

import java.util.List;

/**
 * 功能描述：发现页adapter
 */

public class TabFindProviderAdapter extends BaseQuickAdapter<TabFindModel, BaseViewHolder> {
    public TabFindProviderAdapter(int layoutResId, List<TabFindModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TabFindModel item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder holder, TabFindModel item) {
        holder.setText(R.id.tv_title, item.getTitle());
        holder.setImageResource(R.id.iv_icon, item.getIcon());
    }
}
