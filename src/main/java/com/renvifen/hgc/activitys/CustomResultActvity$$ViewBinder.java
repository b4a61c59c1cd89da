/*
 * Wires CustomResultActvity to its layout through ButterKnife. bind looks up the title bar and
 * stores it in the activity's viewMyTitlebar field, then puts a debouncing click listener on five
 * views. Each listener passes the clicked view to the activity's single onClick, which switches on
 * the view id. unbind clears only the stored title bar field and leaves the listeners on the
 * views.
 */
package com.renvifen.hgc.activitys;

import android.view.View;

import butterknife.ButterKnife;

import com.renvifen.hgc.R;

public class CustomResultActvity$$ViewBinder<T extends com.renvifen.hgc.activitys.CustomResultActvity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView reports an error with the given description when the id is absent from the
    // source, so every id listed here must exist in activity_custom_result.
    view = finder.findRequiredView(source, R.id.view_my_titlebar, "field 'viewMyTitlebar'");
    target.viewMyTitlebar = finder.castView(view, R.id.view_my_titlebar, "field 'viewMyTitlebar'");
    view = finder.findRequiredView(source, R.id.tv_open_main, "method 'onClick'");
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // does not run the result action twice.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_re_auth, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_create_succeed_and_return, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    // The whole register-success container is clickable, not a button inside it, so a tap anywhere
    // on that panel reaches onClick.
    view = finder.findRequiredView(source, R.id.layout_register_succeed, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_complete_auth_and_return, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onClick(clickedView);
        }
      });
  }

  @Override public void unbind(T target) {
    target.viewMyTitlebar = null;
  }
}
