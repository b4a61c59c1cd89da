/*
 * Shows a list of strings in which one row can be marked selected: bindText writes the text and
 * sets the selected state when the row's layout position equals selectedPosition.
 */
package com.renvifen.hgc.adapters;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvifen.hgc.R;

import java.util.List;

public class MapNavigationAdapter extends BaseQuickAdapter<String,BaseViewHolder>{
    /**
     * -1 matches no row, so nothing is selected until setSelectedPosition is called. A new value
     * shows only on rows bound after the call.
     */
    private int selectedPosition = -1;

    public MapNavigationAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    public void setSelectedPosition(int position){
        selectedPosition = position;
    }
    protected void bindText(BaseViewHolder holder, String s) {
        holder.setText(R.id.tv_content,s);
        ((TextView)holder.getView(R.id.tv_content)).setSelected(holder.getLayoutPosition() == selectedPosition);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        bindText(helper,item);
    }
}
