/*
 * Binds GuideAuthActivity. The cancel text view is stored in tvCancel. It and the personal and
 * company rows each get a debounced click listener that passes the clicked view to the activity's
 * onViewClicked, which switches on the view id. unbind clears only tvCancel.
 */
package com.renvifen.hgc.activitys;

import android.view.View;

import butterknife.ButterKnife;

import com.renvifen.hgc.R;

public class GuideAuthActivity$$ViewBinder<T extends com.renvifen.hgc.activitys.GuideAuthActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the field and the click binding, so the description names both, and a
    // missing view is reported with that combined text.
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onViewClicked(clickedView);
        }
      });
    // The two rows are bound only for clicks and are not stored in fields.
    view = finder.findRequiredView(source, R.id.rl_personal, "method 'onViewClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onViewClicked(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.rl_company, "method 'onViewClicked'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onViewClicked(clickedView);
        }
      });
  }

  @Override public void unbind(T target) {
    target.tvCancel = null;
  }
}
