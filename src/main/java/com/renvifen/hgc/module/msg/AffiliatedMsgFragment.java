package com.renvifen.hgc.module.msg;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;

import com.squareup.otto.Subscribe;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvifen.hgc.R;
import com.renvifen.hgc.adapters.AffiliatedMsgAdapter;
import com.renvifen.hgc.holders.RefreshMsgEvent;
import com.renvifen.hgc.holders.BusProvider;
import com.renvifen.hgc.model.ImproveCustomMsgModel;
import com.renvifen.hgc.module.h5detail.H5GasDetailActivity;
import com.renvifen.hgc.module.webview.ImproveWebViewActivity;
import com.renvifen.hgc.views.Dialogs.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;

public class AffiliatedMsgFragment extends BaseMsgRecyclerFragment<MsgContract.Presenter, ImproveCustomMsgModel.RowsBean> implements MsgContract.MsgView {
    private CustomProgressDialog progressDialog;

    public static AffiliatedMsgFragment newInstance() {

        Bundle bundle = new Bundle();
        AffiliatedMsgFragment fragment = new AffiliatedMsgFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void updateItem(ImproveCustomMsgModel.RowsBean rowsBean) {
        if (rowsBean != null && adapter != null) {
            List<ImproveCustomMsgModel.RowsBean> list = adapter.getData();
            if (list.contains(rowsBean)) {
                list.set(list.indexOf(rowsBean), rowsBean);
                adapter.setNewData(list);
            }
        }
    }

    @Override
    protected void openItem(ImproveCustomMsgModel.RowsBean item, int position) {
        if (adapter != null) {
            ImproveCustomMsgModel.RowsBean rowsBean = adapter.getItem(position);
            String url = rowsBean.getUrl();
            if (!TextUtils.isEmpty(url)) {
                presenter.openDetail(getActivity(), item, position);
            }
        }
    }

    @Override
    public void setPresenter(MsgContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void openWebView(String url) {
        ImproveWebViewActivity.start(getActivity(), url);
    }

    @Override
    public void openGasDetail(String url) {
        H5GasDetailActivity.start(getActivity(), url);
    }

    @Override
    public void appendData(List<ImproveCustomMsgModel.RowsBean> moreBooks) {
        super.appendData(moreBooks);
        adapter.setEnableLoadMore(false);
        adapter.setEnableLoadMore(true);
        if (adapter.getData().isEmpty()) {
            showNoMoreData();
        }
    }

    @Override
    public void openWebViewForResult(String url) {
        Intent intent = new Intent(getActivity(), ImproveWebViewActivity.class);
        intent.putExtra("mOriginalUrl", url);
        startActivityForResult(intent, 22);
    }

    @Override
    protected void setupLoadMore() {

    }

    @Override
    protected void setupAdapter() {
        super.setupAdapter();
        configureLayoutManager();
        initRecycler();
        setRecyclerBackgroundColor(ContextCompat.getColor(getActivity(), R.color.white_f5f5));
        setEmptyTip(getString(R.string.error_view_msg_module_empty));
    }

    @Override
    public void initRecycler() {
        setRefreshEnabled(false);
        adapter.setEnableLoadMore(false);
    }

    @Override
    protected BaseQuickAdapter<ImproveCustomMsgModel.RowsBean, BaseViewHolder> createAdapter() {
        return new AffiliatedMsgAdapter(R.layout.item_affiliated_msg, new ArrayList<ImproveCustomMsgModel.RowsBean>());
    }

    @Override
    public boolean isAttached() {
        return isAdded();
    }

    @Override
    public void showError() {
        showMessage(getActivity(), "");
    }

    @Override
    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(getActivity(), "");
        }
        progressDialog.show();
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismissIfShowing();
        }
    }

    @Override
    public void goBack() {
        dismissDialog(getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BusProvider.getInstance().register(this);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        BusProvider.getInstance().unregister(this);
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (presenter != null) {
            reloadData();
        }
    }

    @Subscribe
    public void refreshMsgByIdOtto(RefreshMsgEvent obj) {
        if (obj != null && this.presenter != null) {
            this.presenter.refreshMsg();
        }
    }
}
