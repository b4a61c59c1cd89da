/*
 * Binds fourteen views from the fragment layout into the matching fields of
 * LegalPersonInfoFragment and attaches its handlers, then clears those fields again on unbind.
 * Four views (the picture, the two clear icons and the Next button) get click listeners that all
 * call the fragment's one onClick method, which tells them apart by view id. The two edit boxes
 * get text watchers that forward each change to onNameTextChanged or onIdNumTextChanged. bind has
 * to run before the fragment touches any of these fields, and after unbind every field is null
 * again.
 */
package com.renvifen.hgc.module.companyauth;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renvifen.hgc.R;

/**
 * T is bounded by the fragment type, so a subclass of LegalPersonInfoFragment can be bound through
 * this same binder.
 */
public class LegalPersonInfoFragment$$ViewBinder<T extends com.renvifen.hgc.module.companyauth.LegalPersonInfoFragment>
        implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up as required, and the quoted description is the text ButterKnife puts in
   * the error it raises when that id is missing from the layout or the view can't be cast to the
   * field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    // One local is reused for every lookup, so each listener below is attached to the view found
    // just before it; moving a listener block away from its own lookup would attach it to the
    // wrong view.
    View view;
    view = finder.findRequiredView(source, R.id.view_my_titlebar, "field 'viewMyTitlebar'");
    target.viewMyTitlebar = finder.castView(view, R.id.view_my_titlebar, "field 'viewMyTitlebar'");
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'");
    target.tvTip = finder.castView(view, R.id.tv_tip, "field 'tvTip'");
    view = finder.findRequiredView(source, R.id.iv_picture, "field 'ivPicture' and method 'onClick'");
    target.ivPicture = finder.castView(view, R.id.iv_picture, "field 'ivPicture'");
    // ButterKnife's debouncing listener drops a second click that arrives before the first one has
    // been handled, so a quick double tap on the picture doesn't start two permission requests.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The picture, both clear icons and Next all route here, and the fragment's switch on
        // view.getId() picks the action.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_add, "field 'ivAdd'");
    target.ivAdd = finder.castView(view, R.id.iv_add, "field 'ivAdd'");
    view = finder.findRequiredView(source, R.id.tv_add_indent_pic, "field 'tvAddIndentPic'");
    target.tvAddIndentPic = finder.castView(view, R.id.tv_add_indent_pic, "field 'tvAddIndentPic'");
    view = finder.findRequiredView(source, R.id.tv_legal_person_name_flag, "field 'tvLegalPersonNameFlag'");
    target.tvLegalPersonNameFlag = finder.castView(view, R.id.tv_legal_person_name_flag, "field 'tvLegalPersonNameFlag'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName' and method 'onNameTextChanged'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      // Only onTextChanged forwards anything; the before and after callbacks are left empty.
      public void afterTextChanged(Editable p0) {
      }

      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      // Each change passes the whole current text, including changes made in code with setText, so
      // filling or clearing the field also refreshes the clear icon and the Next button.
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onNameTextChanged(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_clear_legal_person_name, "field 'ivClearLegalPersonName' and method 'onClick'");
    target.ivClearLegalPersonName = finder.castView(view, R.id.iv_clear_legal_person_name, "field 'ivClearLegalPersonName'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_legal_person_name, "field 'rlLegalPersonName'");
    target.rlLegalPersonName = finder.castView(view, R.id.rl_legal_person_name, "field 'rlLegalPersonName'");
    view = finder.findRequiredView(source, R.id.tv_legal_person_indent_flag, "field 'tvLegalPersonIndentFlag'");
    target.tvLegalPersonIndentFlag = finder.castView(view, R.id.tv_legal_person_indent_flag, "field 'tvLegalPersonIndentFlag'");
    view = finder.findRequiredView(source, R.id.et_indent_num, "field 'etIndentNum' and method 'onIdNumTextChanged'");
    target.etIndentNum = finder.castView(view, R.id.et_indent_num, "field 'etIndentNum'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      public void afterTextChanged(Editable p0) {
      }

      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      // Same pattern as the name field: the ID number field's full text goes to onIdNumTextChanged
      // on every edit.
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onIdNumTextChanged(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_clear_legal_person_indent, "field 'ivClearLegalPersonIndent' and method 'onClick'");
    target.ivClearLegalPersonIndent = finder.castView(view, R.id.iv_clear_legal_person_indent, "field 'ivClearLegalPersonIndent'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_legal_person_indent, "field 'rlLegalPersonIndent'");
    target.rlLegalPersonIndent = finder.castView(view, R.id.rl_legal_person_indent, "field 'rlLegalPersonIndent'");
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onClick'");
    target.tvNext = finder.castView(view, R.id.tv_next, "field 'tvNext'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Sets every field that bind assigned back to null so the fragment stops holding the views; the
   * listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.viewMyTitlebar = null;
    target.tvTip = null;
    target.ivPicture = null;
    target.ivAdd = null;
    target.tvAddIndentPic = null;
    target.tvLegalPersonNameFlag = null;
    target.etName = null;
    target.ivClearLegalPersonName = null;
    target.rlLegalPersonName = null;
    target.tvLegalPersonIndentFlag = null;
    target.etIndentNum = null;
    target.ivClearLegalPersonIndent = null;
    target.rlLegalPersonIndent = null;
    target.tvNext = null;
  }
}
