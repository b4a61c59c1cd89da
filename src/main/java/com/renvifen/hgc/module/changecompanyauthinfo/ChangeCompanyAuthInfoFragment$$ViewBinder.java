/*
 * Connects ChangeCompanyAuthInfoFragment to its inflated layout. bind looks up each required view
 * by id and stores it in the matching fragment field. It also attaches listeners that forward taps
 * to onClick and text edits to onNameTextChanged or onCodeTextChanged. unbind clears the same
 * fields so the fragment no longer holds the views. bind must run before the fragment touches any
 * bound field, and those fields are null again after unbind.
 */
package com.renvifen.hgc.module.changecompanyauthinfo;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvifen.hgc.R;

public class ChangeCompanyAuthInfoFragment$$ViewBinder<T extends ChangeCompanyAuthInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_my_titlebar, "field 'viewMyTitlebar'");
    target.viewMyTitlebar = finder.castView(view, R.id.view_my_titlebar, "field 'viewMyTitlebar'");
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'");
    target.tvTip = finder.castView(view, R.id.tv_tip, "field 'tvTip'");
    view = finder.findRequiredView(source, R.id.iv_picture, "field 'ivPicture' and method 'onClick'");
    target.ivPicture = finder.castView(view, R.id.iv_picture, "field 'ivPicture'");
    // DebouncingOnClickListener ignores further clicks until its reset runs on the main thread. A
    // quick double tap on the picture, clear icon or Next therefore reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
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
      public void onTextChanged(CharSequence text, int start, int before, int count) {
        target.onNameTextChanged(text);
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    });
    view = finder.findRequiredView(source, R.id.iv_clear_company_num, "field 'ivClearCompanyNum' and method 'onClick'");
    target.ivClearCompanyNum = finder.castView(view, R.id.iv_clear_company_num, "field 'ivClearCompanyNum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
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
      public void onTextChanged(CharSequence text, int start, int before, int count) {
        target.onCodeTextChanged(text);
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    });
    view = finder.findRequiredView(source, R.id.rl_credit_code, "field 'rlCreditCode'");
    target.rlCreditCode = finder.castView(view, R.id.rl_credit_code, "field 'rlCreditCode'");
    // All three click views call the single onClick method, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onClick'");
    target.tvNext = finder.castView(view, R.id.tv_next, "field 'tvNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind(T target) {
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
    target.rlCreditCode = null;
    target.tvNext = null;
  }
}
