/*
 * Finds the advertise fragment's image view and countdown label by id and assigns them to its
 * fields, failing if either required view is missing.
 */
package com.renvifen.hgc.fragments;

import android.view.View;

import butterknife.ButterKnife;

import com.renvifen.hgc.R;

public class AdvertiseFragment$$ViewBinder<T extends com.renvifen.hgc.fragments.AdvertiseFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_advertise, "field 'imgAdvertise'");
    target.imgAdvertise = finder.castView(view, R.id.img_advertise, "field 'imgAdvertise'");
    view = finder.findRequiredView(source, R.id.tv_count_down, "field 'tv_count_down'");
    target.tv_count_down = finder.castView(view, R.id.tv_count_down, "field 'tv_count_down'");
  }

  /**
   * Nulls both view fields so the fragment keeps no references to views from a destroyed layout.
   */
  @Override public void unbind(T target) {
    target.imgAdvertise = null;
    target.tv_count_down = null;
  }
}
