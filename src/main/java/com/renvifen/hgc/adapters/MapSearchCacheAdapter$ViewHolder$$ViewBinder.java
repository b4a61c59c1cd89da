/*
 * Connects MapSearchCacheAdapter.ViewHolder to its row views: bind fetches the address, name and
 * divider views by id and casts them to the field types, and unbind sets those fields back to
 * null.
 */
package com.renvifen.hgc.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renvifen.hgc.R;

public class MapSearchCacheAdapter$ViewHolder$$ViewBinder<T extends MapSearchCacheAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Every lookup is required, so the item_map_search_cache layout that the adapter inflates must
    // contain all three ids.
    view = finder.findRequiredView(source, R.id.tv_adress, "field 'tvAdress'");
    target.tvAdress = finder.castView(view, R.id.tv_adress, "field 'tvAdress'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.img_line, "field 'imgLine'");
    target.imgLine = finder.castView(view, R.id.img_line, "field 'imgLine'");
  }

  @Override
  public void unbind(T target) {
    target.tvAdress = null;
    target.tvName = null;
    target.imgLine = null;
  }
}
