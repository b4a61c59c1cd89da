/*
 * Binds the fragment's annotated fields and handlers to views found in the inflated layout. bind()
 * looks up each id, stores it in the matching field and attaches listeners that call back into the
 * fragment; unbind() nulls only the fields again.
 */
package com.renvifen.hgc.module.register.createpwd;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvifen.hgc.R;

public class RegisterSetPwdFragment$$ViewBinder<T extends RegisterSetPwdFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if an id is absent, and the description string is what appears in that
   * error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view with id et_old_pwd is stored in the field named etNewPwd, so the id and the field
    // name differ.
    view = finder.findRequiredView(source, R.id.et_old_pwd, "field 'etNewPwd' and method 'onFirstPwdContentChanged'");
    target.etNewPwd = finder.castView(view, R.id.et_old_pwd, "field 'etNewPwd'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void afterTextChanged(Editable editable) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onFirstPwdContentChanged(s);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_pwd_style, "field 'ivPwdStyle' and method 'onClick'");
    target.ivPwdStyle = finder.castView(view, R.id.iv_pwd_style, "field 'ivPwdStyle'");
    // The debouncing listener ignores further clicks until it re-enables itself, which keeps a
    // quick double tap from running onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onClick'");
    target.tvNext = finder.castView(view, R.id.tv_next, "field 'tvNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'");
    target.tvTip = finder.castView(view, R.id.tv_tip, "field 'tvTip'");
    view = finder.findRequiredView(source, R.id.iv_clear_first_pwd, "field 'ivClearFirstPwd' and method 'onClick'");
    target.ivClearFirstPwd = finder.castView(view, R.id.iv_clear_first_pwd, "field 'ivClearFirstPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // iv_back has no field, only a click handler, which is why unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Listeners attached in bind stay on the views; only the field references are dropped.
   */
  @Override public void unbind(T target) {
    target.etNewPwd = null;
    target.ivPwdStyle = null;
    target.tvNext = null;
    target.tvTip = null;
    target.ivClearFirstPwd = null;
  }
}
