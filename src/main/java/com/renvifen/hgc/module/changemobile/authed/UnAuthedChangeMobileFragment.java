/*
 * Shows the phone-number and verification-code form for changing the login mobile and passes its
 * input to the presenter the activity creates. Each edit toggles that field's clear icon, enables
 * or disables confirm, and sends the trimmed phone number to the presenter through onPhoneChanged.
 * The get-code and confirm buttons hand trimmed values to requestVerfCode and submitNewMobile. The
 * presenter drives the rest through the View2 methods, and onDestroy dismisses the dialog, unbinds
 * the views and detaches the presenter.
 */
package com.renvifen.hgc.module.changemobile.authed;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.renvifen.hgc.R;
import com.renvifen.hgc.bases.BaseFragment;
import com.renvifen.hgc.views.Dialogs.CustomProgressDialog;
import com.renvifen.hgc.views.MyTitleBar;

public class UnAuthedChangeMobileFragment extends BaseFragment implements UnAuthedChangeMobileContract.View2 {

    @Bind(R.id.tv_phone_num_flag)
    TextView tvPhoneNumFlag;
    @Bind(R.id.et_phone_num)
    EditText etPhoneNum;
    @Bind(R.id.iv_clear_phone_num)
    ImageView ivClearPhoneNum;
    @Bind(R.id.rl_phone_num)
    RelativeLayout rlPhoneNum;
    @Bind(R.id.et_verf)
    EditText etVerf;
    @Bind(R.id.iv_clear_verf)
    ImageView ivClearVerf;
    @Bind(R.id.rl_verf)
    RelativeLayout rlVerf;
    @Bind(R.id.tv_confirm)
    TextView tvConfirm;
    @Bind(R.id.view_my_titlebar)
    MyTitleBar viewMyTitlebar;
    @Bind(R.id.tv_verf_flag)
    TextView tvVerfFlag;
    @Bind(R.id.tv_get_verf)
    TextView tvGetVerf;
    /**
     * Set through setPresenter. The text and click handlers dereference it, so it must be set
     * before any input arrives.
     */
    private UnAuthedChangeMobileContract.Presenter presenter;

    /**
     * Created on the first showProgressDialog and reused after that.
     */
    private CustomProgressDialog progressDialog;

    public static UnAuthedChangeMobileFragment newInstance() {
        Bundle bundle = new Bundle();
        UnAuthedChangeMobileFragment fragment = new UnAuthedChangeMobileFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the container's layout params are not applied to the
        // root view.
        View rootView = inflater.inflate(R.layout.fragment_authed_status_change_mobile, null);
        ButterKnife.bind(this, rootView);

        initTitleBar();

        return rootView;
    }

    private void initTitleBar() {
        // The get-code button starts disabled, and within this class only setGetVerfEnabled turns
        // it on.
        tvGetVerf.setEnabled(false);
        viewMyTitlebar.showBackIcon().setTitle(getString(R.string.update_login_mobile_title))
                .setBackClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().finish();
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissProgressDialog();
        ButterKnife.unbind(this);
        // Detaches the presenter after the views are unbound, and skips it if one was never set.
        if (presenter != null) presenter.detach();
    }


    private void updateConfirmButton() {
        String phoneNum = etPhoneNum.getText().toString().trim();
        String verf = etVerf.getText().toString().trim();

        // Confirm is enabled only when both trimmed values are non-empty; for example, a phone
        // field of three spaces trims to "" and disables it.
        boolean enable = !TextUtils.isEmpty(phoneNum) && !TextUtils.isEmpty(verf);
        tvConfirm.setEnabled(enable);
    }

    //监听的响应代码都对应相同设计。
    @OnTextChanged(R.id.et_phone_num)
    public void onPhoneTextChanged(CharSequence text) {
        ivClearPhoneNum.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        updateConfirmButton();
        sendPhoneToPresenter();
    }

    @OnTextChanged(R.id.et_verf)
    public void onVerfTextChanged(CharSequence text) {
        ivClearVerf.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        updateConfirmButton();
        // Like the phone field, this sends the current phone number, because the presenter
        // contract has no callback for the code itself.
        sendPhoneToPresenter();
    }

    @OnClick({R.id.tv_get_verf, R.id.tv_confirm, R.id.iv_clear_phone_num, R.id.iv_clear_verf})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_get_verf:
                String newPhone = etPhoneNum.getText().toString().trim();
                presenter.requestVerfCode(newPhone);

                break;
            case R.id.iv_clear_phone_num:
                // Setting empty text fires onPhoneTextChanged, which hides the clear icon and
                // disables confirm.
                etPhoneNum.setText("");
                break;
            case R.id.iv_clear_verf:
                etVerf.setText("");
                break;
            case R.id.tv_confirm:
                String phone = etPhoneNum.getText().toString().trim();
                String verf = etVerf.getText().toString().trim();
                presenter.submitNewMobile(phone, verf);
                break;
        }
    }

    private void sendPhoneToPresenter() {
        String phone = etPhoneNum.getText().toString().trim();
        presenter.onPhoneChanged(phone);
    }

    @Override
    public void setPresenter(UnAuthedChangeMobileContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setGetVerfText(String text) {
        tvGetVerf.setText(text);
    }

    @Override
    public void setGetVerfEnabled(boolean enabled) {
        tvGetVerf.setEnabled(enabled);
    }

    @Override
    public boolean isActive() {
        // Reports isAdded, so it turns false once the fragment is detached from its activity.
        return isAdded();
    }

    @Override
    public void showToast(String message) {
        showMessage(getActivity(), message);
    }

    @Override
    public void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(getActivity(), "");
        }
        progressDialog.show();
    }

    @Override
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismissIfShowing();
        }
    }

    @Override
    public void onGetVerfClicked() {
        sendPhoneToPresenter();
    }

    @Override
    public void navigateToNext() {
        showNetworkDisconnected(getActivity());
    }

    @Override
    public void showRequestFailed() {
        showRequestError();
    }

    @Override
    public void showVerfSentMessage() {
        showMessage(getActivity(), getString(R.string.get_verf_succeed));
    }

    @Override
    public void showUpdateSucceeded() {
        showMessage(getActivity(), getString(R.string.update_login_mobile_succeed));
        // Closes the hosting activity right after the success message.
        getActivity().finish();
    }
}
