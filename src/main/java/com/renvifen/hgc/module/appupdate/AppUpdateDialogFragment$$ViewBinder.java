/*
 * Connects AppUpdateDialogFragment's fields to views in an inflated layout and routes four buttons
 * to its onClick. bind must run after inflation and before the fields are used. unbind clears
 * every field so the fragment no longer holds the view tree.
 */
package com.renvifen.hgc.module.appupdate;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvifen.hgc.R;

public class AppUpdateDialogFragment$$ViewBinder<T extends AppUpdateDialogFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView fails with the quoted field description when its id is missing from
   * source, so the layout must contain all eleven ids; castView then converts the view to the
   * field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.messageRl, "field 'messageRl'");
    target.messageRl = finder.castView(view, R.id.messageRl, "field 'messageRl'");
    view = finder.findRequiredView(source, R.id.tv_ignor_update, "field 'tvIgnorUpdate' and method 'onClick'");
    target.tvIgnorUpdate = finder.castView(view, R.id.tv_ignor_update, "field 'tvIgnorUpdate'");
    // DebouncingOnClickListener ignores rapid repeated clicks, so a double tap reaches onClick
    // once; the same wiring repeats for the three other buttons.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_now_update, "field 'tvNowUpdate' and method 'onClick'");
    target.tvNowUpdate = finder.castView(view, R.id.tv_now_update, "field 'tvNowUpdate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.pb_progress, "field 'pbProgress'");
    target.pbProgress = finder.castView(view, R.id.pb_progress, "field 'pbProgress'");
    view = finder.findRequiredView(source, R.id.contentDialog, "field 'contentDialog'");
    target.contentDialog = finder.castView(view, R.id.contentDialog, "field 'contentDialog'");
    view = finder.findRequiredView(source, R.id.dialog_rootView, "field 'dialogRootView'");
    target.dialogRootView = finder.castView(view, R.id.dialog_rootView, "field 'dialogRootView'");
    view = finder.findRequiredView(source, R.id.ll_normal_update, "field 'llNormalUpdate'");
    target.llNormalUpdate = finder.castView(view, R.id.ll_normal_update, "field 'llNormalUpdate'");
    view = finder.findRequiredView(source, R.id.tv_install_apk, "field 'tvInstallApk' and method 'onClick'");
    target.tvInstallApk = finder.castView(view, R.id.tv_install_apk, "field 'tvInstallApk'");
    // The install button shares the same onClick, which tells the buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_force_update, "field 'tvForceUpdate' and method 'onClick'");
    target.tvForceUpdate = finder.castView(view, R.id.tv_force_update, "field 'tvForceUpdate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.onClick(v);
      }
    });
  }

  /**
   * Nulls all eleven fields bound above but leaves the click listeners set on the views.
   */
  @Override public void unbind(T target) {
    target.tvTitle = null;
    target.tvContent = null;
    target.messageRl = null;
    target.tvIgnorUpdate = null;
    target.tvNowUpdate = null;
    target.pbProgress = null;
    target.contentDialog = null;
    target.dialogRootView = null;
    target.llNormalUpdate = null;
    target.tvInstallApk = null;
    target.tvForceUpdate = null;
  }
}
