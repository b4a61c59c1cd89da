/*
 * Binds ForgetPwdActivity's spinner field to sp_selected and sends debounced clicks on iv_back to
 * the activity's no-argument onClick. unbind clears only the spinner field.
 */
package com.renvifen.hgc.activitys;

import android.view.View;

import butterknife.ButterKnife;

import com.renvifen.hgc.R;

public class ForgetPwdActivity$$ViewBinder<T extends com.renvifen.hgc.activitys.ForgetPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sp_selected, "field 'spinner'");
    target.spinner = finder.castView(view, R.id.sp_selected, "field 'spinner'");
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          // The clicked view is not passed on, because the target method takes no argument.
          target.onClick();
        }
      });
  }

  @Override public void unbind(T target) {
    target.spinner = null;
  }
}
