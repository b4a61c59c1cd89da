/*
 * Binds the login fragment's layout at runtime. bind looks up each view by id, stores it in the
 * fragment's package-visible field, and attaches listeners that forward clicks, focus changes and
 * text edits to the fragment's handler methods. unbind nulls those fields again. bind must run
 * before any handler or field is used.
 */
package com.renvifen.hgc.module.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvifen.hgc.R;

public class LoginFragment$$ViewBinder<T extends LoginFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the layout lacks the id, so a renamed
    // or removed view shows up at bind time rather than as a null field later.
    view = finder.findRequiredView(source, R.id.tv_visions, "field 'tvVisions'");
    target.tvVisions = finder.castView(view, R.id.tv_visions, "field 'tvVisions'");
    view = finder.findRequiredView(source, R.id.iv_clear_account, "field 'ivClearAccount' and method 'onClick'");
    target.ivClearAccount = finder.castView(view, R.id.iv_clear_account, "field 'ivClearAccount'");
    // Clicks go through ButterKnife's debouncing listener so rapid repeated taps are collapsed.
    // All five clickable views forward to the same onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_clear_pwd, "field 'ivClearPwd' and method 'onClick'");
    target.ivClearPwd = finder.castView(view, R.id.iv_clear_pwd, "field 'ivClearPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_account, "field 'etAccount', method 'onAccountFocusChange', and method 'onAccountTextChanged'");
    target.etAccount = finder.castView(view, R.id.et_account, "field 'etAccount'");
    // Only the focus flag is forwarded; the fragment reads the field's text itself to decide
    // whether to show the clear icon.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override public void onFocusChange(View p0, boolean p1) {
        target.onAccountFocusChange(p1);
      }
    });
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      // Only onTextChanged forwards, passing the current text. The before and after callbacks are
      // left empty, so the fragment reacts once per edit.
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onAccountTextChanged(p0
        );
      }

      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'etPassword', method 'onPwdFocusChange', and method 'onPwdTextChanged'");
    target.etPassword = finder.castView(view, R.id.et_pwd, "field 'etPassword'");
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override public void onFocusChange(View p0, boolean p1) {
        target.onPwdFocusChange(p1);
      }
    });
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onPwdTextChanged(p0
        );
      }

      @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onClick'");
    target.tvLogin = finder.castView(view, R.id.tv_login, "field 'tvLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onClick'");
    target.tvRegister = finder.castView(view, R.id.tv_register, "field 'tvRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The forgot-password link gets a listener but no field, which is why unbind does not touch
    // it.
    view = finder.findRequiredView(source, R.id.tv_forget_pwd, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the seven fields set in bind so the fragment stops referencing the destroyed view
   * hierarchy. The listeners remain attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.tvVisions = null;
    target.ivClearAccount = null;
    target.ivClearPwd = null;
    target.etAccount = null;
    target.etPassword = null;
    target.tvLogin = null;
    target.tvRegister = null;
  }
}
