/*
 * Lists map POI results in a bottom sheet, one row per PoiItem, with its title and snippet. It
 * supplies the item-creation and item-binding hooks that LoadMoreRecyclerAdapter declares. Row
 * views are bound into the nested ViewHolder through ButterKnife.
 */
package com.renvifen.hgc.adapters;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.services.core.PoiItem;
import com.renvifen.hgc.R;

/**
 * 地图选择poi点时候,展示poi点地址
 */

public class BottomSheetPoiAdapter extends LoadMoreRecyclerAdapter<PoiItem> {

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the layout_* attributes on the layout's root are not applied, so
        // RecyclerView gives the row its default layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_bottom_sheet_poi, null);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder holder, PoiItem data, final int position) {
        BottomSheetPoiAdapter.ViewHolder h = (BottomSheetPoiAdapter.ViewHolder) holder;
        // A null or empty title or snippet is shown as "" so recycled rows do not keep old text.
        String name = TextUtils.isEmpty(data.getTitle()) ? "" : data.getTitle();
        String snippet = TextUtils.isEmpty(data.getSnippet()) ? "" : data.getSnippet();
        h.tvName.setText(name);
        h.tvAdress.setText(snippet);
    }

    /**
     * imgLine is bound here but never changed by onBindItemViewHolder.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_adress)
        TextView tvAdress;
        @Bind(R.id.img_line)
        ImageView imgLine;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
