/*
 * Connects SettingFragment to its inflated layout. bind looks up ten views by id, casts each into
 * the matching field of the target, and puts a debouncing click listener on seven views that all
 * call target.onClick, which then branches on the view id. unbind nulls those ten fields again.
 * bind must therefore run before any code reads the fields, and nothing should read them after
 * unbind.
 */
package com.renvifen.hgc.module.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvifen.hgc.R;
import com.renvifen.hgc.views.MyTitleBar;

// Generated code from Butter Knife. Do not modify!
public class SettingFragment$$ViewBinder<T extends SettingFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, so a layout without one of these ids fails at bind time
   * with an error naming the field or method from the description string, instead of leaving a
   * null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_check_update, "field 'rlCheckUpdate' and method 'onClick'");
    target.rlCheckUpdate = (RelativeLayout) finder.castView(view, R.id.rl_check_update, "field 'rlCheckUpdate'");
    // The debouncing listener drops a click that comes in while an earlier one is still being
    // handled, so a fast double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvIntroduce is bound as a field only; it gets no click listener, and taps on the introduce
    // row are handled through rlIntroduce.
    view = finder.findRequiredView(source, R.id.tv_introduce, "field 'tvIntroduce'");
    target.tvIntroduce = (TextView) finder.castView(view, R.id.tv_introduce, "field 'tvIntroduce'");
    view = finder.findRequiredView(source, R.id.iv_enter_introduce, "field 'ivEnterIntroduce'");
    target.ivEnterIntroduce = (ImageView) finder.castView(view, R.id.iv_enter_introduce, "field 'ivEnterIntroduce'");
    view = finder.findRequiredView(source, R.id.rl_introduce, "field 'rlIntroduce' and method 'onClick'");
    target.rlIntroduce = (RelativeLayout) finder.castView(view, R.id.rl_introduce, "field 'rlIntroduce'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'");
    target.tvVersion = (TextView) finder.castView(view, R.id.tv_version, "field 'tvVersion'");
    view = finder.findRequiredView(source, R.id.rl_about_app, "field 'rlAboutApp' and method 'onClick'");
    target.rlAboutApp = (RelativeLayout) finder.castView(view, R.id.rl_about_app, "field 'rlAboutApp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_exit_app, "field 'tvExitApp' and method 'onClick'");
    target.tvExitApp = (TextView) finder.castView(view, R.id.tv_exit_app, "field 'tvExitApp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title bar gets no click binding here; the fragment sets its back click in initViews.
    view = finder.findRequiredView(source, R.id.view_my_titlebar, "field 'viewMyTitlebar'");
    target.viewMyTitlebar = (MyTitleBar) finder.castView(view, R.id.view_my_titlebar, "field 'viewMyTitlebar'");
    view = finder.findRequiredView(source, R.id.rl_app_protocol, "field 'rlAppProtocol' and method 'onClick'");
    target.rlAppProtocol = (RelativeLayout) finder.castView(view, R.id.rl_app_protocol, "field 'rlAppProtocol'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_protocol, "field 'ivProtocol'");
    target.ivProtocol = (ImageView) finder.castView(view, R.id.iv_protocol, "field 'ivProtocol'");
    // These two rows have a click handler but no field, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.rl_update_login_pwd, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_wx_invite_sign_up, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are nulled; the listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.rlCheckUpdate = null;
    target.tvIntroduce = null;
    target.ivEnterIntroduce = null;
    target.rlIntroduce = null;
    target.tvVersion = null;
    target.rlAboutApp = null;
    target.tvExitApp = null;
    target.viewMyTitlebar = null;
    target.rlAppProtocol = null;
    target.ivProtocol = null;
  }
}
