/*
 * ButterKnife binder for SplashActviity. bind finds the banner, the default image and the enter
 * button by id, failing if any is missing, and stores them in the target's fields. It also
 * attaches a click listener to the enter button that calls target.onClick. unbind nulls the three
 * fields but leaves the listener on the view.
 */
package com.renvifen.hgc.activitys;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.renvifen.hgc.R;

public class SplashActviity$$ViewBinder<T extends SplashActviity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.banner_guide_content, "field 'bannerGuideContent'");
    target.bannerGuideContent = finder.<BGABanner>castView(view, R.id.banner_guide_content, "field 'bannerGuideContent'");
    view = finder.findRequiredView(source, R.id.img_default, "field 'imgDefault'");
    target.imgDefault = finder.<ImageView>castView(view, R.id.img_default, "field 'imgDefault'");
    view = finder.findRequiredView(source, R.id.btn_guide_enter, "field 'btnGuideEnter' and method 'onClick'");
    target.btnGuideEnter = finder.<TextView>castView(view, R.id.btn_guide_enter, "field 'btnGuideEnter'");
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.bannerGuideContent = null;
    target.imgDefault = null;
    target.btnGuideEnter = null;
  }
}
