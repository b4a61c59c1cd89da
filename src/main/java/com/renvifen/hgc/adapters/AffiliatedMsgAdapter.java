/*
 * Renders each message row as one list item. The item shows the time, title and content text, and
 * an optional operation-result label whose colour follows the send status. The detail divider and
 * link appear only when the row carries a URL. convert casts every untyped item to
 * ImproveCustomMsgModel.RowsBean and passes it to fillMessage, so the list must hold only that
 * type.
 */
package com.renvifen.hgc.adapters;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvifen.hgc.R;
import com.renvifen.hgc.model.ImproveCustomMsgModel;

import java.util.List;

/**
 * 挂靠消息adapter
 */

public class AffiliatedMsgAdapter extends BaseQuickAdapter {
    public AffiliatedMsgAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        fillMessage(helper, (ImproveCustomMsgModel.RowsBean) item);
    }

    protected void fillMessage(BaseViewHolder helper, ImproveCustomMsgModel.RowsBean data) {
        // Null or empty fields are written as "", so a recycled view never keeps the text of an
        // earlier row.
        helper.setText(R.id.tv_time, TextUtils.isEmpty(data.getOperTime()) ? "" : data.getOperTime());
        helper.setText(R.id.tv_title, TextUtils.isEmpty(data.getTitle()) ? "" : data.getTitle());
        helper.setText(R.id.tv_content, TextUtils.isEmpty(data.getMsgContent()) ? "" : data.getMsgContent());
        String status = data.getStatus();
        // 操作状态为空时不显示
        if (TextUtils.isEmpty(status)) {
            helper.setVisible(R.id.tv_operator_result, false);
        } else {
            helper.setVisible(R.id.tv_operator_result, true);
            helper.setText(R.id.tv_operator_result, status);
        }
        //设置操作结果颜色,若发送状态为5,设置为灰色,反之为蓝色
        helper.setTextColor(R.id.tv_operator_result,
                TextUtils.isEmpty(data.getSendStatus()) ?
                        ContextCompat.getColor(mContext, R.color.blue_3395) :
                        data.getSendStatus().equals("5") ? ContextCompat.getColor(mContext, R.color.gray_9e9e) : ContextCompat.getColor(mContext, R.color.blue_3395));
        // setGone's second argument means visible, so the divider and link show only for a
        // non-empty URL and are removed from layout otherwise; sendStatus "5" gives gray, while
        // "3" or an empty status gives blue.
        boolean gone = !TextUtils.isEmpty(data.getUrl());
        helper.setGone(R.id.iv_line_detail, gone);
        helper.setGone(R.id.tv_check_detail, gone);
    }
}
