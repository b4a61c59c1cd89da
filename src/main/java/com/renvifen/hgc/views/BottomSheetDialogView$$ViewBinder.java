/*
 * Butter Knife binder for BottomSheetDialogView. bind looks up each of the five views in source by
 * the id from its @Bind annotation and assigns it, cast to the field's type, to the target's
 * package-private field. unbind sets all five fields to null so the holder drops its references to
 * the views.
 */
package com.renvifen.hgc.views;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renvifen.hgc.R;

public class BottomSheetDialogView$$ViewBinder<T extends BottomSheetDialogView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field in the error Butter Knife reports when a required id
    // is missing, so ids and names here must match the annotated fields.
    view = finder.findRequiredView(source, R.id.poi_name, "field 'poiName'");
    target.poiName = finder.castView(view, R.id.poi_name, "field 'poiName'");
    view = finder.findRequiredView(source, R.id.tv_station_distance, "field 'poiDistance'");
    target.poiDistance = finder.castView(view, R.id.tv_station_distance, "field 'poiDistance'");
    view = finder.findRequiredView(source, R.id.tv_station_address, "field 'tvPoiAddress'");
    target.tvPoiAddress = finder.castView(view, R.id.tv_station_address, "field 'tvPoiAddress'");
    view = finder.findRequiredView(source, R.id.rlv_bottom_all, "field 'bottomAll'");
    target.bottomAll = finder.castView(view, R.id.rlv_bottom_all, "field 'bottomAll'");
    view = finder.findRequiredView(source, R.id.layout_detail, "field 'layoutDetail'");
    target.layoutDetail = finder.castView(view, R.id.layout_detail, "field 'layoutDetail'");
  }

  @Override public void unbind(T target) {
    target.poiName = null;
    target.poiDistance = null;
    target.tvPoiAddress = null;
    target.bottomAll = null;
    target.layoutDetail = null;
  }
}
