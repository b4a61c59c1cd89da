/*
 * Hosts the vehicle search list, where each row shows a vehicle with its atoms and the search box
 * drives the presenter's search. Entering text queries the presenter and posts a
 * BooleanValueHolder with false, which hides the fast-search fragment. Clearing the text empties
 * the list and posts true, which shows it again. The fragment also listens on the bus for a tapped
 * fast-search number, for new accounts that need a refresh, and for atom changes that need one row
 * reloaded. Taps on vehicles and atoms go to the presenter, which calls back into the open methods
 * to navigate.
 */
package com.renvifen.hgc.module.tabhome.provider;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import com.squareup.otto.Subscribe;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvifen.hgc.R;
import com.renvifen.hgc.adapters.ProviderAdapter;
import com.renvifen.hgc.holders.AtomChangedEvent;
import com.renvifen.hgc.holders.BooleanValueHolder;
import com.renvifen.hgc.holders.EmptyMarkerM;
import com.renvifen.hgc.holders.EventBus;
import com.renvifen.hgc.holders.TextHolder;
import com.renvifen.hgc.model.AtomListModel;
import com.renvifen.hgc.model.TabProviderModel;
import com.renvifen.hgc.module.base.BaseSearchRecyclerFragment;
import com.renvifen.hgc.module.tabatom.AtomDetailActivity;
import com.renvifen.hgc.module.vehiclemanager.VehicleManagerActivity;
import com.renvifen.hgc.module.webview.ImproveWebViewActivity;
import com.renvifen.hgc.utils.AppUtils;
import com.renvifen.hgc.utils.LogUtils;
import com.renvifen.hgc.utils.network.AppSchedulers;
import com.renvifen.hgc.views.Dialogs.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;

public class ProviderListFragment extends BaseSearchRecyclerFragment<ProviderContract.Presenter, TabProviderModel.RowsBean> implements ProviderContract.View2 {
    /**
     * Created lazily on the first showLoading and reused after that.
     */
    private CustomProgressDialog loadingDialog;

    public static ProviderListFragment newInstance() {
        Bundle args = new Bundle();
        ProviderListFragment fragment = new ProviderListFragment();
        // Passes an empty argument bundle; nothing here reads from it.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new CustomProgressDialog(getActivity(), "");
        }
        loadingDialog.show();
    }

    @Override
    public void openAddAtom() {
        // Reached when the presenter's auth check reports no network, and it shows the
        // disconnected notice.
        showNetworkDisconnected(this.getActivity());
    }

    @Override
    public void openAtomDetail(int atomId, AtomListModel.RowsBean atomDetail) {
        AtomDetailActivity.start(getActivity(), atomId, atomDetail);
    }

    @Override
    public void updateVehicleItem(TabProviderModel.RowsBean vehicleItem) {
        List<TabProviderModel.RowsBean> rowsBeen = adapter.getData();
        // Rows are matched with contains and indexOf, so whether the fresh row from queryVehicle
        // replaces an old one depends on how RowsBean defines equals. When nothing matches, the
        // list is left unchanged.
        if (rowsBeen != null && !rowsBeen.isEmpty() && rowsBeen.contains(vehicleItem)) {
            int indexOf = rowsBeen.indexOf(vehicleItem);
            LogUtils.log(TAG, "运力宝列表 contains indexOf " + indexOf);
            rowsBeen.set(indexOf, vehicleItem);
            // Hands the same list object back to setNewData so the changed row is redrawn.
            adapter.setNewData(rowsBeen);
        }
    }

    @Override
    protected void onModelClick(TabProviderModel.RowsBean model, int position) {
    }

    @Override
    public void openVehicleManager(String vehicleNo, String vehicleId, String vehicleNumberColor, String vehicleOwnType) {
        VehicleManagerActivity.start(getActivity(), vehicleNo, vehicleId, vehicleNumberColor, vehicleOwnType);
    }

    @Override
    public boolean isViewAttached() {
        return isAdded();
    }

    @Override
    protected void onSearch(String keyword) {
        // An empty keyword clears the results and sets error UI 5 on the empty layout. A non-empty
        // keyword is passed to the presenter's search.
        if (TextUtils.isEmpty(keyword)) {
            if (adapter != null) {
                adapter.setNewData(new ArrayList<>());
                emptyLayout.setErrorUI(5);
            }
            // The activity subscribes to this holder: true shows the fast-search fragment and
            // false hides it.
            EventBus.getInstance().post(new BooleanValueHolder(true));
        } else {
            if (presenter != null) {
                presenter.search(keyword);
            }
            EventBus.getInstance().post(new BooleanValueHolder(false));
        }
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Handles only clicks on the child view with id ll_already_open_atom_root.
                switch (view.getId()) {
                    case R.id.ll_already_open_atom_root:
                        if (ProviderListFragment.this.adapter != null) {
                            TabProviderModel.RowsBean rowsBean = ProviderListFragment.this.adapter.getItem(position);
                            // Ignores rows without a vehicle number and passes the vehicle id on
                            // as a string.
                            if (presenter != null && !TextUtils.isEmpty(rowsBean.getVehicleNo())) {
                                presenter.onVehicleClick(getActivity(), rowsBean.getVehicleNo(), String.valueOf(rowsBean.getVehicleId()),
                                        rowsBean.getVehicleNumberColor(), rowsBean.getVehicleOwnType());
                            }
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismissIfShowing();
        }
    }

    @Override
    public void openWebPage(String url) {
        ImproveWebViewActivity.start(getActivity(), url);
    }

    @Override
    protected void initView() {
        // The presenter attaches itself to this fragment through setPresenter in its constructor.
        new ProviderListPresenter(this, getActivity(), AppSchedulers.getInstance());
        super.initView();
        setListBackground(ContextCompat.getColor(getActivity(), R.color.white_f5f5));
    }

    @Override
    protected String getSearchHint() {
        return "请输入要查找的车牌号";
    }

    @Override
    protected void onCancelSearch() {
        // Cancelling the search closes the whole hosting activity.
        getActivity().finish();
    }

    @Override
    protected BaseQuickAdapter<TabProviderModel.RowsBean, BaseViewHolder> createAdapter() {
        return new ProviderAdapter(new ArrayList<>(), new ProviderAdapter.OnAtomClickListener() {
            @Override
            public void onAtomDisabled() {
                // Tapping a disabled atom only shows a tip message.
                showMessage(getActivity(), getString(R.string.tip_atom_status_is_notuse));
            }

            @Override
            public void onAtomSelected(TabProviderModel.RowsBean.AtomListBean atom) {
                if (presenter != null) {
                    presenter.onAtomClick(getActivity(), atom);
                }
            }
        });
    }

    @Subscribe
    public void onAfterCreateNewAccountOtto(EmptyMarkerM holder) {
        // After an EmptyMarkerM is posted, reloads the list from page 1 of the current keyword,
        // but only when a network is available.
        if (null != presenter && AppUtils.isNetworkAvailable((Context) getActivity())) {
            presenter.refresh();
        }
    }

    @Subscribe
    public void onAfterOperatorAtomOtto(AtomChangedEvent holder) {
        // Reloads a single row only when the list already has items; queryVehicle fetches that
        // vehicle number, and updateVehicleItem swaps the row.
        if (holder != null && null != presenter && adapter.getItemCount() != 0) {
            presenter.queryVehicle(holder.getVehicleNo());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so the Subscribe methods receive
        // events for the fragment's whole lifetime.
        EventBus.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().unregister(this);
        if (presenter != null) {
            // Disposes the presenter's requests and drops its bus registration; nulling the field
            // makes the event handlers above skip their work.
            presenter.release();
            presenter = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Subscribe
    public void onFastSearchVehicleNoOtto(TextHolder holder) {
        if (holder != null) {
            // Puts the number tapped in the fast-search fragment into the search box.
            setSearchText(holder.getText());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (presenter != null) {
            presenter.start();
        }
    }
}
