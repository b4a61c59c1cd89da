/*
 * Binds each TabFindModel to a row with a title, an icon and an optional tag badge in tv_xhq,
 * which is shown only when the tag is non-empty.
 */
package com.renvifen.hgc.adapters;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvifen.hgc.R;
import com.renvifen.hgc.model.TabFindModel;

import java.util.List;

/**
 * 功能描述：首页数据item
 */

public class TabHomeHeadAdapter extends BaseQuickAdapter<TabFindModel, BaseViewHolder> {
    public TabHomeHeadAdapter(int layoutResId, List<TabFindModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TabFindModel item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder holder, TabFindModel item) {
        holder.setText(R.id.tv_item, item.getTitle());
        holder.setImageResource(R.id.iv_icon, item.getIcon());
        // 默认不显示小黄圈
        holder.setGone(R.id.tv_xhq, false);
        String tag = item.getTag();
        // The reset above matters because holders are reused; without it, a row whose tag is now
        // empty would keep the previous row's badge.
        if (!TextUtils.isEmpty(tag)) {
            holder.setVisible(R.id.tv_xhq, true);
            holder.setText(R.id.tv_xhq, tag);
        }
    }
}
