/*
 * Binds VIPCenterFragment's annotated fields to views found in the inflated layout and routes
 * clicks on the back button and on six rows to the fragment's single onClick method. bind looks up
 * every view by id, casts it into the matching field and, for the clickable ones, attaches a
 * DebouncingOnClickListener; unbind clears the fields again. The fragment's onCreateView and
 * onDestroyView drive the two calls through ButterKnife.bind and ButterKnife.unbind.
 */
package com.renvifen.hgc.module.vipcenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvifen.hgc.R;

/**
 * T is bounded by VIPCenterFragment so each field and onClick can be reached directly on the
 * target without casts.
 */
public class VIPCenterFragment$$ViewBinder<T extends VIPCenterFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the inflated root view passed to ButterKnife.bind; findRequiredView throws when an
   * id is missing from the layout, so every id used here must exist in fragment_vip_center or
   * binding fails at startup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The local view is reused for each clickable id so the same found instance gets both the
    // field and the listener.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // DebouncingOnClickListener drops a second click that arrives before it re-enables, so a quick
    // double tap opens one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Non-clickable views are found and cast in a single expression; the description string only
    // appears in the error message when lookup or cast fails.
    target.tvUserName = finder.castView(finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'"), R.id.tv_user_name, "field 'tvUserName'");
    target.tvUserCodeFlag = finder.castView(finder.findRequiredView(source, R.id.tv_user_code_flag, "field 'tvUserCodeFlag'"), R.id.tv_user_code_flag, "field 'tvUserCodeFlag'");
    target.tvUserCode = finder.castView(finder.findRequiredView(source, R.id.tv_user_code, "field 'tvUserCode'"), R.id.tv_user_code, "field 'tvUserCode'");
    target.rlHead = finder.castView(finder.findRequiredView(source, R.id.rl_head, "field 'rlHead'"), R.id.rl_head, "field 'rlHead'");
    target.ivAuthNext = finder.castView(finder.findRequiredView(source, R.id.iv_auth_next, "field 'ivAuthNext'"), R.id.iv_auth_next, "field 'ivAuthNext'");
    target.tvAuthStatus = finder.castView(finder.findRequiredView(source, R.id.tv_auth_status, "field 'tvAuthStatus'"), R.id.tv_auth_status, "field 'tvAuthStatus'");
    // The auth row's click goes to onClick, where the fragment asks the presenter to load auth
    // info.
    view = finder.findRequiredView(source, R.id.rl_auth, "field 'rlAuth' and method 'onClick'");
    target.rlAuth = finder.castView(view, R.id.rl_auth, "field 'rlAuth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvMobile = finder.castView(finder.findRequiredView(source, R.id.tv_mobile, "field 'tvMobile'"), R.id.tv_mobile, "field 'tvMobile'");
    view = finder.findRequiredView(source, R.id.rl_mobile, "field 'rlMobile' and method 'onClick'");
    target.rlMobile = finder.castView(view, R.id.rl_mobile, "field 'rlMobile'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivSecurityNext = finder.castView(finder.findRequiredView(source, R.id.iv_security_next, "field 'ivSecurityNext'"), R.id.iv_security_next, "field 'ivSecurityNext'");
    view = finder.findRequiredView(source, R.id.rl_security_info, "field 'rlSecurityInfo' and method 'onClick'");
    target.rlSecurityInfo = finder.castView(view, R.id.rl_security_info, "field 'rlSecurityInfo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivMyProtocolNext = finder.castView(finder.findRequiredView(source, R.id.iv_my_protocol_next, "field 'ivMyProtocolNext'"), R.id.iv_my_protocol_next, "field 'ivMyProtocolNext'");
    view = finder.findRequiredView(source, R.id.rl_my_protocol, "field 'rlMyProtocol' and method 'onClick'");
    target.rlMyProtocol = finder.castView(view, R.id.rl_my_protocol, "field 'rlMyProtocol'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivChannal = finder.castView(finder.findRequiredView(source, R.id.iv_channal, "field 'ivChannal'"), R.id.iv_channal, "field 'ivChannal'");
    view = finder.findRequiredView(source, R.id.rl_channal, "field 'rlChannal' and method 'onClick'");
    target.rlChannal = finder.castView(view, R.id.rl_channal, "field 'rlChannal'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // rl_ratepayer_type has a click handler but no field, so it is found only to attach the
    // listener and is not cleared in unbind.
    view = finder.findRequiredView(source, R.id.rl_ratepayer_type, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Nulls every bound field so the fragment holds no views after onDestroyView; the click
   * listeners stay on the views themselves, which are dropped with the view tree.
   */
  @Override public void unbind(T target) {
    target.ivBack = null;
    target.tvUserName = null;
    target.tvUserCodeFlag = null;
    target.tvUserCode = null;
    target.rlHead = null;
    target.ivAuthNext = null;
    target.tvAuthStatus = null;
    target.rlAuth = null;
    target.tvMobile = null;
    target.rlMobile = null;
    target.ivSecurityNext = null;
    target.rlSecurityInfo = null;
    target.ivMyProtocolNext = null;
    target.rlMyProtocol = null;
    target.ivChannal = null;
    target.rlChannal = null;
  }
}
