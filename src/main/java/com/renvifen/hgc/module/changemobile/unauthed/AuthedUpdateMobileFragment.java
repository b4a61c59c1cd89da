/*
 * Shows the update-mobile form, with an indent-number field, a phone field, a verification-code
 * field, clear icons, a get-code button and a confirm button. It implements the contract's View2
 * interface. Each text change toggles that field's clear icon, recomputes whether confirm is
 * enabled, and passes the trimmed phone to presenter.checkPhone. Confirm sends all three trimmed
 * values to submitUpdate, and get-code sends the phone to requestVerfCode. The presenter's
 * callbacks drive the button label, the messages and a progress dialog that is created once and
 * reused.
 */
package com.renvifen.hgc.module.changemobile.unauthed;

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

public class AuthedUpdateMobileFragment extends BaseFragment implements UnauthedUpdateMobileContract.View2 {

    @Bind(R.id.view_my_titlebar)
    MyTitleBar viewMyTitlebar;
    @Bind(R.id.tv_indent_num_flag)
    TextView tvIndentNumFlag;
    @Bind(R.id.et_indent_num)
    EditText etIndentNum;
    @Bind(R.id.iv_clear_indent_num)
    ImageView ivClearIndentNum;
    @Bind(R.id.tv_phone_num_flag)
    TextView tvPhoneNumFlag;
    @Bind(R.id.et_phone_num)
    EditText etPhoneNum;
    @Bind(R.id.iv_clear_phone_num)
    ImageView ivClearPhoneNum;
    @Bind(R.id.rl_phone_num)
    RelativeLayout rlPhoneNum;
    @Bind(R.id.tv_verf_flag)
    TextView tvVerfFlag;
    @Bind(R.id.et_verf)
    EditText etVerf;
    @Bind(R.id.iv_clear_verf)
    ImageView ivClearVerf;
    @Bind(R.id.tv_get_verf)
    TextView tvGetVerf;
    @Bind(R.id.rl_verf)
    RelativeLayout rlVerf;
    @Bind(R.id.tv_confirm)
    TextView tvConfirm;
    /**
     * Set through setPresenter; the click and text handlers use it without a null check, so it
     * must be set before the view receives input.
     */
    private UnauthedUpdateMobileContract.Presenter presenter;
    /**
     * Created on the first showProgress and reused; onDestroyView dismisses it.
     */
    private CustomProgressDialog progressDialog;

    /**
     * Uses an empty argument bundle; the fragment reads no arguments.
     */
    public static AuthedUpdateMobileFragment newInstance() {
        Bundle args = new Bundle();
        AuthedUpdateMobileFragment fragment = new AuthedUpdateMobileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The back icon finishes the host Activity instead of popping the fragment.
     */
    private void initTitleBar() {
        viewMyTitlebar.showBackIcon()
                .setTitle(getString(R.string.update_login_mobile_title))
                .setBackClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().finish();
                    }
                });

    }


    /**
     * One handler for every bound clickable view, dispatched on the view id.
     */
    @OnClick({R.id.tv_confirm, R.id.iv_clear_indent_num, R.id.iv_clear_phone_num, R.id.iv_clear_verf, R.id.tv_get_verf})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                // Values are trimmed, so input made only of spaces reaches the presenter as empty
                // strings.
                String carNum = etIndentNum.getText().toString().trim();
                String phone = etPhoneNum.getText().toString().trim();
                String verfCode = etVerf.getText().toString().trim();
                presenter.submitUpdate(carNum, phone, verfCode);
                break;
            case R.id.iv_clear_indent_num:
                etIndentNum.setText("");
                break;
            case R.id.iv_clear_phone_num:
                etPhoneNum.setText("");
                break;
            case R.id.iv_clear_verf:
                etVerf.setText("");
                break;
            case R.id.tv_get_verf:
                // phone was declared in the tv_confirm case, but it is in scope for the whole
                // switch, so it is assigned again here.
                phone = etPhoneNum.getText().toString().trim();
                presenter.requestVerfCode(phone);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_un_anthed_status_change_mobile, null);
        // Binding must come before initTitleBar, because that method reads the bound title bar
        // field.
        ButterKnife.bind(this, view);
        initTitleBar();
        return view;
    }

    @Override
    public void setIndentNumHint(String hint) {
        etIndentNum.setHint(hint);
    }

    @Override
    public void showNoNetwork() {
        showNetworkDisconnected(getActivity());
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The dialog is dismissed before unbinding, so it does not outlive the view.
        dismissProgress();
        ButterKnife.unbind(this);
    }

    /**
     * Confirm is enabled only when all three trimmed fields are non-empty; for example, indent
     * "A1", phone "   " and code "1234" gives disabled.
     */
    private void updateConfirmState() {
        String carNum = etIndentNum.getText().toString().trim();
        String phone = etPhoneNum.getText().toString().trim();
        String verf = etVerf.getText().toString().trim();
        boolean enable = !TextUtils.isEmpty(carNum) && !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(verf);
        tvConfirm.setEnabled(enable);
    }

    @OnTextChanged(R.id.et_indent_num)
    public void onIDTextChanged(CharSequence s) {
        ivClearIndentNum.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
        updateConfirmState();
        validatePhoneNumber();
    }

    @OnTextChanged(R.id.et_phone_num)
    public void onPhoneTextChanged(CharSequence s) {
        ivClearPhoneNum.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
        updateConfirmState();
        validatePhoneNumber();
    }

    /**
     * Runs on every change to any of the three fields and on onPhoneNumberChanged, not only on
     * phone edits.
     */
    private void validatePhoneNumber() {
        String phone = etPhoneNum.getText().toString().trim();
        presenter.checkPhone(phone);
    }

    @OnTextChanged(R.id.et_verf)
    public void onVerfTextChanged(CharSequence s) {
        ivClearVerf.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
        updateConfirmState();
        validatePhoneNumber();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Guards only execute; the other handlers assume the presenter is already set.
        if (presenter != null) {
            presenter.execute();
        }
    }

    @Override
    public void setPresenter(UnauthedUpdateMobileContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void setVerfButtonText(String text) {
        tvGetVerf.setText(text);
    }

    @Override
    public void setVerfButtonEnabled(boolean enable) {
        tvGetVerf.setEnabled(enable);
    }

    @Override
    public void onPhoneNumberChanged() {
        validatePhoneNumber();
    }

    @Override
    public boolean isViewActive() {
        // Active means that the fragment is attached to an Activity.
        return isAdded();
    }

    @Override
    public void showError(String message) {
        showMessage(getActivity(), message);
    }

    @Override
    public void hideLoadingView() {
        showRequestError();
    }

    @Override
    public void showVerfSent() {
        showMessage(getActivity(), getString(R.string.get_verf_succeed));
    }

    @Override
    public void showUpdateSuccess() {
        showMessage(getActivity(), getString(R.string.update_login_mobile_succeed));
        // Finishes the host Activity right after showing the success message.
        getActivity().finish();
    }

    @Override
    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(getActivity(), "");
        }
        progressDialog.show();
    }

    @Override
    public void dismissProgress() {
        // dismissIfShowing is called only when the dialog exists and is showing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismissIfShowing();
        }
    }

}
