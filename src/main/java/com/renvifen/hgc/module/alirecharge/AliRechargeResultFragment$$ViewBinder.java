/*
 * Binds the result fragment's title bar and result view by id to its fields, failing if either id
 * is missing. unbind nulls both, so code that runs after it must not touch them.
 */
package com.renvifen.hgc.module.alirecharge;

import android.view.View;

import butterknife.ButterKnife;

import com.renvifen.hgc.R;

public class AliRechargeResultFragment$$ViewBinder<T extends AliRechargeResultFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.view_my_titlebar, "field 'viewMyTitlebar'");
        target.viewMyTitlebar = finder.castView(view, R.id.view_my_titlebar, "field 'viewMyTitlebar'");
        view = finder.findRequiredView(source, R.id.view_alipapy_result, "field 'viewAlipapyResult'");
        target.viewAlipapyResult = finder.castView(view, R.id.view_alipapy_result, "field 'viewAlipapyResult'");
    }

    @Override
    public void unbind(T target) {
        target.viewMyTitlebar = null;
        target.viewAlipapyResult = null;
    }
}
