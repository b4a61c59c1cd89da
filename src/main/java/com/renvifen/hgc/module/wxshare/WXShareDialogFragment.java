/*
 * Bottom sheet that offers WeChat friend, moments, copy link and cancel for one share payload.
 * newInstance stores the payload in the arguments. onCreateView inflates and binds the layout,
 * then builds a ShareDialogPresenterImpl from those arguments and the WeChat helper. Taps reach
 * onClick, which forwards them to the presenter, and the presenter calls back the view methods
 * here to show toasts and dismiss the sheet.
 */
package com.renvifen.hgc.module.wxshare;

import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvifen.hgc.R;
import com.renvifen.hgc.model.TruckerWXShareInfoModel;
import com.renvifen.hgc.share.WXShareHelper;
import com.renvifen.hgc.utils.ToastUtils;

/**
 *  微信分享的Dialog
 */

public class WXShareDialogFragment extends BottomSheetDialogFragment implements ShareDialogContracts.ShareDialogView{

    private final String tag = WXShareDialogFragment.class.getSimpleName();
    private ShareDialogContracts.ShareDialogPresenter presenter;
    private WXShareHelper wxHelper;

    public static WXShareDialogFragment newInstance(TruckerWXShareInfoModel shareInfo) {
        Bundle args = new Bundle();
        // The payload goes through the arguments Bundle as a Serializable, so it survives the
        // fragment being recreated. The key must match the one read in initPresenter.
        args.putSerializable("TruckerWXShareInfoModel",shareInfo);
        WXShareDialogFragment fragment = new WXShareDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initPresenter(){
        TruckerWXShareInfoModel truckerWXShareInfoModel = (TruckerWXShareInfoModel) getArguments().getSerializable("TruckerWXShareInfoModel");
        wxHelper = WXShareHelper.getInstance(getActivity());
        // Built in onCreateView, so a presenter exists whenever the buttons can be tapped. Each
        // view creation builds a new presenter and registers the helper again.
        presenter = new ShareDialogPresenterImpl(this, wxHelper,
                truckerWXShareInfoModel);
    }

    @Override
    public void showLinkCopied() {
        ToastUtils.showShortToast(getActivity(), "复制链接到剪贴板");
    }

    @Override
    public boolean isViewActive() {
        // isAdded is false once the sheet is detached, which is when getActivity in the toast
        // methods would return null.
        return isAdded();
    }

    @Override
    public void dismissDialog() {
        dismiss();
    }

    @Override
    public void showWeChatNotInstalled() {
        ToastUtils.showCustomToast(getActivity(), "请先安装微信APP");
    }

    @Override
    public void showMomentsUnsupported() {
        ToastUtils.showCustomToast(getActivity(), "该微信版本不支持朋友圈");
    }

    @Override
    public void showShareFailed() {
        ToastUtils.showShortToast(getActivity(), "分享失败");
    }




    @OnClick({R.id.iv_wx_friend, R.id.iv_wx_friend_group, R.id.iv_copy_link, R.id.tv_cancel})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_wx_friend:
                // 微信-分享给朋友
                presenter.shareToWeChatFriend();
                break;
            case R.id.iv_wx_friend_group:
                presenter.shareToMoments();
                // 微信-分享到朋友圈
                break;
            case R.id.iv_copy_link:
                // 复制链接
                presenter.copyLink();
                break;
            case R.id.tv_cancel:
                presenter.cancelShare();
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // 加载布局
        View view = inflater.inflate(R.layout.dialog_wx_invite, container, false);
        // bind到fragment中
        ButterKnife.bind(this, view);

        // 微信
        initPresenter();

        // 返回
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        if (presenter != null) {
            presenter = null;
        }
    }
}
