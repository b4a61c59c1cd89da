/*
 * Binds message rows for one message category to a single layout. The header icon depends on the
 * category key given at construction, not on each row. The String constructor starts with an empty
 * list and item_improve_custom_msg. The layout constructor leaves the key empty, so no header icon
 * is set.
 */
package com.renvifen.hgc.adapters;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvifen.hgc.R;
import com.renvifen.hgc.model.ImproveCustomMsgModel;

import java.util.ArrayList;
import java.util.List;

public class ImproveCustomMsgAdapter extends BaseQuickAdapter<ImproveCustomMsgModel.RowsBean, BaseViewHolder> {

    /**
     * The default is "" rather than null, and it is only replaced by the String constructor.
     */
    private String msgType = "";

    public ImproveCustomMsgAdapter(int layoutResId, List<ImproveCustomMsgModel.RowsBean> data) {
        super(layoutResId, data);
    }

    public ImproveCustomMsgAdapter(String msgType) {
        this(R.layout.item_improve_custom_msg, new ArrayList<ImproveCustomMsgModel.RowsBean>());
        this.msgType = msgType;
    }

    /**
     * Only four category keys set an icon. Any other key, or an empty one, leaves iv_head as the
     * layout or an earlier bind left it.
     */
    private void setHeadIcon(BaseViewHolder helper) {
        if (!TextUtils.isEmpty(msgType)) {
            if (msgType.equals("msg_way_bill")) {
                helper.setImageResource(R.id.iv_head, R.mipmap.ic_list_waybill2);
            } else if (msgType.equals("msg_loan")) {
                helper.setImageResource(R.id.iv_head, R.mipmap.ic_list_loan2);
            } else if (msgType.equals("msg_bill")) {
                helper.setImageResource(R.id.iv_head, R.mipmap.ic_list_bill2);
            } else if (msgType.equals("msg_guarantee")) {
                helper.setImageResource(R.id.iv_head, R.mipmap.ic_list_guarantee2);
            }
        }
    }

    protected void convertMsg(BaseViewHolder helper, ImproveCustomMsgModel.RowsBean item) {
        helper.setText(R.id.tv_time, TextUtils.isEmpty(item.getOperTime()) ? "" : item.getOperTime());
        helper.setText(R.id.tv_title, TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle());
        helper.setText(R.id.tv_content, TextUtils.isEmpty(item.getMsgContent()) ? "" : item.getMsgContent());
        // The divider and the "check detail" link are VISIBLE only when the row has a URL, and
        // GONE otherwise.
        boolean showMoreView = !TextUtils.isEmpty(item.getUrl());
        helper.setGone(R.id.iv_line_detail, showMoreView);
        helper.setGone(R.id.tv_check_detail, showMoreView);
        setHeadIcon(helper);
    }

    @Override
    protected void convert(BaseViewHolder helper, ImproveCustomMsgModel.RowsBean item) {
        convertMsg(helper, item);
    }
}
