/*
 * Draws one step marker for each CreateAtomModel. The icon and the left and right connector
 * colours depend on the row's layout position compared with two indices that are set from outside.
 * stepPosition marks how far the steps have progressed and checkInfoPosition marks the selected
 * step. Both setters only store the value, so the caller must refresh the list afterward. Taps on
 * rl_step go to the library's child-click listener.
 */
package com.renvifen.hgc.adapters;

import android.support.v4.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvifen.hgc.R;
import com.renvifen.hgc.model.CreateAtomModel;
import com.renvifen.hgc.utils.LogUtils;

import java.util.List;

/**
 * 功能描述：创建原子step步骤标记
 */

public class StepCreateAtomAdapter extends BaseQuickAdapter<CreateAtomModel, BaseViewHolder> {
    public static final String TAG = StepCreateAtomAdapter.class.getSimpleName();
    // 步骤数
    private int stepPosition = 0;
    /**
     * The selected step index. It only gets the big icon when it is not greater than stepPosition.
     */
    private int checkInfoPosition = 0;

    public StepCreateAtomAdapter(int layoutResId, List<CreateAtomModel> data) {
        super(layoutResId, data);
    }

    public void setStepPosition(int stepPosition) {
        this.stepPosition = stepPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, CreateAtomModel item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder holder, CreateAtomModel item) {
        int layoutPosition = holder.getLayoutPosition();
        LogUtils.log(TAG, "");
        // The left connector is hidden on the first row and the right connector on the last row.
        holder.setVisible(R.id.iv_left, layoutPosition != 0);
        holder.setVisible(R.id.iv_right, layoutPosition != getItemCount() - 1);
        holder.setImageResource(R.id.iv_big_enable, item.getBigEnableIcon());
        holder.setImageResource(R.id.iv_enable, item.getEnableIcon());
        holder.setImageResource(R.id.iv_disable, item.getDisableIcon());
        // All three icons are hidden first and then exactly one is shown, so a reused row keeps no
        // stale icon.
        holder.setVisible(R.id.iv_big_enable, false);
        holder.setVisible(R.id.iv_enable, false);
        holder.setVisible(R.id.iv_disable, false);
        LogUtils.log(TAG, "layoutPosition " + layoutPosition
                + " stepPosition " + stepPosition
                + " checkInfoPosition " + checkInfoPosition);
        // With stepPosition 2 and checkInfoPosition 1, row 3 gets the disabled icon, row 1 the big
        // icon, and rows 0 and 2 the enabled icon.
        if (layoutPosition > stepPosition) {
            // 没完成
            holder.setVisible(R.id.iv_disable, true);
        } else if (layoutPosition == checkInfoPosition) {
            // 选中步骤
            holder.setVisible(R.id.iv_big_enable, true);
        } else {
            // 已经完成
            holder.setVisible(R.id.iv_enable, true);
        }
        // Both connectors are reset to gray before being recoloured. With stepPosition 2, rows 0
        // and 1 are blue on both sides, row 2 is blue only on the left, and row 3 stays gray.
        holder.setBackgroundColor(R.id.iv_left, ContextCompat.getColor(mContext, R.color.gray_ebeb));
        holder.setBackgroundColor(R.id.iv_right, ContextCompat.getColor(mContext, R.color.gray_ebeb));
        if (layoutPosition < stepPosition) {
            holder.setBackgroundColor(R.id.iv_left, ContextCompat.getColor(mContext, R.color.blue_3395));
            holder.setBackgroundColor(R.id.iv_right, ContextCompat.getColor(mContext, R.color.blue_3395));
        } else if (layoutPosition == stepPosition) {
            holder.setBackgroundColor(R.id.iv_left, ContextCompat.getColor(mContext, R.color.blue_3395));
        }
        holder.addOnClickListener(R.id.rl_step);
    }

    public void setCheckInfoPosition(int checkInfoPosition) {
        this.checkInfoPosition = checkInfoPosition;
    }
}
