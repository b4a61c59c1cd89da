/*
 * Implements the view side of the new-password screen. Each edit in either password box clears the
 * tip and shows or hides that box's clear icon. It also enables next only when both trimmed values
 * are non-empty. Next passes both trimmed strings to the presenter, which answers through showTip,
 * the loading methods, the error methods or onResetSuccess; success leads back to LoginActivity.
 * ResetPwdPresenter's constructor sets the presenter through setPresenter, and onDestroy releases
 * it after clearing its subscriptions.
 */
package com.renvifen.hgc.module.fogetpwd.resetpwd;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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
import com.renvifen.hgc.activitys.LoginActivity;
import com.renvifen.hgc.bases.BaseFragment;
import com.renvifen.hgc.utils.AppUtils;
import com.renvifen.hgc.utils.DialogUtils;
import com.renvifen.hgc.views.Dialogs.CustomProgressDialog;

/**
 * 设置新密码
 */

public class ResetPwdFragment extends BaseFragment implements ResetPwdContract.View2 {

    @Bind(R.id.et_old_pwd)
    EditText etNewPwd;
    @Bind(R.id.iv_pwd_style)
    ImageView ivPwdStyle;
    @Bind(R.id.et_confirm_pwd)
    EditText etConfirmPwd;
    @Bind(R.id.tv_next)
    TextView tvNext;
    @Bind(R.id.tv_tip)
    TextView tvTip;
    @Bind(R.id.iv_clear_first_pwd)
    ImageView ivClearFirstPwd;
    @Bind(R.id.iv_clear_confirm_pwd)
    ImageView ivClearConfirmPwd;

    /**
     * Stays -1 until a box first gains focus, then holds 1 for the first box or 2 for the confirm
     * box. Losing focus does not reset it.
     */
    private int focusedPwdField = -1;// 哪个输入框获取到焦点了
    private ResetPwdContract.Presenter presenter;
    private CustomProgressDialog progressDialog;

    public static ResetPwdFragment newInstance() {
        Bundle args = new Bundle();
        ResetPwdFragment fragment = new ResetPwdFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound before clearTip, because clearTip writes to tvTip.
        View view = inflater.inflate(R.layout.fragment_reset_pwd, null);
        ButterKnife.bind(this, view);
        clearTip();
        initData();
        initViews();
        return view;
    }

    /**
     * 初始化视图
     */
    private void initViews() {
    }

    /**
     * 初始化数据
     */
    private void initData() {
    }

    private void clearTip() {
        tvTip.setText("");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hideLoading();
        ButterKnife.unbind(this);
        // Clearing the presenter's subscriptions keeps a pending reset response from reaching this
        // destroyed fragment.
        if (presenter != null) {
            presenter.unsubscribe();
            presenter = null;
        }
    }

    /**
     * The on-screen back image uses the same leave-or-stay choice as the activity's back key;
     * confirming finishes the host activity.
     */
    private void showExitDialog() {
        DialogUtils.showConfirmDialog(getActivity(), "设置新密码未完成,是否退出?",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getActivity().finish();
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }
        ).show();
    }

    @OnTextChanged(R.id.et_old_pwd)
    public void onFirstPwdContentChanged(CharSequence charSequence) {
        clearTipOnEdit();
        // Example: a first box holding only "  " trims to empty, so its clear icon hides and next
        // stays disabled even though the box is not empty.
        String firstPwd = etNewPwd.getText().toString().trim();
        String secondPwd = etConfirmPwd.getText().toString().trim();
        ivClearFirstPwd.setVisibility(TextUtils.isEmpty(firstPwd) ? View.GONE : View.VISIBLE);
        tvNext.setEnabled(!(TextUtils.isEmpty(firstPwd) || TextUtils.isEmpty(secondPwd)));
    }

    @OnFocusChange(R.id.et_old_pwd)
    public void onFirstPwdFocusChange(boolean hasFocus) {
        if (hasFocus) {
            focusedPwdField = 1;
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_clear_first_pwd, R.id.iv_pwd_style, R.id.iv_clear_confirm_pwd, R.id.tv_next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                showExitDialog();
                break;
            case R.id.iv_clear_first_pwd:
                etNewPwd.setText("");
                break;
            case R.id.iv_pwd_style:
                togglePasswordVisibility();
                break;
            case R.id.iv_clear_confirm_pwd:
                etConfirmPwd.setText("");
                break;
            case R.id.tv_next:
                // Values are trimmed before submission, so " abc1 " reaches the presenter as
                // "abc1".
                String firstPwd = etNewPwd.getText().toString().trim();
                String confirmPwd = etConfirmPwd.getText().toString().trim();
                presenter.resetPassword(firstPwd, confirmPwd);
                break;
        }
    }

    @OnTextChanged(R.id.et_confirm_pwd)
    public void onConfirmPwdChanged(CharSequence charSequence) {
        clearTipOnEdit();
        String firstPwd = etNewPwd.getText().toString().trim();
        String secondPwd = etConfirmPwd.getText().toString().trim();
        ivClearConfirmPwd.setVisibility(TextUtils.isEmpty(secondPwd) ? View.GONE : View.VISIBLE);
        tvNext.setEnabled(!(TextUtils.isEmpty(firstPwd) || TextUtils.isEmpty(secondPwd)));
    }

    @OnFocusChange(R.id.et_confirm_pwd)
    public void onConfirmPwdFocusChange(boolean hasFocus) {
        if (hasFocus) {
            focusedPwdField = 2;
        }
    }

    /**
     * 密码显示隐藏切换
     */
    private void togglePasswordVisibility() {
        // The first box's current method decides the new state, and both boxes always get the same
        // one. Any method other than HideReturnsTransformationMethod, a password mask included,
        // leads to the reveal branch.
        if (etNewPwd.getTransformationMethod() instanceof HideReturnsTransformationMethod) {
            ivPwdStyle.setImageResource(R.mipmap.icon_bkj);
            etNewPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            etConfirmPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            ivPwdStyle.setImageResource(R.mipmap.icon_kj);
            etNewPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            etConfirmPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
        // After the change, the cursor is put at the end of the box that was focused last.
        moveCursorToEnd();
    }

    /**
     * 密码输入框光标移动到末尾
     */
    private void moveCursorToEnd() {
        // The cursor goes to the end of the full text. For "ab  " it lands at 4, after the
        // trailing spaces.
        if (focusedPwdField == 1) {
            // Only the remembered box is moved. While focusedPwdField is still -1, neither branch
            // runs.
            String firstPwd = etNewPwd.getText().toString();
            etNewPwd.setSelection(firstPwd.length());
        } else if (focusedPwdField == 2) {
            String secondPwd = etConfirmPwd.getText().toString();
            etConfirmPwd.setSelection(secondPwd.length());
        }
    }

    @Override
    public void showLoading() {
        // The dialog is created on first use and reused for later requests.
        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(getActivity(), "");
        }
        progressDialog.show();
    }

    @Override
    public void setPresenter(ResetPwdContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showTip(String message) {
        // A tip stays until the next edit in either box clears it through clearTipOnEdit.
        tvTip.setText(message);
    }

    @Override
    public boolean isViewActive() {
        // The presenter checks this before each async callback touches the view, so results that
        // arrive after the fragment is detached are dropped.
        return isAdded();
    }

    @Override
    public void showMessage(String message) {
        Context context = getActivity();
        showMessage(context, message);
    }

    @Override
    public void hideLoading() {
        // Does nothing when no dialog has been created yet, so onDestroy can call it
        // unconditionally.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismissIfShowing();
        }
    }

    @Override
    public void showNetworkError() {
        Context context = getActivity();
        showNetworkDisconnected(context);
    }

    @Override
    public void onResetSuccess() {
        // The first box takes focus and then loses it with the keyboard hidden, before the success
        // dialog appears.
        etNewPwd.requestFocus();
        AppUtils.hideKeyboardAndClearFocus(getActivity(), etNewPwd);
        DialogUtils.showConfirmDialog(getActivity(), "", getString(R.string.dialog_update_pwd_succeed), "确定", "", false,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // FLAG_ACTIVITY_CLEAR_TOP returns to an existing LoginActivity and closes
                        // activities above it in the task; this activity is also finished
                        // explicitly.
                        Intent intent = new Intent(getActivity(), LoginActivity.class)
                                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        ResetPwdFragment.this.startActivity(intent);
                        getActivity().finish();
                    }
                }).show();
    }

    @Override
    public void onResetFailure() {
        // Errors signalled by the request stream end here, while a non-200 server status arrives
        // through showMessage instead.
        showRequestError();
    }

    public void clearTipOnEdit() {
        tvTip.setText("");
    }
}
