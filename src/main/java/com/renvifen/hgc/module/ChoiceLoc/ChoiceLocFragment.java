/*
 * Shows the selection screen: title bar, start and end names, a protocol checkbox and a confirm
 * button, while all decisions live in the presenter. Row taps open WayBillActivity, and the
 * confirm tap passes the checkbox state to presenter.submit. The presenter calls back through the
 * view contract to show names, messages, progress, the purchase page or to close. onDestroy hides
 * any progress dialog and takes the presenter off the event bus.
 */
package com.renvifen.hgc.module.ChoiceLoc;

import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvifen.hgc.R;
import com.renvifen.hgc.bases.BaseFragment;
import com.renvifen.hgc.holders.EventBus;
import com.renvifen.hgc.module.h5detail.H5GasDetailActivity;
import com.renvifen.hgc.module.waybill.WayBillActivity;
import com.renvifen.hgc.views.Dialogs.CustomProgressDialog;
import com.renvifen.hgc.views.MyTitleBar;

public class ChoiceLocFragment extends BaseFragment implements ChoiceLocContract.ChoiceLocViewContract {
    @Bind(R.id.view_my_titlebar)
    MyTitleBar viewMyTitlebar;
    @Bind(R.id.iv_start)
    ImageView ivStart;
    @Bind(R.id.tv_start_name)
    TextView tvStartName;
    @Bind(R.id.iv_end)
    ImageView ivEnd;
    @Bind(R.id.tv_end_name)
    TextView tvEndName;
    @Bind(R.id.cb_protocol)
    AppCompatCheckBox cbProtocl;

    /**
     * Set from the presenter's constructor through setPresenter; null only if no presenter was
     * ever built for this fragment.
     */
    private ChoiceLocContract.ChoiceLocPresenterContract presenter;
    /**
     * Created on first showProgress and reused afterwards.
     */
    private CustomProgressDialog progressDialog;

    public static ChoiceLocFragment newInstance() {
        Bundle args = new Bundle();
        ChoiceLocFragment fragment = new ChoiceLocFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initData() {
    }

    private void startPresenter() {
        // Guards against a fragment that has not yet been given a presenter.
        if (presenter != null) {
            presenter.start();
        }
    }

    private void setupTitleBar() {
        viewMyTitlebar.showBackIcon()
                .setTitle(getString(R.string.map_choice_loc_title))
                .setBackClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().finish();
                    }
                });
    }

    /**
     * Read at tap time, so submit always gets the current checkbox state.
     */
    private boolean isProtocolChecked() {
        return cbProtocl.isChecked();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_choice_loc, null);
        // Must run before setupTitleBar, because viewMyTitlebar is null until binding fills it.
        ButterKnife.bind(this, view);
        setupTitleBar();
        startPresenter();
        initData();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses a still-visible dialog before the fragment goes away.
        hideProgress();
        ButterKnife.unbind(this);
        // The presenter registers on the bus when it is built; it leaves it with this screen.
        if (presenter != null) {
            EventBus.getDefault().unregister(presenter);
        }
    }

    @Override
    public void setPresenter(ChoiceLocContract.ChoiceLocPresenterContract presenter) {
        this.presenter = presenter;

    }

    @Override
    public void showStartName(String startName) {
        tvStartName.setText(startName);
    }

    @Override
    public boolean isActive() {
        // The presenter checks this before every update, so results arriving after the fragment is
        // removed are dropped.
        return isAdded();
    }

    @Override
    public void showEndName(String endName) {
        tvEndName.setText(endName);
    }

    @Override
    public void hideProgress() {
        // Dismisses only when a dialog exists and is visible, so calling it repeatedly or before
        // any showProgress does nothing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismissIfShowing();
        }
    }

    @Override
    public void showToast(String message) {
        showMessage(getActivity(), message);
    }

    @Override
    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(getActivity(), "");
        }
        progressDialog.show();
    }

    @Override
    public void showNoNetwork() {
        showNetworkDisconnected(getActivity());
    }

    @Override
    public void showStartEmpty() {
        showMessage(getActivity(), "起点不能为空");
    }

    @Override
    public void showEndEmpty() {
        showMessage(getActivity(), "终点不能为空");
    }

    @Override
    // 处理起点和终点相同的业务逻辑
    public void showStartEqualsEnd() {
        showMessage(getActivity(), "起点和终点不能一样");
    }

    @Override
    public void showProtocolRequired() {
        showMessage(getActivity(), "请勾选承诺后再试!");
    }

    @Override
    public void openPurchaseH5() {
        // Fixed address opened after a successful submit.
        String url = "http://carrier-app.example/app/con/waybill/purchase/query.do";
        H5GasDetailActivity.start(getActivity(), url);
    }

    @Override
    public void closePage() {
        getActivity().finish();
    }

    @OnClick({R.id.rl_start, R.id.rl_end, R.id.tv_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_start:
                // true for the start row and false for the end row, matching how the presenter's
                // bus handler uses WaybillSelection.isSelected to pick start or end.
                WayBillActivity.start(getActivity(), true);
                break;
            case R.id.rl_end:
                WayBillActivity.start(getActivity(), false);
                break;
            case R.id.tv_sure:
                // All validation happens in submit; this only supplies the checkbox state.
                presenter.submit(isProtocolChecked());
                break;

        }
    }
}
