/*
 * Declares the two interfaces that link the WeChat share bottom sheet to its presenter. The
 * presenter reacts to button taps, checks that the view is still active, and reports back through
 * the view's feedback and dismiss calls.
 */
package com.renvifen.hgc.module.wxshare;

/**
 * 分享dialog合约类
 */
public class ShareDialogContracts {

    public interface ShareDialogView {

        boolean isViewActive();

        /**
         * 已经复制到剪贴板
         */
        void showLinkCopied();

        /**
         * 分享失败
         */
        void showShareFailed();

        /**
         * 微信未安装
         */
        void showWeChatNotInstalled();

        /**
         * 朋友圈不支持
         */
        void showMomentsUnsupported();

        /**
         * 关闭分享dialog
         */
        void dismissDialog();
    }

    public interface ShareDialogPresenter {

        /**
         * 直接分享微信好友
         */
        void shareToWeChatFriend();

        /**
         * 分享微信朋友圈
         */
        void shareToMoments();

        /**
         * 复制链接到剪贴板
         */
        void copyLink();

        void cancelShare();
    }
}
