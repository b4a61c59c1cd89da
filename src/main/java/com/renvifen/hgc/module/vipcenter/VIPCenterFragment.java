/*
 * Renders the personal-centre page and turns taps into navigation, leaving data loading to the
 * presenter. The presenter is handed in through setPresenter before the view exists; once the view
 * is created the fragment calls execute to fill in name, customer code and auth state, and each
 * resume asks for the mobile number to be redrawn. The presenter calls back through View2 to
 * update text, show or hide a progress dialog, and open other screens. On destroy the fragment
 * hides the dialog and releases the presenter so pending requests are cancelled.
 */
package com.renvifen.hgc.module.vipcenter;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvifen.hgc.R;
import com.renvifen.hgc.activitys.GuideAuthActivity;
import com.renvifen.hgc.bases.BaseFragment;
import com.renvifen.hgc.model.CompanyAuthInfoModel;
import com.renvifen.hgc.module.changemobile.authed.UnAuthedChangeMobileActivity;
import com.renvifen.hgc.module.changemobile.unauthed.AuthedUpdateMobileActivity;
import com.renvifen.hgc.module.companyauthinfo.CompanyAuthInfoActivity;
import com.renvifen.hgc.module.h5detail.H5GasDetailActivity;
import com.renvifen.hgc.module.personalauthinfo.PersonalAuthInfoActivity;
import com.renvifen.hgc.module.vipcenter.updatepwd.UpdatePwdActivity;
import com.renvifen.hgc.module.webview.ImproveWebViewActivity;
import com.renvifen.hgc.views.Dialogs.CustomProgressDialog;

/**
 * 个人中心页
 */
public class VIPCenterFragment extends BaseFragment implements VIPCenterContract.View2 {
    /**
     * The arguments bundle is empty; nothing in this class reads it.
     */
    public static VIPCenterFragment newInstance() {
        Bundle bundle = new Bundle();
        VIPCenterFragment instance = new VIPCenterFragment();
        instance.setArguments(bundle);
        return instance;
    }
    @Bind(R.id.iv_back)
    ImageView ivBack;//返回

    @Bind(R.id.tv_user_name)
    TextView tvUserName;//姓名
    @Bind(R.id.tv_user_code_flag)
    TextView tvUserCodeFlag;//客户号前缀
    @Bind(R.id.tv_user_code)
    TextView tvUserCode;//客户号
    @Bind(R.id.rl_head)
    RelativeLayout rlHead;//我的资料 上下文
    @Bind(R.id.iv_auth_next)
    ImageView ivAuthNext;//实名认证下一步
    @Bind(R.id.tv_auth_status)
    TextView tvAuthStatus;//实名认证状态
    @Bind(R.id.rl_auth)
    RelativeLayout rlAuth;//实名认证上下文
    @Bind(R.id.tv_mobile)
    TextView tvMobile;//手机号
    @Bind(R.id.rl_mobile)
    RelativeLayout rlMobile;//手机号上下文
    @Bind(R.id.iv_security_next)
    ImageView ivSecurityNext;//账户安全下一步
    @Bind(R.id.rl_security_info)
    RelativeLayout rlSecurityInfo;//账户安全上下文
    @Bind(R.id.iv_my_protocol_next)
    ImageView ivMyProtocolNext;//我的协议下一步
    @Bind(R.id.rl_my_protocol)
    RelativeLayout rlMyProtocol;//我的协议上下文
    @Bind(R.id.iv_channal)
    ImageView ivChannal;//渠道下一步
    @Bind(R.id.rl_channal)
    RelativeLayout rlChannal;//渠道上下文

    /**
     * Set by the VIPCenterPresenter constructor and cleared in onDestroy; onResume uses it without
     * a null check, so it must be attached before the fragment resumes.
     */
    private VIPCenterContract.Presenter presenter;
    /**
     * Created lazily on the first showLoading and reused for later requests.
     */
    private CustomProgressDialog progressDialog;

    @Override
    public void setPresenter(VIPCenterContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a mobile number changed on another screen shows up when the
        // user returns.
        presenter.onResume();
    }

    @Override
    public void showToast(String msg) {
        showMessage(getActivity(), msg);
    }

    @Override
    public void showCompanyAuthInfo(CompanyAuthInfoModel companyAuthInfo) {
        CompanyAuthInfoActivity.start(getActivity(), companyAuthInfo);
    }

    @Override
    public void openPersonalAuthInfo(String name, String idNum) {
        PersonalAuthInfoActivity.start(getActivity(), name, idNum);
    }

    @Override
    public void showUserInfo(String name, String code, String authStatus, boolean isAuth) {
        tvUserName.setText(name);
        tvUserCode.setText(code);
        tvAuthStatus.setText(authStatus);
        // Auth status text is coloured blue when authenticated and grey otherwise; the text itself
        // comes from the presenter.
        tvAuthStatus.setTextColor(ContextCompat.getColor(getActivity(), isAuth ? R.color.blue_3395 : R.color.gray_9e9e));
    }

    @Override
    public boolean isViewAttached() {
        // isAdded is the presenter's guard before touching the view, so callbacks arriving after
        // the fragment is detached do nothing.
        return isAdded();
    }

    @Override
    public void showLoading() {
        // getActivity() is read only on first creation, so the dialog keeps the activity it was
        // created with.
        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(getActivity(), "");
        }
        progressDialog.show();
    }

    @Override
    public void showMobile(String mobile) {
        tvMobile.setText(mobile);
    }

    @Override
    public void hideLoading() {
        // Safe to call when no dialog was ever created, which onDestroy relies on.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismissIfShowing();
        }
    }

    @Override
    public void openVipCenter() {
        // Despite its name this only shows the network-disconnected notice; the presenter calls it
        // when the network check fails.
        showNetworkDisconnected(getActivity());
    }

    @Override
    public void showLoadError() {
        showRequestError();
    }

    /**
     * 跳转到认证头部界面
     */
    @Override
    public void openGuideAuth() {
        GuideAuthActivity.start(getActivity());
    }

    @Override
    public void openUnauthedChangeMobile() {
        UnAuthedChangeMobileActivity.start(getActivity());
    }

    @Override
    public void openAuthedUpdateMobile() {
        AuthedUpdateMobileActivity.start(getActivity());
    }

    /**
     * Back, security, protocol, channel and ratepayer-type rows open screens directly; only the
     * auth and mobile rows go through the presenter, because both depend on auth state.
     */
    @OnClick({R.id.iv_back, R.id.rl_auth, R.id.rl_ratepayer_type, R.id.rl_mobile, R.id.rl_security_info, R.id.rl_my_protocol, R.id.rl_channal})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:  //返回
                getActivity().finish();
                break;
            case R.id.rl_auth: // 实名认证
                presenter.onAuthClick();
                break;
            // This row has no bound field; it only needs the click.
            case R.id.rl_ratepayer_type:
                ImproveWebViewActivity.start(getActivity(),"http://platform.example:10080/taxesType");
                break;
            case R.id.rl_mobile:// 手机号
                presenter.onMobileClick();
                break;
            case R.id.rl_security_info:// 账户安全
                UpdatePwdActivity.start(getActivity());
                break;
            case R.id.rl_my_protocol: // 我的协议
                H5GasDetailActivity.start(getActivity(), "http://carrier.example/app/esign/getMyProtocol.do");
                break;
            case R.id.rl_channal:// 我的渠道
                H5GasDetailActivity.start(getActivity(), "http://platform.example:9009/app/customer/customer/sale_channel.htm");
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent ignores the root's layout params from XML; the view is
        // attached by the fragment manager afterwards.
        View view = inflater.inflate(R.layout.fragment_vip_center, null);
        // Must run before any presenter callback writes to the TextView fields, which are null
        // until bound.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The dialog is hidden before the presenter clears its requests, since disposing a request
        // skips its doAfterTerminate and would leave the dialog up.
        hideLoading();
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views so a later callback cannot write to a discarded view tree.
        ButterKnife.unbind(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loading starts here rather than in onCreate so showUserInfo finds the bound views; the
        // null check covers a fragment whose presenter was already released.
        if (presenter != null) {
            presenter.execute();
        }
    }

}
