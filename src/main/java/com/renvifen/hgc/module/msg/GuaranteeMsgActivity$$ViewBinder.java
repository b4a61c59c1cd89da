/*
 * Connects a GuaranteeMsgActivity to its layout: bind fills viewTitlebar and routes taps on the
 * message-type view to onViewClicked, and unbind clears the field.
 */
package com.renvifen.hgc.module.msg;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.renvifen.hgc.R;

public class GuaranteeMsgActivity$$ViewBinder<T extends GuaranteeMsgActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws on a missing id, so the activity's layout must contain both views.
    view = finder.findRequiredView(source, R.id.view_titlebar, "field 'viewTitlebar'");
    target.viewTitlebar = finder.castView(view, R.id.view_titlebar, "field 'viewTitlebar'");
    view = finder.findRequiredView(source, R.id.tv_msg_type, "method 'onViewClicked'");
    // Debouncing drops a second tap before the first is handled, so one dialog opens per quick
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  /**
   * The click listener is not removed here.
   */
  @Override public void unbind(T target) {
    target.viewTitlebar = null;
  }
}
