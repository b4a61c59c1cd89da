/*
 * Connects UnAuthedChangeMobileFragment to its layout: bind looks up each view by id, assigns it
 * to the matching field and attaches listeners, and unbind clears those fields. Edits in the phone
 * and code inputs go to onPhoneTextChanged and onVerfTextChanged. The two clear icons, get-code
 * and confirm all go to the single onClick, which tells them apart by view id.
 */
package com.renvifen.hgc.module.changemobile.authed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvifen.hgc.R;

public class UnAuthedChangeMobileFragment$$ViewBinder<T extends UnAuthedChangeMobileFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is missing from the layout,
    // so every id bound here must exist in the inflated view.
    view = finder.findRequiredView(source, R.id.tv_phone_num_flag, "field 'tvPhoneNumFlag'");
    target.tvPhoneNumFlag = finder.castView(view, R.id.tv_phone_num_flag, "field 'tvPhoneNumFlag'");
    view = finder.findRequiredView(source, R.id.et_phone_num, "field 'etPhoneNum' and method 'onPhoneTextChanged'");
    target.etPhoneNum = finder.castView(view, R.id.et_phone_num, "field 'etPhoneNum'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      // Only onTextChanged forwards to the fragment; the before and after hooks are left empty.
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onPhoneTextChanged(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.iv_clear_phone_num, "field 'ivClearPhoneNum' and method 'onClick'");
    target.ivClearPhoneNum = finder.castView(view, R.id.iv_clear_phone_num, "field 'ivClearPhoneNum'");
    // DebouncingOnClickListener drops a click that arrives right after one it has just handled, so
    // a fast double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_phone_num, "field 'rlPhoneNum'");
    target.rlPhoneNum = finder.castView(view, R.id.rl_phone_num, "field 'rlPhoneNum'");
    view = finder.findRequiredView(source, R.id.tv_verf_flag, "field 'tvVerfFlag'");
    target.tvVerfFlag = finder.castView(view, R.id.tv_verf_flag, "field 'tvVerfFlag'");
    view = finder.findRequiredView(source, R.id.et_verf, "field 'etVerf' and method 'onVerfTextChanged'");
    target.etVerf = finder.castView(view, R.id.et_verf, "field 'etVerf'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onVerfTextChanged(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.iv_clear_verf, "field 'ivClearVerf' and method 'onClick'");
    target.ivClearVerf = finder.castView(view, R.id.iv_clear_verf, "field 'ivClearVerf'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_get_verf, "field 'tvGetVerf' and method 'onClick'");
    target.tvGetVerf = finder.castView(view, R.id.tv_get_verf, "field 'tvGetVerf'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_verf, "field 'rlVerf'");
    target.rlVerf = finder.castView(view, R.id.rl_verf, "field 'rlVerf'");
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = finder.castView(view, R.id.tv_confirm, "field 'tvConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.view_my_titlebar, "field 'viewMyTitlebar'");
    target.viewMyTitlebar = finder.castView(view, R.id.view_my_titlebar, "field 'viewMyTitlebar'");
  }

  @Override
  public void unbind(T target) {
    target.tvPhoneNumFlag = null;
    target.etPhoneNum = null;
    target.ivClearPhoneNum = null;
    target.rlPhoneNum = null;
    target.tvVerfFlag = null;
    target.etVerf = null;
    target.ivClearVerf = null;
    target.tvGetVerf = null;
    target.rlVerf = null;
    target.tvConfirm = null;
    target.viewMyTitlebar = null;
  }
}
