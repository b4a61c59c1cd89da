/*
 * Connects ForgetPwdVerfActivity to its layout. bind fills four fields (the contact label, the
 * contact text, the code entry view and the error hint), looking each up as a required view and
 * casting it to the field's declared type. It also sends debounced clicks on iv_back to the
 * activity's onClick. unbind nulls the same four fields, so the activity must not use them
 * afterwards.
 */
package com.renvifen.hgc.activitys;

import android.view.View;

import butterknife.ButterKnife;

import com.renvifen.hgc.R;

public class ForgetPwdVerfActivity$$ViewBinder<T extends com.renvifen.hgc.activitys.ForgetPwdVerfActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_phone_or_email, "field 'tvPhoneOrEmail'");
    target.tvPhoneOrEmail = finder.castView(view, R.id.tv_phone_or_email, "field 'tvPhoneOrEmail'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    // castView casts to the declared type of target.verificationcodeview, so the view with this id
    // must be a VerificationCodeView. A mismatch is reported with the given field description.
    view = finder.findRequiredView(source, R.id.verificationcodeview, "field 'verificationcodeview'");
    target.verificationcodeview = finder.castView(view, R.id.verificationcodeview, "field 'verificationcodeview'");
    view = finder.findRequiredView(source, R.id.tv_verf_error, "field 'tvVerfError'");
    target.tvVerfError = finder.castView(view, R.id.tv_verf_error, "field 'tvVerfError'");
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clickedView
        ) {
          target.onClick();
        }
      });
  }

  @Override public void unbind(T target) {
    target.tvPhoneOrEmail = null;
    target.tvContent = null;
    target.verificationcodeview = null;
    target.tvVerfError = null;
  }
}
