/*
 * Attaches the fragment's layout views to its fields and to its click handler. bind looks up each
 * view by resource id in source, casts it to the field's type and stores it on target. Eight of
 * the views also get a click listener that forwards to the fragment's single onViewClicked method.
 * unbind clears the twenty view fields but leaves the click listeners in place. The string passed
 * with each id names the field or method, and it only feeds the error raised when a view is
 * missing.
 */
package com.renvifen.hgc.module.tabme;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvifen.hgc.R;

public class TabMeFragment$$ViewBinder<T extends TabMeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView, so a layout that lacks any of these ids fails here
   * with an exception naming the field, instead of leaving a null field behind.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each lookup; it only holds the view currently being wired.
    View view;
    view = finder.findRequiredView(source, R.id.fake_status_bar, "field 'fakeStatusBar'");
    // No castView call is needed here because the field is a plain View.
    target.fakeStatusBar = (View) view;
    view = finder.findRequiredView(source, R.id.iv_setting, "field 'ivSetting' and method 'onViewClicked'");
    target.ivSetting = (ImageView) finder.castView(view, R.id.iv_setting, "field 'ivSetting'");
    // The debouncing listener drops repeat clicks that arrive before the main thread's next frame,
    // so a quick double tap fires onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_company_name, "field 'tvCompanyName'");
    // castView checks the found view against the field's type and reports a mismatch with the
    // given description, rather than a bare ClassCastException.
    target.tvCompanyName = finder.castView(view, R.id.tv_company_name, "field 'tvCompanyName'");
    view = finder.findRequiredView(source, R.id.tv_auth_status, "field 'tvAuthStatus'");
    target.tvAuthStatus = finder.castView(view, R.id.tv_auth_status, "field 'tvAuthStatus'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_head, "field 'ivHead'");
    view = finder.findRequiredView(source, R.id.rl_head, "field 'rlHead' and method 'onViewClicked'");
    target.rlHead = finder.castView(view, R.id.rl_head, "field 'rlHead'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_account_title, "field 'tvAccountTitle'");
    target.tvAccountTitle = finder.castView(view, R.id.tv_account_title, "field 'tvAccountTitle'");
    view = finder.findRequiredView(source, R.id.tv_recharge, "field 'tvRecharge' and method 'onViewClicked'");
    target.tvRecharge = finder.castView(view, R.id.tv_recharge, "field 'tvRecharge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = finder.castView(view, R.id.line, "field 'line'");
    view = finder.findRequiredView(source, R.id.tv_bill_title, "field 'tvBillTitle'");
    target.tvBillTitle = finder.castView(view, R.id.tv_bill_title, "field 'tvBillTitle'");
    view = finder.findRequiredView(source, R.id.tv_bill, "field 'tvBill'");
    target.tvBill = finder.castView(view, R.id.tv_bill, "field 'tvBill'");
    view = finder.findRequiredView(source, R.id.rl_bill, "field 'rlBill' and method 'onViewClicked'");
    target.rlBill = finder.castView(view, R.id.rl_bill, "field 'rlBill'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_manager_title, "field 'tvManagerTitle'");
    target.tvManagerTitle = finder.castView(view, R.id.tv_manager_title, "field 'tvManagerTitle'");
    view = finder.findRequiredView(source, R.id.iv_manager_line, "field 'ivManagerLine'");
    target.ivManagerLine = finder.castView(view, R.id.iv_manager_line, "field 'ivManagerLine'");
    view = finder.findRequiredView(source, R.id.tv_default_account, "field 'tvDefaultAccount'");
    target.tvDefaultAccount = finder.castView(view, R.id.tv_default_account, "field 'tvDefaultAccount'");
    view = finder.findRequiredView(source, R.id.tv_account, "field 'tvAccount'");
    target.tvAccount = finder.castView(view, R.id.tv_account, "field 'tvAccount'");
    view = finder.findRequiredView(source, R.id.refresh_layout, "field 'refreshLayout'");
    // The fragment calls refreshLayout and rvList without null checks, which depends on these
    // required lookups having succeeded.
    target.refreshLayout = finder.castView(view, R.id.refresh_layout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.rv_list, "field 'rvList'");
    target.rvList = finder.castView(view, R.id.rv_list, "field 'rvList'");
    view = finder.findRequiredView(source, R.id.tv_available_money, "field 'tvAvailableMoney'");
    target.tvAvailableMoney = finder.castView(view, R.id.tv_available_money, "field 'tvAvailableMoney'");
    view = finder.findRequiredView(source, R.id.tv_waite_amount, "field 'tvWaiteAmount'");
    target.tvWaiteAmount = finder.castView(view, R.id.tv_waite_amount, "field 'tvWaiteAmount'");
    // The next four views are wired for clicks only and no field keeps them, so unbind has nothing
    // of theirs to clear.
    view = finder.findRequiredView(source, R.id.iv_waite_money, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_base_account, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_waite_amount, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_available_money, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Nulls only the fields that bind set; the listeners stay on the views and still point at
   * target.
   */
  @Override
  public void unbind(T target) {
    // After this, fragment code that touches these fields, such as hideProgress calling
    // refreshLayout, throws if it runs.
    target.fakeStatusBar = null;
    target.ivSetting = null;
    target.tvCompanyName = null;
    target.tvAuthStatus = null;
    target.ivHead = null;
    target.rlHead = null;
    target.tvAccountTitle = null;
    target.tvRecharge = null;
    target.line = null;
    target.tvBillTitle = null;
    target.tvBill = null;
    target.rlBill = null;
    target.tvManagerTitle = null;
    target.ivManagerLine = null;
    target.tvDefaultAccount = null;
    target.tvAccount = null;
    target.refreshLayout = null;
    target.rvList = null;
    target.tvAvailableMoney = null;
    target.tvWaiteAmount = null;
  }
}
