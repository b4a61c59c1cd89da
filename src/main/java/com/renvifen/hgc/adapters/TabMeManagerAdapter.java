/*
 * Binds each TabMeModel to a tool row with a title, an icon, a numeric count badge and an optional
 * tag badge. setCountBadge picks the badge's visibility, text and background shape from the count.
 * The tag badge starts gone and is shown only for a non-empty tag, and any exception while reading
 * or setting the tag leaves it gone.
 */
package com.renvifen.hgc.adapters;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvifen.hgc.R;
import com.renvifen.hgc.model.TabMeModel;

import java.util.List;

/**
 * 功能描述：我的页面--工具管理adapter
 */

public class TabMeManagerAdapter extends BaseQuickAdapter<TabMeModel, BaseViewHolder> {
    public static final String TAG = TabMeManagerAdapter.class.getSimpleName();

    public TabMeManagerAdapter(int layoutResId, List<TabMeModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TabMeModel item) {
        bindItem(helper, item);
    }


    protected void bindItem(BaseViewHolder holder, TabMeModel item) {
        holder.setText(R.id.tv_title, item.getTitle());
        holder.setImageResource(R.id.iv_icon, item.getIcon());

        holder.setGone(R.id.tv_xhq, false);
        TextView tvCount = (TextView) holder.getView(R.id.tv_count);
        // A missing tv_count view is tolerated, because setCountBadge does nothing for null.
        setCountBadge(tvCount, item.getCount());

        holder.setGone(R.id.tv_xhq, false);
        // If getTag or the view update throws, the catch hides the badge again instead of letting
        // binding fail.
        try {
            String tag = item.getTag();
            if (!TextUtils.isEmpty(tag)) {
                holder.setVisible(R.id.tv_xhq, true);
                holder.setText(R.id.tv_xhq, tag);
            }
        } catch (Exception e) {
            holder.setGone(R.id.tv_xhq, false);
        }
    }

    /**
     * @param tv    待显示条数的TextView
     * @param count 条数，如果条数不大于0，则不显示
     */
    private void setCountBadge(TextView tv, int count) {
        if (tv != null) {
            if (count <= 0) {
                tv.setVisibility(View.INVISIBLE);
            } else {
                tv.setVisibility(View.VISIBLE);
                if (count < 10) { // 小于10，用圆形背景，避免出现圆角矩形
                    tv.setText(String.valueOf(count));
                    tv.setBackgroundResource(R.drawable.bg_tab_me_min_guarantor_count);
                } else { // 大于9用圆角矩形背景，避免出现椭圆
                    tv.setText(count > 99 ? "99+" : String.valueOf(count));
                    tv.setBackgroundResource(R.drawable.bg_tab_me_max_guarantor_count);
                }
            }
        }
    }


}
