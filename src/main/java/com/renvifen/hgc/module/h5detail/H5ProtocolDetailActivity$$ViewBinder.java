/*
 * Butterknife binder for `H5ProtocolDetailActivity`. `bind` looks up the WebView and the error
 * layout by id, failing with the quoted field name if either is missing, and routes clicks on
 * `btn_back` to `onCLick`. `unbind` nulls only the two view fields and leaves the click listener
 * on its view.
 */
package com.renvifen.hgc.module.h5detail;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvifen.hgc.R;
import com.renvifen.hgc.views.emptylayout.EmptyLayout;

public class H5ProtocolDetailActivity$$ViewBinder<T extends H5ProtocolDetailActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.wv_content, "field 'wvContent'");
    target.wvContent = finder.castView(view, R.id.wv_content, "field 'wvContent'");
    view = finder.findRequiredView(source, R.id.layout_error, "field 'mLayoutError'");
    target.mLayoutError = finder.castView(view, R.id.layout_error, "field 'mLayoutError'");
    view = finder.findRequiredView(source, R.id.btn_back, "method 'onCLick'");
    // The debouncing listener drops clicks that arrive while one is already being handled, so a
    // quick double tap calls `onCLick` once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onCLick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.wvContent = null;
    target.mLayoutError = null;
  }
}
