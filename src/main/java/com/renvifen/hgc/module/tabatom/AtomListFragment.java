/*
 * Lists atoms grouped by vehicle in a paged recycler view and acts as AtomListPresenter's View2.
 * initView creates the presenter, which attaches itself through setPresenter, and onViewCreated
 * starts it and triggers the first load. Atom taps and vehicle taps go to the presenter, which
 * calls back to open the atom detail, a web page or the vehicle manager. Bus events for a new
 * account, a changed atom or new filters trigger a refresh. onDestroy unregisters from the bus and
 * detaches the presenter so its pending requests are cleared.
 */
package com.renvifen.hgc.module.tabatom;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.otto.Subscribe;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvifen.hgc.R;
import com.renvifen.hgc.adapters.ProviderAdapter;
import com.renvifen.hgc.holders.AccountCreatedEvent;
import com.renvifen.hgc.holders.AtomChangedEvent;
import com.renvifen.hgc.holders.EventBus;
import com.renvifen.hgc.holders.FilterEvent;
import com.renvifen.hgc.model.AtomListModel;
import com.renvifen.hgc.model.TabProviderModel;
import com.renvifen.hgc.module.base.BaseRecyclerFragment;
import com.renvifen.hgc.module.vehiclemanager.VehicleManagerActivity;
import com.renvifen.hgc.module.webview.ImproveWebViewActivity;
import com.renvifen.hgc.utils.AppUtils;
import com.renvifen.hgc.utils.DialogUtils;
import com.renvifen.hgc.utils.network.AppSchedulers;
import com.renvifen.hgc.views.Dialogs.CustomProgressDialog;

import java.util.ArrayList;

public class AtomListFragment extends BaseRecyclerFragment<AtomContract.Presenter, TabProviderModel.RowsBean> implements AtomContract.View2 {
    /**
     * Created on the first showProgress call and reused after that.
     */
    private CustomProgressDialog progressDialog;
    private TextView unactiveTipView;
    /**
     * Inflated once in initHeader; updateHeader decides whether it is attached to the adapter.
     */
    private LinearLayout headerView;

    /**
     * The status string becomes the presenter's initial status filter.
     */
    public static AtomListFragment newInstance(String status) {
        Bundle args = new Bundle();
        args.putString("status", status);

        AtomListFragment fragment = new AtomListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 提示直接激活原子
     */
    private void showActiveTip() {
        // Both click listeners do nothing, so the dialog only carries the tip text.
        DialogUtils.createDialog(getActivity(),
                "温馨提示",
                getString(R.string.atom_list_tip_active_atom),
                "我知道了",
                "",
                true,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
    }

    @Override
    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(getActivity(), "");
        }
        progressDialog.show();
    }

    @Override
    public void showNotActivated() {
        // The presenter calls this from the no-network branch of the real-name check.
        showNetworkDisconnected(getActivity());
    }

    @Override
    public void openAtomDetail(int atomId, AtomListModel.RowsBean rowsBean) {
        AtomDetailActivity.start(getActivity(), atomId, rowsBean);
    }

    @Override
    protected void onModelClick(TabProviderModel.RowsBean model, int pos) {
    }

    @Override
    public void openVehicleManager(String vehicleNo, String vehicleNoId, String vehicleNoColor, String ownType) {
        VehicleManagerActivity.start(getActivity(), vehicleNo, vehicleNoId, vehicleNoColor, ownType);
    }

    @Override
    public void updateHeader(boolean isActive) {
        // The size is read before the headers are removed. The header comes back only when asked
        // for and rows exist: with activation filter "0" and 3 rows it is shown, with 0 rows it is
        // not.
        int size = adapter.getData().size();
        adapter.removeAllHeaderView();
        if (isActive && size > 0) {
            adapter.addHeaderView(headerView);
        }
    }

    @Override
    public boolean isViewAttached() {
        return this.isAdded();
    }

    @Override
    public void openWebPage(String url) {
        ImproveWebViewActivity.start(getActivity(), url);
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();

        // Only taps on the vehicle root view are handled. Rows with an empty vehicle number are
        // ignored, and the vehicle id is passed on as a string.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.ll_already_open_atom_root:  //点击原子
                        if (AtomListFragment.this.adapter != null) {
                            TabProviderModel.RowsBean extSumInfo = (TabProviderModel.RowsBean) AtomListFragment.this.adapter.getItem(position);
                            if (AtomListFragment.this.presenter != null && !TextUtils.isEmpty(extSumInfo.getVehicleNo())) {
                                ((AtomContract.Presenter) AtomListFragment.this.presenter).openVehicleManager(AtomListFragment.this.getActivity(), extSumInfo.getVehicleNo(), String.valueOf(extSumInfo.getVehicleId()), extSumInfo.getVehicleNumberColor(), extSumInfo.getVehicleOwnType());
                            }
                        }
                        break;
                }

            }
        });
    }

    @Override
    protected void initView() {
        // Falls back to "" when no status argument was set.
        String defaultStatus = getArguments().getString("status", "");
        // The constructor calls setPresenter on this fragment, so presenter is assigned before
        // super.initView runs.
        new AtomListPresenter(this, getActivity(), AppSchedulers.getInstance(), defaultStatus);
        blockDescendantFocus();
        setListBackground(ContextCompat.getColor(getActivity(), R.color.white_f5f5));
        super.initView();
    }

    @Override
    public void hideProgress() {
        // Safe to call when no dialog was ever created, as onDestroy does.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismissIfShowing();
        }
    }

    @Override
    protected void initHeader() {
        super.initHeader();
        // Inflated once here without a parent; updateHeader adds or removes it as an adapter
        // header.
        headerView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.tab_atom_un_active_atom_head, null);
        unactiveTipView = (TextView) headerView.findViewById(R.id.tv_unactive);

        unactiveTipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showActiveTip();
            }
        });
    }

    @Override
    protected BaseQuickAdapter<TabProviderModel.RowsBean, BaseViewHolder> createAdapter() {
        // The adapter starts empty. Disabled atoms only show a message; the others go to the
        // presenter's onAtomClicked.
        return new ProviderAdapter(new ArrayList<>(),
                new ProviderAdapter.OnAtomClickListener() {
                    @Override
                    public void onAtomDisabled() {
                        showMessage(getActivity(), getString(R.string.tip_atom_status_is_notuse));
                    }

                    @Override
                    public void onAtomSelected(TabProviderModel.RowsBean.AtomListBean model) {
                        if (presenter != null) {
                            presenter.onAtomClicked(getActivity(), model);
                        }
                    }

                });
    }

    @Subscribe
    public void onAfterCreateNewAccountOtto(AccountCreatedEvent otto) {
        // Refreshes only while online, so no error state replaces the current list.
        if (presenter != null && AppUtils.isNetworkAvailable((Context) getActivity())) {
            presenter.refresh();
        }
    }

    @Subscribe
    public void onAfterOperatorAtomOtto(AtomChangedEvent otto) {
        // Ignored while the list is empty.
        if (otto != null && presenter != null && adapter.getItemCount() != 0) {
            presenter.refresh();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        // detachView clears the presenter's subscriptions. Setting presenter to null makes the bus
        // handlers and click listeners skip their work afterwards.
        super.onDestroy();
        hideProgress();
        EventBus.getInstance().unregister(this);
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Subscribe
    public void onGetAtomListByConditionOtto(FilterEvent otto) {
        // The filters are stored first. The list and headers are then cleared and the empty layout
        // is set, so old rows never show under new filters while refresh reloads page 1.
        if (otto != null && presenter != null) {
            presenter.setFilters(otto.getActivation(), otto.getStatus(), otto.getAccountType());

            adapter.removeAllHeaderView();
            adapter.setNewData(new ArrayList<>());
            emptyLayout.setErrorUI(2);

            presenter.refresh();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // start is a no-op in AtomListPresenter. onRefresh is the base class's trigger for the
        // first load.
        if (presenter != null) {
            presenter.start();
            onRefresh();
        }
    }
}
