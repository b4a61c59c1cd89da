/*
 * Lets the user enter the registration code sent to a phone. The content text names the number
 * that received the code, and when the code entry view completes, the code goes to the presenter.
 * The presenter drives all feedback through this view: a loading dialog, messages for empty,
 * malformed and server-rejected codes, a generic request error, and navigation to the password
 * step. isActive tells the presenter whether the fragment is still attached.
 */
package com.renvifen.hgc.module.register.checkverf;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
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
import com.renvifen.hgc.module.register.createpwd.RegisterSetPwdActivity;
import com.renvifen.hgc.views.Dialogs.CustomProgressDialog;
import com.renvifen.hgc.views.VerificationCodeView;
import com.klinker.android.link_builder.Link;
import com.klinker.android.link_builder.LinkBuilder;

import java.util.Map;

/**
 * 注册验证码界面
 */
public class RegistCheckVerfFragment extends BaseFragment implements RegistCheckVerfContract.View2 {

    public static final String TAG = RegistCheckVerfFragment.class.getSimpleName();

    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.verificationcodeview)
    VerificationCodeView verificationcodeview;
    @Bind(R.id.iv_back)
    ImageView ivBack;

    private RegistCheckVerfContract.Presenter presenter;

    /**
     * Created on the first showLoading and reused after that.
     */
    private CustomProgressDialog progressDialog;

    /**
     * Used as the key for both the activity's intent extra and this fragment's argument.
     */
    public static final String EXTRA_PHONE = "extra_phone";

    /**
     * Android recreates fragments through a public no-argument constructor, so the phone has to
     * travel in the newInstance arguments.
     */
    public RegistCheckVerfFragment() {
    }

    public static RegistCheckVerfFragment newInstance(String phone) {
        Bundle args = new Bundle();
        args.putString(EXTRA_PHONE, phone);
        RegistCheckVerfFragment fragment = new RegistCheckVerfFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding comes first because loadPhone and setupCodeListener use the bound views.
        View layout = inflater.inflate(R.layout.fragment_input_code, null);
        ButterKnife.bind(this, layout);
        setupViews();
        loadPhone();
        setupCodeListener();
        return layout;
    }

    private void highlightPhone(String phone) {
        // Styles the phone number inside tvContent in the black_2121 color, with a transparent
        // highlight, zero highlight alpha, no underline and no bold, so only the color sets it
        // apart.
        Link phoneLink = new Link(phone)
                .setTextColor(ContextCompat.getColor(getActivity(), R.color.black_2121))
                .setTextColorOfHighlightedLink(ContextCompat.getColor(getActivity(), R.color.transparent))
                .setHighlightAlpha(0f)
                .setUnderlined(false)
                .setBold(false);
        // LinkBuilder searches tvContent's current text for the phone, so this must run after
        // setText in loadPhone.
        LinkBuilder.on(tvContent).addLink(phoneLink).build();
    }

    private void setupCodeListener() {
        verificationcodeview.setOnCodeFinishListener(new VerificationCodeView.OnCodeFinishListener() {
            @Override
            public void onCodeFinish(String content) {
                // Runs each time the code view reports a finished code, and relies on the
                // presenter already being set.
                presenter.verifyCode(content);
            }
        });
    }

    private void loadPhone() {
        Bundle bundle = getArguments();
        String phone = bundle.getString(EXTRA_PHONE, "");
        // An empty or missing phone leaves the layout's own text in place and skips highlighting.
        if (!TextUtils.isEmpty(phone)) {
            String string = String.format(getString(R.string.verf_already_send), phone);
            tvContent.setText(string);
            highlightPhone(phone);
        }
    }

    private void setupViews() {

    }

    @Override
    public void setPresenter(RegistCheckVerfContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showToast(String message) {
        showMessage(getActivity(), message);
    }

    @Override
    public void navigateToSetPassword(Map<String, String> params) {
        // Finishing after starting the password step means back from there does not return to code
        // entry.
        RegisterSetPwdActivity.start(getActivity(), params);
        getActivity().finish();
    }

    @Override
    public boolean isActive() {
        // isAdded becomes false once the fragment is detached, and the presenter then drops any
        // late callbacks.
        return isAdded();
    }

    @Override
    public void showLoading() {
        // Lazily creates the dialog, so repeated calls show the same instance.
        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(getActivity(), "");
        }
        progressDialog.show();
    }

    @Override
    public void hideLoading() {
        // Does nothing if the dialog was never created or is already hidden, which lets onDestroy
        // call it unconditionally.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismissIfShowing();
        }
    }

    @Override
    public void showNetworkError() {
        showNetworkDisconnected(getActivity());
    }

    @Override
    public void onRequestFinished() {
        // The presenter calls this from its generic error path, so it shows the base class's
        // request error.
        showRequestError();
    }

    @Override
    public void showCodeEmptyError() {
        showMessage(getActivity(), getString(R.string.toast_verification_empty));
    }

    @Override
    public void showCodeError() {
        showMessage(getActivity(), getString(R.string.toast_verf_error));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides the dialog first, then unbinds, then destroys the presenter, whose destroy
        // disposes any request still running so its callbacks never reach the unbound views.
        hideLoading();
        ButterKnife.unbind(this);
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        // Back simply closes the host activity.
        getActivity().finish();
    }
}
