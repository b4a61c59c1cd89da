/*
 * Connects the email fragment's layout to its fields and handlers. bind looks up the email box,
 * the clear icon and the next button by id, stores each in the target fragment, and routes text
 * changes and clicks into it. unbind nulls the same three fields. The string passed with each
 * lookup names the field and the method tied to that id.
 */
package com.renvifen.hgc.module.fogetpwd.byemail;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvifen.hgc.R;

public class ResetPwdByEmailFragment$$ViewBinder<T extends com.renvifen.hgc.module.fogetpwd.byemail.ResetPwdByEmailFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_email, "field 'etEmail' and method 'onPhoneTextChange'");
    target.etEmail = finder.castView(view, R.id.et_email, "field 'etEmail'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onPhoneTextChange(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onClick'");
    target.ivClear = finder.castView(view, R.id.iv_clear, "field 'ivClear'");
    // DebouncingOnClickListener collapses clicks that arrive together, so a quick double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onClick'");
    target.tvNext = finder.castView(view, R.id.tv_next, "field 'tvNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the references are cleared; the listeners set in bind stay attached to the views
    // themselves.
    target.etEmail = null;
    target.ivClear = null;
    target.tvNext = null;
  }
}
