/*
 * Binds cached map search records into list rows: convert hands each MapSearch to bindSearchItem,
 * which fills the name and address text views.
 */
package com.renvifen.hgc.adapters;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvifen.hgc.R;
import com.selverio.db.MapSearch;

import java.util.List;

public class LocationSearchCacheAdapter extends BaseQuickAdapter<MapSearch,BaseViewHolder> {
    public LocationSearchCacheAdapter(int layoutResId, List<MapSearch> data) {
        super(layoutResId, data);
    }

    protected void bindSearchItem(BaseViewHolder holder, MapSearch mapSearch) {
        // The address view is shown only when an address exists. setVisible hides it as INVISIBLE,
        // so the row keeps its height. The text is still reset to empty, so a recycled row drops
        // the previous address.
        holder.setVisible(R.id.tv_adress,!TextUtils.isEmpty(mapSearch.getAddress()));
        holder.setText(R.id.tv_adress,(TextUtils.isEmpty(mapSearch.getAddress()) ? "" : mapSearch.getAddress()));
        holder.setText(R.id.tv_name,(TextUtils.isEmpty(mapSearch.getName()) ? "" : mapSearch.getName()));
    }

    @Override
    protected void convert(BaseViewHolder helper, MapSearch item) {
        bindSearchItem(helper,item);
    }
}
