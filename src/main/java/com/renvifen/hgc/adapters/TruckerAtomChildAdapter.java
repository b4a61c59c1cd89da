/*
 * Binds one child entry with its title, an icon chosen by the active flag and a reminder badge.
 * The badge is visible only when the remind text is non-empty. The active flag also picks the
 * badge's background drawable and the title's colour, so inactive entries look muted.
 */
package com.renvifen.hgc.adapters;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvifen.hgc.R;
import com.renvifen.hgc.model.TabAtomChildModel;

import java.util.List;

public class TruckerAtomChildAdapter extends BaseQuickAdapter<TabAtomChildModel, BaseViewHolder> {
    public TruckerAtomChildAdapter(int layoutResId, List<TabAtomChildModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TabAtomChildModel item) {
        bindItem(helper, item);
    }
    protected void bindItem(BaseViewHolder holder, TabAtomChildModel item) {
        holder.setText(R.id.tv_title, item.getTitle());

        final String strRemind = item.getRemind();
        boolean isActive=item.isActive();
        TextView tvRemind = (TextView) holder.getView(R.id.tv_remind);
        // Both branches set the reminder's visibility and text the same way; only the icon, the
        // badge drawable and the title colour differ.
        if(isActive){
            // The icon is applied as the view's background, not as its image source.
            holder.setBackgroundRes(R.id.iv_icon,item.getActiveIcon());
            // setVisible(false) makes the badge invisible rather than gone, so its space in the
            // layout is kept.
            holder.setVisible(R.id.tv_remind,TextUtils.isEmpty(strRemind) ? false : true);
            holder.setText(R.id.tv_remind,TextUtils.isEmpty(strRemind) ? "" : strRemind);
            tvRemind.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_item_remind));
            holder.setTextColor(R.id.tv_title,ContextCompat.getColor(mContext, R.color.black_2121));
        }else {
            holder.setBackgroundRes(R.id.iv_icon,item.getUnActiveIcon());
            holder.setVisible(R.id.tv_remind,TextUtils.isEmpty(strRemind) ? false : true);
            holder.setText(R.id.tv_remind,TextUtils.isEmpty(strRemind) ? "" : strRemind);
            tvRemind.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_item_unactive_remind));
            holder.setTextColor(R.id.tv_title,ContextCompat.getColor(mContext, R.color.gray_9e9e));
        }
    }
}
