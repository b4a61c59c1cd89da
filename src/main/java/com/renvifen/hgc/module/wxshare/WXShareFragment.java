/*
 * Invitation screen showing the QR image and prompt text for one of two app variants, chosen by
 * the isWEHGC argument. onCreateView binds the layout, sets up the title bar and creates a
 * SharePresenterImpl whose execute builds the payload at once. Tapping the share icon asks the
 * presenter to send that payload back through showShareInfo, which forwards it to the listener set
 * by the host activity. onDestroy disposes and drops the presenter.
 */
package com.renvifen.hgc.module.wxshare;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renvifen.hgc.R;
import com.renvifen.hgc.bases.BaseFragment;
import com.renvifen.hgc.model.TruckerWXShareInfoModel;
import com.renvifen.hgc.share.WXShareHelper;
import com.renvifen.hgc.utils.network.AppSchedulers;
import com.renvifen.hgc.views.MyTitleBar;

/**
 *  微信邀请Fragment
 */

public class WXShareFragment extends BaseFragment implements WXShareContracts.ShareView{

    public static final String TAG = WXShareFragment.class.getSimpleName();

    @Bind(R.id.img_code)
    ImageView mImgCode;
    @Bind(R.id.view_titlebar)
    MyTitleBar mViewTitlebar;
    @Bind(R.id.tv_content)
    TextView tvContent;

    private WXShareContracts.SharePresenter presenter;
    private ShareInfoListener shareInfoListener;
    private boolean isWehgc;

    public static WXShareFragment newInstance(boolean isWEHGC){
        Bundle args = new Bundle();
        args.putBoolean("isWEHGC", isWEHGC);
        WXShareFragment fragment = new WXShareFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing key defaults to true, the same variant that newInstance(true) produces.
        isWehgc = getArguments().getBoolean("isWEHGC",true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout parameters on the XML root are not applied; the
        // fragment manager attaches the returned view.
        View contentView = inflater.inflate(R.layout.fragment_trucker_wx_signup, null);
        ButterKnife.bind(this,contentView);
        // Order matters: views must be bound before setupViews touches them, and the presenter is
        // created here so its payload exists before the share icon can be tapped.
        setupViews();
        initPresenter();
        initPlaceholder();
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
        if (presenter != null) {
            presenter.dispose();
            presenter = null;
        }
    }

    @Override
    public boolean isViewActive() {
        return isAdded();
    }
    private void setupViews(){
        mViewTitlebar.showBackIcon()
                .setTitle("邀请下载")
                .setBackClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        closeActivity();
                    }
                })
                .setOtherIcon(R.mipmap.icon_share)
                .setOnImgOterClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The presenter is read at tap time, which is why this listener can be set
                        // up before initPresenter runs.
                        presenter.sendShareInfo();
                    }
                });
        mViewTitlebar.setImgOtherVisible(View.VISIBLE);
        // The same flag picks the QR image and text here, and SharePresenterImpl picks the
        // matching image and link for the share payload from it.
        mImgCode.setBackgroundResource(isWehgc ? R.mipmap.icon_wx_code : R.mipmap.icon_load_trucker_code);
        tvContent.setText((isWehgc ?
                "邀请好友扫二维码,下载速运通APP，或者点击右上角分享给好友吧."
                :"邀请好友扫二维码,下载速运通司机版APP，或者点击右上角分享给好友吧."));
    }

    private void initPlaceholder(){

    }

    private void initPresenter(){
        WXShareHelper wxHelper = WXShareHelper.getInstance(getActivity());
        presenter = new SharePresenterImpl(this,
                getActivity(),
                wxHelper,
                AppSchedulers.getInstance(),
                isWehgc
        );
        presenter.execute();
    }

    @Override
    public void showShareInfo(TruckerWXShareInfoModel shareInfo) {
        // Without a listener the payload is dropped; WXShareActivity sets one in onCreate,
        // including after recreation.
        if(shareInfoListener != null){
            shareInfoListener.onShareInfoReady(shareInfo);
        }
    }

    public void setShareInfoListener(ShareInfoListener shareInfoListener) {
        this.shareInfoListener = shareInfoListener;
    }

    public interface ShareInfoListener {
        void onShareInfoReady(TruckerWXShareInfoModel shareInfo);
    }

    private void closeActivity(){
        getActivity().finish();
    }
}
