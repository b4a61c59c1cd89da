/*
 * Binds the views of a BaseAtomFragment layout to the fragment's fields and click handler, and
 * clears those fields again. bind looks up each required view by id in source, casts it to the
 * field's declared type and stores it on target. Three clickable views (search bar, all-atom icon,
 * create-atom icon) get debouncing listeners that all forward to target.onViewClicked. unbind
 * nulls the six view fields and leaves the click listeners on the views.
 */
package com.renvifen.hgc.module.tabatom;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvifen.hgc.R;
import com.scwang.smartrefresh.horizontal.SmartRefreshHorizontal;

public class BaseAtomFragment$$ViewBinder<T extends BaseAtomFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // fakeStatusBar is a plain View, so it needs no castView step. findRequiredView throws for
        // a missing id, and its message uses the field description string.
        target.fakeStatusBar = (View) finder.findRequiredView(source, R.id.fake_status_bar, "field 'fakeStatusBar'");
        target.rvList = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_list, "field 'rvList'"), R.id.rv_list, "field 'rvList'");
        target.refreshLayout = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
        target.rlHead = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_head, "field 'rlHead'"), R.id.rl_head, "field 'rlHead'");
        target.rvHead = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv_head, "field 'rvHead'"), R.id.rv_head, "field 'rvHead'");
        target.refreshLayoutHorizontal = (SmartRefreshHorizontal) finder.castView((View) finder.findRequiredView(source, R.id.refreshLayoutHorizontal, "field 'refreshLayoutHorizontal'"), R.id.refreshLayoutHorizontal, "field 'refreshLayoutHorizontal'");
        View view;
        // The local view is reused for each of the three ids. Each listener captures target, not
        // view, so reassigning view does not change earlier listeners.
        view = (View) finder.findRequiredView(source, R.id.rl_search, "method 'onViewClicked'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View clicked
            ) {
                target.onViewClicked(clicked);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_all_atom, "method 'onViewClicked'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View clicked
            ) {
                target.onViewClicked(clicked);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_create_atom, "method 'onViewClicked'");
        ((View) view).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View clicked
            ) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.fakeStatusBar = null;
        target.rvList = null;
        target.refreshLayout = null;
        target.rlHead = null;
        target.rvHead = null;
        target.refreshLayoutHorizontal = null;
    }
}
