/*
 * Binds the five MapActivity views it needs from the source by resource id and stores them in the
 * activity's fields. It also puts a debounced click listener on the location image that calls
 * target.onClick. unbind nulls the same five fields.
 */
package com.renvifen.hgc.module.map;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.amap.api.maps.MapView;
import com.renvifen.hgc.R;
import com.renvifen.hgc.views.MapSearchResultLayout;
import com.renvifen.hgc.views.MyTitleBar;

public class MapActivity$$ViewBinder<T extends MapActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up with findRequiredView and then cast to its field's type with castView.
   * The quoted text names the field or method and is used in the error raised when a view is
   * absent or has the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.map, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.map, "field 'mMapView'");
    view = finder.findRequiredView(source, R.id.img_location, "field 'mImgLocation' and method 'onClick'");
    target.mImgLocation = finder.castView(view, R.id.img_location, "field 'mImgLocation'");
    // ButterKnife's DebouncingOnClickListener ignores a click that comes too soon after the
    // previous one. Accepted clicks go to MapActivity.onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.view_my_titlebar, "field 'viewMyTitlebar'");
    target.viewMyTitlebar = finder.castView(view, R.id.view_my_titlebar, "field 'viewMyTitlebar'");
    view = finder.findRequiredView(source, R.id.layout_search_result, "field 'mSearchResultLayout'");
    target.mSearchResultLayout = finder.castView(view, R.id.layout_search_result, "field 'mSearchResultLayout'");
    view = finder.findRequiredView(source, R.id.layout_operate, "field 'mOperateLayout'");
    target.mOperateLayout = finder.castView(view, R.id.layout_operate, "field 'mOperateLayout'");
  }

  /**
   * Only the fields are cleared here; the click listener set in bind stays attached to the view.
   */
  @Override public void unbind(T target) {
    target.mMapView = null;
    target.mImgLocation = null;
    target.viewMyTitlebar = null;
    target.mSearchResultLayout = null;
    target.mOperateLayout = null;
  }
}
