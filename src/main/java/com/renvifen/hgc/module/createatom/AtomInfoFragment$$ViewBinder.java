/*
 * Wires the fragment's view fields to views looked up by resource id in the bound source, and
 * routes clicks on two of those views to the fragment's onViewClicked. bind must run before any
 * code reads these fields. unbind nulls every field that bind assigned, so the fragment keeps no
 * view references afterwards.
 */
package com.renvifen.hgc.module.createatom;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvifen.hgc.R;
import com.renvifen.hgc.views.MediumBoldTextView;
import com.renvifen.hgc.views.MyTitleBar;

public class AtomInfoFragment$$ViewBinder<T extends AtomInfoFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails instead of returning null when the id is missing from the source,
        // and the description string names the field in that failure. castView then converts the
        // view to the field's declared type.
        view = finder.findRequiredView(source, R.id.layout_title, "field 'layoutTitle'");
        target.layoutTitle = finder.castView(view, R.id.layout_title, "field 'layoutTitle'");
        view = finder.findRequiredView(source, R.id.rv_step, "field 'rvStep'");
        target.rvStep = finder.castView(view, R.id.rv_step, "field 'rvStep'");
        view = finder.findRequiredView(source, R.id.tv_step, "field 'tvStep'");
        target.tvStep = finder.castView(view, R.id.tv_step, "field 'tvStep'");
        view = finder.findRequiredView(source, R.id.iv_interval, "field 'ivInterval'");
        target.ivInterval = finder.castView(view, R.id.iv_interval, "field 'ivInterval'");
        view = finder.findRequiredView(source, R.id.tv_step_title, "field 'tvStepTitle'");
        target.tvStepTitle = finder.castView(view, R.id.tv_step_title, "field 'tvStepTitle'");
        view = finder.findRequiredView(source, R.id.tv_desc, "field 'tvDesc'");
        target.tvDesc = finder.castView(view, R.id.tv_desc, "field 'tvDesc'");
        view = finder.findRequiredView(source, R.id.rv_info, "field 'rvInfo'");
        target.rvInfo = finder.castView(view, R.id.rv_info, "field 'rvInfo'");
        view = finder.findRequiredView(source, R.id.tv_create, "field 'tvCreate' and method 'onViewClicked'");
        target.tvCreate = finder.castView(view, R.id.tv_create, "field 'tvCreate'");
        // DebouncingOnClickListener filters out clicks that arrive in quick succession, so a fast
        // double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Both buttons share one handler, and onViewClicked tells them apart by view id.
        view = finder.findRequiredView(source, R.id.tv_change_for_self, "field 'tvChangeForSelf' and method 'onViewClicked'");
        target.tvChangeForSelf = finder.castView(view, R.id.tv_change_for_self, "field 'tvChangeForSelf'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the nine fields that bind set. The click listeners attached to the views
        // are not removed here.
        target.layoutTitle = null;
        target.rvStep = null;
        target.tvStep = null;
        target.ivInterval = null;
        target.tvStepTitle = null;
        target.tvDesc = null;
        target.rvInfo = null;
        target.tvCreate = null;
        target.tvChangeForSelf = null;
    }
}
