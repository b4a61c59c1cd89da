/*
 * Renders the settings screen as the View2 side. It shows the version and title bar, turns row
 * clicks into navigation, an update check or logout, and draws whatever SettingPresenter reports.
 * The presenter comes in through accept before the view exists, and onViewCreated calls its
 * execute. The check-update row calls requestMissingPermissions, and checkUpdate runs from the
 * onPermissionsReady callback. onDestroy hides progress, unbinds the views and releases the
 * presenter. Logout clears the stored credentials and restarts at the login screen in a fresh
 * task.
 */
package com.renvifen.hgc.module.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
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
import com.renvifen.hgc.activitys.LoginActivity;
import com.renvifen.hgc.fragments.BasePermissionFragment;
import com.renvifen.hgc.managers.PlatformCarrierEnum;
import com.renvifen.hgc.managers.UserAuthManager;
import com.renvifen.hgc.model.UpdateInfo;
import com.renvifen.hgc.module.appupdate.AppUpdateDialogFragment;
import com.renvifen.hgc.module.h5detail.H5ProtocolDetailActivity;
import com.renvifen.hgc.module.vipcenter.updatepwd.UpdatePwdActivity;
import com.renvifen.hgc.module.webview.ImproveWebViewActivity;
import com.renvifen.hgc.module.wxshare.WXShareActivity;
import com.renvifen.hgc.utils.AppUtils;
import com.renvifen.hgc.utils.ConstantPrefs;
import com.renvifen.hgc.utils.DeviceUtils;
import com.renvifen.hgc.utils.DialogUtils;
import com.renvifen.hgc.utils.LogUtils;
import com.renvifen.hgc.utils.NotificationHelper;
import com.renvifen.hgc.views.Dialogs.CustomProgressDialog;
import com.renvifen.hgc.views.MyTitleBar;

/**
 * The annotated fields below are filled by the Butter Knife binder in onCreateView and set back to
 * null by unbind in onDestroy.
 */
public class SettingFragment extends BasePermissionFragment implements SettingContract.View2 {

    public static final String TAG8 = SettingFragment.class.getSimpleName();
    @Bind(R.id.rl_check_update)
    RelativeLayout rlCheckUpdate;
    @Bind(R.id.tv_introduce)
    TextView tvIntroduce;
    @Bind(R.id.iv_enter_introduce)
    ImageView ivEnterIntroduce;
    @Bind(R.id.rl_introduce)
    RelativeLayout rlIntroduce;
    @Bind(R.id.tv_version)
    TextView tvVersion;
    @Bind(R.id.rl_about_app)
    RelativeLayout rlAboutApp;
    @Bind(R.id.tv_exit_app)
    TextView tvExitApp;
    @Bind(R.id.view_my_titlebar)
    MyTitleBar viewMyTitlebar;
    @Bind(R.id.rl_app_protocol)
    RelativeLayout rlAppProtocol;
    @Bind(R.id.iv_protocol)
    ImageView ivProtocol;

    /**
     * Set only through accept, which the SettingPresenter constructor calls; it is null after
     * onDestroy.
     */
    private SettingContract.Presenter presenter;
    /**
     * Created on the first showProgress and reused for later requests.
     */
    private CustomProgressDialog progressDialog;

    public SettingFragment() {

    }

    /**
     * Attaches an empty arguments Bundle; the fragment takes no parameters.
     */
    public static SettingFragment newInstance() {
        Bundle args = new Bundle();
        SettingFragment fragment = new SettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads the bound views, so it must run after ButterKnife.bind in onCreateView. The back icon
     * simply finishes the hosting activity.
     */
    private void initViews() {
        String versionName = DeviceUtils.getVersionName(getActivity());
        tvVersion.setText("版本号 " + versionName);

        viewMyTitlebar.setTitle(getString(R.string.activity_setting_title))
                .showBackIcon().setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
    }

    private void gotoLogin() {
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every activity in the current task, so after
        // logout Back cannot return to settings.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    private void showExitDialog() {
        DialogUtils.showConfirmDialog(getActivity(), "确定要退出该账号?",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Order on confirm: the presenter resumes push and drops the alias, then
                        // blanks the stored password. Next the keep-login flag, cached password
                        // and token are cleared and notifications are cancelled. The login screen
                        // starts last because it clears the task.
                        presenter.resumePush();
                        presenter.clearLocalData();

                        ConstantPrefs.setKeepLoginStatus(getActivity(), false);
                        ConstantPrefs.setCachePwd(getActivity(), "");
                        ConstantPrefs.setCacheRequestToken(getActivity(), "");

                        NotificationHelper.getInstance(getActivity()).cancelNotifications();
                        gotoLogin();
                    }
                }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).show();
    }

    @Override
    public boolean isActive() {
        // isAdded becomes false once the fragment is detached, which keeps async results from
        // touching views that are gone.
        return isAdded();
    }

    @Override
    public void showUpdateDialog(UpdateInfo info, boolean isForceUpdate) {
        AppUpdateDialogFragment fragment = AppUpdateDialogFragment.newInstance(info, isForceUpdate);
        // Uses the child fragment manager, so the dialog is tied to this fragment's lifecycle.
        fragment.show(getChildFragmentManager(), "dialogFragment");
    }

    @Override
    public void accept(SettingContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showProgress() {
        if (progressDialog == null) {
            progressDialog = new CustomProgressDialog(getActivity(), "");
        }
        progressDialog.show();
    }

    @Override
    public void hideProgress() {
        // Does nothing when no dialog was ever created or it is already hidden, so onDestroy can
        // call it unconditionally.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismissIfShowing();
        }
    }

    @Override
    protected void onPermissionsReady() {
        // Reached after the permissions from getRequiredPermissions are granted, so checkUpdate
        // only runs with storage access.
        presenter.checkUpdate();
    }

    @Override
    protected String[] getRequiredPermissions() {
        return new String[]{
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"
        };
    }

    @Override
    public void openSettingPage() {
        // The presenter calls this when there is no network; it only shows the base class's
        // disconnected message.
        showNetworkDisconnected(getActivity());
    }

    @Override
    public void showUpdateError() {
        showRequestError();
    }

    @Override
    public void showNewestVersionToast() {
        showMessage(getActivity(), getString(R.string.check_updata_is_newest));
    }

    @Override
    public void showProtocolEntry() {
        rlAppProtocol.setVisibility(View.VISIBLE);
        ivProtocol.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // When a result comes back for request code 17, the permission request runs again.
        if (requestCode == 17) {
            requestMissingPermissions();
        }
    }

    @OnClick({R.id.rl_check_update, R.id.rl_introduce, R.id.rl_app_protocol, R.id.rl_about_app,
            R.id.tv_exit_app, R.id.rl_update_login_pwd, R.id.rl_wx_invite_sign_up})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_check_update:
                requestMissingPermissions();
                break;
            case R.id.rl_introduce:
                // The introduce badge is marked as seen only when the device is online, so after
                // an offline tap onResume still shows the badge.
                if (AppUtils.isNetworkAvailable((Context) getActivity())) {
                    ConstantPrefs.setEnterIntroduce(getActivity(), true);
                }
                ImproveWebViewActivity.start(getActivity(), "http://platform.app.example:10080/updateIntroduction");
                break;
            case R.id.rl_app_protocol:
                H5ProtocolDetailActivity.start(getActivity(), "https://passport.app.example/html/privacy-protocol.html");
                break;
            case R.id.rl_about_app:
                // If the carrier id equals the default carrier's id, platformCarrier gets an empty
                // value. Any other id, say 3, gives platformCarrier=3.
                int platformCarrierId = UserAuthManager.getInstance(getActivity().getApplicationContext()).getPlatformCarrierId2();
                String platformCarrierPath = platformCarrierId == PlatformCarrierEnum.PLATFOR_DEFAULT.getCarrierId() ? "" : String.valueOf(platformCarrierId);

                String privacyStatementUrl = String.format("http://platform.app.example:10080/aboutUs?platformCarrier=%s", platformCarrierPath);
                ImproveWebViewActivity.start(getActivity(), privacyStatementUrl);
                break;
            case R.id.tv_exit_app:
                showExitDialog();
                break;
            case R.id.rl_update_login_pwd:
                UpdatePwdActivity.start(getActivity());
                break;
            case R.id.rl_wx_invite_sign_up:
                WXShareActivity.start(getActivity(), true);
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent. bind has to follow inflation and come before initViews, which
        // reads tvVersion and viewMyTitlebar.
        View view = inflater.inflate(R.layout.fragment_more, null);

        LogUtils.log(TAG8, "onCreateView");
        ButterKnife.bind(this, view);
        initViews();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Progress is hidden before the views are unbound. The presenter's onDestroy then drops
        // any pending request, so no callback reaches this fragment.
        hideProgress();

        ButterKnife.unbind(this);
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Checked on every resume, so the badge disappears after returning from the introduce
        // page.
        if (ConstantPrefs.isEnterIntroduce(getActivity())) {
            ivEnterIntroduce.setVisibility(View.GONE);
        } else {
            ivEnterIntroduce.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Null if no presenter was attached. execute may show the protocol entry, which needs the
        // views bound in onCreateView.
        if (presenter != null) {
            presenter.execute();
        }
    }
}
