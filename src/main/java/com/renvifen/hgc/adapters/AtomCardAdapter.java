/*
 * Renders device cards that show the abbreviation, platform, plate, card number, an authorised
 * flag, an owner label with an icon, an inactive overlay and a "No.x/total" badge. Two settings
 * live outside the data, fullWidth and totalCount, and the caller sets them through setters. Both
 * are read only inside bindCard, so a change reaches a card only when that card is bound again.
 */
package com.renvifen.hgc.adapters;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvifen.hgc.R;
import com.renvifen.hgc.model.AtomListModel;
import com.renvifen.hgc.utils.AppInfo;
import com.renvifen.hgc.utils.AppUtils;
import com.renvifen.hgc.utils.ScreenUtils;

import java.util.List;

/**
 * 设备仓卡片展示使用的adapter
 */

public class AtomCardAdapter extends BaseQuickAdapter {
    /**
     * When true, every card is match_parent wide and the position badge is hidden.
     */
    private boolean fullWidth = false;
    /**
     * The badge denominator, kept apart from the adapter's own item count; it stays 0 until
     * setTotalCount is called.
     */
    private int totalCount = 0;


    public AtomCardAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    private String emptyIfNull(String content) {
        return TextUtils.isEmpty(content) ? "" : content;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindCard(helper, (AtomListModel.RowsBean) item);
    }

    protected void bindCard(BaseViewHolder helper, AtomListModel.RowsBean data) {
        // All three branches use a 160dp height and only the width changes; the new LinearLayout
        // params replace whatever the recycled item view had.
        if (fullWidth) {
            //如果设为全宽,则显示高度为160dp,宽度为match_parent
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                    (ViewGroup.LayoutParams.MATCH_PARENT, AppInfo.dp2px(mContext, 160.0F));
            helper.itemView.setLayoutParams(params);
        } else {
            //普通样式展示卡片,如果卡片只有一张,宽度也展示为match_parent
            if (getItemCount() == 1) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                        (ViewGroup.LayoutParams.MATCH_PARENT, AppInfo.dp2px(mContext, 160.0F));
                helper.itemView.setLayoutParams(params);
            } else {
                //普通样式展示卡片,如果卡片多于1张,则宽度为屏幕宽度的0.9
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                        ((int) (ScreenUtils.getScreenWidth(mContext) * 0.9), AppInfo.dp2px(mContext, 160.0F));
                helper.itemView.setLayoutParams(params);
            }
        }
        //角标文字,当前位置/总数
        String countStr = ("No." + (helper.getLayoutPosition() + 1) + "/" + totalCount);
        helper.setText(R.id.tv_abbr, emptyIfNull(data.getAbbrName()));
        helper.setText(R.id.tv_platform, emptyIfNull(data.getPlatformName()));
        helper.setText(R.id.tv_vehicle, AppUtils.insertMiddleDot(data.getVehicleNo()));
        helper.setText(R.id.tv_atom_id, emptyIfNull(data.getCardNo()));
        //已授权标识逻辑,当isauthorised为1时候进行显示
        String isAuthorized = data.getIsAuthorized();
        // The flag shows only for the exact value "1"; setVisible(false) makes it INVISIBLE, so it
        // still keeps its space.
        helper.setVisible(R.id.tv_authed_flag, !TextUtils.isEmpty(isAuthorized) && isAuthorized.equals("1"));
        //拥有人,当有数据时显示,没有数据时不显示
        String atomOwnerAuthType = data.getAtomOwnerAuthType();
        TextView mTvAtomOwner = helper.getView(R.id.tv_name);
        if (TextUtils.isEmpty(data.getLabel())) {
            // INVISIBLE rather than GONE keeps the card layout fixed when there is no label.
            mTvAtomOwner.setVisibility(View.INVISIBLE);
        } else {
            mTvAtomOwner.setVisibility(View.VISIBLE);
            mTvAtomOwner.setText(data.getLabel());
            //如果认证类型不为空,则根据具体类型,显示不同类型的icon
            if (!TextUtils.isEmpty(atomOwnerAuthType)) {
                //PERSONAL 自然人,其他类型显示车队icon
                if (atomOwnerAuthType.equals("PERSONAL")) {
                    // Any non-empty type other than "PERSONAL" gets the team icon; the empty-type
                    // branch clears all four drawables so a recycled view drops an earlier icon.
                    mTvAtomOwner.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            R.mipmap.ic_ratural, 0, 0, 0);
                } else {
                    mTvAtomOwner.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            R.mipmap.ic_team, 0, 0, 0);
                }
            } else {
                //如果类型为空,drawable设置为null
                mTvAtomOwner.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            }
        }
        //激活状态为空，或者非“已激活”时，界面提示未激活，否则正常显示
        String activation = data.getActivation();
        // The comparison is an exact string match, and setGone(..., false) removes the clickable
        // overlay from layout entirely.
        if (!TextUtils.isEmpty(activation) && activation.equals("已激活")) {
            helper.setGone(R.id.rl_un_active_layout, false);
        } else {
            helper.setGone(R.id.rl_un_active_layout, true);
        }
        //全宽度的卡片时,不显示此角标
        helper.setText(R.id.tv_num, TextUtils.isEmpty(countStr) ? "" : countStr);
        // The expression reduces to !fullWidth, which shows the badge only on normal-width cards.
        helper.setGone(R.id.tv_num, true && !fullWidth);
        //设置卡片未激活部分可点击
        helper.addOnClickListener(R.id.rl_un_active_layout);
    }

    /**
     * Takes effect only for cards bound after the call.
     */
    public void setFullWidth(boolean fullWidth) {
        this.fullWidth = fullWidth;
    }
}
