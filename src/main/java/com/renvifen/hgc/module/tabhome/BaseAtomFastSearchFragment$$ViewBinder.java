/*
 * Connects BaseAtomFastSearchFragment's list and pull-to-refresh fields to views in a layout
 * through ButterKnife's finder, and clears both fields on unbind. Each id is looked up as required
 * and cast to the field's type, so a missing view or a wrong view class fails during binding
 * instead of later.
 */
package com.renvifen.hgc.module.tabhome;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.renvifen.hgc.R;

public class BaseAtomFastSearchFragment$$ViewBinder<T extends BaseAtomFastSearchFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        Object obj = source;
        view = (View) finder.findRequiredView(obj, R.id.rv_base_list, "field 'rvBaseList'");
        target.rvBaseList = (RecyclerView) finder.castView(view, R.id.rv_base_list, "field 'rvBaseList'");
        view = (View) finder.findRequiredView(obj, R.id.refreshLayout, "field 'refreshLayout'");
        target.refreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields lets the fragment's null checks on rvBaseList and refreshLayout skip
        // work once the views are gone.
        target.rvBaseList = null;
        target.refreshLayout = null;
    }
}
