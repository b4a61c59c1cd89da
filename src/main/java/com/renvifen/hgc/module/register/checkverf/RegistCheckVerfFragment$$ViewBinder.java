/*
 * Binds the code check fragment's content text, code entry view and back icon by id, and sends
 * back icon taps to the fragment's onClick. unbind nulls all three fields.
 */
package com.renvifen.hgc.module.register.checkverf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvifen.hgc.R;
import com.renvifen.hgc.views.VerificationCodeView;

public class RegistCheckVerfFragment$$ViewBinder<T extends RegistCheckVerfFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given description if the id is missing from the layout,
        // and castView casts the view to the field type.
        view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
        target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
        view = finder.findRequiredView(source, R.id.verificationcodeview, "field 'verificationcodeview'");
        target.verificationcodeview = finder.castView(view, R.id.verificationcodeview, "field 'verificationcodeview'");
        // The back icon is both a field and a click source, so its lookup description names both.
        view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
        target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
        // The debouncing listener ignores a repeat tap that arrives before the earlier one is
        // handled, so finish is not called twice from one double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.tvContent = null;
        target.verificationcodeview = null;
        target.ivBack = null;
    }
}
