/*
 * Binds the HY head fragment's name text, logo image, name row and item grid by id. Clicks on the
 * name and the image go to the fragment's onViewClicked through debouncing listeners, so rapid
 * repeat taps are filtered. The name row and the grid get no click handling here. unbind clears
 * all four fields.
 */
package com.renvifen.hgc.module.tabhome;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvifen.hgc.R;
import com.renvifen.hgc.views.MediumBoldTextView;

public class TabHomeHYHeadFragment$$ViewBinder<T extends TabHomeHYHeadFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        Object obj = source;
        // The description names both the field and the click method, so a failed lookup reports
        // both.
        view = (View) finder.findRequiredView(obj, R.id.tv_name, "field 'tvName' and method 'onViewClicked'");
        target.tvName = (MediumBoldTextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
        // The listener holds the target, and the fragment tells the name and the image apart by
        // the clicked view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = (View) finder.findRequiredView(obj, R.id.iv_haiyin, "field 'ivHaiyin' and method 'onViewClicked'");
        target.ivHaiyin = (ImageView) finder.castView(view, R.id.iv_haiyin, "field 'ivHaiyin'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The name row and the list are bound as plain fields with no listener; the fragment
        // attaches its own item click handling to the list.
        view = (View) finder.findRequiredView(obj, R.id.rl_name, "field 'rlName'");
        target.rlName = (RelativeLayout) finder.castView(view, R.id.rl_name, "field 'rlName'");
        view = (View) finder.findRequiredView(obj, R.id.rv_list, "field 'rvList'");
        target.rvList = (RecyclerView) finder.castView(view, R.id.rv_list, "field 'rvList'");
    }

    @Override
    public void unbind(T target) {
        target.tvName = null;
        target.ivHaiyin = null;
        target.rlName = null;
        target.rvList = null;
    }
}
