/*
 * Finds the four text views of the success screen and stores them on the activity. The first three
 * also get a click listener that forwards to onViewClicked, which dispatches on the view id. Each
 * listener is a DebouncingOnClickListener, which ignores a second click arriving before its reset
 * runs, so a quick double tap does not act twice. findRequiredView throws, naming the field, when
 * an id is missing.
 */
package com.renvifen.hgc.module.createatom;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvifen.hgc.R;

public class CreateAtomSucceedActivity2$$ViewBinder<T extends CreateAtomSucceedActivity2> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_actived_atom, "field 'tvActivedAtom' and method 'onViewClicked'");
    target.tvActivedAtom = (TextView) finder.castView(view, R.id.tv_actived_atom, "field 'tvActivedAtom'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_active, "field 'tvActive' and method 'onViewClicked'");
    target.tvActive = (TextView) finder.castView(view, R.id.tv_active, "field 'tvActive'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_not_active, "field 'tvNotActive' and method 'onViewClicked'");
    target.tvNotActive = (TextView) finder.castView(view, R.id.tv_not_active, "field 'tvNotActive'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_desc_detail, "field 'tvDescDetail'");
    target.tvDescDetail = (TextView) finder.castView(view, R.id.tv_desc_detail, "field 'tvDescDetail'");
  }

  /**
   * Only the fields are cleared; the listeners set in bind stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.tvActivedAtom = null;
    target.tvActive = null;
    target.tvNotActive = null;
    target.tvDescDetail = null;
  }
}
