/*
 * Binds SelectVehicleActivity's title bar and two content containers by id, and nulls them again
 * on unbind. Each lookup is required, so a layout missing one of these ids fails during bind.
 */
package com.renvifen.hgc.module.createatom;

import android.view.View;

import butterknife.ButterKnife;

import com.renvifen.hgc.R;

public class SelectVehicleActivity$$ViewBinder<T extends SelectVehicleActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_titlebar, "field 'viewTitlebar'");
    target.viewTitlebar = finder.castView(view, R.id.view_titlebar, "field 'viewTitlebar'");
    view = finder.findRequiredView(source, R.id.layout_content, "field 'layoutContent'");
    target.layoutContent = finder.castView(view, R.id.layout_content, "field 'layoutContent'");
    view = finder.findRequiredView(source, R.id.layout_content_rv, "field 'layoutContentRv'");
    target.layoutContentRv = finder.castView(view, R.id.layout_content_rv, "field 'layoutContentRv'");
  }

  @Override public void unbind(T target) {
    target.viewTitlebar = null;
    target.layoutContent = null;
    target.layoutContentRv = null;
  }
}
