/*
 * Connects BaseSearchRecyclerFragment to its layout. It finds each required view by id, casts it
 * into the matching field, and attaches the listeners that drive the search. Text changes in the
 * search box go to two handlers, and the close icon and the cancel label share one click handler.
 * unbind only nulls the seven field references.
 */
package com.renvifen.hgc.module.base;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvifen.hgc.R;

public class BaseSearchRecyclerFragment$$ViewBinder<T extends BaseSearchRecyclerFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_base_list, "field 'rvBaseList'");
    target.rvBaseList = finder.castView(view, R.id.rv_base_list, "field 'rvBaseList'");
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.iv_search_icon, "field 'ivSearchIcon'");
    target.ivSearchIcon = finder.castView(view, R.id.iv_search_icon, "field 'ivSearchIcon'");
    // The message names both methods because this one view carries a field and two text handlers.
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch', method 'onSearchContentChanged', and method 'onSearchTextChanged'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence sequence, int start, int before, int count) {
        // Both run on every change, content check first. This way the close icon and refresh
        // switch are updated before onSearch is called.
        target.onSearchContentChanged(sequence);
        target.onSearchTextChanged(sequence);
      }

      @Override
      public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    });
    view = finder.findRequiredView(source, R.id.iv_search_close, "field 'ivSearchClose' and method 'onClick'");
    target.ivSearchClose = finder.castView(view, R.id.iv_search_close, "field 'ivSearchClose'");
    // The debouncing listener drops rapid repeated clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_search_cancel, "field 'tvSearchCancel' and method 'onClick'");
    target.tvSearchCancel = finder.castView(view, R.id.tv_search_cancel, "field 'tvSearchCancel'");
    // Uses the same handler as the close icon; onClick tells the two apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_search_result, "field 'llSearchResult'");
    target.llSearchResult = finder.castView(view, R.id.ll_search_result, "field 'llSearchResult'");
  }

  @Override
  public void unbind(T target) {
    // The listeners stay attached to the views; only the references held by the fragment are
    // cleared.
    target.rvBaseList = null;
    target.refreshLayout = null;
    target.ivSearchIcon = null;
    target.etSearch = null;
    target.ivSearchClose = null;
    target.tvSearchCancel = null;
    target.llSearchResult = null;
  }
}
