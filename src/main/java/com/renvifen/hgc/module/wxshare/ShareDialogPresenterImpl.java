/*
 * Handles the share sheet's four actions for one share payload. Each method does nothing unless
 * the view is still active; otherwise it checks that WeChat is available, hands the payload to the
 * helper or copies its link, shows feedback and closes the sheet. The helper is registered once in
 * the constructor, so the presenter must be built before any share call.
 */
package com.renvifen.hgc.module.wxshare;

import com.renvifen.hgc.model.TruckerWXShareInfoModel;
import com.renvifen.hgc.share.ShareListener;
import com.renvifen.hgc.share.WXShareHelper;

public class ShareDialogPresenterImpl implements ShareDialogContracts.ShareDialogPresenter {

    private ShareDialogContracts.ShareDialogView view;
    private TruckerWXShareInfoModel shareInfo;
    private WXShareHelper wxHelper;

    public ShareDialogPresenterImpl(ShareDialogContracts.ShareDialogView view,
                                    WXShareHelper wxHelper, TruckerWXShareInfoModel shareInfo) {
        this.view = view;
        this.wxHelper = wxHelper;
        this.shareInfo = shareInfo;
        this.wxHelper.register();
    }

    @Override
    public void shareToWeChatFriend() {
        if(view.isViewActive()){
            if (!wxHelper.isInstalled()) {
                view.showWeChatNotInstalled();
            } else {
                // 1: 分享给微信好友
                wxHelper.share(shareInfo, 1, new ShareListener.ShareErrorCallback() {
                    @Override
                    public void onError() {
                        // onError may arrive after the sheet has already been dismissed below, so
                        // the view is checked again before showing a toast.
                        if (view.isViewActive()) {
                            view.showShareFailed();
                        }
                    }
                });
            }
            // The sheet closes as soon as the share is handed off or WeChat is found missing; it
            // does not wait for the error callback.
            view.dismissDialog();
        }
    }

    @Override
    public void shareToMoments() {
        if (view.isViewActive()) {
            if (!wxHelper.isInstalled()) {
                view.showWeChatNotInstalled();
            } else if (!wxHelper.isTimelineSupported()) {
                // An installed WeChat may still lack timeline support, so moments sharing needs
                // this second check and gets its own message.
                view.showMomentsUnsupported();
            } else {
                // 2: 分享到朋友圈
                wxHelper.share(shareInfo, 2, new ShareListener.ShareErrorCallback() {
                    @Override
                    public void onError() {
                        if (view.isViewActive()) {
                            view.showShareFailed();
                        }
                    }
                });
            }
            view.dismissDialog();
        }
    }

    @Override
    public void copyLink() {
        if(view.isViewActive()){
            wxHelper.copyText(shareInfo.getUrl());
            view.showLinkCopied();
            view.dismissDialog();
        }
    }

    @Override
    public void cancelShare() {
        if (view.isViewActive()) {
            view.dismissDialog();
        }
    }
}
