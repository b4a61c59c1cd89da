/*
 * Shows an amount entry screen: the user types an amount into a decimal-filtered field, the submit
 * button is enabled only for a non-zero value, and a clear icon appears while text is present.
 * Submitting hands the trimmed text to the presenter supplied through accept, which reports back
 * through the loading, error and success callbacks. Success opens a completion screen, posts an
 * auth-succeeded event and closes the host activity. The title bar shows a back button only when
 * newInstance was called with showBack true.
 */
package com.renvifen.hgc.module.companyauth;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.renvifen.hgc.R;
import com.renvifen.hgc.activitys.CompleteInfoSucceedActivity;
import com.renvifen.hgc.bases.BaseFragment;
import com.renvifen.hgc.holders.AuthSucceedEvent;
import com.renvifen.hgc.holders.EventBus;
import com.renvifen.hgc.utils.AppUtils;
import com.renvifen.hgc.views.Dialogs.CustomProgressDialog;
import com.renvifen.hgc.views.LastInputEditText;
import com.renvifen.hgc.views.MyTitleBar;

public class RemitAuthFragment extends BaseFragment implements PayAuthContract.View2 {

    @Bind(R.id.view_my_titlebar)
    MyTitleBar viewMyTitlebar;
    @Bind(R.id.tv_tip)
    TextView tvTip;
    @Bind(R.id.tv_remit_amount_flag)
    TextView tvRemitAmountFlag;
    @Bind(R.id.et_name)
    LastInputEditText etName;
    @Bind(R.id.rl_remit_amount)
    RelativeLayout rlRemitAmount;
    @Bind(R.id.tv_commit_auth)
    TextView tvCommitAuth;
    @Bind(R.id.iv_clear_cash)
    ImageView ivClearCash;
    private PayAuthContract.Presenter presenter;
    private CustomProgressDialog progressDialog;
    /**
     * Stores showBack under the isShowBack argument read by initTitleBar; a fragment created any
     * other way has null arguments there.
     */
    public static RemitAuthFragment newInstance(boolean showBack) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isShowBack", showBack);
        RemitAuthFragment fragment = new RemitAuthFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_remit_auth, null);
        // Binding must come first, because the input filter and title bar setup below use the
        // bound fields.
        ButterKnife.bind(this, view);
        focusNameInput();
        initViews();
        initData();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hideLoading();
        // The presenter is told to clean up only if one was supplied through accept.
        ButterKnife.unbind(this);
        if (presenter != null)
            presenter.onDestroy();
    }

    private void initData() {

    }

    private void initViews() {
        initTitleBar();
        hideTipView();
    }

    private void hideTipView() {
        tvTip.setVisibility(View.GONE);
    }

    private void initTitleBar() {
        if (getArguments().getBoolean("isShowBack", false))
            viewMyTitlebar.showBackIcon()
                    .setBackClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getActivity().finish();
                        }
                    });
        viewMyTitlebar.setTitle(getString(R.string.activity_comlete_auth_title));
    }

    private void focusNameInput() {
        AppUtils.setDecimalInputFilter(etName);
    }

    /**
     * 设置转款完成提交命令按钮
     */
    private void updateCommitButton() {
        String inputVal = etName.getText().toString().trim();
        // Treats empty text and the spellings 0, 0., 0.0 and 0.00 as zero; for example 0.5 enables
        // the button while 0.00 disables it.
        boolean flag = !TextUtils.isEmpty(inputVal) && !inputVal.equals("0") && !inputVal.equals("0.") && !inputVal.equals("0.0") && !inputVal.equals("0.00");
        tvCommitAuth.setEnabled(flag);
    }


    @Override
    public void accept(PayAuthContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showError(String err) {
        showMessage(getActivity(), err);
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }

    @Override
    public void showLoading() {
        // The dialog is created on first use and reused for later calls.
        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(getActivity(), "");
        }
        progressDialog.show();
    }

    @Override
    public void hideLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismissIfShowing();
        }
    }

    @Override
    public void showNetworkError() {
        showRequestError();
    }

    @Override
    public void showDataError() {
        showMessage(getActivity(), "认证信息信息错误");
    }

    @Override
    public void onPaySuccess() {
        // The success screen is started and the event posted before this activity finishes.
        CompleteInfoSucceedActivity.start(getActivity());
        EventBus.getInstance().post(new AuthSucceedEvent());
        getActivity().finish();
    }
    @OnClick({R.id.tv_commit_auth, R.id.iv_clear_cash})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_commit_auth://提交
                // The trimmed text is passed as is, without parsing it as a number.
                String inputVal = etName.getText().toString().trim();// 转款金额
                presenter.submitPay(inputVal);
                break;
            case R.id.iv_clear_cash: // 清空输入金额
                // Clearing the text triggers onCrashTextChanged, which disables submit and hides
                // this icon.
                etName.setText("");
                break;
        }
    }

    @OnTextChanged(R.id.et_name)
    public void onCrashTextChanged(CharSequence charSequence){
        // Runs on every edit, so the button state and clear icon always follow the current text.
        updateCommitButton();
        String inputVal = etName.getText().toString().trim();
        ivClearCash.setVisibility(TextUtils.isEmpty(inputVal) ? View.GONE : View.VISIBLE);
    }


}
