/*
 * Fills the invitation fragment's QR image, title bar and text fields from the inflated layout,
 * casting each to its field's type. unbind sets all three back to null, so the fragment holds no
 * views after unbinding.
 */
package com.renvifen.hgc.module.wxshare;

import android.view.View;

import butterknife.ButterKnife;

import com.renvifen.hgc.R;

public class WXShareFragment$$ViewBinder<T extends WXShareFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_code, "field 'mImgCode'");
    target.mImgCode = finder.castView(view, R.id.img_code, "field 'mImgCode'");
    view = finder.findRequiredView(source, R.id.view_titlebar, "field 'mViewTitlebar'");
    target.mViewTitlebar = finder.castView(view, R.id.view_titlebar, "field 'mViewTitlebar'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tv_content, "field 'tvContent'");
  }

  @Override public void unbind(T target) {
    target.mImgCode = null;
    target.mViewTitlebar = null;
    target.tvContent = null;
  }
}
