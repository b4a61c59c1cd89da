/*
 * Connects MapAddressAdapter.ViewHolder fields to the views in its row: bind looks up each id in
 * the source and casts it into the matching field, and unbind clears the same three fields.
 */
package com.renvifen.hgc.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renvifen.hgc.R;

public class MapAddressAdapter$ViewHolder$$ViewBinder<T extends MapAddressAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so every one
    // of these ids must exist in the row layout the holder wraps.
    view = finder.findRequiredView(source, R.id.tv_oil_station_name, "field 'tvOilStationName'");
    target.tvOilStationName = finder.castView(view, R.id.tv_oil_station_name, "field 'tvOilStationName'");
    view = finder.findRequiredView(source, R.id.tv_station_distance, "field 'poiDistance'");
    target.poiDistance = finder.castView(view, R.id.tv_station_distance, "field 'poiDistance'");
    view = finder.findRequiredView(source, R.id.tv_station_address, "field 'tvPoiAddress'");
    target.tvPoiAddress = finder.castView(view, R.id.tv_station_address, "field 'tvPoiAddress'");
  }

  @Override
  public void unbind(T target) {
    target.tvOilStationName = null;
    target.poiDistance = null;
    target.tvPoiAddress = null;
  }
}
