/*
 * Binds the personal auth info fragment's views to its fields by id and sends taps on the re-auth
 * text to the fragment's onClick. unbind clears the same seven fields, so the fragment holds no
 * view references after teardown.
 */
package com.renvifen.hgc.module.personalauthinfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvifen.hgc.R;
import com.renvifen.hgc.views.MyTitleBar;

public class PersonalAuthInfoFragment$$ViewBinder<T extends PersonalAuthInfoFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails, reporting the description, if the id is not in the inflated
        // layout; castView then casts the view to the field's declared type.
        view = finder.findRequiredView(source, R.id.view_my_titlebar, "field 'viewMyTitlebar'");
        target.viewMyTitlebar = finder.castView(view, R.id.view_my_titlebar, "field 'viewMyTitlebar'");
        view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
        target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
        target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
        view = finder.findRequiredView(source, R.id.tv_id, "field 'tvId'");
        target.tvId = finder.castView(view, R.id.tv_id, "field 'tvId'");
        view = finder.findRequiredView(source, R.id.tv_id_flag, "field 'tvIdFlag'");
        target.tvIdFlag = finder.castView(view, R.id.tv_id_flag, "field 'tvIdFlag'");
        view = finder.findRequiredView(source, R.id.rl_info, "field 'rlInfo'");
        target.rlInfo = finder.castView(view, R.id.rl_info, "field 'rlInfo'");
        // This view is both the tvReAuth field and the click source, so its description names both
        // uses.
        view = finder.findRequiredView(source, R.id.tv_re_auth, "field 'tvReAuth' and method 'onClick'");
        target.tvReAuth = finder.castView(view, R.id.tv_re_auth, "field 'tvReAuth'");
        // DebouncingOnClickListener ignores a repeat tap that arrives before the earlier one has
        // been handled, so a quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Drops only the references bound above; the views themselves are left as they are.
        target.viewMyTitlebar = null;
        target.ivHead = null;
        target.tvName = null;
        target.tvId = null;
        target.tvIdFlag = null;
        target.rlInfo = null;
        target.tvReAuth = null;
    }
}
