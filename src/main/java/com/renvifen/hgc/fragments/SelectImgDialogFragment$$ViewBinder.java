/*
 * Finds the camera, photo and cancel text views of the image-choice sheet by id and assigns them
 * to the fragment's fields, failing if any required view is missing; unbind sets all three fields
 * to null again.
 */
package com.renvifen.hgc.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.renvifen.hgc.R;

public class SelectImgDialogFragment$$ViewBinder<T extends com.renvifen.hgc.fragments.SelectImgDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_camera, "field 'tvCamera'");
    target.tvCamera = finder.castView(view, R.id.tv_camera, "field 'tvCamera'");
    view = finder.findRequiredView(source, R.id.tv_photo, "field 'tvPhoto'");
    target.tvPhoto = finder.castView(view, R.id.tv_photo, "field 'tvPhoto'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
  }

  /**
   * Clears the three view references, which onDestroyView triggers through ButterKnife.unbind.
   */
  @Override public void unbind(T target) {
    target.tvCamera = null;
    target.tvPhoto = null;
    target.tvCancel = null;
  }
}
