/*
 * Connects a PersonalBankAuthFragment to the views of its inflated layout. bind looks up each
 * required ID under source, casts the view to the field's declared type, stores it on the target,
 * and attaches listeners that pass user input to the target's handlers. Six clickable views
 * (picture, three clear icons, get-code and confirm) share one onClick entry point, and three edit
 * fields each send every text change to their own handler. unbind drops all the stored view
 * references. The target's handlers can run as soon as bind has attached their listeners.
 */
package com.renvifen.hgc.module.personalauth;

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

/**
 * Typed on T so one binder serves the fragment and any subclass of it without casting the target.
 */
public class PersonalBankAuthFragment$$ViewBinder<T extends PersonalBankAuthFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with an error naming the field when the ID is absent from the
        // layout, and castView fails the same way when the view is not a MyTitleBar; the quoted
        // description only feeds those error messages.
        target.viewMyTitlebar = (MyTitleBar) finder.castView((View) finder.findRequiredView(
                source, R.id.view_my_titlebar, "field 'viewMyTitlebar'"), R.id.view_my_titlebar, "field 'viewMyTitlebar'");
        target.ivAdd = (ImageView) finder.castView((View) finder.findRequiredView(
                source, R.id.iv_add, "field 'ivAdd'"), R.id.iv_add, "field 'ivAdd'");
        target.tvAddIndentPic = (TextView) finder.castView((View) finder.findRequiredView(
                source, R.id.tv_add_indent_pic, "field 'tvAddIndentPic'"), R.id.tv_add_indent_pic, "field 'tvAddIndentPic'");
        // Reused for each view that needs both a field and a listener, so the lookup runs once and
        // the same instance gets both the cast and the listener.
        View view;
        view = (View) finder.findRequiredView(source, R.id.iv_picture, "field 'ivPicture' and method 'onClick'");
        target.ivPicture = (RoundedImageView) finder.castView(view, R.id.iv_picture, "field 'ivPicture'");
        // The debouncing listener ignores further clicks until it resets on the next main-thread
        // pass, so a quick double tap reaches onClick once; the target tells the sources apart by
        // view ID.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.tvBankFlag = (TextView) finder.castView((View) finder.findRequiredView(
                source, R.id.tv_bank_flag, "field 'tvBankFlag'"), R.id.tv_bank_flag, "field 'tvBankFlag'");
        view = (View) finder.findRequiredView(source, R.id.et_bank_num, "field 'etBankNum' and method 'onBankCardNumTextChanged'");
        // The watcher goes on the same view just stored as etBankNum; only onTextChanged passes
        // anything on, the full current text, while the before and after callbacks stay empty.
        target.etBankNum = (EditText) finder.castView(view, R.id.et_bank_num, "field 'etBankNum'");
        ((TextView) view).addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                target.onBankCardNumTextChanged(charSequence);
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // Clear icons route into the same onClick as the picture; the target empties the matching
        // field, and that change in turn fires the field's own watcher.
        view = (View) finder.findRequiredView(source, R.id.iv_clear_bank_num, "field 'ivClearBankNum' and method 'onClick'");
        target.ivClearBankNum = (ImageView) finder.castView(view, R.id.iv_clear_bank_num, "field 'ivClearBankNum'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        // Containers and labels are only looked up and stored; no listener is attached to them.
        target.rlBank = (RelativeLayout) finder.castView((View) finder.findRequiredView(
                source, R.id.rl_bank, "field 'rlBank'"), R.id.rl_bank, "field 'rlBank'");
        target.tvPhoneNumFlag = (TextView) finder.castView((View) finder.findRequiredView(
                source, R.id.tv_phone_num_flag, "field 'tvPhoneNumFlag'"), R.id.tv_phone_num_flag, "field 'tvPhoneNumFlag'");
        view = (View) finder.findRequiredView(source, R.id.et_phone_num, "field 'etPhoneNum' and method 'onPhoneTextChanged'");
        target.etPhoneNum = (EditText) finder.castView(view, R.id.et_phone_num, "field 'etPhoneNum'");
        ((TextView) view).addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                target.onPhoneTextChanged(charSequence);
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        view = (View) finder.findRequiredView(source, R.id.iv_clear_phone_num, "field 'ivClearPhoneNum' and method 'onClick'");
        target.ivClearPhoneNum = (ImageView) finder.castView(view, R.id.iv_clear_phone_num, "field 'ivClearPhoneNum'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.rlPhoneNum = (RelativeLayout) finder.castView((View) finder.findRequiredView(
                source, R.id.rl_phone_num, "field 'rlPhoneNum'"), R.id.rl_phone_num, "field 'rlPhoneNum'");
        target.tvVerfFlag = (TextView) finder.castView((View) finder.findRequiredView(
                source, R.id.tv_verf_flag, "field 'tvVerfFlag'"), R.id.tv_verf_flag, "field 'tvVerfFlag'");
        // The verification-code field gets the same watcher pattern as the card and phone fields
        // and forwards to onVerfTextChanged.
        view = (View) finder.findRequiredView(source, R.id.et_verf, "field 'etVerf' and method 'onVerfTextChanged'");
        target.etVerf = (EditText) finder.castView(view, R.id.et_verf, "field 'etVerf'");
        ((TextView) view).addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                target.onVerfTextChanged(charSequence);
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        view = (View) finder.findRequiredView(source, R.id.tv_get_verf, "field 'tvGetVerf' and method 'onClick'");
        target.tvGetVerf = (TextView) finder.castView(view, R.id.tv_get_verf, "field 'tvGetVerf'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.rlVerf = (RelativeLayout) finder.castView((View) finder.findRequiredView(
                source, R.id.rl_verf, "field 'rlVerf'"), R.id.rl_verf, "field 'rlVerf'");
        view = (View) finder.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
        target.tvConfirm = (TextView) finder.castView(view, R.id.tv_confirm, "field 'tvConfirm'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        // This is the last clickable view bound; its visibility is toggled from onVerfTextChanged.
        view = (View) finder.findRequiredView(source, R.id.iv_clear_verf, "field 'ivClearVerf' and method 'onClick'");
        target.ivClearVerf = (ImageView) finder.castView(view, R.id.iv_clear_verf, "field 'ivClearVerf'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });

        // No listener here; the target styles part of this label's text as a link itself.
        target.tvTip = (TextView) finder.castView((View) finder.findRequiredView(
                source, R.id.tv_tip, "field 'tvTip'"), R.id.tv_tip, "field 'tvTip'");
    }

    /**
     * Sets every field that bind assigned back to null so the target no longer holds the views;
     * the listeners stay on the views, and any handler that reads a field after this finds null.
     */
    @Override
    public void unbind(T target) {
        target.viewMyTitlebar = null;
        target.ivAdd = null;
        target.tvAddIndentPic = null;
        target.ivPicture = null;
        target.tvBankFlag = null;
        target.etBankNum = null;
        target.ivClearBankNum = null;
        target.rlBank = null;
        target.tvPhoneNumFlag = null;
        target.etPhoneNum = null;
        target.ivClearPhoneNum = null;
        target.rlPhoneNum = null;
        target.tvVerfFlag = null;
        target.etVerf = null;
        target.tvGetVerf = null;
        target.rlVerf = null;
        target.tvConfirm = null;
        target.ivClearVerf = null;
        target.tvTip = null;
    }
}
