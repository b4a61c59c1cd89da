/*
 * Attaches WXRechargeResultFragment's two bound fields. bind looks up each required view by id in
 * source and casts it to the field's type, using the field name as the error description. unbind
 * sets both fields back to null so the fragment no longer holds its views.
 */
package com.renvifen.hgc.module.wxrecharge;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.renvifen.hgc.R;

public class WXRechargeResultFragment$$ViewBinder<T extends WXRechargeResultFragment> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from source, so a layout without either view
    // fails during bind.
    view = finder.findRequiredView(source, R.id.view_my_titlebar, "field 'viewMyTitlebar'");
    target.viewMyTitlebar = finder.castView(view, R.id.view_my_titlebar, "field 'viewMyTitlebar'");
    view = finder.findRequiredView(source, R.id.view_wx_result, "field 'viewWXpapyResult'");
    target.viewWXpapyResult = finder.castView(view, R.id.view_wx_result, "field 'viewWXpapyResult'");
  }

  @Override
  public void unbind(T target) {
    target.viewMyTitlebar = null;
    target.viewWXpapyResult = null;
  }
}
