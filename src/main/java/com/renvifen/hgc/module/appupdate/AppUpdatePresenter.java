/*
 * Decides what the update dialog shows and performs the chosen action. start picks the forced or
 * normal layout, with a title that includes the version when one is present. Ignoring stores the
 * version in preferences and closes. Updating now starts a download and closes. A forced update
 * keeps the dialog open and shows progress.
 */
package com.renvifen.hgc.module.appupdate;

import android.content.Context;
import android.text.TextUtils;

import com.renvifen.hgc.R;
import com.renvifen.hgc.model.UpdateInfo;
import com.renvifen.hgc.utils.AppUtils;
import com.renvifen.hgc.utils.ConstantPrefs;

public class AppUpdatePresenter implements AppUpdateContract.Presenter {
    //是否强制更新
    private boolean forceUpdate = false;
    private Context context;
    private UpdateInfo updateInfo;
    private AppUpdateContract.View2 view;
    /**
     * Starts as the base title; start may append the version, and installApk reuses whatever value
     * it holds then.
     */
    private String title = "";

    public AppUpdatePresenter(AppUpdateContract.View2 view, Context context, UpdateInfo updateInfo,
                              boolean forceUpdate) {
        this.view = view;
        this.context = context;
        this.updateInfo = updateInfo;
        this.forceUpdate = forceUpdate;
        this.title = this.context.getString(R.string.app_update_custom_title);
        // Registers with the view only after all fields are set, so the view may call back at
        // once.
        this.view.accept(this);
    }

    @Override
    public void execute() {

    }

    @Override
    public void start() {
        //更新界面
        if (view.isAttached() && updateInfo != null) {
            if (forceUpdate) {
                this.showForceDialog();
            } else {
                this.showNormalDialog();
            }
        }
    }

    @Override
    public void ignoreUpdate() {
        if (view.isAttached()) {
            if (updateInfo != null) {
                String version = updateInfo.getVersion();
                if (!TextUtils.isEmpty(version)) {
                    // An empty version is not stored, but the dialog is still dismissed.
                    ConstantPrefs.setCacheVersionCode(context, version);
                }
            }
            view.dismiss();
        }
    }

    @Override
    public void updateNow() {
        if (view.isAttached()) {
            if (updateInfo != null) {
                AppUtils.downloadApk(context, updateInfo, "WeHGC");

            }
            view.dismiss();
        }
    }

    @Override
    public void forceUpdate() {
        // Unlike updateNow, the dialog stays up, so the progress events have somewhere to show.
        view.showDownloading();
        if (updateInfo != null) {
            AppUtils.downloadApk(context, updateInfo, "WeHGC");
        }
    }

    @Override
    public void installApk() {
        if (view.isAttached()) {
            view.showInstallReady(title);
        }
    }

    private void showNormalDialog() {
        String content = !TextUtils.isEmpty(updateInfo.getUpdateContent()) ? updateInfo.getUpdateContent() : "";
        String version = updateInfo.getVersion();
        if (!TextUtils.isEmpty(version)) {
            // For version "2.3" the title is the base title, a space, then app_update_version
            // formatted with "2.3".
            title = context.getString(R.string.app_update_custom_title)
                    + " " + String.format(context.getString(R.string.app_update_version), version);
        }
        view.showNormalUpdate(title, content);
    }

    private void showForceDialog() {
        String content = !TextUtils.isEmpty(updateInfo.getUpdateContent()) ? updateInfo.getUpdateContent() : "";
        String version = updateInfo.getVersion();
        if (!TextUtils.isEmpty(version)) {
            title = context.getString(R.string.app_update_custom_title)
                    + " " + String.format(context.getString(R.string.app_update_version), version);
        }
        view.showForceUpdate(title, content);
    }

}
