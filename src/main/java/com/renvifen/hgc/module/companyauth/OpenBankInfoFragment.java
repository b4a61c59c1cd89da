/*
 * Runs a form for choosing a bank, its province and city, a branch and a card number. The
 * presenter supplies the choices, which appear in four drop-down RecyclerViews, and the finished
 * form goes back to the presenter. Edits and clicks call presenter methods with the current field
 * values, and the presenter answers through the View2 callbacks, which fill the adapters and
 * reveal the lists. The fields form a cascade: changing the bank clears the province, which clears
 * the city, which clears the branch, so a later choice never keeps data from an earlier one.
 * setPresenter must run before onCreateView for initData to call execute.
 */
package com.renvifen.hgc.module.companyauth;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvifen.hgc.R;
import com.renvifen.hgc.adapters.BankAdapter;
import com.renvifen.hgc.bases.BaseFragment;
import com.renvifen.hgc.holders.EventBus;
import com.renvifen.hgc.holders.OpenBankInfoEvent;
import com.renvifen.hgc.model.BankBranchListModel;
import com.renvifen.hgc.model.BankListModel;
import com.renvifen.hgc.model.CityListModel;
import com.renvifen.hgc.model.ProvinceListModel;
import com.renvifen.hgc.utils.AppUtils;
import com.renvifen.hgc.utils.LogUtils;
import com.renvifen.hgc.views.Dialogs.CustomProgressDialog;
import com.renvifen.hgc.views.MyTitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OpenBankInfoFragment extends BaseFragment implements BankInfoContract.View2 {

    public static final String TAG = OpenBankInfoFragment.class.getSimpleName();
    /**
     * The bound fields have package visibility so the binder in this package can assign them. They
     * are null before onCreateView binds them and again after onDestroy unbinds.
     */
    @Bind(R.id.view_my_titlebar)
    MyTitleBar viewMyTitlebar;
    @Bind(R.id.tv_tip)
    TextView tvTip;
    @Bind(R.id.tv_bank_flag)
    TextView tvBankFlag;
    @Bind(R.id.et_bank)
    EditText etBank;
    @Bind(R.id.rl_bank)
    RelativeLayout rlBank;
    @Bind(R.id.tv_bank_addr_flag)
    TextView tvBankAddrFlag;
    @Bind(R.id.tv_bank_addr_province)
    TextView tvBankAddrProvince;
    @Bind(R.id.tv_bank_addr_city)
    TextView tvBankAddrCity;
    @Bind(R.id.rl_bank_addr)
    RelativeLayout rlBankAddr;
    @Bind(R.id.tv_bank_num_flag)
    TextView tvBankNumFlag;
    @Bind(R.id.et_bank_num)
    EditText etBankNum;
    @Bind(R.id.iv_clear_bank_num)
    ImageView ivClearBankNum;
    @Bind(R.id.rl_bank_num)
    RelativeLayout rlBankNum;
    @Bind(R.id.tv_commit_auth)
    TextView tvCommitAuth;
    @Bind(R.id.et_open_bank)
    EditText etOpenBank;
    @Bind(R.id.rv_bank)
    RecyclerView rvBank;
    @Bind(R.id.rl_open_bank)
    RelativeLayout rlOpenBank;
    @Bind(R.id.tv_open_bank_flag)
    TextView tvOpenBankFlag;
    @Bind(R.id.rv_province)
    RecyclerView rvProvince;
    @Bind(R.id.rv_city)
    RecyclerView rvCity;
    @Bind(R.id.rv_bank_branch)
    RecyclerView rvBankBranch;
    @Bind(R.id.ll_root)
    LinearLayout llRoot;
    @Bind(R.id.ns_content)
    NestedScrollView scContent;
    @Bind(R.id.iv_clear_bank_name)
    ImageView ivClearBankName;
    @Bind(R.id.iv_clear_bank_branch_name)
    ImageView ivClearBankBranchName;
    /**
     * Set through setPresenter. onDestroy calls onClear on it and then drops the reference.
     */
    private BankInfoContract.Presenter presenter;
    /**
     * This and the three adapters below share one BankAdapter type over String lists, holding bank
     * names, provinces, cities and branches. initRecyclerViews creates them, and setNewData
     * empties them when an earlier field changes.
     */
    private BankAdapter bankAdapter;
    /**
     * Created on the first showLoading call and reused after that.
     */
    private CustomProgressDialog progressDialog;
    private BankAdapter provinceAdapter;
    private BankAdapter cityAdapter;
    private BankAdapter branchAdapter;
    // Set to false to skip one search when the text is filled in programmatically
    private boolean needSearchBank = true;
    /**
     * Works like needSearchBank, but for the branch field. The branch item click and
     * onCityTextChanged clear it before calling setText, and onBankBranchTextChanged sets it back
     * to true when it skips the query.
     */
    private boolean needSearchBranch = true;

    /**
     * Attaches an empty Bundle; initData reads the arguments but uses nothing from them.
     */
    public static OpenBankInfoFragment newInstance() {
        Bundle args = new Bundle();
        OpenBankInfoFragment fragment = new OpenBankInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Each listener copies the picked string into its field and then calls the toggle for its own
     * list. The list is visible at that moment, so every toggle takes its hide branch.
     */
    private void setItemClickListeners() {
        bankAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clearing the flag first means the setText below reaches onBankTextChanged with
                // needSearchBank false. That call skips presenter.onFrontImage and resets the
                // flag, but the province, city and branch are still cleared.
                needSearchBank = false;
                etBank.setText(bankAdapter.getItem(position));
                etBank.requestFocus();
                // Puts the cursor after the picked name; for example, a 4-character name gives
                // selection index 4.
                etBank.setSelection(etBank.length());
                // rvBank is visible here, so toggleBankList takes its else branch: it passes the
                // picked name to presenter.onFrontImage and hides the list.
                toggleBankList();
            }
        });

        provinceAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Setting the province fires onProvinceTextChanged, which clears the city and
                // empties the city and branch adapters.
                tvBankAddrProvince.setText(provinceAdapter.getItem(position));
                toggleProvinceList();

            }
        });

        cityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Setting the city fires onCityTextChanged, which empties the branch field without
                // calling the presenter.
                tvBankAddrCity.setText(cityAdapter.getItem(position));
                toggleCityList();

            }
        });

        branchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // This is the same one-time skip as for banks: onBankBranchTextChanged sees false,
                // resets the flag and skips onCompanyInfo, so picking a branch does not start a
                // new branch query.
                needSearchBranch = false;
                etOpenBank.setText(branchAdapter.getItem(position));
                etOpenBank.requestFocus();
                etOpenBank.setSelection(etOpenBank.length());
                toggleBranchList();

            }
        });
    }

    /**
     * Resets both skip flags and hides the tip. presenter.execute runs only if setPresenter was
     * called before onCreateView.
     */
    private void initData() {
        needSearchBank = true;
        needSearchBranch = true;
        Bundle arguments = getArguments();
        initTitleBar();
        hideTip();
        if (presenter != null) {
            presenter.execute();
        }
    }

    private void hideTip() {
        tvTip.setVisibility(View.GONE);
    }

    private void initTitleBar() {
        // The back icon finishes the host activity instead of popping the fragment.
        viewMyTitlebar.showBackIcon().setTitle(getString(R.string.activity_comlete_auth_title)).setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    /**
     * All four lists use the same item layout and start with empty data, so each stays blank until
     * a show callback calls setNewData.
     */
    private void initRecyclerViews() {
        bankAdapter = new BankAdapter(R.layout.item_company_auth_info, new ArrayList<String>());
        rvBank.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvBank.setAdapter(bankAdapter);

        provinceAdapter = new BankAdapter(R.layout.item_company_auth_info, new ArrayList<String>());
        rvProvince.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvProvince.setAdapter(provinceAdapter);

        cityAdapter = new BankAdapter(R.layout.item_company_auth_info, new ArrayList<String>());
        rvCity.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvCity.setAdapter(cityAdapter);

        branchAdapter = new BankAdapter(R.layout.item_company_auth_info, new ArrayList<String>());
        rvBankBranch.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvBankBranch.setAdapter(branchAdapter);
    }

    /**
     * Opens rvBank only when it is hidden and the adapter already holds names. Otherwise, whether
     * the list is open or still empty, it sends the trimmed bank text to presenter.onFrontImage
     * and hides rvBank. In both cases the other three lists close, so afterwards only rvBank can
     * be open.
     */
    private void toggleBankList() {
        int visibility = rvBank.getVisibility();
        boolean needShow = visibility == View.GONE;
        if (needShow && !bankAdapter.getData().isEmpty()) {
            rvBank.setVisibility(View.VISIBLE);
        } else {
            String bankName = etBank.getText().toString().trim();
            presenter.onFrontImage(bankName);
            rvBank.setVisibility(View.GONE);
        }
        rvProvince.setVisibility(View.GONE);
        rvCity.setVisibility(View.GONE);
        rvBankBranch.setVisibility(View.GONE);
    }

    /**
     * This toggle never shows the list itself. When the list is hidden, it passes the bank text to
     * presenter.onErrorMessage and leaves the showing to showProvinces. When the list is open, it
     * only hides it.
     */
    private void toggleProvinceList() {
        int visibility = rvProvince.getVisibility();
        boolean needShow = visibility == View.GONE;
        if (needShow) {
            String bankName = etBank.getText().toString().trim();
            presenter.onErrorMessage(bankName);
        } else {
            rvProvince.setVisibility(View.GONE);
        }
        rvBank.setVisibility(View.GONE);
        rvCity.setVisibility(View.GONE);
        rvBankBranch.setVisibility(View.GONE);
    }

    /**
     * Has the same shape, but the presenter gets the bank and province, and showCities reveals
     * rvCity. The province text is passed untrimmed.
     */
    private void toggleCityList() {
        int visibility = rvCity.getVisibility();
        boolean needShow = visibility == View.GONE;
        if (needShow) {
            String bankName = etBank.getText().toString().trim();
            String provinceName = tvBankAddrProvince.getText().toString();
            presenter.onIdCardInfo(bankName, provinceName);
        } else {
            rvCity.setVisibility(View.GONE);
        }
        rvProvince.setVisibility(View.GONE);
        rvBank.setVisibility(View.GONE);
        rvBankBranch.setVisibility(View.GONE);
    }

    /**
     * When the list is hidden, it sends all four fields to presenter.onCompanyInfo, the same call
     * that typing in the branch field makes. showBranches then reveals the list.
     */
    private void toggleBranchList() {
        int visibility = rvBankBranch.getVisibility();
        boolean needShow = visibility == View.GONE;
        if (needShow) {
            String bankName = etBank.getText().toString().trim();
            String provinceName = tvBankAddrProvince.getText().toString();
            String cityName = tvBankAddrCity.getText().toString();
            String branchName = etOpenBank.getText().toString().trim();
            presenter.onCompanyInfo(bankName, provinceName, cityName, branchName);
        } else {
            rvBankBranch.setVisibility(View.GONE);
        }
        rvProvince.setVisibility(View.GONE);
        rvCity.setVisibility(View.GONE);
        rvBank.setVisibility(View.GONE);
    }

    /**
     * Enables the commit view only when all five fields are non-empty. Bank, branch and card
     * number are trimmed first, so a field of only spaces counts as empty; province and city are
     * checked as they are. Each text handler calls this, so the button follows every edit.
     */
    private void updateCommitButton() {
        String bankName = etBank.getText().toString().trim();
        String provinceName = tvBankAddrProvince.getText().toString();
        String cityName = tvBankAddrCity.getText().toString();
        String branchName = etOpenBank.getText().toString().trim();
        String bankNum = etBankNum.getText().toString().trim();
        boolean enabled = true;
        if (TextUtils.isEmpty(bankName) || TextUtils.isEmpty(provinceName) || TextUtils.isEmpty(cityName) || TextUtils.isEmpty(branchName) || TextUtils.isEmpty(bankNum)) {
            enabled = false;
        }
        tvCommitAuth.setEnabled(enabled);
    }

    @Override
    public void setPresenter(BankInfoContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showTip(String message) {
        showMessage(getActivity(), message);
    }

    /**
     * Maps the models to names and sizes rvBank but leaves its visibility alone. The list opens
     * the next time toggleBankList runs with data present.
     */
    @Override
    public void showBanks(List<BankListModel.BankName> list) {
        List<String> bankNames = new ArrayList<>();
        for (BankListModel.BankName bankName : list) {
            bankNames.add(bankName.getBank_name());
        }
        ViewGroup.LayoutParams layoutParams = rvBank.getLayoutParams();
        // All four show methods use this height rule. Seven or more items are capped at 180dp,
        // which is about 4.9 rows of 37dp, so the list scrolls. Up to six items get 37dp each, so
        // 4 items give 148dp and 0 items give 0.
        if (bankNames.size() > 6) {
            layoutParams.height = (int) AppUtils.dpToPx(getResources(), 180f);
        } else {
            layoutParams.height = (int) (AppUtils.dpToPx(getResources(), 37f) * bankNames.size());
        }
        bankAdapter.setNewData(bankNames);
    }

    @Override
    public void goToPay(Map<String, String> map) {
        // Posts OpenBankInfoEvent, starts RemitAuthActivity with true and the presenter's map,
        // then finishes the host activity so Back does not return to this form.
        EventBus.getInstance().post(new OpenBankInfoEvent());
        RemitAuthActivity.start(getActivity(), true, map);
        getActivity().finish();
    }

    @Override
    public boolean isActive() {
        // Lets the presenter check that the fragment is attached; isAdded is false before attach
        // and after removal.
        return isAdded();
    }

    @Override
    public void showError(String message) {
        showMessage(getActivity(), message);
    }

    @Override
    public void showProvinces(List<ProvinceListModel.Provinces> list) {
        List<String> provinces = new ArrayList<>();
        for (ProvinceListModel.Provinces province : list) {
            provinces.add(province.getProvince());
        }
        ViewGroup.LayoutParams layoutParams = rvProvince.getLayoutParams();
        if (provinces.size() > 6) {
            layoutParams.height = (int) AppUtils.dpToPx(getResources(), 180f);
        } else {
            layoutParams.height = (int) (AppUtils.dpToPx(getResources(), 37f) * provinces.size());
        }
        provinceAdapter.setNewData(provinces);
        // Provinces, cities and branches become visible as soon as their data arrives; this is how
        // toggleProvinceList, toggleCityList and toggleBranchList end up opening their lists.
        rvProvince.setVisibility(View.VISIBLE);
    }

    @Override
    public void showDataError() {
        // Shows a fixed message when the presenter reports incomplete data.
        showMessage(getActivity(), "企业信息或是法人代表信息不完整");
    }

    @Override
    public void showCities(List<CityListModel.Citys> list) {
        List<String> citys = new ArrayList<>();
        for (CityListModel.Citys city : list) {
            citys.add(city.getCity());
        }
        ViewGroup.LayoutParams layoutParams = rvCity.getLayoutParams();
        if (citys.size() > 6) {
            layoutParams.height = (int) AppUtils.dpToPx(getResources(), 180f);
        } else {
            layoutParams.height = (int) (AppUtils.dpToPx(getResources(), 37f) * citys.size());
        }
        cityAdapter.setNewData(citys);
        rvCity.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNetworkError() {
        showRequestError();
    }

    @Override
    public void showBranches(List<BankBranchListModel.Branches> list) {
        List<String> branches = new ArrayList<>();
        for (BankBranchListModel.Branches branch : list) {
            branches.add(branch.getBank_branch());
        }
        ViewGroup.LayoutParams layoutParams = rvBankBranch.getLayoutParams();
        if (branches.size() > 6) {
            layoutParams.height = (int) AppUtils.dpToPx(getResources(), 180f);
        } else {
            layoutParams.height = (int) (AppUtils.dpToPx(getResources(), 37f) * branches.size());
        }
        branchAdapter.setNewData(branches);
        rvBankBranch.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading() {
        // One dialog per fragment, created with an empty message and shown again on later calls.
        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(getActivity(), "");
        }
        progressDialog.show();
    }

    @Override
    public void hideLoading() {
        // Does nothing if no dialog was ever created or it is already dismissed, so onDestroy can
        // call it unconditionally.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismissIfShowing();
        }
    }

    @Override
    public void showEmptyProvinces() {
        showMessage(getActivity(), "未找到开户银行所在的省份");
    }

    @Override
    public void showEmptyCities() {
        showMessage(getActivity(), "未找到开户银行所在的城市");
    }

    @Override
    public void showNoNetwork() {
        showNetworkDisconnected(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means the container's layout params are not applied to the
        // root.
        View root = inflater.inflate(R.layout.fragment_open_bank_info_auth, null);
        ButterKnife.bind(this, root);
        // The order matters. bind fills the view fields, initRecyclerViews needs the RecyclerView
        // fields and creates the adapters, and setItemClickListeners needs those adapters to
        // exist.
        initRecyclerViews();
        initData();
        setItemClickListeners();
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the dialog before unbind nulls the views.
        hideLoading();
        ButterKnife.unbind(this);
        if (presenter != null) {
            presenter.onClear();
            presenter = null;
        }
    }


    @OnTextChanged(R.id.et_bank)
    public void onBankTextChanged(CharSequence s) {
        // Any change to the bank name, typed or set from a list pick, resets everything that
        // depends on it.
        LogUtils.log(TAG,"onBankTextChanged isNeedSearchBank " + needSearchBank);
        String input = etBank.getText().toString().trim();
        ivClearBankName.setVisibility(TextUtils.isEmpty(input) ? View.GONE : View.VISIBLE);
        updateCommitButton();
        // Clearing the province fires onProvinceTextChanged, which in turn clears the city and the
        // branch.
        tvBankAddrProvince.setText("");
        rvProvince.setVisibility(View.GONE);
        provinceAdapter.setNewData(new ArrayList<String>());
        // The flag is false only right after a list pick. Resetting it here makes the skip apply
        // to exactly one text change.
        if (needSearchBank) {
            presenter.onFrontImage(input);
        } else {
            needSearchBank = true;
        }
    }

    @OnTextChanged(R.id.tv_bank_addr_province)
    public void onProvinceTextChanged(CharSequence s) {
        // Makes no presenter call; it only clears the city, which cascades to the branch, and
        // empties both dependent adapters.
        updateCommitButton();
        tvBankAddrCity.setText("");
        rvCity.setVisibility(View.GONE);
        cityAdapter.setNewData(new ArrayList<String>());
        branchAdapter.setNewData(new ArrayList<String>());

    }

    @OnTextChanged(R.id.tv_bank_addr_city)
    public void onCityTextChanged(CharSequence s) {
        updateCommitButton();
        // Cleared before setText so the branch watcher skips onCompanyInfo and resets the flag.
        // Without this, clearing the city would query branches with an empty city.
        needSearchBranch = false;
        etOpenBank.setText("");
        rvBankBranch.setVisibility(View.GONE);
        branchAdapter.setNewData(new ArrayList<String>());
    }


    @OnTextChanged(R.id.et_open_bank)
    public void onBankBranchTextChanged(CharSequence s) {
        // Each typed change sends all four fields, with the branch trimmed, to
        // presenter.onCompanyInfo; the answer arrives through showBranches.
        updateCommitButton();
        String input = etOpenBank.getText().toString().trim();
        ivClearBankBranchName.setVisibility(TextUtils.isEmpty(input) ? View.GONE : View.VISIBLE);
        if (needSearchBranch) {
            String bankName = etBank.getText().toString().trim();
            String provinceName = tvBankAddrProvince.getText().toString();
            String cityName = tvBankAddrCity.getText().toString();
            String branchName = etOpenBank.getText().toString().trim();
            presenter.onCompanyInfo(bankName, provinceName, cityName, branchName);
        } else {
            needSearchBranch = true;
        }
    }

    @OnTextChanged(R.id.et_bank_num)
    public void onCardNoTextChanged(CharSequence s) {
        // The card number makes no presenter call; it only updates the clear icon and the commit
        // state.
        updateCommitButton();
        String input = etBankNum.getText().toString().trim();
        ivClearBankNum.setVisibility(TextUtils.isEmpty(input) ? View.GONE : View.VISIBLE);
    }

    @OnFocusChange(R.id.et_bank_num)
    public void onBankNumFocusChange(boolean focused) {
        // Gaining focus on the card number closes all four lists; losing focus changes nothing.
        if (focused) {
            rvBank.setVisibility(View.GONE);
            rvProvince.setVisibility(View.GONE);
            rvCity.setVisibility(View.GONE);
            rvBankBranch.setVisibility(View.GONE);
        }
    }

    @OnFocusChange(R.id.et_open_bank)
    public void onBankBranchFocusChange(boolean focused) {
        // Focus on the branch field closes the other three lists but leaves rvBankBranch, so
        // branch results can stay open while typing.
        if (focused) {
            rvBank.setVisibility(View.GONE);
            rvProvince.setVisibility(View.GONE);
            rvCity.setVisibility(View.GONE);
        }
    }


    @OnClick({R.id.et_bank, R.id.tv_bank_addr_province, R.id.tv_bank_addr_city, R.id.et_open_bank, R.id.tv_commit_auth, R.id.iv_clear_bank_name, R.id.iv_bank_name_pull,R.id.iv_clear_bank_branch_name, R.id.iv_bank_branch_name_pull, R.id.iv_clear_bank_num})
    public void onClick(View view) {
        // One handler serves ten views and dispatches on view ID. The clear icons only empty their
        // field and let the text handlers do the rest; for example, clearing the bank name fires
        // onBankTextChanged, which resets province, city and branch.
        switch (view.getId()) {
            case R.id.et_bank:
                toggleBankList();
                break;
            case R.id.iv_clear_bank_name:
                needSearchBranch = false;
                etBank.setText("");
                break;
            case R.id.iv_bank_name_pull:
                toggleBankList();
                break;
            case R.id.tv_bank_addr_province:
                toggleProvinceList();
                break;
            case R.id.tv_bank_addr_city:
                toggleCityList();
                break;
            case R.id.et_open_bank:
                toggleBranchList();
                break;
            case R.id.iv_clear_bank_branch_name:
                etOpenBank.setText("");
                break;
            case R.id.iv_bank_branch_name_pull:
                toggleBranchList();
                break;
            case R.id.iv_clear_bank_num:
                etBankNum.setText("");
                break;
            case R.id.tv_commit_auth:
                // Reached only when updateCommitButton has enabled tvCommitAuth. It closes every
                // list and then sends the five values, trimmed the same way as in
                // updateCommitButton, to presenter.onCompanyAuthInfo.
                rvBank.setVisibility(View.GONE);
                rvProvince.setVisibility(View.GONE);
                rvCity.setVisibility(View.GONE);
                rvBankBranch.setVisibility(View.GONE);
                String bankName = etBank.getText().toString().trim();
                String provinceName = tvBankAddrProvince.getText().toString();
                String cityName = tvBankAddrCity.getText().toString();
                String branchName = etOpenBank.getText().toString().trim();
                String bankNum = etBankNum.getText().toString().trim();
                presenter.onCompanyAuthInfo(bankName, provinceName, cityName, branchName, bankNum);
                break;
        }
    }
}
