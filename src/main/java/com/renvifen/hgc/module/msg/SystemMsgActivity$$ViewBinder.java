/*
 * Wires SystemMsgActivity's views for ButterKnife. bind looks up the title bar and the
 * message-type view in source, failing when either is absent. It assigns the title bar to the
 * activity's field and routes debounced clicks on the type view to onViewClicked.
 */
package com.renvifen.hgc.module.msg;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvifen.hgc.R;

public class SystemMsgActivity$$ViewBinder<T extends SystemMsgActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_titlebar, "field 'viewTitlebar'");
    target.viewTitlebar = finder.castView(view, R.id.view_titlebar, "field 'viewTitlebar'");
    view = finder.findRequiredView(source, R.id.tv_msg_type, "method 'onViewClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onViewClicked();
        }
      });
  }

  @Override public void unbind(T target) {
    // Unbinding drops only the field reference; the listener remains on the view.
    target.viewTitlebar = null;
  }
}
