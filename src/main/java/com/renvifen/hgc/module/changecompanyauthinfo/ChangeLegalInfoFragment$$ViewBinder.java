/*
 * Connects the legal-info fragment to its layout. bind finds each required view by id in source,
 * casts it into the matching field, and attaches listeners that forward clicks to the fragment's
 * onClick and edits to onNameTextChanged or onIdNumTextChanged. unbind sets each of the fourteen
 * fields back to null. bind has to run before the fragment reads any of these fields, and after
 * unbind those fields are null again.
 */
package com.renvifen.hgc.module.changecompanyauthinfo;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvifen.hgc.R;
import com.renvifen.hgc.views.MyTitleBar;
import com.makeramen.roundedimageview.RoundedImageView;

public class ChangeLegalInfoFragment$$ViewBinder<T extends ChangeLegalInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. findRequiredView fails when an id is missing from
    // source, and the description string names the field and any method, so that failure points at
    // the right binding.
    View view;
    view = finder.findRequiredView(source, R.id.view_my_titlebar, "field 'viewMyTitlebar'");
    target.viewMyTitlebar = finder.castView(view, R.id.view_my_titlebar, "field 'viewMyTitlebar'");
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'");
    target.tvTip = finder.castView(view, R.id.tv_tip, "field 'tvTip'");
    view = finder.findRequiredView(source, R.id.iv_picture, "field 'ivPicture' and method 'onClick'");
    target.ivPicture = finder.castView(view, R.id.iv_picture, "field 'ivPicture'");
    // DebouncingOnClickListener ignores a click that arrives before it has re-enabled itself after
    // the previous one, so a quick double tap on the picture starts the permission and camera flow
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All four clickable views share this one handler, and the fragment's onClick tells them
        // apart by view id.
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
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // This also fires for programmatic setText, so text filled in by setLegalPersonName or
        // emptied by a clear click still updates the clear icon and the next button.
        target.onNameTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.iv_clear_legal_person_name, "field 'ivClearLegalPersonName' and method 'onClick'");
    target.ivClearLegalPersonName = finder.castView(view, R.id.iv_clear_legal_person_name, "field 'ivClearLegalPersonName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // Same forwarding for the ID-number field, ending in onIdNumTextChanged.
        target.onIdNumTextChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.iv_clear_legal_person_indent, "field 'ivClearLegalPersonIndent' and method 'onClick'");
    target.ivClearLegalPersonIndent = finder.castView(view, R.id.iv_clear_legal_person_indent, "field 'ivClearLegalPersonIndent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_legal_person_indent, "field 'rlLegalPersonIndent'");
    target.rlLegalPersonIndent = finder.castView(view, R.id.rl_legal_person_indent, "field 'rlLegalPersonIndent'");
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onClick'");
    target.tvNext = finder.castView(view, R.id.tv_next, "field 'tvNext'");
    // A click on tvNext submits through onClick, but whether tvNext can be clicked at all depends
    // on updateNextButtonState.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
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
