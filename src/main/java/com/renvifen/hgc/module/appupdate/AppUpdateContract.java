/*
 * Pairs the update dialog's presenter and view. The presenter reacts to the ignore, update-now,
 * forced-update and install actions, and the view switches between the normal, forced, downloading
 * and install-ready layouts.
 */
package com.renvifen.hgc.module.appupdate;

import com.renvifen.hgc.bases.Action;
import com.renvifen.hgc.bases.ValueCallback2;

public class AppUpdateContract {
    interface Presenter extends Action {

        void start();

        //忽略升级
        void ignoreUpdate();

        //立即升级
        void updateNow();

        //强制升级，显示下载进度
        void forceUpdate();

        //下载完成，显示安装
        void installApk();
    }

    interface View2 extends ValueCallback2<AppUpdateContract.Presenter> {

        void showInstallReady(String title);

        void showNormalUpdate(String title, String content);

        void dismiss();

        void showForceUpdate(String title, String content);

        boolean isAttached();

        void showDownloading();
    }

}
