/*
 * ButterKnife binder that only wires the tv_confirm click to onViewClicked. No fields are bound,
 * so unbind has nothing to clear.
 */
package com.renvifen.hgc.activitys;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvifen.hgc.R;

public class CreateAffiliateAtomActivity$$ViewBinder<T extends CreateAffiliateAtomActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    // The debouncing listener ignores repeat clicks until the main thread resets it, so a double
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View v
      ) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
  }
}
