/*
 * Connects the fragment's annotated fields and handlers to the views of its inflated layout. Each
 * id is looked up as a required view, cast to the field's type and stored on the target. Every
 * text change in the phone field is forwarded to onPhoneChanged. Clicks on the clear icon, the
 * register button and the back icon all go to the single onClick, which tells them apart by id.
 * unbind later clears the stored fields.
 */
package com.renvifen.hgc.module.register.getverf;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvifen.hgc.R;

public class RegisterGetVerfFragment$$ViewBinder<T extends com.renvifen.hgc.module.register.getverf.RegisterGetVerfFragment> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.tv_phone_flag, "field 'tvPhoneFlag'");
		target.tvPhoneFlag = finder.castView(view, R.id.tv_phone_flag, "field 'tvPhoneFlag'");
		view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone' and method 'onPhoneChanged'");
		target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
		((TextView) view).addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
				target.onPhoneChanged(p0);
			}

			@Override
			public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
			}

			@Override
			public void afterTextChanged(Editable p0) {
			}
		});
		view = finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onClick'");
		target.ivClear = finder.castView(view, R.id.iv_clear, "field 'ivClear'");
		// The debouncing listener drops a click that arrives right after another, so a double tap
		// on register does not send two requests.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onClick'");
		target.tvRegister = finder.castView(view, R.id.tv_register, "field 'tvRegister'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_agreement, "field 'tvAgreement'");
		target.tvAgreement = finder.castView(view, R.id.tv_agreement, "field 'tvAgreement'");
		// The back icon is looked up only to attach its click handler; it has no field, so unbind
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
		target.tvPhoneFlag = null;
		target.etPhone = null;
		target.ivClear = null;
		target.tvRegister = null;
		target.tvAgreement = null;
	}
}
