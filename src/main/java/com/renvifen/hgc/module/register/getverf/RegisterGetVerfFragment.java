/*
 * Phone-number entry screen of registration. After the views are bound, the register button starts
 * disabled, the clear icon is hidden, both agreement names in the text become links, and the
 * keyboard opens on the phone field. Typing toggles the clear icon and the register button.
 * Register passes the trimmed number to the presenter, which answers through the View2 methods.
 * The presenter attaches itself through setPresenter when it is built. onDestroy hides progress,
 * unbinds the views and destroys the presenter.
 */
package com.renvifen.hgc.module.register.getverf;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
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
import com.renvifen.hgc.bases.BaseFragment;
import com.renvifen.hgc.module.h5detail.H5ProtocolDetailActivity;
import com.renvifen.hgc.module.register.checkverf.RegistCheckVerfActivity;
import com.renvifen.hgc.utils.AppUtils;
import com.renvifen.hgc.utils.KeyboardUtils;
import com.renvifen.hgc.utils.LogUtils;
import com.renvifen.hgc.views.Dialogs.CustomProgressDialog;
import com.klinker.android.link_builder.Link;
import com.klinker.android.link_builder.LinkBuilder;

public class RegisterGetVerfFragment extends BaseFragment implements RegisterGetVerfContract.View2 {

    public static final String TAG = RegisterGetVerfFragment.class.getSimpleName();

    private RegisterGetVerfContract.Presenter presenter;
    private CustomProgressDialog progressDialog;

    /**
     * Bound in onCreateView and set back to null by the unbind in onDestroy.
     */
    @Bind(R.id.tv_phone_flag) TextView tvPhoneFlag;
    @Bind(R.id.et_phone) EditText etPhone;
    @Bind(R.id.iv_clear) ImageView ivClear;
    @Bind(R.id.tv_register) TextView tvRegister;
    @Bind(R.id.tv_agreement) TextView tvAgreement;

    public static RegisterGetVerfFragment newInstance() {
        Bundle arguments = new Bundle();
        RegisterGetVerfFragment fragment = new RegisterGetVerfFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override public void setPresenter(RegisterGetVerfContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override public void showToast(String string) {
        showMessage(getActivity(), string);
    }

    /**
     * Reports whether the fragment is still added, so a response that arrives after the screen is
     * left is dropped by the presenter.
     */
    @Override public boolean isActive() {
        return isAdded();
    }

    private void setupViewState() {

    }

    private void setupData() {

    }

    /**
     * Must run after binding, since every line uses a bound field.
     */
    private void initViews() {
        tvRegister.setEnabled(false);
        ivClear.setVisibility(View.INVISIBLE);
        setupAgreementLinks();
        etPhone.requestFocus();
        // The keyboard opens 200 ms later. The run checks etPhone for null because onDestroy may
        // have unbound the views before the delay ends.
        etPhone.postDelayed(new Runnable() {
            @Override public void run() {
                if (!isDetached() && etPhone != null) {
                    KeyboardUtils.showKeyboard(etPhone);
                }
            }
        }, 200);
    }

    // Makes both agreement names in the text clickable, each opening its document.
    private void setupAgreementLinks() {
        // The highlight colour is transparent and the alpha is 0, so a tapped link shows no press
        // highlight.
        Link protocolLink =
                new Link("示例应用注册协议、")
                        .setTextColor(ContextCompat.getColor(getActivity(), R.color.blue_3395))
                        .setTextColorOfHighlightedLink(ContextCompat.getColor(getActivity(), R.color.transparent))
                        .setHighlightAlpha(0f)
                        .setUnderlined(false)
                        .setBold(false)
                        .setOnClickListener(new Link.OnClickListener() {
                            @Override public void onClick(String s) {
                                LogUtils.log(TAG, "查看示例应用注册协议、示例应用隐私协议协议 " );
                                H5ProtocolDetailActivity.start(getActivity(),
                                        "https://account.example/html/register-protocol.html");
                            }
                        });
        Link privacyLink = new Link("示例应用隐私协议")
                .setTextColor(ContextCompat.getColor(getActivity(), R.color.blue_3395))
                .setTextColorOfHighlightedLink(ContextCompat.getColor(getActivity(), R.color.transparent))
                .setHighlightAlpha(0f)
                .setUnderlined(false)
                .setBold(false)
                .setOnClickListener(new Link.OnClickListener() {
                    @Override public void onClick(String s) {
                        LogUtils.log(TAG, "、示例应用隐私协议协议");
                        H5ProtocolDetailActivity.start(getActivity(),
                                "https://account.example/html/privacy-protocol.html");
                    }
                });

        // build applies both links to the agreement text; each link matches its phrase within that
        // text.
        LinkBuilder.on(tvAgreement).addLink(protocolLink).addLink(privacyLink).build();

    }

    @Override public void navigateToVerify(String phone) {
        RegistCheckVerfActivity.start(getActivity(),phone);
    }

    /**
     * One dialog is created the first time it is needed and then reused for every later request.
     */
    @Override public void showProgress() {
        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(getActivity(), "");
        }
        progressDialog.show();
    }

    /**
     * Safe to call when no dialog was ever shown; onDestroy relies on this.
     */
    @Override public void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismissIfShowing();
        }
    }

    @Override public void showNetworkError() {
        showNetworkDisconnected(getActivity());
    }

    @Override public void showPhoneEmpty() {
        showMessage(getActivity(),"手机号不能为空");
    }

    /**
     * The presenter calls this for failures that carry no API message, and it shows the generic
     * request error.
     */
    @Override public void onRequestFinished() {
        showRequestError();
    }

    /**
     * Register sends the trimmed text, so an input of "  " reaches the presenter as "" and
     * produces the empty-phone message.
     */
    @OnClick({ R.id.iv_back, R.id.iv_clear, R.id.tv_register }) public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                etPhone.requestFocus();
                // The keyboard is hidden before finish so it does not stay open over the previous
                // screen.
                AppUtils.hideKeyboardAndClearFocus(getActivity(), etPhone);
                getActivity().finish();
                break;
            case R.id.iv_clear:
                etPhone.setText("");
                break;
            case R.id.tv_register:
                String phone = etPhone.getText().toString().trim();
                presenter.requestVerifyCode(phone);
                break;
        }
    }


    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register_input_phone, null);
        ButterKnife.bind(this, view);
        initViews();
        setupData();
        setupViewState();
        return view;
    }

    /**
     * Destroying the presenter cancels any pending request, so no callback reaches the unbound
     * views. The presenter is then set to null so a second call does nothing.
     */
    @Override public void onDestroy() {
        super.onDestroy();
        hideProgress();
        ButterKnife.unbind(this);
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }

    /**
     * Reads the field itself rather than the argument and trims it. A blank entry such as "   "
     * keeps the clear icon hidden and the register button disabled.
     */
    @OnTextChanged(R.id.et_phone) public void onPhoneChanged(CharSequence editable) {
        String phone = etPhone.getText().toString().trim();
        ivClear.setVisibility(TextUtils.isEmpty(phone) ? View.INVISIBLE : View.VISIBLE);
        tvRegister.setEnabled(!TextUtils.isEmpty(phone));
    }

}
