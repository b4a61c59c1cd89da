/*
 * Connects PersonalAuthFragment to its inflated layout through ButterKnife. bind looks up each
 * view by id, casts it into the matching fragment field and attaches listeners, and unbind drops
 * those field references again. Every click listener forwards to the fragment's single onClick,
 * which tells the buttons apart by view id. Each text watcher forwards only onTextChanged to a
 * per-field handler.
 */
package com.renvifen.hgc.module.personalauth;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvifen.hgc.R;

public class PersonalAuthFragment$$ViewBinder<T extends PersonalAuthFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView throws an exception naming the quoted field when the id is absent, so every
     * id here must exist in the fragment's layout. castView then converts the view to the field's
     * declared type and fails if the types don't match.
     */
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Reused for each element that gets both a field and a listener, so each listener is
        // attached to the view that was just looked up.
        View view;
        target.viewMyTitlebar = finder.castView(finder.findRequiredView(source, R.id.view_my_titlebar, "field 'viewMyTitlebar'"), R.id.view_my_titlebar, "field 'viewMyTitlebar'");
        target.ivAdd = finder.castView(finder.findRequiredView(source, R.id.iv_add, "field 'ivAdd'"), R.id.iv_add, "field 'ivAdd'");
        target.tvAddIndentPic = finder.castView(finder.findRequiredView(source, R.id.tv_add_indent_pic, "field 'tvAddIndentPic'"), R.id.tv_add_indent_pic, "field 'tvAddIndentPic'");
        view = finder.findRequiredView(source, R.id.iv_picture, "field 'ivPicture' and method 'onClick'");
        target.ivPicture = finder.castView(view, R.id.iv_picture, "field 'ivPicture'");
        // DebouncingOnClickListener ignores further clicks until the current one has been handled,
        // so a fast double tap on the photo reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvNameFlag = finder.castView(finder.findRequiredView(source, R.id.tv_name_flag, "field 'tvNameFlag'"), R.id.tv_name_flag, "field 'tvNameFlag'");
        view = finder.findRequiredView(source, R.id.et_name, "field 'etName' and method 'onNameTextChanged'");
        target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
        ((TextView) view).addTextChangedListener(new TextWatcher() {
            // Only onTextChanged is forwarded. Its first argument is the field's whole current
            // text, which onNameTextChanged uses to show or hide the clear icon.
            @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.onNameTextChanged(p0);
            }

            // Left empty because the fragment reacts only to the new text.
            @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override public void afterTextChanged(Editable p0) {
            }
        });
        // The three clear icons share onClick with the buttons, and the switch there resets the
        // matching field by view id.
        view = finder.findRequiredView(source, R.id.iv_clear_name, "field 'ivClearName' and method 'onClick'");
        target.ivClearName = finder.castView(view, R.id.iv_clear_name, "field 'ivClearName'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvIndentNumFlag = finder.castView(finder.findRequiredView(source, R.id.tv_indent_num_flag, "field 'tvIndentNumFlag'"), R.id.tv_indent_num_flag, "field 'tvIndentNumFlag'");
        view = finder.findRequiredView(source, R.id.et_indent_num, "field 'etIndentNum' and method 'onIdNumTextChanged'");
        target.etIndentNum = finder.castView(view, R.id.et_indent_num, "field 'etIndentNum'");
        ((TextView) view).addTextChangedListener(new TextWatcher() {
            // Programmatic setText also lands here, so filling the field from recognition or
            // clearing it re-evaluates the Next and get-code buttons.
            @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.onIdNumTextChanged(p0);
            }

            @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override public void afterTextChanged(Editable p0) {
            }
        });
        view = finder.findRequiredView(source, R.id.iv_clear_indent_num, "field 'ivClearIndentNum' and method 'onClick'");
        target.ivClearIndentNum = finder.castView(view, R.id.iv_clear_indent_num, "field 'ivClearIndentNum'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onClick'");
        target.tvNext = finder.castView(view, R.id.tv_next, "field 'tvNext'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvMobile = finder.castView(finder.findRequiredView(source, R.id.tv_mobile, "field 'tvMobile'"), R.id.tv_mobile, "field 'tvMobile'");
        // The get-code button goes through the same debounced path, so a quick double tap sends
        // one request call to the fragment.
        view = finder.findRequiredView(source, R.id.tv_get_verf, "field 'tvGetVerf' and method 'onClick'");
        target.tvGetVerf = finder.castView(view, R.id.tv_get_verf, "field 'tvGetVerf'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.et_verf, "field 'etVerf' and method 'onVerfTextChanged'");
        target.etVerf = finder.castView(view, R.id.et_verf, "field 'etVerf'");
        ((TextView) view).addTextChangedListener(new TextWatcher() {
            // The verification field forwards to onVerfTextChanged, which refreshes only the Next
            // button.
            @Override public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.onVerfTextChanged(p0);
            }

            @Override public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override public void afterTextChanged(Editable p0) {
            }
        });
        view = finder.findRequiredView(source, R.id.iv_clear_verf, "field 'ivClearVerf' and method 'onClick'");
        target.ivClearVerf = finder.castView(view, R.id.iv_clear_verf, "field 'ivClearVerf'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Nulls all fifteen fields assigned in bind, so the fragment keeps no view references after
     * ButterKnife.unbind runs in onDestroy.
     */
    @Override public void unbind(T target) {
        target.viewMyTitlebar = null;
        target.ivAdd = null;
        target.tvAddIndentPic = null;
        target.ivPicture = null;
        target.tvNameFlag = null;
        target.etName = null;
        target.ivClearName = null;
        target.tvIndentNumFlag = null;
        target.etIndentNum = null;
        target.ivClearIndentNum = null;
        target.tvNext = null;
        target.tvMobile = null;
        target.tvGetVerf = null;
        target.etVerf = null;
        target.ivClearVerf = null;
    }
}
