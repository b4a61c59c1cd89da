/*
 * Wires the list screen's layout to its activity. Seven views are looked up by id and stored in
 * the activity's fields, and the rl_status and rl_type rows both forward clicks to onViewClicked.
 * findRequiredView throws when an id is absent from the inflated layout, and castView converts
 * each view to its field's declared type. unbind nulls the seven fields so the destroyed activity
 * releases its views.
 */
package com.renvifen.hgc.module.tabatom;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvifen.hgc.R;

public class AtomListActivity$$ViewBinder<T extends AtomListActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_title, "field 'layoutTitle'");
    target.layoutTitle = finder.castView(view, R.id.layout_title, "field 'layoutTitle'");
    view = finder.findRequiredView(source, R.id.layout_filter, "field 'layoutFilter'");
    target.layoutFilter = finder.castView(view, R.id.layout_filter, "field 'layoutFilter'");
    view = finder.findRequiredView(source, R.id.tv_status, "field 'tvStatus'");
    target.tvStatus = finder.castView(view, R.id.tv_status, "field 'tvStatus'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.layout_root, "field 'layoutRoot'");
    target.layoutRoot = finder.castView(view, R.id.layout_root, "field 'layoutRoot'");
    view = finder.findRequiredView(source, R.id.iv_status, "field 'ivStatus'");
    target.ivStatus = finder.castView(view, R.id.iv_status, "field 'ivStatus'");
    view = finder.findRequiredView(source, R.id.iv_type, "field 'ivType'");
    target.ivType = finder.castView(view, R.id.iv_type, "field 'ivType'");
    // Both rows share one handler, which tells them apart by view id. DebouncingOnClickListener
    // drops rapid repeated clicks, so a double tap does not open the dropdown twice.
    view = finder.findRequiredView(source, R.id.rl_status, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_type, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * The click listeners stay on the views. Only the field references are cleared here.
   */
  @Override
  public void unbind(T target) {
    target.layoutTitle = null;
    target.layoutFilter = null;
    target.tvStatus = null;
    target.tvType = null;
    target.layoutRoot = null;
    target.ivStatus = null;
    target.ivType = null;
  }
}
