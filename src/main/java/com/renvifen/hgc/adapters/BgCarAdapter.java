/*
 * Renders colour names as selectable text labels, and the one equal to selectedColor is drawn
 * selected. The selection is kept as a field and is read only while binding, so setSelectedColor
 * shows only after items are bound again.
 */
package com.renvifen.hgc.adapters;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvifen.hgc.R;

import java.util.List;

/**
 * 车辆颜色adapter
 */

public class BgCarAdapter extends BaseQuickAdapter {
    private String selectedColor = "";

    public BgCarAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindColor(helper, (String) item);
    }

    protected void bindColor(BaseViewHolder helper, String data) {

        TextView tvContent = (TextView) helper.getView(R.id.tv_bg_color);
        helper.setText(R.id.tv_bg_color, data);
        // Calling equals on selectedColor keeps a null item from throwing; an empty selection
        // marks nothing.
        tvContent.setSelected(!TextUtils.isEmpty(selectedColor) && selectedColor.equals(data));
    }

    /**
     * A null argument is treated like "", and nothing is selected.
     */
    public void setSelectedColor(String selectedColor) {
        this.selectedColor = selectedColor;
    }
}
