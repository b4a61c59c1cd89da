/*
 * Binds the fragment's five @Bind fields by view id; a missing required view fails with the
 * field's name in the message. unbind nulls the same fields, and ButterKnife.unbind in the
 * fragment's onDestroy leads to it, so the fragment stops referencing the old view tree.
 */
package com.renvifen.hgc.module.tabfind;

import butterknife.ButterKnife;

import com.renvifen.hgc.R;

public class TabFindProviderFragment$$ViewBinder<T extends TabFindProviderFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.mFakeStatusBar = finder.findRequiredView(source, R.id.fake_status_bar, "field 'mFakeStatusBar'");
    target.rvFind = finder.castView(finder.findRequiredView(source, R.id.rv_find, "field 'rvFind'"), R.id.rv_find, "field 'rvFind'");
    target.tvHomeTitle = finder.castView(finder.findRequiredView(source, R.id.tv_home_titile, "field 'tvHomeTitle'"), R.id.tv_home_titile, "field 'tvHomeTitle'");
    target.cardview = finder.castView(finder.findRequiredView(source, R.id.cardview, "field 'cardview'"), R.id.cardview, "field 'cardview'");
    target.banner = finder.castView(finder.findRequiredView(source, R.id.banner, "field 'banner'"), R.id.banner, "field 'banner'");
  }

  @Override
  public void unbind(T target) {
    target.mFakeStatusBar = null;
    target.rvFind = null;
    target.tvHomeTitle = null;
    target.cardview = null;
    target.banner = null;
  }
}
