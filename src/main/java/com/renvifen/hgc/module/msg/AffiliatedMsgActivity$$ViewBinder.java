/*
 * Connects an AffiliatedMsgActivity to its inflated layout: bind looks up the title bar and stores
 * it in viewTitlebar, and makes taps on the message-type view call onViewClicked. unbind clears
 * the field again.
 */
package com.renvifen.hgc.module.msg;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.renvifen.hgc.R;

public class AffiliatedMsgActivity$$ViewBinder<T extends AffiliatedMsgActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the layout has no view with this id, so the activity's layout
    // must hold both ids used here.
    view = finder.findRequiredView(source, R.id.view_titlebar, "field 'viewTitlebar'");
    target.viewTitlebar = finder.castView(view, R.id.view_titlebar, "field 'viewTitlebar'");
    view = finder.findRequiredView(source, R.id.tv_msg_type, "method 'onViewClicked'");
    // The debouncing listener drops a second tap that arrives before the first has been handled,
    // so a quick double tap opens one dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Only the field is cleared; the click listener stays on the view.
   */
  @Override public void unbind(T target) {
    target.viewTitlebar = null;
  }
}
