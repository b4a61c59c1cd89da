/*
 * Shows the set-password form and forwards user actions to the presenter while showing what the
 * presenter reports back. Typing enables or disables Next and the clear icon, Next hands the
 * trimmed password to submitPassword, and the presenter answers through the View2 methods such as
 * showTip, the loading dialog and navigateToSucceed. The presenter arrives through accept when the
 * presenter is constructed, and onDestroy detaches it so pending request callbacks are dropped.
 */
package com.renvifen.hgc.module.register.createpwd;

import android.content.DialogInterface;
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
import butterknife.OnTextChanged;

import com.renvifen.hgc.R;
import com.renvifen.hgc.activitys.RegisterSucceedActivity;
import com.renvifen.hgc.bases.BaseFragment;
import com.renvifen.hgc.utils.AppUtils;
import com.renvifen.hgc.utils.DialogUtils;
import com.renvifen.hgc.views.Dialogs.CustomProgressDialog;

import java.util.Map;

public class RegisterSetPwdFragment extends BaseFragment implements RegisterSetPwdContract.View2 {

    /**
     * Set by accept from the presenter's constructor; it is null before that and after onDestroy.
     */
    private RegisterSetPwdContract.Presenter presenter;

    @Bind(R.id.et_old_pwd) EditText etNewPwd;
    @Bind(R.id.iv_pwd_style) ImageView ivPwdStyle;
    @Bind(R.id.tv_next) TextView tvNext;
    @Bind(R.id.tv_tip) TextView tvTip;
    @Bind(R.id.iv_clear_first_pwd) ImageView ivClearFirstPwd;
    /**
     * Created lazily on the first showLoading and reused for later requests.
     */
    private CustomProgressDialog progressDialog;

    public static RegisterSetPwdFragment newInstance() {
        Bundle args = new Bundle();
        RegisterSetPwdFragment fragment = new RegisterSetPwdFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means layout parameters on the layout's root element are
        // not applied.
        View view = inflater.inflate(R.layout.fragment_register_set_pwd, null);
        ButterKnife.bind(this,view);
        // ButterKnife.bind must run first, since resetTip writes to tvTip.
        resetTip();
        initData();
        initViews();
        return view;
    }


    private void initViews() {
    }

    private void initData() {
    }

    private void resetTip() {
        tvTip.setText("");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is detached so its CompositeDisposable is cleared, which stops request
        // callbacks from reaching this fragment after it is destroyed.
        ButterKnife.unbind(this);
        hideLoading();
        if (presenter != null) {
            presenter.detach();
            presenter = null;
        }
    }

    @OnClick({R.id.iv_back,R.id.tv_next,R.id.iv_clear_first_pwd,R.id.iv_pwd_style})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                showExitDialog();
                break;
            case R.id.tv_next:
                // Requests focus on the password field and then calls hideKeyboardAndClearFocus,
                // so the keyboard is closed before the request starts.
                focusAndShowKeyboard();
                // The text is trimmed before submission; emptiness and format are checked by the
                // presenter, not here.
                String password = etNewPwd.getText().toString().trim();
                presenter.submitPassword(password);
                break;
            case R.id.iv_clear_first_pwd:
                etNewPwd.setText("");
                break;
            case R.id.iv_pwd_style:
                togglePasswordVisibility();
                break;
        }
    }

    /**
     * This is the same exit prompt the activity shows for the back key, so the on-screen arrow and
     * the hardware key behave alike.
     */
    private void showExitDialog() {
        DialogUtils.createConfirmDialog(getActivity(),  "注册未完成,是否退出?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getActivity().finish();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // do nothing
            }
        }).show();
    }

    private void focusAndShowKeyboard() {
        etNewPwd.requestFocus();
        AppUtils.hideKeyboardAndClearFocus(getActivity(),etNewPwd);
    }

    @Override
    public void accept(RegisterSetPwdContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showTip(String tip) {
        tvTip.setText(tip);
    }

    @Override
    public void navigateToSucceed(Map<String, String> params) {
        // The activity is finished after launching the success screen, so pressing back there does
        // not return to this form.
        RegisterSucceedActivity.launch(getActivity(), params);
        getActivity().finish();
    }

    @Override
    public boolean isActive() {
        // Reports whether the fragment is attached, which the presenter checks before touching
        // views in asynchronous callbacks.
        return isAdded();
    }

    @Override
    public void showLoading() {
        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(getActivity(),"");
        }
        progressDialog.show();
    }

    @Override
    public void showToast(String message) {
        showMessage(getActivity(),message);
    }

    @Override
    public void hideLoading() {
        // The isShowing check keeps hideLoading harmless when it is called from onDestroy with no
        // request running.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismissIfShowing();
        }
    }

    @Override
    public void showNetworkError() {
        showNetworkDisconnected(getActivity());
    }

    @Override
    public void showParamError() {
        showMessage(getActivity(),"参数不完整");
    }

    @Override
    public void showErrorFallback() {
        showRequestError();
    }

    /**
     * Runs on every edit: the tip is cleared, and the clear icon and Next button appear only for
     * text that is non-empty after trimming, so "   " leaves Next disabled.
     */
    @OnTextChanged(R.id.et_old_pwd)
    public void onFirstPwdContentChanged(CharSequence s) {
        clearTip();
        String password = etNewPwd.getText().toString().trim();
        ivClearFirstPwd.setVisibility(TextUtils.isEmpty(password)?View.GONE:View.VISIBLE);
        tvNext.setEnabled(!TextUtils.isEmpty(password));
    }

    public void clearTip() {
        tvTip.setText("");
    }

    /**
     * A masked field switches to plain text with the icon_kj image, and any other state switches
     * back to masking with icon_bkj.
     */
    private void togglePasswordVisibility() {
        if (etNewPwd.getTransformationMethod() instanceof PasswordTransformationMethod) {
            ivPwdStyle.setImageResource(R.mipmap.icon_kj);
            etNewPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            ivPwdStyle.setImageResource(R.mipmap.icon_bkj);
            etNewPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        moveCursorToEnd();
    }
    /**
     * Places the cursor at the length of the trimmed text, which is the end of the field when the
     * password has no surrounding spaces.
     */
    private void moveCursorToEnd() {
        String password = etNewPwd.getText().toString().trim();
        etNewPwd.setSelection(password.length());
    }
}
