/*
 * Connects a RemitAuthFragment's fields and listeners to its inflated layout for ButterKnife. bind
 * looks up each view by id, casts it into the target's field, and attaches listeners that forward
 * text edits and clicks to the fragment; unbind clears those fields again. Every lookup is
 * required, so a layout missing any of these ids fails in bind instead of leaving a null field.
 */
package com.renvifen.hgc.module.companyauth;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvifen.hgc.R;

public class RemitAuthFragment$$ViewBinder<T extends RemitAuthFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every lookup; each view is cast and stored before the next id is read.
    View view;
    view = finder.findRequiredView(source, R.id.view_my_titlebar, "field 'viewMyTitlebar'");
    target.viewMyTitlebar = finder.castView(view, R.id.view_my_titlebar, "field 'viewMyTitlebar'");
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'");
    target.tvTip = finder.castView(view, R.id.tv_tip, "field 'tvTip'");
    view = finder.findRequiredView(source, R.id.tv_remit_amount_flag, "field 'tvRemitAmountFlag'");
    target.tvRemitAmountFlag = finder.castView(view, R.id.tv_remit_amount_flag, "field 'tvRemitAmountFlag'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName' and method 'onCrashTextChanged'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onCrashTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.rl_remit_amount, "field 'rlRemitAmount'");
    target.rlRemitAmount = finder.castView(view, R.id.rl_remit_amount, "field 'rlRemitAmount'");
    view = finder.findRequiredView(source, R.id.tv_commit_auth, "field 'tvCommitAuth' and method 'onClick'");
    target.tvCommitAuth = finder.castView(view, R.id.tv_commit_auth, "field 'tvCommitAuth'");
    // The submit view and the clear view route to the same onClick, which tells them apart by view
    // id; the debouncing listener drops repeated clicks that come in too quickly after one is
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_clear_cash, "field 'ivClearCash' and method 'onClick'");
    target.ivClearCash = finder.castView(view, R.id.iv_clear_cash, "field 'ivClearCash'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the listeners added in bind stay attached to the
    // views.
    target.viewMyTitlebar = null;
    target.tvTip = null;
    target.tvRemitAmountFlag = null;
    target.etName = null;
    target.rlRemitAmount = null;
    target.tvCommitAuth = null;
    target.ivClearCash = null;
  }
}
