/*
 * Connects ResetPwdFragment's fields to views in its layout and routes each view's events to the
 * fragment's handler methods; unbind nulls the same fields. Both password boxes forward focus
 * changes and text changes to the fragment. Only onTextChanged is passed on; the before and after
 * hooks are empty. The clear, visibility, next and back views all forward clicks to the one
 * onClick, which picks its action by view id. Clicks go through ButterKnife's
 * DebouncingOnClickListener, which suppresses rapid repeat clicks.
 */
package com.renvifen.hgc.module.fogetpwd.resetpwd;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvifen.hgc.R;

public class ResetPwdFragment$$ViewBinder<T extends ResetPwdFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The view with id et_old_pwd fills the field etNewPwd. findRequiredView fails with the quoted
    // description if the layout lacks that id.
    view = finder.findRequiredView(source, R.id.et_old_pwd, "field 'etNewPwd', method 'onFirstPwdFocusChange', and method 'onFirstPwdContentChanged'");
    target.etNewPwd = finder.castView(view, R.id.et_old_pwd, "field 'etNewPwd'");
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFirstPwdFocusChange(p1);
      }
    });
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void afterTextChanged(Editable p0) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Every edit reaches the fragment here, including the emptying done by the clear icons
        // through setText("").
        target.onFirstPwdContentChanged(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_pwd_style, "field 'ivPwdStyle' and method 'onClick'");
    target.ivPwdStyle = finder.castView(view, R.id.iv_pwd_style, "field 'ivPwdStyle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_confirm_pwd, "field 'etConfirmPwd', method 'onConfirmPwdFocusChange', and method 'onConfirmPwdChanged'");
    target.etConfirmPwd = finder.castView(view, R.id.et_confirm_pwd, "field 'etConfirmPwd'");
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onConfirmPwdFocusChange(p1);
      }
    });
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void afterTextChanged(Editable p0) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onConfirmPwdChanged(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onClick'");
    target.tvNext = finder.castView(view, R.id.tv_next, "field 'tvNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'");
    target.tvTip = finder.castView(view, R.id.tv_tip, "field 'tvTip'");
    view = finder.findRequiredView(source, R.id.iv_clear_first_pwd, "field 'ivClearFirstPwd' and method 'onClick'");
    target.ivClearFirstPwd = finder.castView(view, R.id.iv_clear_first_pwd, "field 'ivClearFirstPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_clear_confirm_pwd, "field 'ivClearConfirmPwd' and method 'onClick'");
    target.ivClearConfirmPwd = finder.castView(view, R.id.iv_clear_confirm_pwd, "field 'ivClearConfirmPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back image is looked up only so its click can be attached; no field keeps it, so unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the fragment's references to its views; listeners already set on
    // those views are not removed here.
    target.etNewPwd = null;
    target.ivPwdStyle = null;
    target.etConfirmPwd = null;
    target.tvNext = null;
    target.tvTip = null;
    target.ivClearFirstPwd = null;
    target.ivClearConfirmPwd = null;
  }
}
