/*
 * Finds the title bar, content frame and root layout of the vehicle-creation screen and stores
 * them on the activity. It fails with the quoted field name when an id is missing or a view has
 * another type. unbind sets all three fields back to null; CreateVehicleActivity.onDestroy
 * triggers it through ButterKnife.unbind.
 */
package com.renvifen.hgc.module.createatom;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.renvifen.hgc.R;
import com.renvifen.hgc.views.MyTitleBar;

public class CreateVehicleActivity$$ViewBinder<T extends CreateVehicleActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_titlebar, "field 'viewTitlebar'");
    target.viewTitlebar = (MyTitleBar) finder.castView(view, R.id.view_titlebar, "field 'viewTitlebar'");
    view = finder.findRequiredView(source, R.id.layout_content, "field 'layoutContent'");
    target.layoutContent = (FrameLayout) finder.castView(view, R.id.layout_content, "field 'layoutContent'");
    view = finder.findRequiredView(source, R.id.layout_root, "field 'layoutRoot'");
    target.layoutRoot = (LinearLayout) finder.castView(view, R.id.layout_root, "field 'layoutRoot'");
  }

  @Override
  public void unbind(T target) {
    target.viewTitlebar = null;
    target.layoutContent = null;
    target.layoutRoot = null;
  }
}
