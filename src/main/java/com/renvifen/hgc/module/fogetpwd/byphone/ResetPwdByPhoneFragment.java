/*
 * Screen for requesting a password reset by phone number; it owns the number box, the clear icon
 * and the next button, and acts as the View2 for ResetPwdByPhonePresenter. onCreateView binds the
 * views, disables next and creates the presenter, which hands itself back through accept. Tapping
 * next sends the trimmed number to resetPassword, and the presenter's callbacks show the loading
 * dialog, an empty-input message or the verify screen. onDestroy hides the dialog, releases the
 * bindings and clears the presenter's pending request.
 */
package com.renvifen.hgc.module.fogetpwd.byphone;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.renvifen.hgc.activitys.ForgetPwdActivity;
import com.renvifen.hgc.activitys.ForgetPwdVerfActivity;
import com.renvifen.hgc.bases.BaseFragment;
import com.renvifen.hgc.utils.network.AppSchedulers;
import com.renvifen.hgc.views.Dialogs.CustomProgressDialog;

public class ResetPwdByPhoneFragment extends BaseFragment implements ResetPwdByPhoneContract.View2 {
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.iv_clear)
    ImageView ivClear;
    @Bind(R.id.tv_next)
    TextView tvNext;

    /**
     * Created on the first showLoading and reused for every later request from this screen.
     */
    private CustomProgressDialog progressDialog;
    private ResetPwdByPhoneContract.Presenter presenter;

    private void initData() {

    }

    private void initPresenter() {
        if (presenter == null) {
            // the presenter registers itself through accept()
            new ResetPwdByPhonePresenter(AppSchedulers.getInstance(), getActivity(), this);
        }
    }

    private void disableNextButton() {
        // Next stays disabled until onPhoneTextChange sees non-empty text.
        tvNext.setEnabled(false);
    }

    @Override
    public void showLoading() {
        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(getActivity(), "");
        }
        progressDialog.show();
    }

    @Override
    public void accept(ResetPwdByPhoneContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showToast(String result) {
        showMessage(getActivity(), result);
    }

    @Override
    public boolean isActive() {
        // isAdded turns false once the fragment leaves its activity, and the presenter then skips
        // its UI work for late responses.
        return isAdded();
    }

    @Override
    public void showVerifyPage(String phone) {
        // index 0 is the reset-by-phone type
        ForgetPwdVerfActivity.start(getActivity(), phone, ForgetPwdActivity.verifyTypes[0]);
    }

    @Override
    public void hideLoading() {
        // Does nothing when showLoading never ran, so onDestroy can call it whether or not a
        // request was made.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismissIfShowing();
        }
    }

    @Override
    public void showNetworkError() {
        showNetworkDisconnected(getActivity());
    }

    @Override
    public void showEmptyError() {
        showMessage(getActivity(), getString(R.string.find_pwd_by_phone_the_phone_num_empty));
    }

    @OnClick({R.id.tv_next, R.id.iv_clear})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_clear:
                etPhone.setText("");
                break;
            case R.id.tv_next:
                // Trimming means " 12345 " is sent as "12345", and input of only spaces becomes ""
                // and gets the presenter's empty-number message.
                String phone = etPhone.getText().toString().trim();
                presenter.resetPassword(phone);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_find_pwd_by_phone, null);
        ButterKnife.bind(this, view);
        // Must follow bind, because tvNext is set only by it.
        disableNextButton();
        // The null check in initPresenter keeps the same presenter if the view is created again
        // before onDestroy.
        initPresenter();
        initData();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog if a request was still in progress when the fragment went away.
        hideLoading();
        ButterKnife.unbind(this);
        if (presenter != null) {
            // destroy disposes any request still running, so no response is delivered to this
            // screen afterwards.
            presenter.destroy();
            presenter = null;
        }
    }

    @OnTextChanged(R.id.et_phone)
    public void onPhoneTextChange(CharSequence text) {
        // INVISIBLE rather than GONE keeps the icon's space in the layout, so the input does not
        // shift as text appears or is cleared.
        ivClear.setVisibility(TextUtils.isEmpty(text) ? View.INVISIBLE : View.VISIBLE);
        tvNext.setEnabled(!TextUtils.isEmpty(text));
    }
}
