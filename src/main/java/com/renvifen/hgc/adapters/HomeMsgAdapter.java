/*
 * Binds home-screen message summaries from AppMessage records into one row layout. Each row gets a
 * formatted time, title, content, an unread-count badge and an icon chosen by message type.
 * convert delegates to convertMessage, which sets the text fields and then calls the badge and
 * icon helpers.
 */
package com.renvifen.hgc.adapters;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvifen.hgc.R;
import com.renvifen.hgc.utils.TimeFormatUtils;
import com.selverio.db.AppMessage;

import java.util.List;

public class HomeMsgAdapter extends BaseQuickAdapter<AppMessage, BaseViewHolder> {
    final public static String TAG = HomeMsgAdapter.class.getSimpleName();

    public HomeMsgAdapter(int layoutResId, List<AppMessage> data) {
        super(layoutResId, data);
    }

    /**
     * Matches one of eight exact, case-sensitive type keys. An empty, null or unknown key leaves
     * the image as it was, so a recycled row keeps its earlier icon or the layout's default.
     */
    private void setMsgIcon(ImageView iv, String message_icon) {
        if (!TextUtils.isEmpty(message_icon)) {
            if (message_icon.equals("msg_guide")) {
                iv.setImageResource(R.mipmap.ic_list_guide);
            } else if (message_icon.equals("msg_system")) {
                iv.setImageResource(R.mipmap.ic_list_setting);
            } else if (message_icon.equals("msg_business")) {
                iv.setImageResource(R.mipmap.ic_list_business);
            } else if (message_icon.equals("msg_way_bill")) {
                iv.setImageResource(R.mipmap.ic_list_waybill);
            } else if (message_icon.equals("msg_loan")) {
                iv.setImageResource(R.mipmap.ic_list_loan);
            } else if (message_icon.equals("msg_bill")) {
                iv.setImageResource(R.mipmap.ic_list_bill);
            } else if (message_icon.equals("msg_guarantee")) {
                iv.setImageResource(R.mipmap.ic_list_guarantee);
            }else if (message_icon.equals("msg_receivedPayment")) {
                iv.setImageResource(R.mipmap.icon_list_pay_and_receive);
            }
        }
    }

    /**
     * A missing badge view is skipped. A count of 0 or less hides the badge with INVISIBLE, so it
     * keeps its space. Counts 1–9 show on the small background, 10–99 show the exact number on the
     * wide background, and anything above shows "99+": 7 gives "7", 42 gives "42", 150 gives
     * "99+".
     */
    private void setMsgCount(TextView tv_msg_count, int msgCount) {
        if (tv_msg_count == null) {
            return;
        }
        if (msgCount <= 0) {
            tv_msg_count.setVisibility(View.INVISIBLE);
        } else {
            tv_msg_count.setVisibility(View.VISIBLE);
            if (msgCount < 10) {
                tv_msg_count.setText(String.valueOf(msgCount));
                tv_msg_count.setBackgroundResource(R.drawable.bg_tab_home_min_msg_count);
            } else {
                tv_msg_count.setText(msgCount > 99 ? "99+" : String.valueOf(msgCount));
                tv_msg_count.setBackgroundResource(R.drawable.bg_tab_home_max_msg_count);
            }
        }
    }

    protected void convertMessage(BaseViewHolder helper, AppMessage item) {
        // The raw time string is parsed and then reformatted by TimeFormatUtils before display.
        helper.setText(R.id.tv_time, TimeFormatUtils.formatTime(TimeFormatUtils.parseTime(item.getTime())));
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_content, item.getContent());
        helper.setText(R.id.tv_content, item.getContent());
        setMsgCount(helper.getView(R.id.tv_msg_count), item.getMsgCount());
        setMsgIcon(helper.getView(R.id.iv_msg), item.getMsgType());
    }

    @Override
    protected void convert(BaseViewHolder helper, AppMessage item) {
        convertMessage(helper, item);
    }
}
