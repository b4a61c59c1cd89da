/*
 * Binds and releases the fragment's three view fields for ButterKnife. bind looks up each required
 * view by id in source and casts it into the matching field, and unbind clears them. The quoted
 * field names only label each lookup.
 */
package com.renvifen.hgc.module.webview;

import android.view.View;

import butterknife.ButterKnife;

import com.renvifen.hgc.R;

public class ImproveWebviewFragment$$ViewBinder<T extends ImproveWebviewFragment> implements
        ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.wvContent = finder.castView((View) finder.findRequiredView(source, R.id.wv_content,
                "field 'wvContent'"), R.id.wv_content, "field 'wvContent'");
        target.layoutError = finder.castView((View) finder.findRequiredView(source,
                R.id.layout_load_web, "field 'layoutError'"), R.id.layout_load_web,
                "field 'layoutError'");
        target.refreshLayout = finder.castView((View) finder.findRequiredView(source,
                R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout,
                "field 'refreshLayout'");
    }

    /**
     * Clearing the fields lets the fragment's own null checks on wvContent, layoutError and
     * refreshLayout tell that the views are no longer bound.
     */
    @Override public void unbind(T target) {
        target.wvContent = null;
        target.layoutError = null;
        target.refreshLayout = null;
    }
}
