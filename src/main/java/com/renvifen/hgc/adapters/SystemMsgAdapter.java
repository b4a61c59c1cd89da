/*
 * Binds each system message row's time, title and content into three text views, showing "" when a
 * field is null or empty.
 */
package com.renvifen.hgc.adapters;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvifen.hgc.R;
import com.renvifen.hgc.model.ImproveCustomMsgModel;

import java.util.List;

/**
 * 功能描述：系统消息adapter
 */

public class SystemMsgAdapter extends BaseQuickAdapter<ImproveCustomMsgModel.RowsBean, BaseViewHolder> {

    public SystemMsgAdapter(int layoutResId, List<ImproveCustomMsgModel.RowsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ImproveCustomMsgModel.RowsBean item) {
        bindItem(helper,item);
    }
    protected void bindItem(BaseViewHolder holder, ImproveCustomMsgModel.RowsBean item) {
        // TextUtils.isEmpty treats null as empty, so missing fields show as blank rather than
        // failing.
        holder.setText(R.id.tv_time, TextUtils.isEmpty(item.getOperTime()) ? "" : item.getOperTime());
        holder.setText(R.id.tv_title, TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle());
        holder.setText(R.id.tv_content, TextUtils.isEmpty(item.getMsgContent()) ? "" : item.getMsgContent());
    }
}
