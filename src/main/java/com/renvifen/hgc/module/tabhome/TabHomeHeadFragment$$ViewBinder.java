/*
 * Binds the fragment's list, auth name, unverified tip and status-bar placeholder to their layout
 * views, and sends debounced clicks on the name and the tip to onViewClicked; unbind nulls the
 * same four fields.
 */
package com.renvifen.hgc.module.tabhome;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvifen.hgc.R;

public class TabHomeHeadFragment$$ViewBinder<T extends TabHomeHeadFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, so each of these views must exist in the
    // bound layout.
    view = finder.findRequiredView(source, R.id.rv_list, "field 'rvList'");
    target.rvList = finder.castView(view, R.id.rv_list, "field 'rvList'");
    view = finder.findRequiredView(source, R.id.tv_auth_name, "field 'tvAuthName' and method 'onViewClicked'");
    target.tvAuthName = finder.castView(view, R.id.tv_auth_name, "field 'tvAuthName'");
    // DebouncingOnClickListener ignores repeat clicks that arrive before the current click has
    // been handled, so one quick double tap opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_un_auth_tip, "field 'rlUnAuthTip' and method 'onViewClicked'");
    target.rlUnAuthTip = finder.castView(view, R.id.rl_un_auth_tip, "field 'rlUnAuthTip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The placeholder is stored as a plain View, with no cast.
    view = finder.findRequiredView(source, R.id.fake_status_bar, "field 'mFakeStatusBar'");
    target.mFakeStatusBar = view;
  }

  @Override public void unbind(T target) {
    target.rvList = null;
    target.tvAuthName = null;
    target.rlUnAuthTip = null;
    target.mFakeStatusBar = null;
  }
}
