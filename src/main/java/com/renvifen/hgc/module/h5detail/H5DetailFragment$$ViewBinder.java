/*
 * Generated ButterKnife binder for H5DetailFragment: bind looks up each required view by id in
 * source, casts it into the matching fragment field and wires btn_back to onClick; unbind only
 * nulls the three view fields.
 */
package com.renvifen.hgc.module.h5detail;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvifen.hgc.R;

public class H5DetailFragment$$ViewBinder<T extends H5DetailFragment> extends Object implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wv_content, "field 'wvContent'");
    target.wvContent = finder.castView(view, R.id.wv_content, "field 'wvContent'");
    view = finder.findRequiredView(source, R.id.layout_error, "field 'mLayoutError'");
    target.mLayoutError = finder.castView(view, R.id.layout_error, "field 'mLayoutError'");
    view = finder.findRequiredView(source, R.id.fake_status_bar, "field 'mFakeStatusBar'");
    // Stored as a plain View, so no cast is needed.
    target.mFakeStatusBar = view;
    // The debounced listener collapses rapid repeat taps into one onClick call.
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.wvContent = null;
    target.mLayoutError = null;
    target.mFakeStatusBar = null;
  }
}
