/*
 * Hosts the invitation page and turns its share request into the share sheet. onCreate adds or
 * reuses a WXShareFragment and attaches a listener. When the fragment reports a ready payload, the
 * activity stores it and requests the permissions from getRequiredPermissions. When the base
 * activity calls onAllPermissionsGranted, the stored payload opens a WXShareDialogFragment.
 */
package com.renvifen.hgc.module.wxshare;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.renvifen.hgc.R;
import com.renvifen.hgc.activitys.CheckPermissionActivity;
import com.renvifen.hgc.model.TruckerWXShareInfoModel;
import com.renvifen.hgc.utils.FragmentUtil;
import com.renvifen.hgc.utils.ToastUtils;
import com.renvifen.hgc.utils.StatusBarUtils;

/**
 *  微信邀请注册Activity
 */

public class WXShareActivity extends CheckPermissionActivity {

    private TruckerWXShareInfoModel shareInfo;

    /**
     * The flag travels as an intent extra; onCreate reads it back with true as the default, so an
     * intent without it behaves like passing true.
     */
    public static void start(Context context,boolean isWEHGC) {
        Intent starter = new Intent(context, WXShareActivity.class);
        starter.putExtra("isWEHGC",isWEHGC);
        context.startActivity(starter);
    }


    private void showShareDialog(TruckerWXShareInfoModel shareInfo){
        if (shareInfo != null) {
            WXShareDialogFragment dialogFragment = WXShareDialogFragment.newInstance(shareInfo);
            dialogFragment.show(getSupportFragmentManager(),"dialogFragment");
        } else {
            ToastUtils.showShortToast(this, "二维码获取失败");
        }
    }

    @Override
    protected void onAllPermissionsGranted() {
        // This guard stops a grant that arrives before any payload was reported from opening the
        // sheet.
        if(shareInfo != null){
            showShareDialog(shareInfo);
        }
    }

    @Override
    protected String[] getRequiredPermissions() {
        return new String[]{
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_invite_signup);

        StatusBarUtils.setStatusBarColor(this, null);
        ButterKnife.bind(this);
        boolean isWEHGC = getIntent().getBooleanExtra("isWEHGC",true);
        Object existing = getSupportFragmentManager().findFragmentById(R.id.layout_content);
        // After recreation the fragment manager already holds the old fragment, so it is reused
        // instead of adding a second one. The listener is still set again because a recreated
        // fragment does not keep that plain field.
        boolean restored = existing instanceof WXShareFragment;
        WXShareFragment shareFragment = restored ? (WXShareFragment) existing : WXShareFragment.newInstance(isWEHGC);
        shareFragment.setShareInfoListener(new WXShareFragment.ShareInfoListener() {
            @Override
            public void onShareInfoReady(TruckerWXShareInfoModel shareInfo) {
                WXShareActivity.this.shareInfo = shareInfo;
                requestPermissions();
            }
        });
        if (!restored) {
            FragmentUtil.addFragment(getSupportFragmentManager(),shareFragment,R.id.layout_content);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

}
