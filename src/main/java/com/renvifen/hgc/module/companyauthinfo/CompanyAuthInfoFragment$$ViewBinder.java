/*
 * Connects CompanyAuthInfoFragment fields to its inflated layout. bind looks up each of the
 * thirteen views by id, casts it to the field's type, stores it on the fragment, and wires the
 * re-authenticate text to the fragment's onClick. unbind sets the same thirteen fields back to
 * null, so the fragment keeps no view references once its view is gone.
 */
package com.renvifen.hgc.module.companyauthinfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvifen.hgc.R;
import com.renvifen.hgc.views.MyTitleBar;

public class CompanyAuthInfoFragment$$ViewBinder<T extends CompanyAuthInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error quoting the field description when the id is absent
    // from the source, so every bound view must exist in the layout.
    view = finder.findRequiredView(source, R.id.view_my_titlebar, "field 'viewMyTitlebar'");
    // castView converts the found view to the declared field type and reports the id and
    // description if the cast fails.
    target.viewMyTitlebar = finder.castView(view, R.id.view_my_titlebar, "field 'viewMyTitlebar'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.tv_company_name, "field 'tvCompanyName'");
    target.tvCompanyName = finder.castView(view, R.id.tv_company_name, "field 'tvCompanyName'");
    view = finder.findRequiredView(source, R.id.rl_head, "field 'rlHead'");
    target.rlHead = finder.castView(view, R.id.rl_head, "field 'rlHead'");
    view = finder.findRequiredView(source, R.id.tv_code_flag, "field 'tvCodeFlag'");
    target.tvCodeFlag = finder.castView(view, R.id.tv_code_flag, "field 'tvCodeFlag'");
    view = finder.findRequiredView(source, R.id.tv_code_detail, "field 'tvCodeDetail'");
    target.tvCodeDetail = finder.castView(view, R.id.tv_code_detail, "field 'tvCodeDetail'");
    view = finder.findRequiredView(source, R.id.tv_name_flag, "field 'tvNameFlag'");
    target.tvNameFlag = finder.castView(view, R.id.tv_name_flag, "field 'tvNameFlag'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_legal_id_flag, "field 'tvLegalIdFlag'");
    target.tvLegalIdFlag = finder.castView(view, R.id.tv_legal_id_flag, "field 'tvLegalIdFlag'");
    view = finder.findRequiredView(source, R.id.tv_id, "field 'tvId'");
    target.tvId = finder.castView(view, R.id.tv_id, "field 'tvId'");
    view = finder.findRequiredView(source, R.id.tv_id_flag, "field 'tvIdFlag'");
    target.tvIdFlag = finder.castView(view, R.id.tv_id_flag, "field 'tvIdFlag'");
    view = finder.findRequiredView(source, R.id.rl_info, "field 'rlInfo'");
    target.rlInfo = finder.castView(view, R.id.rl_info, "field 'rlInfo'");
    // The description names both the field and the click method because this one lookup serves
    // both bindings.
    view = finder.findRequiredView(source, R.id.tv_re_auth, "field 'tvReAuth' and method 'onClick'");
    target.tvReAuth = finder.castView(view, R.id.tv_re_auth, "field 'tvReAuth'");
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap does not start
    // the change screen twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.onClick();
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Reached through ButterKnife.unbind in the fragment's onDestroyView; clearing each field lets
    // the detached views be garbage collected.
    target.viewMyTitlebar = null;
    target.ivHead = null;
    target.tvCompanyName = null;
    target.rlHead = null;
    target.tvCodeFlag = null;
    target.tvCodeDetail = null;
    target.tvNameFlag = null;
    target.tvName = null;
    target.tvLegalIdFlag = null;
    target.tvId = null;
    target.tvIdFlag = null;
    target.rlInfo = null;
    target.tvReAuth = null;
  }
}
