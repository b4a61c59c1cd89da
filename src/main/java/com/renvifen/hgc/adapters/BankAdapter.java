/*
 * Writes each string item into the tv_content view of one list row, and holds no other state.
 */
package com.renvifen.hgc.adapters;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvifen.hgc.R;

import java.util.List;

public class BankAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public BankAdapter(int layoutResId, List data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        bindContent(helper, item);
    }

    /**
     * The item is shown as is, so a null string leaves the view empty.
     */
    protected void bindContent(BaseViewHolder helper, String data) {
        helper.setText(R.id.tv_content, data);
    }
}
