/*
 * Connects MapSearchFragment to its layout. Each bound field is looked up by id and cast, the
 * address input gets a text watcher, and the clear, back and current-location views get click
 * listeners that all route to the fragment's onClick. unbind nulls the fields again, but the
 * listeners set here stay on the views.
 */
package com.renvifen.hgc.module.waybill;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvifen.hgc.R;

public class MapSearchFragment$$ViewBinder<T extends MapSearchFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an exception naming the field and method when the id is
        // absent from the layout, so a renamed id breaks binding at once.
        view = finder.findRequiredView(source, R.id.et_address, "field 'mEtPoint' and method 'onTextChanged'");
        target.mEtPoint = finder.castView(view, R.id.et_address, "field 'mEtPoint'");
        ((TextView) view).addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onTextChanged(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        target.mTipRecycleView = finder.castView((View) finder.findRequiredView(source, R.id.rv_tip, "field 'mTipRecycleView'"), R.id.rv_tip, "field 'mTipRecycleView'");
        view = finder.findRequiredView(source, R.id.img_clear, "field 'mImgClear' and method 'onClick'");
        target.mImgClear = finder.castView(view, R.id.img_clear, "field 'mImgClear'");
        // The debouncing listener drops a tap that arrives while a previous one is still being
        // handled, so a fast double tap gives one onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mCacheRcycleView = finder.castView((View) finder.findRequiredView(source, R.id.rv_cache, "field 'mCacheRcycleView'"), R.id.rv_cache, "field 'mCacheRcycleView'");
        target.mLayoutCache = finder.castView((View) finder.findRequiredView(source, R.id.layout_cache, "field 'mLayoutCache'"), R.id.layout_cache, "field 'mLayoutCache'");
        // The back and current-location views are wired for clicks only and are not stored in
        // fields.
        view = (View) finder.findRequiredView(source, R.id.img_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_my_point, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.mEtPoint = null;
        target.mTipRecycleView = null;
        target.mImgClear = null;
        target.mCacheRcycleView = null;
        target.mLayoutCache = null;
    }
}
