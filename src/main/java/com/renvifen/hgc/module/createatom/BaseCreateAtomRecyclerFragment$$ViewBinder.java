/*
 * Binds the fragment's list, refresh layout and three title-bar image views from the inflated
 * layout, and clears those same fields on unbind. ButterKnife.bind(target, view) reaches bind.
 * There, each findRequiredView fails when its id is missing from the layout, and castView fails
 * when the view has another type; both report the quoted field name.
 */
package com.renvifen.hgc.module.createatom;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.renvifen.hgc.R;

public class BaseCreateAtomRecyclerFragment$$ViewBinder<T extends BaseCreateAtomRecyclerFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_base_list, "field 'rvBaseList'");
    target.rvBaseList = (RecyclerView) finder.castView(view, R.id.rv_base_list, "field 'rvBaseList'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = (ImageView) finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.iv_title_create, "field 'ivTitleCreate'");
    target.ivTitleCreate = (ImageView) finder.castView(view, R.id.iv_title_create, "field 'ivTitleCreate'");
    view = finder.findRequiredView(source, R.id.iv_title_search, "field 'ivTitleSearche'");
    target.ivTitleSearche = (ImageView) finder.castView(view, R.id.iv_title_search, "field 'ivTitleSearche'");
  }

  /**
   * Nulls all five fields so the fragment keeps no view references after ButterKnife.unbind. Code
   * that can run later must check them for null, as setListBackgroundColor and stopRefresh do.
   */
  @Override
  public void unbind(T target) {
    target.rvBaseList = null;
    target.refreshLayout = null;
    target.ivBack = null;
    target.ivTitleCreate = null;
    target.ivTitleSearche = null;
  }
}
