/*
 * List screen for vehicle manager items, built on BaseRecyclerFragment with a
 * ProviderChildAdapter. It adds a LayoutVehicleManagerHead as the list header, picks the header
 * state from the "accountType" argument, and routes header taps and item clicks to the presenter.
 * It registers on the EventBus in onCreate and unregisters in onDestroy; events trigger a refresh
 * or onTypeChanged. onDestroy also releases the presenter and sets it to null, so later callbacks
 * that check for null do nothing.
 */
package com.renvifen.hgc.module.vehiclemanager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.squareup.otto.Subscribe;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvifen.hgc.R;
import com.renvifen.hgc.adapters.ProviderChildAdapter;
import com.renvifen.hgc.holders.AtomChangedEvent;
import com.renvifen.hgc.holders.EmptyMarkerM;
import com.renvifen.hgc.holders.EventBus;
import com.renvifen.hgc.model.AtomListModel;
import com.renvifen.hgc.model.StepSelectFleetInfoModel;
import com.renvifen.hgc.model.StepSelectVehicleModel;
import com.renvifen.hgc.model.TabProviderModel;
import com.renvifen.hgc.module.base.BaseRecyclerFragment;
import com.renvifen.hgc.module.createatom.CreateFleetAtomActivity;
import com.renvifen.hgc.module.h5detail.H5ZXGODetailActivity;
import com.renvifen.hgc.module.tabatom.AtomDetailActivity;
import com.renvifen.hgc.module.webview.ImproveWebViewActivity;
import com.renvifen.hgc.utils.AppUtils;
import com.renvifen.hgc.utils.LogUtils;
import com.renvifen.hgc.utils.ToastUtils;
import com.renvifen.hgc.views.Dialogs.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;

public class VehicleManagerFragment extends BaseRecyclerFragment<VehicleManagerContract.Presenter, TabProviderModel.RowsBean.AtomListBean> implements VehicleManagerContract.View2 {
    private LayoutVehicleManagerHead headView;
    private CustomProgressDialog progressDialog;

    @Override
    public void openAtomDetail(AtomListModel.RowsBean rowsBean, int position) {
        AtomDetailActivity.start(getActivity(), position, rowsBean);
    }

    @Override
    public void openCreateFleet(StepSelectFleetInfoModel fleetInfoModel, StepSelectVehicleModel selectVehicleModel) {
        CreateFleetAtomActivity.start(getActivity(), fleetInfoModel, selectVehicleModel);
    }

    /**
     * Relies on the item's equals: the first equal entry in the adapter data is replaced and the
     * list is pushed back; if there is no match or the data is empty, nothing changes.
     */
    @Override
    public void updateItem(TabProviderModel.RowsBean.AtomListBean atomListBean) {
        List<TabProviderModel.RowsBean.AtomListBean> data = adapter.getData();
        if (data != null && !data.isEmpty() && data.contains(atomListBean)) {
            int indexOf = data.indexOf(atomListBean);
            LogUtils.d(TAG, "车辆管理 contains indexOf " + indexOf);
            data.set(indexOf, atomListBean);
            adapter.setNewData(data);
        }
    }

    /**
     * The fragment should be created here, because initHeader reads the "accountType" argument
     * from the bundle set in this method.
     */
    public static VehicleManagerFragment newInstance(String authType){
        Bundle bundle = new Bundle();
        bundle.putString("accountType", authType);
        VehicleManagerFragment fragment = new VehicleManagerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * A status of "0" shows the not-in-use tip; an empty or null status does nothing; any other
     * status goes to the presenter's login check.
     */
    @Override
    protected void onModelClick(TabProviderModel.RowsBean.AtomListBean model, int position) {
        if (presenter != null){
            String atomStatus = model.getStatus();
            if (!TextUtils.isEmpty(atomStatus)){
                if (atomStatus.equals("0")){
                    showMessage(getActivity(), getString(R.string.tip_atom_status_is_notuse));
                    return;
                }
                presenter.checkLoginAndOpenAtom(getActivity(), model);
            }
        }
    }

    @Override
    public void setPresenter(VehicleManagerContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean isAttached() {
        return this.isAdded();
    }

    /**
     * Shows the network-disconnected message rather than opening a login screen.
     */
    @Override
    public void startLogin() {

        showNetworkDisconnected(getActivity());
    }

    @Override
    public void openH5Detail(String h5Url) {
        Intent intent = new Intent(getActivity(), H5ZXGODetailActivity.class);
        intent.putExtra("html5_url", h5Url);
        startActivity(intent);
    }

    @Override
    public void setVehicleNum(String num) {
        if (headView != null){
            headView.setVehicalNum(num);
        }
    }

    /**
     * The header is created in initHeader; the null check means the header taps stay unwired if no
     * header exists yet.
     */
    @Override
    protected void onViewReady() {
        super.onViewReady();
        if (headView != null){
            headView.setOnHeadEventListener(new LayoutVehicleManagerHead.HeadEventListener() {
                @Override
                public void onAtomClick() {
                    if (presenter != null){
                        presenter.onOpenAtomClicked();
                    }
                }

                @Override
                public void onMonitorClick() {
                    if (presenter != null){
                        presenter.onMonitorClicked(getActivity());
                    }
                }

                @Override
                public void onInfoClick() {
                    if (presenter != null){
                        presenter.onInfoClicked(getActivity());
                    }
                }
            });
        }
    }

    @Override
    public void openWebUrl(String url) {
        ImproveWebViewActivity.start(getActivity(), url);
    }

    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    public void openWebUrlAlt(String url) {
        ImproveWebViewActivity.start(getActivity(), url);
    }

    /**
     * The dialog is created once on first use and reused by later calls.
     */
    @Override
    public void showProgress() {
        if (progressDialog == null){
            progressDialog = new CustomProgressDialog(getActivity(), "");
        }
        progressDialog.show();
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismissIfShowing();
        }
    }

    @Override
    protected void initList() {
        initEmptyLayoutWithHeight();
    }

    @Override
    public void showToast(String msg) {
        showMessage(getActivity(), msg);
    }

    /**
     * Defaults to "1", the driver layout, when the argument is missing; getArguments must not be
     * null here.
     */
    @Override
    protected void initHeader() {
        super.initHeader();

        Bundle arguments = getArguments();
        String type = arguments.getString("accountType", "1");

        headView = new LayoutVehicleManagerHead(getActivity(), null);
        headView.updateState(type);

        adapter.addHeaderView(headView);
    }

    @Override
    protected BaseQuickAdapter<TabProviderModel.RowsBean.AtomListBean, BaseViewHolder> createAdapter() {
        return new ProviderChildAdapter(new ArrayList<TabProviderModel.RowsBean.AtomListBean>());
    }

    @Override
    public void showRequestFailed() {
        showRequestError();
    }

    @Override
    public void showMonitorError() {
        showMessage(getActivity(), "请求车辆监控数据异常");
    }

    @Override
    public void showDuplicateToast() {
        ToastUtils.showToastWithDuration(getActivity(), "该车辆下已存在对应运力宝,无需重复创建", 1500);
    }

    /**
     * Refreshes only when a presenter is set and the network is available; otherwise the event is
     * dropped.
     */
    @Subscribe
    public void onAfterCreateNewAccountOtto(EmptyMarkerM emptyMarkerM){
        if (presenter != null && AppUtils.isNetworkAvailable((Context) getActivity())){
            presenter.refresh();
        }
    }

    /**
     * Ignored while the list has no items.
     */
    @Subscribe
    public void onAfterOperatorAtomOtto(AtomChangedEvent atomChangedEvent){
        if (atomChangedEvent != null){
            if (presenter != null){
                if (adapter.getItemCount() == 0){
                    return;
                }
                presenter.onTypeChanged(atomChangedEvent.getAtomId());
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getInstance().register(this);
    }

    /**
     * Hides any open dialog and unregisters from the bus so events no longer reach this destroyed
     * fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        hideProgress();
        EventBus.getInstance().unregister(this);
        if (presenter != null){
            presenter.release();
            presenter = null;
        }
    }

    /**
     * The initial start and refresh happen only if a presenter was set before the view was
     * created.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (presenter != null) {
            presenter.start();
            onRefresh();
        }
    }
}
