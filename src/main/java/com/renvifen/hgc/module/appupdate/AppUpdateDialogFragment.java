/*
 * Shows an app update offer as a dialog and drives it through AppUpdatePresenter. newInstance
 * packs the update info and force flag into arguments. onCreateView binds views, registers on the
 * event bus and hides every action area; loadArguments then builds the presenter, which injects
 * itself through accept and picks the normal or forced layout in start. In forced mode, download
 * progress events fill the progress bar until completion, when the presenter switches to the
 * install button and a tap launches the package installer with the stored file.
 */
package com.renvifen.hgc.module.appupdate;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.renvifen.hgc.R;
import com.renvifen.hgc.holders.EventBus;
import com.renvifen.hgc.holders.FileEntry;
import com.renvifen.hgc.model.UpdateInfo;

import java.io.File;

public class AppUpdateDialogFragment extends DialogFragment
        implements AppUpdateContract.View2 {

    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.messageRl)
    RelativeLayout messageRl;
    @Bind(R.id.tv_ignor_update)
    TextView tvIgnorUpdate;
    @Bind(R.id.tv_now_update)
    TextView tvNowUpdate;
    @Bind(R.id.pb_progress)
    NumberProgressBar pbProgress;
    @Bind(R.id.contentDialog)
    RelativeLayout contentDialog;
    @Bind(R.id.dialog_rootView)
    RelativeLayout dialogRootView;
    @Bind(R.id.ll_normal_update)
    LinearLayout llNormalUpdate;
    @Bind(R.id.tv_install_apk)
    TextView tvInstallApk;
    @Bind(R.id.tv_force_update)
    TextView tvForceUpdate;
    private AppUpdateContract.Presenter presenter;
    /**
     * Read from arguments under a key newInstance never sets, so it stays true unless the
     * arguments carry that key.
     */
    private boolean defaultCheck = true;
    private UpdateInfo updateInfo;

    //是否强制更新
    private boolean forceUpdate = false;
    /**
     * Set only when a progress event reports completion; installApk does nothing while it is null
     * or the file is missing.
     */
    private File apkFile;

    /**
     * Arguments survive fragment recreation, so the data travels in a Bundle rather than in
     * fields.
     */
    public static AppUpdateDialogFragment newInstance(UpdateInfo data, boolean forceUpdate) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_update_info", data);
        bundle.putBoolean("extra_is_force_update", forceUpdate);
        AppUpdateDialogFragment fragment = new AppUpdateDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Hides every action area so nothing shows until the presenter picks a layout in start.
     */
    private void resetViews() {
        tvInstallApk.setVisibility(View.INVISIBLE);
        pbProgress.setVisibility(View.INVISIBLE);
        llNormalUpdate.setVisibility(View.INVISIBLE);
        tvForceUpdate.setVisibility(View.INVISIBLE);
    }

    private void loadArguments() {
        Bundle bundle = getArguments();
        updateInfo = (UpdateInfo) bundle.getSerializable("extra_update_info");
        defaultCheck = bundle.getBoolean("extra_default_check", true);
        forceUpdate = bundle.getBoolean("extra_is_force_update", false);
        // A forced update cannot be dismissed with the back key.
        setCancelable(!forceUpdate);//强制更新不可手动取消

        // The return value is unused because the presenter's constructor stores itself here
        // through accept, which fills the presenter field checked below.
        new AppUpdatePresenter(this, getActivity(), updateInfo, forceUpdate);
        if (presenter != null) {
            presenter.start();
        }
    }

    /**
     * 安装APK文件
     */
    private void installApk() {
        if (apkFile != null && apkFile.exists()) {
            Intent i = new Intent();
            // From Android 7.0 a file URI cannot be handed to another app, so the APK is shared as
            // a FileProvider content URI with read permission granted; older versions pass the
            // file URI directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                i.setAction(Intent.ACTION_VIEW);
                i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//7.0以上
                Uri contentUri = FileProvider.getUriForFile(getActivity().getApplicationContext(),
                        "com.renvifen.hgc.provider", apkFile);
                i.setDataAndType(contentUri, "application/vnd.android.package-archive");
            } else {
                i.setAction(Intent.ACTION_VIEW);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
            }
            startActivity(i);
        }
    }

    @Override
    public void accept(AppUpdateContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Each show method sets all four action areas, so whatever came before, exactly one of them,
     * or only the progress bar, ends up visible.
     */
    @Override
    public void showInstallReady(String title) {
        pbProgress.setVisibility(View.INVISIBLE);
        tvForceUpdate.setVisibility(View.INVISIBLE);
        tvInstallApk.setVisibility(View.VISIBLE);
        llNormalUpdate.setVisibility(View.INVISIBLE);

        tvContent.setVisibility(View.VISIBLE);
        // Content text is left as it was, so the earlier update notes stay under the new title.
        tvTitle.setText(title);
    }

    @Override
    public void showNormalUpdate(String title, String content) {
        pbProgress.setVisibility(View.INVISIBLE);
        tvForceUpdate.setVisibility(View.INVISIBLE);
        tvInstallApk.setVisibility(View.INVISIBLE);
        llNormalUpdate.setVisibility(View.VISIBLE);

        tvContent.setVisibility(View.VISIBLE);
        tvTitle.setText(title);
        tvContent.setText(content);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void showForceUpdate(String title, String content) {
        pbProgress.setVisibility(View.INVISIBLE);
        llNormalUpdate.setVisibility(View.INVISIBLE);
        tvForceUpdate.setVisibility(View.VISIBLE);
        tvInstallApk.setVisibility(View.INVISIBLE);

        tvContent.setVisibility(View.VISIBLE);
        tvTitle.setText(title);
        tvContent.setText(content);
    }

    @Override
    public boolean isAttached() {
        // isAdded is false before attachment and after removal, so the presenter skips view
        // updates then.
        return isAdded();
    }

    @Override
    public void showDownloading() {
        pbProgress.setVisibility(View.VISIBLE);
        tvForceUpdate.setVisibility(View.INVISIBLE);
        tvInstallApk.setVisibility(View.INVISIBLE);
        llNormalUpdate.setVisibility(View.INVISIBLE);

        // Content is hidden while downloading, and the title becomes the fixed downloading text.
        tvContent.setVisibility(View.INVISIBLE);
        tvTitle.setText("正在下载新版本");
    }


    @OnClick({R.id.tv_force_update, R.id.tv_install_apk, R.id.tv_ignor_update, R.id.tv_now_update})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_force_update:
                presenter.forceUpdate();
                break;
            case R.id.tv_install_apk:
                this.installApk();
                break;
            case R.id.tv_ignor_update:
                presenter.ignoreUpdate();
                break;
            case R.id.tv_now_update:
                presenter.updateNow();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature must be requested before the dialog's content is set, so this comes
        // before inflating.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        View view = inflater.inflate(R.layout.fragment_dialog_app_updata, container);
        ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroy.
        EventBus.getInstance().register(this);

        resetViews();
        // resetViews comes first so that start, called inside loadArguments, makes one area
        // visible on top of the hidden state.
        this.loadArguments();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        // ButterKnife.unbind nulls the view fields, and the bus is unregistered so no further
        // progress events reach this fragment.
        EventBus.getInstance().unregister(this);

        if (presenter != null) {
            presenter = null;
        }
    }

    /**
     * 接受下载进度
     */
    @Subscribe
    public void onLoadingOtto(FileEntry event) {
        // Events are ignored unless the update is forced. Position 42 sets the bar to 42; a
        // position of 100 or more stores the file and asks the presenter for the install layout.
        if (event != null) {
            if (forceUpdate) {
                int progress = event.getPosition();
                if (progress < 100) {
                    pbProgress.setProgress(progress);
                } else {
                    //下载完成
                    this.apkFile = event.getFile();
                    presenter.installApk();
                }
            }
        }
    }
}
