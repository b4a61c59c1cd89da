/*
 * Receives WeChat's reply to a share request and reports the outcome to the user. Both onCreate
 * and onNewIntent hand the incoming intent to the WeChat API object, which calls back onResp on
 * this activity. onResp turns the error code into a short message, shows it as a toast and closes
 * the activity. createWxApi must run before handleIntent in onCreate, since handleIntent uses the
 * wxApi field it sets.
 */
package com.renvifen.hgc.wxapi;

import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.renvifen.hgc.R;
import com.renvifen.hgc.bases.BaseActivity;
import com.renvifen.hgc.utils.LogUtils;
import com.renvifen.hgc.utils.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    private static final String TAG = WXEntryActivity.class.getSimpleName();

    /*IWXAPI 是第三方app和微信通信的openapi接口*/
    protected IWXAPI wxApi;

    private void createWxApi() {
        // The third argument is the SDK's signature-check flag, which is passed as false here.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_result);
        onInit();
        ButterKnife.bind(this);
        createWxApi();

        //处理intent，@note 必须调用此句话，才能将onReq \ onResp 回调到当前activity的IWXAPIEventHandler中
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls return the newest delivery
        // rather than the launch intent.
        setIntent(intent);
        // wxApi was already set in onCreate, so a redelivered intent reuses the same API object.
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtils.log(TAG, "errCode " + resp.errCode);
        String msg = "";
        // ERR_COMM and ERR_BAN share one message. Any other code falls to default and leaves msg
        // empty, so an empty string is still passed to showShortToast.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                msg = "分享成功";
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED: //授权失败的
                msg = "授权失败";
                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                msg = "该微信版本不支持分享";
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                msg = "取消分享";
                break;
            case BaseResp.ErrCode.ERR_SENT_FAILED:
                msg = "发送失败";
                break;
            case BaseResp.ErrCode.ERR_COMM:
            case BaseResp.ErrCode.ERR_BAN:
                msg = "分享失败";
                break;
            default:
                break;
        }
        ToastUtils.showShortToast(this, msg);
        // The activity finishes after every response, whatever the code, so each instance handles
        // one result.
        finish();
    }
}
