/*
 * ButterKnife binder for ScanResultActivity. bind finds the title bar and result text view by id,
 * failing if either is missing, and casts them into the target's fields. unbind only clears those
 * two fields.
 */
package com.renvifen.hgc.activitys;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renvifen.hgc.R;
import com.renvifen.hgc.views.MyTitleBar;

public class ScanResultActivity$$ViewBinder<T extends ScanResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_titlebar, "field 'viewMyTitleBar'");
    target.viewMyTitleBar = finder.castView(view, R.id.view_titlebar, "field 'viewMyTitleBar'");
    view = finder.findRequiredView(source, R.id.tv_result, "field 'tvResult'");
    target.tvResult = finder.castView(view, R.id.tv_result, "field 'tvResult'");
  }

  @Override public void unbind(T target) {
    target.viewMyTitleBar = null;
    target.tvResult = null;
  }
}
