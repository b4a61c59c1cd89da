/*
 * Declares the pair of interfaces this screen's MVP split uses: View2 is what the fragment must do
 * (show data, open other screens, report load state) and Presenter is what the fragment calls on
 * user actions and lifecycle events; the presenter reaches the view only through View2 and is
 * handed over through setPresenter from ValueCallback2.
 */
package com.renvifen.hgc.module.vipcenter;

import com.renvifen.hgc.bases.Action;
import com.renvifen.hgc.bases.ValueCallback2;
import com.renvifen.hgc.model.CompanyAuthInfoModel;

/**
 * Vip中心contract 界面
 */
public class VIPCenterContract {
    /**
     * 界面行为
     */
    interface View2 extends ValueCallback2<Presenter> {

        /**
         * 弹出吐司
         */
        void showToast(String msg);

        /**
         * 打开个人认证信息界面
         */
        void openPersonalAuthInfo(String name, String idNum);

        /**
         * 显示用户信息
         */
        void showUserInfo(String name, String code, String authStatus, boolean isAuthed);

        /**
         * 检查碎片是否加载完成
         */
        boolean isViewAttached();

        /**
         * 显示进度条
         */
        void showLoading();

        /**
         * 隐藏进度条
         */
        void hideLoading();

        /**
         * 加载错误的展示
         */
        void showLoadError();

        /**
         * 打开认证头部界面
         */
        void openGuideAuth();

        /**
         * 打开未认证修改手机页面
         */
        void openUnauthedChangeMobile();

        /**
         * 打开认证修改手机页面
         */
        void openAuthedUpdateMobile();

        /**
         * 显示手机号
         */
        void showMobile(String mobile);

        /**
         * The fragment implements this by showing its network-disconnected notice; the presenter
         * calls it when no network is available before fetching auth info.
         */
        void openVipCenter();
        /**
         * Opens the company auth screen with the given model; the presenter may pass an empty
         * model when the server returns no auth details.
         */
        void showCompanyAuthInfo(CompanyAuthInfoModel companyAuthInfo);
    }

    /**
     * 处理行为
     */
    interface Presenter extends Action {
        /**
         * Fetches auth info and then routes to the guide, personal or company auth screen.
         */
        void onAuthClick();
        /**
         * Chooses the change-mobile screen by the cached real-name auth state, with no network
         * call.
         */
        void onMobileClick();

        /**
         * Called from the fragment's onDestroy to cancel in-flight requests.
         */
        void onDestroy();

        /**
         * Called on every fragment resume to refresh the displayed mobile number.
         */
        void onResume();

    }
}
