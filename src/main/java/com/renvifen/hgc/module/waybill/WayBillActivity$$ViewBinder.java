/*
 * Binds WayBillActivity's map view, bottom panel, center mark image and title bar by id, and fails
 * at bind time if any id is absent from the layout. unbind clears the same four fields, so
 * callbacks that check for null, such as setCenter, then skip the bottom panel.
 */
package com.renvifen.hgc.module.waybill;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.amap.api.maps.MapView;
import com.renvifen.hgc.R;
import com.renvifen.hgc.views.MyTitleBar;
import com.renvifen.hgc.views.WayBillBottomLayout;

public class WayBillActivity$$ViewBinder<T extends WayBillActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The map view bound here still needs its own lifecycle calls, which the activity
        // forwards.
        target.mMapView = finder.castView((View) finder.findRequiredView(source, R.id.map, "field 'mMapView'"), R.id.map, "field 'mMapView'");
        target.layoutWayBillBottom = finder.castView((View) finder.findRequiredView(source, R.id.layout_way_bill_bottom, "field 'layoutWayBillBottom'"), R.id.layout_way_bill_bottom, "field 'layoutWayBillBottom'");
        target.ivMark = finder.castView((View) finder.findRequiredView(source, R.id.iv_mark, "field 'ivMark'"), R.id.iv_mark, "field 'ivMark'");
        target.viewMyTitlebar = finder.castView((View) finder.findRequiredView(source, R.id.view_my_titlebar, "field 'viewMyTitlebar'"), R.id.view_my_titlebar, "field 'viewMyTitlebar'");
    }

    @Override
    public void unbind(T target) {
        target.mMapView = null;
        target.layoutWayBillBottom = null;
        target.ivMark = null;
        target.viewMyTitlebar = null;
    }
}
