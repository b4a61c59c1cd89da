/*
 * Lists cached map searches, each row with an address, a name and a divider line, using the
 * LoadMoreRecyclerAdapter create and bind hooks. Each row hides its address when it is empty and
 * hides the divider under the item at getLastItemPosition.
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

import com.renvifen.hgc.R;
import com.selverio.db.MapSearch;

public class MapSearchCacheAdapter extends LoadMoreRecyclerAdapter<MapSearch> {

	@Override
	protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent,
			int type) {
		View view = inflater.inflate(R.layout.item_map_search_cache, null);
		ViewHolder holder = new ViewHolder(view);
		return holder;
	}

	@Override
	protected void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder,
			MapSearch data, int position) {
		ViewHolder holder = (ViewHolder) viewHolder;
		boolean b = TextUtils.isEmpty(data.getAddress());
		// GONE removes the address view entirely for an empty address; any old text is left in
		// place because the view is hidden.
		holder.tvAdress.setVisibility(b ? View.GONE : View.VISIBLE);
		if (!b) {
			holder.tvAdress.setText(data.getAddress());
		}
		// An empty name clears the text the view already has.
		if (!TextUtils.isEmpty(data.getName())) {
			holder.tvName.setText(data.getName());
		} else {
			holder.tvName.setText("");
		}
		// Both branches set the divider's visibility, so a recycled row that was the last one
		// earlier gets its divider back.
		if (position == getLastItemPosition()) {
			holder.imgLine.setVisibility(View.GONE);
		} else {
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
			ButterKnife.bind(this, view);
		}
	}


}
