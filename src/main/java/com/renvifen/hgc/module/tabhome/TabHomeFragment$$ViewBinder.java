/*
 * Binds TabHomeFragment's affiliated row and tip text by id, and sends clicks on the row to
 * onViewClicked. The debouncing listener filters rapid repeat taps, so one tap opens one screen.
 * unbind clears both fields.
 */
package com.renvifen.hgc.module.tabhome;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvifen.hgc.R;

public class TabHomeFragment$$ViewBinder<T extends TabHomeFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        Object obj = source;
        view = (View) finder.findRequiredView(obj, R.id.rl_affiliated, "field 'rlAffiliated' and method 'onViewClicked'");
        target.rlAffiliated = (RelativeLayout) finder.castView(view, R.id.rl_affiliated, "field 'rlAffiliated'");
        // The listener holds the target, and the fragment routes the clicked view by its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = (View) finder.findRequiredView(obj, R.id.tv_affiliated_tip, "field 'tvAffiliatedTip'");
        target.tvAffiliatedTip = (TextView) finder.castView(view, R.id.tv_affiliated_tip, "field 'tvAffiliatedTip'");
    }

    @Override
    public void unbind(T target) {
        target.rlAffiliated = null;
        target.tvAffiliatedTip = null;
    }
}
