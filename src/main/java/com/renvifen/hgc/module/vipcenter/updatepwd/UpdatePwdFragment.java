/*
 * Provides the password-change form and implements the view role for the presenter. ButterKnife
 * binds the fields and handlers in onCreateView. Text edits toggle each field's clear icon and
 * enable confirm only when both fields hold non-blank text. Confirm sends the trimmed old and new
 * passwords to the presenter. The presenter then drives the progress dialog, the messages and, on
 * success, finishing the activity. onDestroy disposes the presenter's pending request.
 */
package com.renvifen.hgc.module.vipcenter.updatepwd;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import com.renvifen.hgc.R;
import com.renvifen.hgc.bases.BaseFragment;
import com.renvifen.hgc.utils.AppUtils;
import com.renvifen.hgc.views.Dialogs.CustomProgressDialog;
import com.renvifen.hgc.views.MyTitleBar;

public class UpdatePwdFragment extends BaseFragment implements UpdatePwdContract.UpdatePwdView {

    @Bind(R.id.et_old_pwd)
    EditText etOldPwd;
    private UpdatePwdContract.UpdatePwdPresenter presenter;
    private CustomProgressDialog progressDialog;
    @Bind(R.id.iv_pwd_style)
    ImageView ivPwdStyle;
    @Bind(R.id.tv_confirm)
    TextView tvConfirm;
    @Bind(R.id.et_update_pwd)
    EditText etUpdatePwd;
    @Bind(R.id.iv_clear_first_pwd)
    ImageView ivClearFirstPwd;
    @Bind(R.id.iv_clear_update_pwd)
    ImageView ivClearUpdatePwd;

    // 1 = old password field focused, 2 = new password field focused
    private int focusedField = 1;
    @Bind(R.id.view_my_titlebar)
    MyTitleBar viewMytitlebar;

    /**
     * The arguments bundle is empty; the fragment reads no arguments.
     */
    public static UpdatePwdFragment newInstance() {
        Bundle args = new Bundle();
        UpdatePwdFragment fragment = new UpdatePwdFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initListeners() {
    }

    private void initData() {
    }

    private void initViews() {

        // Tapping back on the title bar finishes the hosting activity.
        viewMytitlebar.setTitle("修改登录密码").showBackIcon()
                .setBackClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().finish();
                    }
                });

        // Both fields start masked, paired with the icon_bkj image; togglePasswordVisibility
        // relies on this same icon-to-state pairing.
        ivPwdStyle.setImageResource(R.mipmap.icon_bkj);
        etOldPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        etUpdatePwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    private void showKeyboard() {
        // Moves focus to the old-password field and passes it to
        // AppUtils.hideKeyboardAndClearFocus before the request is sent.
        etOldPwd.requestFocus();
        AppUtils.hideKeyboardAndClearFocus(getActivity(), etOldPwd);

    }


    private void togglePasswordVisibility() {
        // Only the old-password field's state is checked, and both fields are always set together,
        // so the two fields stay masked or shown in step.
        if (etOldPwd.getTransformationMethod() instanceof PasswordTransformationMethod) {
            ivPwdStyle.setImageResource(R.mipmap.icon_kj);
            etOldPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            etUpdatePwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            ivPwdStyle.setImageResource(R.mipmap.icon_bkj);
            etOldPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            etUpdatePwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // Swapping the transformation method moves the cursor, so it is placed back at the end of
        // whichever field last had focus.
        moveCursorToEnd();
    }

    private void moveCursorToEnd() {
        // The default branch covers value 1 and any other value. The cursor goes to the trimmed
        // length: for "abc  ", a length of 5, it lands at index 3.
        switch (focusedField) {
            case 2:
                String updatePwd = etUpdatePwd.getText().toString().trim();
                etUpdatePwd.setSelection(updatePwd.length());
                break;
            default:
                String oldPwd = etOldPwd.getText().toString().trim();
                etOldPwd.setSelection(oldPwd.length());
                break;
        }

    }

    private void updateConfirmButtonState() {
        String oldPwd = etOldPwd.getText().toString().trim();
        String updatePwd = etUpdatePwd.getText().toString().trim();
        // Whitespace-only input counts as empty, so "   " in either field keeps confirm disabled.
        boolean enabled = !TextUtils.isEmpty(oldPwd) && !TextUtils.isEmpty(updatePwd);
        tvConfirm.setEnabled(enabled);

    }


    @Override
    public void setPresenter(UpdatePwdContract.UpdatePwdPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showToast(String message) {
        showMessage(getActivity(), message);
    }

    @Override
    public boolean isActive() {
        // The presenter skips view calls once the fragment is no longer attached.
        return isAdded();
    }

    @Override
    public void showProgress() {
        // The dialog is created on first use and then reused for later requests.
        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(getActivity(), "");
        }
        progressDialog.show();
    }

    @Override
    public void showError(String message) {
        showMessage(getActivity(), message);
    }

    @Override
    public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismissIfShowing();
        }
    }

    @Override
    public void showNetworkError() {
        showNetworkDisconnected(getActivity());
    }

    @Override
    public void showSuccess() {
        showMessage(getActivity(), "修改登录密码成功");
        // The activity is finished right after the message, which closes the screen.
        getActivity().finish();
    }

    @Override
    public void onRequestFinished() {
        // Called by the presenter for non-API request failures; showRequestError comes from
        // BaseFragment.
        showRequestError();
    }

    @OnClick({R.id.tv_confirm, R.id.iv_pwd_style,R.id.iv_clear_first_pwd,R.id.iv_clear_update_pwd})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_pwd_style:
                togglePasswordVisibility();
                break;
            case R.id.tv_confirm:
                showKeyboard();
                // Values are trimmed here. Blank and format checks are left to the presenter's
                // updatePassword.
                final String oldPwd = etOldPwd.getText().toString().trim();
                final String updatePwd = etUpdatePwd.getText().toString().trim();
                presenter.updatePassword(oldPwd, updatePwd);
                break;
            case R.id.iv_clear_first_pwd:
                // Clearing fires the text-change handler, which hides this icon and disables
                // confirm.
                etOldPwd.setText("");
                break;
            case R.id.iv_clear_update_pwd:
                etUpdatePwd.setText("");
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, so its root layout params are not resolved
        // against the container.
        View layout = inflater.inflate(R.layout.fragment_update_pwd, null);
        // Binding must come before initViews, which uses the bound fields.
        ButterKnife.bind(this, layout);
        initViews();
        initData();
        initListeners();
        return layout;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed before unbinding; it is not a bound view, so it is unaffected by
        // unbind.
        hideProgress();
        ButterKnife.unbind(this);
        if (presenter != null) {
            // Disposing cancels any in-flight request, so none of its callbacks reach this
            // fragment after destruction.
            presenter.dispose();
            presenter = null;
        }

    }


    @OnTextChanged(R.id.et_old_pwd)
    public void onFirstPwdContentChanged(CharSequence s) {
        // The field's current text is read instead of the passed CharSequence; the clear icon
        // shows only for non-blank text.
        String oldPwd = etOldPwd.getText().toString().trim();
        ivClearFirstPwd.setVisibility(TextUtils.isEmpty(oldPwd) ? View.GONE : View.VISIBLE);
        updateConfirmButtonState();
    }

    @OnFocusChange(R.id.et_old_pwd)
    public void onOldPwdFocusChange(boolean hasFocus) {
        if (hasFocus) {
            focusedField = 1;
        }
    }

    @OnTextChanged(R.id.et_update_pwd)
    public void onUpdatePwdContentChanged(CharSequence s) {
        String updatePwd = etUpdatePwd.getText().toString().trim();
        ivClearUpdatePwd.setVisibility(TextUtils.isEmpty(updatePwd) ? View.GONE : View.VISIBLE);
        updateConfirmButtonState();
    }

    @OnFocusChange(R.id.et_update_pwd)
    public void onUpdatePwdFocusChange(boolean hasFocus) {
        if (hasFocus) {
            focusedField = 2;
        }
    }
}
