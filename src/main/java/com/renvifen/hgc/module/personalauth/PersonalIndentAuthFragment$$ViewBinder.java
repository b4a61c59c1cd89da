/*
 * Connects the fragment's ten view fields to views in the inflated layout and routes clicks on the
 * picture box and the next button to the fragment's onClick. bind looks up each id in the source
 * and casts the result to the field's type. findRequiredView fails when an id is missing, so the
 * layout must contain every one of these ids. unbind nulls exactly the fields bind assigned, so
 * the fragment stops holding the views after teardown.
 */
package com.renvifen.hgc.module.personalauth;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvifen.hgc.R;
import com.renvifen.hgc.views.MyTitleBar;
import com.makeramen.roundedimageview.RoundedImageView;

public class PersonalIndentAuthFragment$$ViewBinder<T extends PersonalIndentAuthFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.view_my_titlebar, "field 'viewMyTitlebar'");
        target.viewMyTitlebar = finder.castView(view, R.id.view_my_titlebar, "field 'viewMyTitlebar'");
        view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'");
        target.tvTip = finder.castView(view, R.id.tv_tip, "field 'tvTip'");
        view = finder.findRequiredView(source, R.id.iv_add, "field 'ivAdd'");
        target.ivAdd = finder.castView(view, R.id.iv_add, "field 'ivAdd'");
        view = finder.findRequiredView(source, R.id.tv_add_indent_pic, "field 'tvAddIndentPic'");
        target.tvAddIndentPic = finder.castView(view, R.id.tv_add_indent_pic, "field 'tvAddIndentPic'");
        // The description names both the field and the click method, so a lookup failure here
        // reports the click binding as well as the field.
        view = finder.findRequiredView(source, R.id.iv_picture, "field 'ivPicture' and method 'onClick'");
        target.ivPicture = finder.castView(view, R.id.iv_picture, "field 'ivPicture'");
        // The debouncing listener ignores a click arriving right after another, so a quick double
        // tap on the picture box triggers onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_name_flag, "field 'tvNameFlag'");
        target.tvNameFlag = finder.castView(view, R.id.tv_name_flag, "field 'tvNameFlag'");
        view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
        target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
        view = finder.findRequiredView(source, R.id.tv_indent_num_flag, "field 'tvIndentNumFlag'");
        target.tvIndentNumFlag = finder.castView(view, R.id.tv_indent_num_flag, "field 'tvIndentNumFlag'");
        view = finder.findRequiredView(source, R.id.et_indent_num, "field 'etIndentNum'");
        target.etIndentNum = finder.castView(view, R.id.et_indent_num, "field 'etIndentNum'");
        // Same debounced routing as the picture box; onClick tells the two apart by view id.
        view = finder.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onClick'");
        target.tvNext = finder.castView(view, R.id.tv_next, "field 'tvNext'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Order does not matter here; every field set in bind is cleared, including the two with
        // click listeners.
        target.viewMyTitlebar = null;
        target.tvTip = null;
        target.ivAdd = null;
        target.tvAddIndentPic = null;
        target.ivPicture = null;
        target.tvNameFlag = null;
        target.etName = null;
        target.tvIndentNumFlag = null;
        target.etIndentNum = null;
        target.tvNext = null;
    }
}
