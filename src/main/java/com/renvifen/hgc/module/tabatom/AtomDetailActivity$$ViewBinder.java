/*
 * Binds the detail screen's title bar view to the activity's viewTitlebar field, found by id, and
 * clears that field on unbind so the activity keeps no view reference.
 */
package com.renvifen.hgc.module.tabatom;

import android.view.View;

import butterknife.ButterKnife;

import com.renvifen.hgc.R;

public class AtomDetailActivity$$ViewBinder<T extends AtomDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_titlebar, "field 'viewTitlebar'");
    target.viewTitlebar = finder.castView(view, R.id.view_titlebar, "field 'viewTitlebar'");
  }

  @Override
  public void unbind(T target) {
    target.viewTitlebar = null;
  }
}
