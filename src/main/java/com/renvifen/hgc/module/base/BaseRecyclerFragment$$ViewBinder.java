/*
 * Binds the list and swipe-refresh views of BaseRecyclerFragment by id and requires both ids to be
 * in the inflated layout. Unbind clears both field references again.
 */
package com.renvifen.hgc.module.base;

import android.view.View;

import butterknife.ButterKnife;

import com.renvifen.hgc.R;

public class BaseRecyclerFragment$$ViewBinder<T extends BaseRecyclerFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_base_list, "field 'rvBaseList'");
    target.rvBaseList = finder.castView(view, R.id.rv_base_list, "field 'rvBaseList'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
  }

  /**
   * Only the two field references are cleared; the views themselves are left untouched.
   */
  @Override public void unbind(T target) {
    target.rvBaseList = null;
    target.refreshLayout = null;
  }
}
