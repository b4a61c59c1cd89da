/*
 * Connects the fragment's annotated fields and handlers to its layout through ButterKnife. bind
 * looks up seven views by id, stores them in the fragment's fields, and forwards focus changes,
 * text edits and clicks to the fragment's methods. unbind clears those fields again. The fragment
 * reacts only through these forwarded calls, so an id left out here means that event never reaches
 * it.
 */
package com.renvifen.hgc.module.vipcenter.updatepwd;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvifen.hgc.R;

public class UpdatePwdFragment$$ViewBinder<T extends UpdatePwdFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is not in the layout. The description string names the
    // field and methods in that error message.
    view = finder.findRequiredView(source, R.id.et_old_pwd, "field 'etOldPwd', method 'onOldPwdFocusChange', and method 'onFirstPwdContentChanged'");
    target.etOldPwd = finder.castView(view, R.id.et_old_pwd, "field 'etOldPwd'");
    ((View) view).setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        // Only the new focus state is passed on. The fragment records which field gained focus and
        // ignores focus loss.
        target.onOldPwdFocusChange(p1);
      }
    });
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This fires for every change, including programmatic setText calls such as the clear
        // icons make. beforeTextChanged and afterTextChanged are left empty, since no handler uses
        // them.
        target.onFirstPwdContentChanged(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.iv_pwd_style, "field 'ivPwdStyle' and method 'onClick'");
    target.ivPwdStyle = finder.castView(view, R.id.iv_pwd_style, "field 'ivPwdStyle'");
    // The debouncing listener drops further clicks that arrive before the current one finishes,
    // which guards against double submits on the confirm button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four clickable views share one fragment handler, which tells them apart by view id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = finder.castView(view, R.id.tv_confirm, "field 'tvConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_update_pwd, "field 'etUpdatePwd', method 'onUpdatePwdFocusChange', and method 'onUpdatePwdContentChanged'");
    target.etUpdatePwd = finder.castView(view, R.id.et_update_pwd, "field 'etUpdatePwd'");
    ((View) view).setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onUpdatePwdFocusChange(p1);
      }
    });
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Mirrors the old-password field: focus gains and text edits on the new-password field go
        // to their own handlers.
        target.onUpdatePwdContentChanged(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.iv_clear_first_pwd, "field 'ivClearFirstPwd' and method 'onClick'");
    target.ivClearFirstPwd = finder.castView(view, R.id.iv_clear_first_pwd, "field 'ivClearFirstPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_clear_update_pwd, "field 'ivClearUpdatePwd' and method 'onClick'");
    target.ivClearUpdatePwd = finder.castView(view, R.id.iv_clear_update_pwd, "field 'ivClearUpdatePwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title bar is bound as a field only, with no listeners; the fragment sets its back action
    // itself.
    view = finder.findRequiredView(source, R.id.view_my_titlebar, "field 'viewMytitlebar'");
    target.viewMytitlebar = finder.castView(view, R.id.view_my_titlebar, "field 'viewMytitlebar'");
  }

  /**
   * The fields are nulled so the fragment keeps no views after teardown. The listeners stay
   * attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.etOldPwd = null;
    target.ivPwdStyle = null;
    target.tvConfirm = null;
    target.etUpdatePwd = null;
    target.ivClearFirstPwd = null;
    target.ivClearUpdatePwd = null;
    target.viewMytitlebar = null;
  }
}
