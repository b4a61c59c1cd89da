/*
 * Binds map input-tip results into list rows: convert passes each Tip to bindTipItem, which writes
 * the tip name and a combined address line.
 */
package com.renvifen.hgc.adapters;

import android.text.TextUtils;

import com.amap.api.services.help.Tip;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvifen.hgc.R;

import java.util.List;

public class LocationSearchTipAdapter extends BaseQuickAdapter<Tip,BaseViewHolder>{

    public LocationSearchTipAdapter(int layoutResId, List<Tip> data) {
        super(layoutResId, data);
    }

    protected void bindTipItem(BaseViewHolder holder, Tip tip) {
       StringBuilder adress = new StringBuilder();
       // District and address are joined with no separator, and a missing part adds nothing. For
       // example, district "A" with an empty address gives "A", and both empty give an empty line.
       adress.append(TextUtils.isEmpty(tip.getDistrict()) ? "" : tip.getDistrict()).append(TextUtils.isEmpty(tip.getAddress()) ? "" : tip.getAddress());
        String name = tip.getName();
       holder.setText(R.id.tv_name,TextUtils.isEmpty(name) ? "" : name);
       holder.setText(R.id.tv_adress,adress.toString());
    }

    @Override
    protected void convert(BaseViewHolder helper, Tip item) {
       bindTipItem(helper,item);
    }
}
