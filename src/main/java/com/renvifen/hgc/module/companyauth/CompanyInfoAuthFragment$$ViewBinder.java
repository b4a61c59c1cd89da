/*
 * Connects the company-info fragment's fields to views in the inflated layout and routes their
 * events to its handlers. bind looks up each view by ID, casts it to the field's type and stores
 * it. Four views (the picture, the two clear icons and the next button) send clicks to the single
 * target.onClick. The two text fields forward onTextChanged to onNameTextChanged and
 * onCodeTextChanged. unbind sets all fourteen fields back to null, so bind must run before any
 * field is read and nothing may use them after unbind.
 */
package com.renvifen.hgc.module.companyauth;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvifen.hgc.R;

public class CompanyInfoAuthFragment$$ViewBinder<T extends com.renvifen.hgc.module.companyauth.CompanyInfoAuthFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the ID is absent from source, so
    // every listed ID must exist in the layout; castView likewise reports a type mismatch using
    // the field name.
    view = finder.findRequiredView(source, R.id.view_my_titlebar, "field 'viewMyTitlebar'");
    target.viewMyTitlebar = finder.castView(view, R.id.view_my_titlebar, "field 'viewMyTitlebar'");
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'");
    target.tvTip = finder.castView(view, R.id.tv_tip, "field 'tvTip'");
    // The description names both the field and the method because this view also gets a click
    // listener.
    view = finder.findRequiredView(source, R.id.iv_picture, "field 'ivPicture' and method 'onClick'");
    target.ivPicture = finder.castView(view, R.id.iv_picture, "field 'ivPicture'");
    // DebouncingOnClickListener drops clicks that arrive before the previous click's re-enable has
    // run on the main thread, so a double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_add, "field 'ivAdd'");
    target.ivAdd = finder.castView(view, R.id.iv_add, "field 'ivAdd'");
    view = finder.findRequiredView(source, R.id.tv_add_indent_pic, "field 'tvAddIndentPic'");
    target.tvAddIndentPic = finder.castView(view, R.id.tv_add_indent_pic, "field 'tvAddIndentPic'");
    view = finder.findRequiredView(source, R.id.tv_company_name_flag, "field 'tvCompanyNameFlag'");
    target.tvCompanyNameFlag = finder.castView(view, R.id.tv_company_name_flag, "field 'tvCompanyNameFlag'");
    view = finder.findRequiredView(source, R.id.et_company_name, "field 'etCompanyName' and method 'onNameTextChanged'");
    target.etCompanyName = finder.castView(view, R.id.et_company_name, "field 'etCompanyName'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Only this callback is forwarded, and p0 is the field's full current text.
        target.onNameTextChanged(p0);
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.iv_clear_company_num, "field 'ivClearCompanyNum' and method 'onClick'");
    target.ivClearCompanyNum = finder.castView(view, R.id.iv_clear_company_num, "field 'ivClearCompanyNum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_name, "field 'rlName'");
    target.rlName = finder.castView(view, R.id.rl_name, "field 'rlName'");
    view = finder.findRequiredView(source, R.id.tv_credit_code_flag, "field 'tvCreditCodeFlag'");
    target.tvCreditCodeFlag = finder.castView(view, R.id.tv_credit_code_flag, "field 'tvCreditCodeFlag'");
    view = finder.findRequiredView(source, R.id.et_credit_code, "field 'etCreditCode' and method 'onCodeTextChanged'");
    target.etCreditCode = finder.castView(view, R.id.et_credit_code, "field 'etCreditCode'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onCodeTextChanged(p0);
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.iv_clear_credit_code_num, "field 'ivClearCreditCodeNum' and method 'onClick'");
    target.ivClearCreditCodeNum = finder.castView(view, R.id.iv_clear_credit_code_num, "field 'ivClearCreditCodeNum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_credit_code, "field 'rlCreditCode'");
    target.rlCreditCode = finder.castView(view, R.id.rl_credit_code, "field 'rlCreditCode'");
    // tvNext shares onClick with the picture and both clear icons, so the handler has to switch on
    // the view ID.
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onClick'");
    target.tvNext = finder.castView(view, R.id.tv_next, "field 'tvNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling drops the fragment's references to the views; the listeners set in bind stay
    // attached to the views themselves.
    target.viewMyTitlebar = null;
    target.tvTip = null;
    target.ivPicture = null;
    target.ivAdd = null;
    target.tvAddIndentPic = null;
    target.tvCompanyNameFlag = null;
    target.etCompanyName = null;
    target.ivClearCompanyNum = null;
    target.rlName = null;
    target.tvCreditCodeFlag = null;
    target.etCreditCode = null;
    target.ivClearCreditCodeNum = null;
    target.rlCreditCode = null;
    target.tvNext = null;
  }
}
