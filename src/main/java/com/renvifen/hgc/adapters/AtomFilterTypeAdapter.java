/*
 * Renders filter type strings as selectable labels. The label equal to selectedType is drawn
 * selected, and the "未激活" entry can carry a flag icon. Both settings come from setters and are
 * read only while binding, so a change appears the next time items are bound.
 */
package com.renvifen.hgc.adapters;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvifen.hgc.R;

import java.util.List;

/**
 * 设备仓筛选类型 adapter
 */

public class AtomFilterTypeAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private String selectedType = "";
    private boolean showInactiveFlag = false;

    public AtomFilterTypeAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        bindType(helper, item);
    }

    protected void bindType(BaseViewHolder helper, String data) {

        TextView tvContent = (TextView) helper.getView(R.id.tv_type);
        helper.setText(R.id.tv_type, data);
        // An empty selectedType selects nothing; when it is set, items must be non-null, because
        // data.equals is called on each one.
        tvContent.setSelected(!TextUtils.isEmpty(selectedType) && data.equals(selectedType));
        // The flag needs both the exact "未激活" text and showInactiveFlag; hiding uses INVISIBLE, so
        // the space is kept.
        helper.setVisible(R.id.iv_flag, !TextUtils.isEmpty(data) && data.equals("未激活") && showInactiveFlag);
    }

    public void setSelectedType(String selectedType) {
        this.selectedType = selectedType;
    }

    public void setShowInactiveFlag(boolean showInactiveFlag) {
        this.showInactiveFlag = showInactiveFlag;
    }
}
