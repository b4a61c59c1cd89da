/*
 * Binds the detail fragment's fields to views in its inflated layout and clears them again. bind
 * finds each id with findRequiredView and casts it to the field's type with castView. For
 * tv_mobile and tv_add_gas it also sets a debounced click listener that forwards to
 * target.onViewClicked. unbind sets the same fourteen fields back to null, so the fragment stops
 * holding those views. Each description string names the field, or the field and method, that the
 * lookup is for.
 */
package com.renvifen.hgc.module.map.gasdetail;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvifen.hgc.R;

/**
 * The binder writes the fragment's package-private fields directly, so it has to stay in the same
 * package as GasDetailFragment.
 */
public class GasDetailFragment$$ViewBinder<T extends com.renvifen.hgc.module.map.gasdetail.GasDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The one local view variable is reused for every lookup. Where there is a click listener, it
    // goes on the located view right after the cast field is assigned.
    view = finder.findRequiredView(source, R.id.view_my_titlebar, "field 'viewMyTitlebar'");
    target.viewMyTitlebar = finder.castView(view, R.id.view_my_titlebar, "field 'viewMyTitlebar'");
    view = finder.findRequiredView(source, R.id.tv_gas_name, "field 'tvGasName'");
    target.tvGasName = finder.castView(view, R.id.tv_gas_name, "field 'tvGasName'");
    view = finder.findRequiredView(source, R.id.tv_mobile, "field 'tvMobile' and method 'onViewClicked'");
    target.tvMobile = finder.castView(view, R.id.tv_mobile, "field 'tvMobile'");
    // Both clickable views send clicks to the same onViewClicked method, which tells them apart by
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tv_price_flag, "field 'tvPriceFlag'");
    target.tvPriceFlag = finder.castView(view, R.id.tv_price_flag, "field 'tvPriceFlag'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_add_gas, "field 'tvAddGas' and method 'onViewClicked'");
    target.tvAddGas = finder.castView(view, R.id.tv_add_gas, "field 'tvAddGas'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_listed_flag, "field 'tvListedFlag'");
    target.tvListedFlag = finder.castView(view, R.id.tv_listed_flag, "field 'tvListedFlag'");
    view = finder.findRequiredView(source, R.id.tv_oils_flag, "field 'tvOilsFlag'");
    target.tvOilsFlag = finder.castView(view, R.id.tv_oils_flag, "field 'tvOilsFlag'");
    view = finder.findRequiredView(source, R.id.tv_oils, "field 'tvOils'");
    target.tvOils = finder.castView(view, R.id.tv_oils, "field 'tvOils'");
    view = finder.findRequiredView(source, R.id.rl_oils, "field 'rlOils'");
    target.rlOils = finder.castView(view, R.id.rl_oils, "field 'rlOils'");
    view = finder.findRequiredView(source, R.id.tv_today_oil_flag, "field 'tvTodayOilFlag'");
    target.tvTodayOilFlag = finder.castView(view, R.id.tv_today_oil_flag, "field 'tvTodayOilFlag'");
    view = finder.findRequiredView(source, R.id.tv_today_oil, "field 'tvTodayOil'");
    target.tvTodayOil = finder.castView(view, R.id.tv_today_oil, "field 'tvTodayOil'");
    view = finder.findRequiredView(source, R.id.tv_today_date, "field 'tvTodayDate'");
    target.tvTodayDate = finder.castView(view, R.id.tv_today_date, "field 'tvTodayDate'");
  }

  /**
   * Every field assigned in bind has to be cleared here as well. A field bound but not cleared
   * would keep its view referenced after unbinding.
   */
  @Override public void unbind(T target) {
    target.viewMyTitlebar = null;
    target.tvGasName = null;
    target.tvMobile = null;
    target.tvAddress = null;
    target.tvPriceFlag = null;
    target.tvPrice = null;
    target.tvAddGas = null;
    target.tvListedFlag = null;
    target.tvOilsFlag = null;
    target.tvOils = null;
    target.rlOils = null;
    target.tvTodayOilFlag = null;
    target.tvTodayOil = null;
    target.tvTodayDate = null;
  }
}
