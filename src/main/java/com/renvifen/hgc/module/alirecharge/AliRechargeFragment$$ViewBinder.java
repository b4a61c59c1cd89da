/*
 * Connects AliRechargeFragment's annotated fields and handlers to the inflated views. bind looks
 * up each view by id, casts it to the field's type and stores it on the target, then attaches
 * listeners that forward amount edits to onRechargeTextChanged and three kinds of click to
 * onViewClicked. unbind sets every field back to null, so fragment code that can run after it must
 * check the field first.
 */
package com.renvifen.hgc.module.alirecharge;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renvifen.hgc.R;

public class AliRechargeFragment$$ViewBinder<T extends AliRechargeFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // If the id is absent from the layout, findRequiredView fails, and the quoted description
        // names the field in that failure.
        view = finder.findRequiredView(source, R.id.view_my_titlebar, "field 'viewMyTitlebar'");
        target.viewMyTitlebar = finder.castView(view, R.id.view_my_titlebar, "field 'viewMyTitlebar'");
        view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
        target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
        // The amount field is bound to a field and to a handler, so the same lookup serves both.
        view = finder.findRequiredView(source, R.id.et_money, "field 'etMoney' and method 'onRechargeTextChanged'");
        target.etMoney = finder.castView(view, R.id.et_money, "field 'etMoney'");
        ((TextView) view).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Only onTextChanged forwards, and it does so on every edit, including a programmatic
            // setText("") from the fragment's bus handler. The before and after hooks are empty.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                target.onRechargeTextChanged(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        view = finder.findRequiredView(source, R.id.tv_recharge, "field 'tvRecharge' and method 'onViewClicked'");
        target.tvRecharge = finder.castView(view, R.id.tv_recharge, "field 'tvRecharge'");
        // A DebouncingOnClickListener drops clicks that arrive in quick succession, so a rapid
        // double tap on the recharge button reaches onViewClicked once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_tip2, "field 'tvTip2'");
        target.tvTip2 = finder.castView(view, R.id.tv_tip2, "field 'tvTip2'");
        view = finder.findRequiredView(source, R.id.tv_tip1, "field 'tvTip1'");
        target.tvTip1 = finder.castView(view, R.id.tv_tip1, "field 'tvTip1'");
        view = finder.findRequiredView(source, R.id.iv_recharge_by_ali, "field 'ivRechargeByAli'");
        target.ivRechargeByAli = finder.castView(view, R.id.iv_recharge_by_ali, "field 'ivRechargeByAli'");
        view = finder.findRequiredView(source, R.id.iv_recharge_by_wx, "field 'ivRechargeByWx'");
        target.ivRechargeByWx = finder.castView(view, R.id.iv_recharge_by_wx, "field 'ivRechargeByWx'");
        // Both channel rows and the recharge button share onViewClicked, which tells them apart by
        // view id.
        view = finder.findRequiredView(source, R.id.rl_recharge_by_ali, "field 'rlRechargeByAli' and method 'onViewClicked'");
        target.rlRechargeByAli = finder.castView(view, R.id.rl_recharge_by_ali, "field 'rlRechargeByAli'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rl_recharge_by_wx, "field 'rlRechargeByWx' and method 'onViewClicked'");
        target.rlRechargeByWx = finder.castView(view, R.id.rl_recharge_by_wx, "field 'rlRechargeByWx'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_charge, "field 'tvCharge'");
        target.tvCharge = finder.castView(view, R.id.tv_charge, "field 'tvCharge'");
        view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'");
        target.tvTip = finder.castView(view, R.id.tv_tip, "field 'tvTip'");
    }

    /**
     * Only the fields are cleared; focusMoneyInput's delayed keyboard call checks etMoney for null
     * because of this.
     */
    @Override
    public void unbind(T target) {
        target.viewMyTitlebar = null;
        target.tvMoney = null;
        target.etMoney = null;
        target.tvRecharge = null;
        target.tvTip2 = null;
        target.tvTip1 = null;
        target.ivRechargeByAli = null;
        target.ivRechargeByWx = null;
        target.rlRechargeByAli = null;
        target.rlRechargeByWx = null;
        target.tvCharge = null;
        target.tvTip = null;
    }
}
