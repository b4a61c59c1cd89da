/*
 * Binds the title bar view with id view_titlebar into the activity's viewTitlebar field and clears
 * that field on unbind.
 */
package com.renvifen.hgc.module.vehiclemanager;

import android.view.View;

import butterknife.ButterKnife;

import com.renvifen.hgc.R;

public class VehicleManagerActivity$$ViewBinder<T extends VehicleManagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the layout has no view with this id.
    view = finder.findRequiredView(source, R.id.view_titlebar, "field 'viewTitlebar'");
    target.viewTitlebar = finder.castView(view, R.id.view_titlebar, "field 'viewTitlebar'");
  }

  @Override public void unbind(T target) {
    target.viewTitlebar = null;
  }
}
