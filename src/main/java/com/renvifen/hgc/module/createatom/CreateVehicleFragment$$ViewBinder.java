/*
 * Binds the six annotated view fields of CreateVehicleFragment to views in its layout and clears
 * them on unbind. bind looks up each id as a required view and casts it to the field's type. For
 * the add-number text and the confirm button, it also attaches a click listener that forwards to
 * the fragment's onViewClicked. unbind nulls the same six fields, so the fragment keeps no view
 * references after its views are released.
 */
package com.renvifen.hgc.module.createatom;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvifen.hgc.R;

public class CreateVehicleFragment$$ViewBinder<T extends CreateVehicleFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout that lacks one of these ids fails here rather than
   * leaving a null field.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_car_num_flag, "field 'tvCarNumFlag'");
    target.tvCarNumFlag = finder.castView(view, R.id.tv_car_num_flag, "field 'tvCarNumFlag'");
    view = finder.findRequiredView(source, R.id.tv_add_car_num, "field 'tvAddCarNum' and method 'onViewClicked'");
    target.tvAddCarNum = finder.castView(view, R.id.tv_add_car_num, "field 'tvAddCarNum'");
    // DebouncingOnClickListener ignores clicks that arrive right after another one, so a quick
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_car_num, "field 'rlCarNum'");
    target.rlCarNum = finder.castView(view, R.id.rl_car_num, "field 'rlCarNum'");
    view = finder.findRequiredView(source, R.id.rv_car_bg, "field 'rvCarBg'");
    target.rvCarBg = finder.castView(view, R.id.rv_car_bg, "field 'rvCarBg'");
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = finder.castView(view, R.id.tv_confirm, "field 'tvConfirm'");
    // The confirm button shares the same handler; onViewClicked tells the two apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_add_car, "field 'llAddCar'");
    target.llAddCar = finder.castView(view, R.id.ll_add_car, "field 'llAddCar'");
  }

  /**
   * Nulls exactly the fields set in bind; the click listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.tvCarNumFlag = null;
    target.tvAddCarNum = null;
    target.rlCarNum = null;
    target.rvCarBg = null;
    target.tvConfirm = null;
    target.llAddCar = null;
  }
}
