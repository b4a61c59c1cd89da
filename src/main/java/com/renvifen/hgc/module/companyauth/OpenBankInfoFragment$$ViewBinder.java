/*
 * Connects OpenBankInfoFragment to its inflated layout. bind looks up each required view by
 * resource ID, casts it into the matching fragment field, and attaches click, text-change and
 * focus listeners that forward to the fragment's handler methods. Most clickable views, including
 * the two pull icons that get no field, route to the single target.onClick, which tells them apart
 * by view ID. The text watchers forward only onTextChanged, so the fragment reacts to every edit
 * as it happens. unbind is meant to follow bind; it only nulls the fields and leaves the listeners
 * attached to the views.
 */
package com.renvifen.hgc.module.companyauth;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.renvifen.hgc.R;

/**
 * Implements ButterKnife.ViewBinder for OpenBankInfoFragment or any subtype, so a subclass gets
 * the same field and handler wiring.
 */
public class OpenBankInfoFragment$$ViewBinder<T extends OpenBankInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. The listeners capture only target and never read this
    // variable, so reassigning it later does not change what an earlier listener calls.
    View view;
    view = finder.findRequiredView(source, R.id.view_my_titlebar, "field 'viewMyTitlebar'");
    target.viewMyTitlebar = finder.castView(view, R.id.view_my_titlebar, "field 'viewMyTitlebar'");
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tvTip'");
    target.tvTip = finder.castView(view, R.id.tv_tip, "field 'tvTip'");
    view = finder.findRequiredView(source, R.id.tv_bank_flag, "field 'tvBankFlag'");
    target.tvBankFlag = finder.castView(view, R.id.tv_bank_flag, "field 'tvBankFlag'");
    // The bank edit box gets a field, a click handler and a text watcher. The description string
    // names all three, so a missing view reports every use.
    view = finder.findRequiredView(source, R.id.et_bank, "field 'etBank', method 'onClick', and method 'onBankTextChanged'");
    target.etBank = finder.castView(view, R.id.et_bank, "field 'etBank'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap on
    // the field reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      // Only onTextChanged forwards; beforeTextChanged and afterTextChanged stay empty. The
      // handler receives the new text but not start, before or count, so the fragment's own
      // setText calls reach onBankTextChanged exactly as typing does.
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onBankTextChanged(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.rl_bank, "field 'rlBank'");
    target.rlBank = finder.castView(view, R.id.rl_bank, "field 'rlBank'");
    view = finder.findRequiredView(source, R.id.tv_bank_addr_flag, "field 'tvBankAddrFlag'");
    target.tvBankAddrFlag = finder.castView(view, R.id.tv_bank_addr_flag, "field 'tvBankAddrFlag'");
    // The province view is a plain TextView, yet it still gets a text watcher. This lets
    // onProvinceTextChanged clear the dependent city and branch data whenever a province is set.
    view = finder.findRequiredView(source, R.id.tv_bank_addr_province, "field 'tvBankAddrProvince', method 'onClick', and method 'onProvinceTextChanged'");
    target.tvBankAddrProvince = finder.castView(view, R.id.tv_bank_addr_province, "field 'tvBankAddrProvince'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onProvinceTextChanged(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
    // The city label follows the same pattern, and its watcher drives onCityTextChanged, which
    // empties the branch field.
    view = finder.findRequiredView(source, R.id.tv_bank_addr_city, "field 'tvBankAddrCity', method 'onClick', and method 'onCityTextChanged'");
    target.tvBankAddrCity = finder.castView(view, R.id.tv_bank_addr_city, "field 'tvBankAddrCity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onCityTextChanged(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.rl_bank_addr, "field 'rlBankAddr'");
    target.rlBankAddr = finder.castView(view, R.id.rl_bank_addr, "field 'rlBankAddr'");
    view = finder.findRequiredView(source, R.id.tv_bank_num_flag, "field 'tvBankNumFlag'");
    target.tvBankNumFlag = finder.castView(view, R.id.tv_bank_num_flag, "field 'tvBankNumFlag'");
    // The card number field gets no click handler; it reports focus changes and text changes
    // instead.
    view = finder.findRequiredView(source, R.id.et_bank_num, "field 'etBankNum', method 'onBankNumFocusChange', and method 'onCardNoTextChanged'");
    target.etBankNum = finder.castView(view, R.id.et_bank_num, "field 'etBankNum'");
    // Only the focus flag reaches the fragment, and p0 is dropped, so onBankNumFocusChange cannot
    // tell which view sent it.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onBankNumFocusChange(p1);
      }
    });
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onCardNoTextChanged(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
    // This is the clear icon for the card number; its click goes through onClick, which empties
    // etBankNum when it sees this ID.
    view = finder.findRequiredView(source, R.id.iv_clear_bank_num, "field 'ivClearBankNum' and method 'onClick'");
    target.ivClearBankNum = finder.castView(view, R.id.iv_clear_bank_num, "field 'ivClearBankNum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_bank_num, "field 'rlBankNum'");
    target.rlBankNum = finder.castView(view, R.id.rl_bank_num, "field 'rlBankNum'");
    view = finder.findRequiredView(source, R.id.tv_commit_auth, "field 'tvCommitAuth' and method 'onClick'");
    target.tvCommitAuth = finder.castView(view, R.id.tv_commit_auth, "field 'tvCommitAuth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The branch field is the only view bound to three listeners: click, focus and text change,
    // matching the three names in the description string.
    view = finder.findRequiredView(source, R.id.et_open_bank, "field 'etOpenBank', method 'onClick', method 'onBankBranchFocusChange', and method 'onBankBranchTextChanged'");
    target.etOpenBank = finder.castView(view, R.id.et_open_bank, "field 'etOpenBank'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Adding a focus listener after the click listener on the same view keeps both, because each
    // setOn... call replaces only its own kind of listener.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onBankBranchFocusChange(p1);
      }
    });
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.onBankBranchTextChanged(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
    // From here the lists, wrappers and root containers get fields only, with no listeners.
    view = finder.findRequiredView(source, R.id.rv_bank, "field 'rvBank'");
    target.rvBank = finder.castView(view, R.id.rv_bank, "field 'rvBank'");
    view = finder.findRequiredView(source, R.id.rl_open_bank, "field 'rlOpenBank'");
    target.rlOpenBank = finder.castView(view, R.id.rl_open_bank, "field 'rlOpenBank'");
    view = finder.findRequiredView(source, R.id.tv_open_bank_flag, "field 'tvOpenBankFlag'");
    target.tvOpenBankFlag = finder.castView(view, R.id.tv_open_bank_flag, "field 'tvOpenBankFlag'");
    view = finder.findRequiredView(source, R.id.rv_province, "field 'rvProvince'");
    target.rvProvince = finder.castView(view, R.id.rv_province, "field 'rvProvince'");
    view = finder.findRequiredView(source, R.id.rv_city, "field 'rvCity'");
    target.rvCity = finder.castView(view, R.id.rv_city, "field 'rvCity'");
    view = finder.findRequiredView(source, R.id.rv_bank_branch, "field 'rvBankBranch'");
    target.rvBankBranch = finder.castView(view, R.id.rv_bank_branch, "field 'rvBankBranch'");
    view = finder.findRequiredView(source, R.id.ll_root, "field 'llRoot'");
    target.llRoot = finder.castView(view, R.id.ll_root, "field 'llRoot'");
    // The layout ID is ns_content but the field is scContent. Binding goes by ID, so the names do
    // not have to match.
    view = finder.findRequiredView(source, R.id.ns_content, "field 'scContent'");
    target.scContent = finder.castView(view, R.id.ns_content, "field 'scContent'");
    view = finder.findRequiredView(source, R.id.iv_clear_bank_name, "field 'ivClearBankName' and method 'onClick'");
    target.ivClearBankName = finder.castView(view, R.id.iv_clear_bank_name, "field 'ivClearBankName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_clear_bank_branch_name, "field 'ivClearBankBranchName' and method 'onClick'");
    target.ivClearBankBranchName = finder.castView(view, R.id.iv_clear_bank_branch_name, "field 'ivClearBankBranchName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two pull icons have no field. They are looked up only to attach a click listener, so
    // unbind has nothing to null for them.
    view = finder.findRequiredView(source, R.id.iv_bank_name_pull, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_bank_branch_name_pull, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Called through ButterKnife.unbind(this) in the fragment's onDestroy. It nulls the 25 bound
   * fields so the fragment no longer holds the views, but it removes none of the listeners set in
   * bind.
   */
  @Override
  public void unbind(T target) {
    target.viewMyTitlebar = null;
    target.tvTip = null;
    target.tvBankFlag = null;
    target.etBank = null;
    target.rlBank = null;
    target.tvBankAddrFlag = null;
    target.tvBankAddrProvince = null;
    target.tvBankAddrCity = null;
    target.rlBankAddr = null;
    target.tvBankNumFlag = null;
    target.etBankNum = null;
    target.ivClearBankNum = null;
    target.rlBankNum = null;
    target.tvCommitAuth = null;
    target.etOpenBank = null;
    target.rvBank = null;
    target.rlOpenBank = null;
    target.tvOpenBankFlag = null;
    target.rvProvince = null;
    target.rvCity = null;
    target.rvBankBranch = null;
    target.llRoot = null;
    target.scContent = null;
    target.ivClearBankName = null;
    target.ivClearBankBranchName = null;
  }
}
