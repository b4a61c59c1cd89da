/*
 * Shows map input-tip suggestions from the AMap search SDK as rows of name and address. It builds
 * on LoadMoreRecyclerAdapter, which supplies the inflater, the item create and bind callbacks, and
 * the last item position. Each row's views are bound through ButterKnife in its ViewHolder.
 */
package com.renvifen.hgc.adapters;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.services.help.Tip;
import com.renvifen.hgc.R;

public class InputTipAdapter extends LoadMoreRecyclerAdapter<Tip> {

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // With a null parent, the inflater does not apply the item root's layout_ attributes.
        View view = inflater.inflate(R.layout.item_map_input_tip, null);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, Tip item, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        // District and address are joined with no separator, and each null or empty part counts as
        // "". For example, "A District" and "12 B Road" give "A District12 B Road".
        String address = (TextUtils.isEmpty(item.getDistrict()) ? "" : item.getDistrict()) +
                (TextUtils.isEmpty(item.getAddress()) ? "" : item.getAddress());
        holder.tvAdress.setText(address);
        holder.tvName.setText(TextUtils.isEmpty(item.getName()) ? "" : item.getName());
        // the last item shows no divider line
        if (position == getLastItemPosition()) {
            holder.imgLine.setVisibility(View.GONE);
        } else {
            // The divider is reset to visible here, so a recycled holder that once showed the last
            // item does not stay hidden.
            holder.imgLine.setVisibility(View.VISIBLE);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_adress)
        TextView tvAdress;
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.img_line)
        ImageView imgLine;

        ViewHolder(View view) {
            super(view);
            // This fills the @Bind fields through the matching ViewBinder. It must run here,
            // before onBindItemViewHolder reads them.
            ButterKnife.bind(this, view);
        }
    }
}
