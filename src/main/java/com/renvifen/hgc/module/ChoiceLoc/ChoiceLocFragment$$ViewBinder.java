/*
 * Wires ChoiceLocFragment to its layout in ButterKnife's binder form: each annotated field is
 * looked up as a required view and cast to its field type, and the three clickable rows all route
 * to the fragment's single onClick. Required lookups raise an exception naming the field when the
 * id is absent, so a layout change must keep these ids. unbind clears the view fields but leaves
 * the click listeners in place.
 */
package com.renvifen.hgc.module.ChoiceLoc;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvifen.hgc.R;

public class ChoiceLocFragment$$ViewBinder<T extends ChoiceLocFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Kept in the local variable only to feed castView on the next line.
    view = finder.findRequiredView(source, R.id.view_my_titlebar, "field 'viewMyTitlebar'");
    target.viewMyTitlebar = finder.castView(view, R.id.view_my_titlebar, "field 'viewMyTitlebar'");
    target.ivStart = finder.castView(finder.findRequiredView(source, R.id.iv_start, "field 'ivStart'"), R.id.iv_start, "field 'ivStart'");
    target.tvStartName = finder.castView(finder.findRequiredView(source, R.id.tv_start_name, "field 'tvStartName'"), R.id.tv_start_name, "field 'tvStartName'");
    target.ivEnd = finder.castView(finder.findRequiredView(source, R.id.iv_end, "field 'ivEnd'"), R.id.iv_end, "field 'ivEnd'");
    target.tvEndName = finder.castView(finder.findRequiredView(source, R.id.tv_end_name, "field 'tvEndName'"), R.id.tv_end_name, "field 'tvEndName'");
    target.cbProtocl = finder.castView(finder.findRequiredView(source, R.id.cb_protocol, "field 'cbProtocl'"), R.id.cb_protocol, "field 'cbProtocl'");
    view = finder.findRequiredView(source, R.id.rl_start, "method 'onClick'");
    // DebouncingOnClickListener drops further clicks that arrive before the current one is
    // finished, so a fast double tap on a row fires onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_end, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Same handler for the confirm button; onClick tells the three apart by view id.
    view = finder.findRequiredView(source, R.id.tv_sure, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulls every bound field so the fragment stops referencing views after its layout is gone.
    target.viewMyTitlebar = null;
    target.ivStart = null;
    target.tvStartName = null;
    target.ivEnd = null;
    target.tvEndName = null;
    target.cbProtocl = null;
  }
}
