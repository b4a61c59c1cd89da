/*
 * Binds business-progress message rows to one of eight card layouts, chosen by each row's item
 * type number. The constructor maps the type numbers to layouts. The base multi-item adapter then
 * inflates the matching layout for each row, and convert hands every bind to convertMsg, which
 * switches on the holder's view type to fill that layout's fields. Missing text becomes an empty
 * string, money gets a "¥" prefix, and the detail link shows only when the row carries a URL. The
 * result text is colored either from a send-status code or from a color string sent with the row,
 * depending on the type.
 */
package com.renvifen.hgc.adapters;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvifen.hgc.R;
import com.renvifen.hgc.model.ImproveCustomMsgModel;
import com.renvifen.hgc.utils.AppUtils;

import java.util.List;

/**
 * 描述： 功能模块:业务办理办理中
 */

public class BusinessProgressAdapter extends BaseMultiItemQuickAdapter<ImproveCustomMsgModel.RowsBean, BaseViewHolder> {


    /**
     * Each row's getItemType value picks the layout registered here, so a row's type must be one
     * of 1–7 or 9. The same numbers are the cases in convertMsg, and the two lists must stay in
     * step.
     */
    public BusinessProgressAdapter(List<ImproveCustomMsgModel.RowsBean> data) {
        super(data);
        addItemType(1, R.layout.item_card_apply_msg);
        addItemType(2, R.layout.item_card_assign_msg);
        addItemType(3, R.layout.item_business_receiver);
        addItemType(4, R.layout.item_pay_money);
        addItemType(5, R.layout.item_atom_enter);
        addItemType(6, R.layout.item_atom_out);
        addItemType(7, R.layout.item_card_etc_cost_detail_msg);
        addItemType(9, R.layout.item_business_etc_margin);
    }

    /**
     * Holders are recycled, so each case writes every view its layout owns on every bind, writing
     * "" for missing data instead of skipping. A skipped field would keep the previous row's
     * value. A view type with no case here leaves the holder untouched.
     */
    protected void convertMsg(BaseViewHolder helper, ImproveCustomMsgModel.RowsBean item) {
        switch (helper.getItemViewType()) {
            case 1:
                helper.setText(R.id.tv_time, TextUtils.isEmpty(item.getOperTime()) ? "" : item.getOperTime());
                // This is true only when sendStatus is exactly "0". Null or empty gives false
                // before equals is reached.
                boolean failedReason = (!TextUtils.isEmpty(item.getSendStatus()) && item.getSendStatus().equals("0"));
                helper.setText(R.id.tv_title, TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle());
                helper.setText(R.id.tv_licence, TextUtils.isEmpty(item.getVeheicleNo()) ? "" : AppUtils.insertMiddleDot(item.getVeheicleNo()));
                helper.setText(R.id.tv_apply_time, TextUtils.isEmpty(item.getOperTime()) ? "" : item.getOperTime());
                helper.setText(R.id.tv_operator_result, TextUtils.isEmpty(item.getStatus()) ? "" : item.getStatus());
                // The color is chosen from sendStatus: empty or "1" gives blue_3395, "0" gives
                // red_ff57, and any other value, for example "2", gives blue_03a9.
                helper.setTextColor(R.id.tv_operator_result, TextUtils.isEmpty(item.getSendStatus()) ? ContextCompat.getColor(mContext, R.color.blue_3395) : item.getSendStatus().equals("1") ? ContextCompat.getColor(mContext, R.color.blue_3395) : item.getSendStatus().equals("0") ? ContextCompat.getColor(mContext, R.color.red_ff57) : ContextCompat.getColor(mContext, R.color.blue_03a9));
                // The failure block shows only for status "0" with a non-empty remark. The else
                // branch must run on each bind so that a recycled holder drops an earlier row's
                // reason; setGone with false sets the view to GONE.
                if (failedReason && !TextUtils.isEmpty(item.getRemark())) {
                    helper.setVisible(R.id.rl_failed_reason, true);
                    helper.setText(R.id.tv_failed_reason, item.getRemark());
                } else {
                    helper.setGone(R.id.rl_failed_reason, false);
                }
                // In this adapter library, setGone(id, true) makes a view VISIBLE and false makes
                // it GONE. The divider and the "check detail" link therefore appear together, and
                // only when the URL is non-empty.
                boolean showMoreView = !TextUtils.isEmpty(item.getUrl());
                helper.setGone(R.id.iv_line_detail, showMoreView);
                helper.setGone(R.id.tv_check_detail, showMoreView);
                break;
            // This binds the same fields as type 1, plus card number and money.
            case 2:
                helper.setText(R.id.tv_time, TextUtils.isEmpty(item.getOperTime()) ? "" : item.getOperTime());
                failedReason = (!TextUtils.isEmpty(item.getSendStatus()) && item.getSendStatus().equals("0"));
                helper.setText(R.id.tv_title, TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle());
                helper.setText(R.id.tv_licence, TextUtils.isEmpty(item.getVeheicleNo()) ? "" : AppUtils.insertMiddleDot(item.getVeheicleNo()));
                helper.setText(R.id.tv_card_num, TextUtils.isEmpty(item.getCardNo()) ? "" : item.getCardNo());
                // The yuan sign is added only to non-empty money, so "12.50" shows as "¥12.50" and
                // an empty value shows nothing at all.
                helper.setText(R.id.tv_money, TextUtils.isEmpty(item.getMoney()) ? "" : "¥" + item.getMoney());
                helper.setText(R.id.tv_apply_time, TextUtils.isEmpty(item.getOperTime()) ? "" : item.getOperTime());
                helper.setText(R.id.tv_operator_result, TextUtils.isEmpty(item.getStatus()) ? "" : item.getStatus());
                helper.setTextColor(R.id.tv_operator_result, TextUtils.isEmpty(item.getSendStatus()) ? ContextCompat.getColor(mContext, R.color.blue_3395) : item.getSendStatus().equals("1") ? ContextCompat.getColor(mContext, R.color.blue_3395) : item.getSendStatus().equals("0") ? ContextCompat.getColor(mContext, R.color.red_ff57) : ContextCompat.getColor(mContext, R.color.blue_03a9));
                if (failedReason && !TextUtils.isEmpty(item.getRemark())) {
                    helper.setVisible(R.id.rl_failed_reason, true);
                    helper.setText(R.id.tv_failed_reason, item.getRemark());
                } else {
                    helper.setGone(R.id.rl_failed_reason, false);
                }
                showMoreView = !TextUtils.isEmpty(item.getUrl());
                helper.setGone(R.id.iv_line_detail, showMoreView);
                helper.setGone(R.id.tv_check_detail, showMoreView);
                break;
            case 3:
                helper.setText(R.id.tv_time, TextUtils.isEmpty(item.getOperTime()) ? "" : item.getOperTime());
                helper.setText(R.id.tv_title, TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle());
                helper.setText(R.id.tv_operator_result, TextUtils.isEmpty(item.getStatus()) ? "" : item.getStatus());
                // Color.parseColor throws on a null or unparseable string, and catching Exception
                // covers both cases. A value such as "#FF5722" is applied, while anything else
                // falls back to blue_3395.
                try {
                    helper.setTextColor(R.id.tv_operator_result, Color.parseColor(item.getStatusColor()));
                } catch (Exception e) {
                    helper.setTextColor(R.id.tv_operator_result, ContextCompat.getColor(mContext, R.color.blue_3395));
                }
                helper.setText(R.id.tv_money, TextUtils.isEmpty(item.getMoney()) ? "" : "¥" + item.getMoney());
                String extraDesc = item.getExtraDesc();
                // The extra description is shown only when it is non-empty. Its text is reset on
                // every bind.
                helper.setGone(R.id.tv_money_extra_desc, !TextUtils.isEmpty(extraDesc));
                helper.setText(R.id.tv_money_extra_desc, TextUtils.isEmpty(extraDesc) ? "" : extraDesc);
                helper.setText(R.id.tv_use, TextUtils.isEmpty(item.getPurpose()) ? "" : item.getPurpose());
                helper.setText(R.id.tv_receiver_name, TextUtils.isEmpty(item.getGoldName()) ? "" : item.getGoldName());
                helper.setText(R.id.tv_apply_time, TextUtils.isEmpty(item.getOperTime()) ? "" : item.getOperTime());
                showMoreView = !TextUtils.isEmpty(item.getUrl());
                helper.setGone(R.id.iv_line_detail, showMoreView);
                helper.setGone(R.id.tv_check_detail, showMoreView);
                break;
            // This binds the same fields as type 3, plus the atom number.
            case 4:
                helper.setText(R.id.tv_time, TextUtils.isEmpty(item.getOperTime()) ? "" : item.getOperTime());
                helper.setText(R.id.tv_title, TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle());
                helper.setText(R.id.tv_operator_result, TextUtils.isEmpty(item.getStatus()) ? "" : item.getStatus());
                try {
                    helper.setTextColor(R.id.tv_operator_result, Color.parseColor(item.getStatusColor()));
                } catch (Exception e) {
                    helper.setTextColor(R.id.tv_operator_result, ContextCompat.getColor(mContext, R.color.blue_3395));
                }
                helper.setText(R.id.tv_money, TextUtils.isEmpty(item.getMoney()) ? "" : "¥" + item.getMoney());
                extraDesc = item.getExtraDesc();
                helper.setGone(R.id.tv_money_extra_desc, !TextUtils.isEmpty(extraDesc));
                helper.setText(R.id.tv_money_extra_desc, TextUtils.isEmpty(extraDesc) ? "" : extraDesc);
                helper.setText(R.id.tv_use, TextUtils.isEmpty(item.getPurpose()) ? "" : item.getPurpose());
                helper.setText(R.id.tv_receiver_name, TextUtils.isEmpty(item.getGoldName()) ? "" : item.getGoldName());
                helper.setText(R.id.tv_atom_num, TextUtils.isEmpty(item.getAtomNo()) ? "" : item.getAtomNo());
                helper.setText(R.id.tv_apply_time, TextUtils.isEmpty(item.getOperTime()) ? "" : item.getOperTime());
                showMoreView = !TextUtils.isEmpty(item.getUrl());
                helper.setGone(R.id.iv_line_detail, showMoreView);
                helper.setGone(R.id.tv_check_detail, showMoreView);
                break;
            // Types 5 and 6 share one binding path, so both of their layouts need every id used
            // here. These rows have no detail-link handling, and their result color comes from
            // sendStatus, not from a color string.
            case 5:
            case 6:
                helper.setText(R.id.tv_time, TextUtils.isEmpty(item.getOperTime()) ? "" : item.getOperTime());
                helper.setText(R.id.tv_title, TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle());
                helper.setText(R.id.tv_operator_result, TextUtils.isEmpty(item.getStatus()) ? "" : item.getStatus());
                helper.setTextColor(R.id.tv_operator_result, TextUtils.isEmpty(item.getSendStatus()) ? ContextCompat.getColor(mContext, R.color.blue_3395) : item.getSendStatus().equals("1") ? ContextCompat.getColor(mContext, R.color.blue_3395) : item.getSendStatus().equals("0") ? ContextCompat.getColor(mContext, R.color.red_ff57) : ContextCompat.getColor(mContext, R.color.blue_03a9));
                helper.setText(R.id.tv_money, TextUtils.isEmpty(item.getMoney()) ? "" : "¥" + item.getMoney());
                helper.setText(R.id.tv_pre_pay, TextUtils.isEmpty(item.getPrestore()) ? "" : "¥" + item.getPrestore());
                helper.setText(R.id.tv_business_money, TextUtils.isEmpty(item.getBusiness()) ? "" : "¥" + item.getBusiness());
                helper.setText(R.id.tv_apply_time, TextUtils.isEmpty(item.getOperTime()) ? "" : item.getOperTime());
                break;
            // Type 7 sets no status text or color. The message content fills the cost-detail
            // field.
            case 7:
                helper.setText(R.id.tv_time, TextUtils.isEmpty(item.getOperTime()) ? "" : item.getOperTime());
                helper.setText(R.id.tv_title, TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle());
                helper.setText(R.id.tv_money, TextUtils.isEmpty(item.getMoney()) ? "" : "¥" + item.getMoney());
                helper.setText(R.id.tv_receiver_name, TextUtils.isEmpty(item.getGoldName()) ? "" : item.getGoldName());
                helper.setText(R.id.tv_etc_cost_detail, TextUtils.isEmpty(item.getMsgContent()) ? "" : item.getMsgContent());
                helper.setText(R.id.tv_apply_time, TextUtils.isEmpty(item.getOperTime()) ? "" : item.getOperTime());
                showMoreView = !TextUtils.isEmpty(item.getUrl());
                helper.setGone(R.id.iv_line_detail, showMoreView);
                helper.setGone(R.id.tv_check_detail, showMoreView);
                break;
            // Type 9 uses the color-string rule of types 3 and 4, adds the formatted licence
            // plate, and has no purpose or receiver fields.
            case 9:
                helper.setText(R.id.tv_time, TextUtils.isEmpty(item.getOperTime()) ? "" : item.getOperTime());
                helper.setText(R.id.tv_title, TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle());
                helper.setText(R.id.tv_operator_result, TextUtils.isEmpty(item.getStatus()) ? "" : item.getStatus());
                try {
                    helper.setTextColor(R.id.tv_operator_result, Color.parseColor(item.getStatusColor()));
                } catch (Exception e) {
                    helper.setTextColor(R.id.tv_operator_result, ContextCompat.getColor(mContext, R.color.blue_3395));
                }
                helper.setText(R.id.tv_money, TextUtils.isEmpty(item.getMoney()) ? "" : "¥" + item.getMoney());
                extraDesc = item.getExtraDesc();
                helper.setGone(R.id.tv_money_extra_desc, !TextUtils.isEmpty(extraDesc));
                helper.setText(R.id.tv_money_extra_desc, TextUtils.isEmpty(extraDesc) ? "" : extraDesc);
                helper.setText(R.id.tv_licence, TextUtils.isEmpty(item.getVeheicleNo()) ? "" : AppUtils.insertMiddleDot(item.getVeheicleNo()));
                helper.setText(R.id.tv_apply_time, TextUtils.isEmpty(item.getOperTime()) ? "" : item.getOperTime());
                showMoreView = !TextUtils.isEmpty(item.getUrl());
                helper.setGone(R.id.iv_line_detail, showMoreView);
                helper.setGone(R.id.tv_check_detail, showMoreView);
                break;
        }
    }

    /**
     * This is the base adapter's bind hook. All per-type logic lives in the protected convertMsg,
     * which a subclass can override.
     */
    @Override
    protected void convert(BaseViewHolder helper, ImproveCustomMsgModel.RowsBean item) {
        convertMsg(helper, item);
    }
}
