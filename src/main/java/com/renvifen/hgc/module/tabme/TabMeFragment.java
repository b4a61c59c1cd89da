/*
 * Shows the account tab: the company name with an authentication badge, the account, available and
 * pending balances, the bill amount, and a four-column grid of manager entries. The fragment is
 * only the view: onViewBound builds the presenter and the grid adapter, and the presenter pushes
 * data back through the show methods. Loading follows the lifecycle: bill info once per created
 * view, user, auth, account and grid data on every resume, and account plus grid again on
 * pull-to-refresh. Taps on fixed views open settings, the VIP center or web pages directly, and
 * grid taps go to the presenter.
 */
package com.renvifen.hgc.module.tabme;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvifen.hgc.R;
import com.renvifen.hgc.activitys.ScanerActivity;
import com.renvifen.hgc.adapters.TabMeManagerAdapter;
import com.renvifen.hgc.holders.EventBus;
import com.renvifen.hgc.holders.RefreshAuthStatusEvent;
import com.renvifen.hgc.model.TabMeModel;
import com.renvifen.hgc.module.base.BaseMvpFragment;
import com.renvifen.hgc.module.h5detail.H5GasDetailActivity;
import com.renvifen.hgc.module.setting.SettingActivity;
import com.renvifen.hgc.module.vipcenter.VIPCenterActivity;
import com.renvifen.hgc.module.webview.ImproveWebViewActivity;
import com.renvifen.hgc.utils.DialogUtils;
import com.renvifen.hgc.utils.network.SchedulerProvider;
import com.renvifen.hgc.views.MediumBoldTextView;

import java.util.ArrayList;
import java.util.List;

public class TabMeFragment extends BaseMvpFragment<TabMeContract.TabMePresenter> implements TabMeContract.TabMeView {
    @Bind(R.id.fake_status_bar)
    View fakeStatusBar;
    @Bind(R.id.iv_setting)
    ImageView ivSetting;
    @Bind(R.id.tv_company_name)
    MediumBoldTextView tvCompanyName;
    @Bind(R.id.tv_auth_status)
    TextView tvAuthStatus;
    @Bind(R.id.iv_head)
    ImageView ivHead;
    @Bind(R.id.rl_head)
    RelativeLayout rlHead;
    @Bind(R.id.tv_account_title)
    TextView tvAccountTitle;
    @Bind(R.id.tv_recharge)
    TextView tvRecharge;
    @Bind(R.id.line)
    ImageView line;
    @Bind(R.id.tv_bill_title)
    TextView tvBillTitle;
    @Bind(R.id.tv_bill)
    TextView tvBill;
    @Bind(R.id.rl_bill)
    RelativeLayout rlBill;
    @Bind(R.id.tv_manager_title)
    TextView tvManagerTitle;
    @Bind(R.id.iv_manager_line)
    ImageView ivManagerLine;
    @Bind(R.id.tv_default_account)
    TextView tvDefaultAccount;
    @Bind(R.id.tv_account)
    TextView tvAccount;
    @Bind(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @Bind(R.id.rv_list)
    RecyclerView rvList;
    @Bind(R.id.tv_available_money)
    TextView tvAvailableMoney;
    @Bind(R.id.tv_waite_amount)
    TextView tvWaiteAmount;

    /**
     * Created in initRecyclerView with an empty list; showManagerItems swaps in each list the
     * presenter delivers.
     */
    private TabMeManagerAdapter managerAdapter;

    public static final String TAG = TabMeFragment.class.getSimpleName();

    /**
     * Shared by showCompanyName and showAuthStatus; text, color and background are switched
     * together, so the badge shows one state at a time.
     */
    private void updateAuthStatus(boolean isAuthed) {
        if (isAuthed) {
            tvAuthStatus.setText("已认证");
            tvAuthStatus.setTextColor(ContextCompat.getColor(getActivity(), R.color.blue_5958));
            tvAuthStatus.setBackground(getResources().getDrawable(R.drawable.bg_tab_me_auth_status));
        } else {
            tvAuthStatus.setText("未认证");
            tvAuthStatus.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_9e9e));
            tvAuthStatus.setBackground(getResources().getDrawable(R.drawable.bg_tab_me_un_auth_status));
        }
    }

    /**
     * Four columns, so eight manager items fill two rows; the grid stays empty until the presenter
     * loads items.
     */
    private void initRecyclerView() {
        managerAdapter = new TabMeManagerAdapter(R.layout.item_tab_me_manager, new ArrayList<TabMeModel>());
        rvList.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        rvList.setAdapter(managerAdapter);
    }

    /**
     * The presenter is created before the base binding step and the adapter after it; onAfterViews
     * and showManagerItems dereference managerAdapter, so it must exist before they run.
     */
    @Override
    protected void onViewBound(View view) {
        new TabMePresenter(getActivity(), this, SchedulerProvider.getInstance());
        super.onViewBound(view);
        initRecyclerView();
    }

    @Override
    public void showBillAmount(String billAmount) {
        // An empty or null amount shows the currency sign with a dash placeholder; "350.00"
        // becomes "¥350.00".
        tvBill.setText(TextUtils.isEmpty(billAmount) ? "¥——" : "¥" + billAmount);
    }

    @Override
    public void showAccountInfo(String accountMoney, String availableMoney, String waiteAmount) {
        // An empty amount leaves tvAccount blank, and the next line then shows tvDefaultAccount in
        // its place; with "1200" the text is "¥1200" and the default label is hidden.
        tvAccount.setText(TextUtils.isEmpty(accountMoney) ? "" : "¥" + accountMoney);
        tvDefaultAccount.setVisibility(TextUtils.isEmpty(tvAccount.getText()) ? View.VISIBLE : View.GONE);

        tvAvailableMoney.setText(TextUtils.isEmpty(availableMoney) ? "¥——" : "¥" + availableMoney);

        tvWaiteAmount.setText(TextUtils.isEmpty(waiteAmount) ? "¥——" : "¥" + waiteAmount);
    }

    @Override
    public void showCompanyName(String companyName, boolean isAuthed) {
        tvCompanyName.setText(companyName);

        updateAuthStatus(isAuthed);
    }

    @Override
    public void showManagerItems(List<TabMeModel> data) {
        managerAdapter.setNewData(data);
    }

    @Override
    public void showAuthStatus(boolean isAuthed) {
        updateAuthStatus(isAuthed);
    }

    @Override
    public void openGasDetail(String agentGuid) {
        H5GasDetailActivity.start(getActivity(), agentGuid);
    }

    /**
     * Only turns the spinner on; hideProgress turns it off.
     */
    @Override
    public void setRefreshing(boolean isRefreshing) {
        if (isRefreshing) {
            refreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void openWebPage(String url) {
        ImproveWebViewActivity.start(getActivity(), url);
    }

    /**
     * getRequiredPermissions asks for the camera only; when this callback fires, the scanner
     * activity opens with extra_form set to 1.
     */
    @Override
    protected void onPermissionsReady() {
        super.onPermissionsReady();
        Intent tmpI = new Intent(getActivity(), ScanerActivity.class);
        tmpI.putExtra("extra_form", 1);
        startActivity(tmpI);
    }

    @Override
    protected String[] getRequiredPermissions() {
        return new String[]{Manifest.permission.CAMERA};
    }

    @Override
    protected void onAfterViews() {
        super.onAfterViews();

        // A pull reloads only the account figures, flagged as pull-down, and the grid items; the
        // name, auth status and bill stay as they were.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (presenter != null) {
                    presenter.loadAccountInfo(true);
                    presenter.loadManagerItems();
                }
            }
        });

        managerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Grid taps are matched on the item's web URL: the guarantee marker URL is checked
                // first, then the one openLuckyEloanPage handles, and any other item goes to
                // openManagerItem; only the first two also get the activity as context.
                if (hasPresenter()) {
                    TabMeModel tabMeModel = managerAdapter.getItem(position);
                    String webUrl = tabMeModel.getWebUrl();
                    if (webUrl.contains("http://platform.freight.example:10080/guaranteeHompage?native")) {
                        presenter.openGuaranteePage(getActivity(), tabMeModel);
                    } else if (webUrl.contains("http://platform.freight.example:10080/myLuckyEloan?native")){
                        presenter.openLuckyEloanPage(getActivity(), tabMeModel);
                    } else {
                        presenter.openManagerItem(managerAdapter.getItem(position));
                    }
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_me;
    }

    @Override
    public void showProgress() {
        super.showProgress();
    }

    /**
     * Also stops the pull-to-refresh spinner that setRefreshing(true) started.
     */
    @Override
    public void hideProgress() {
        super.hideProgress();
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the subscription lasts the whole
        // fragment lifetime, not only while its view exists.
        EventBus.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 销毁
        EventBus.getInstance().unregister(this);
        // 销毁
        if (presenter != null) {
            // Once the presenter is nulled, the null checks in the refresh listener and the event
            // subscriber skip any later callbacks.
            presenter.detachView();
            presenter = null;
        }
    }

    /**
     * Otto delivers RefreshAuthStatusEvent here; only the auth status is reloaded.
     */
    @com.squareup.otto.Subscribe
    public void onRefreshAuthStatusOtto(RefreshAuthStatusEvent event) {
        if (presenter != null) {
            presenter.refreshAuthStatus();
        }
    }

    /**
     * Each resume reloads user info, auth status, account figures (not as pull-down) and grid
     * items, so coming back from a child screen shows current values.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (hasPresenter()) {
            presenter.loadUserInfo();
            presenter.refreshAuthStatus();
            presenter.loadAccountInfo(false);
            presenter.loadManagerItems();
        }
    }

    /**
     * rl_base_account is bound here but has no case below, so its taps fall to default and do
     * nothing.
     */
    @OnClick({R.id.iv_setting, R.id.rl_head, R.id.tv_recharge, R.id.rl_bill, R.id.iv_waite_money, R.id.rl_base_account, R.id.rl_waite_amount, R.id.rl_available_money})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_setting:
                SettingActivity.start(getActivity());
                break;
            case R.id.rl_head:
                VIPCenterActivity.start(getActivity());
                break;
            // The recharge, bill, pending and available-balance views each open a fixed page in
            // the in-app web view.
            case R.id.tv_recharge:
                ImproveWebViewActivity.start(getActivity(), "http://portal.example:10080/rechargeMode");
                break;
            case R.id.rl_bill:
                ImproveWebViewActivity.start(getActivity(), "http://portal.example:10080/payBill");
                break;
            case R.id.rl_waite_amount:
                ImproveWebViewActivity.start(getActivity(), "http://portal.example:10080/waitAmountDetail");
                break;
            case R.id.rl_available_money:
                ImproveWebViewActivity.start(getActivity(), "http://portal.example:10080/availableBalance");
                break;
            case R.id.iv_waite_money:
                showTipDialog();
                break;
            default:
                break;
        }
    }

    /**
     * The dialog uses the tab_me_waite_entity text with one confirm label; the negative label is
     * empty and both click handlers are empty.
     */
    private void showTipDialog() {
        DialogUtils.createDialog(getActivity(), "温馨提示", getString(R.string.tab_me_waite_entity), "我知道了", "", true, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).show();
    }

    /**
     * Runs once per created view, unlike onResume: it starts the presenter and loads the bill
     * amount, which neither resume nor pull reloads.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (hasPresenter()) {
            presenter.start();
            presenter.loadBillInfo();
        }
    }
}
