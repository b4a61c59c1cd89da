/*
 * Fills a BaseMsgRecyclerFragment's rvBaseList and refreshLayout from the view passed as source,
 * and sets both back to null in unbind.
 */
package com.renvifen.hgc.module.msg;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.renvifen.hgc.R;

public class BaseMsgRecyclerFragment$$ViewBinder<T extends BaseMsgRecyclerFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws if the inflated layout lacks the id, so fragment_base_msg_recycler must
    // contain both views.
    view = finder.findRequiredView(source, R.id.rv_base_list, "field 'rvBaseList'");
    target.rvBaseList = finder.castView(view, R.id.rv_base_list, "field 'rvBaseList'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
  }

  /**
   * After this, the fragment's null checks in stopRefresh, onRefresh and setRefreshEnabled keep
   * late calls from failing.
   */
  @Override public void unbind(T target) {
    target.rvBaseList = null;
    target.refreshLayout = null;
  }
}
