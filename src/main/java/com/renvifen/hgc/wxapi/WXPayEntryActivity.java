/*
 * Receives WeChat payment results and shows them inside this activity as a recharge result
 * fragment. As with share handling, onCreate and onNewIntent give each intent to the WeChat API so
 * that onResp is called here. onResp turns the error code into a message, plus a key read from the
 * application on success, and passes these with the code as text to showResultFragment. Unlike the
 * share receiver, it does not finish after a result. Leaving with back posts a CountHolder on the
 * app's event bus. An unsupported WeChat version also raises a dialog that offers the app market.
 */
package com.renvifen.hgc.wxapi;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.renvifen.hgc.R;
import com.renvifen.hgc.app.HcgApplication;
import com.renvifen.hgc.bases.BaseActivity;
import com.renvifen.hgc.holders.CountHolder;
import com.renvifen.hgc.holders.EventBus;
import com.renvifen.hgc.module.wxrecharge.WXRechargePresenterImpl;
import com.renvifen.hgc.module.wxrecharge.WXRechargeResultFragment;
import com.renvifen.hgc.utils.AppUtils;
import com.renvifen.hgc.utils.DialogUtils;
import com.renvifen.hgc.utils.FragmentUtil;
import com.renvifen.hgc.utils.LogUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 功能描述：微信支付回调
 */
public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {

    private static final String TAG = WXPayEntryActivity.class.getSimpleName();

    /*IWXAPI 是第三方app和微信通信的openapi接口*/
    protected IWXAPI wxApi;

    /**
     * Builds the result fragment from code, message and key, pairs it with a new
     * WXRechargePresenterImpl, and places it in R.id.layout_content through FragmentUtil.
     */
    private void showResultFragment(String resultCode, String message, String mSessionKey){
        WXRechargeResultFragment fragment = WXRechargeResultFragment.newInstance(resultCode,
                message, mSessionKey);
        new WXRechargePresenterImpl(this,fragment);
        FragmentUtil.addFragment(getSupportFragmentManager(),fragment, R.id.layout_content);
    }

    private void createWxApi() {
        // This two-argument form passes no explicit signature-check flag.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
    }

    private void emptyInit() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The event is posted only after the default back handling has run.
        EventBus.getInstance().post(new CountHolder(5));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mvp_custom);
        ButterKnife.bind(this);
        createWxApi();
        emptyInit();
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
        // Storing the new intent keeps getIntent current for a payment result delivered to an
        // existing instance.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtils.log(TAG, "errCode " + resp.errCode);
        String msg = "";
        String mSessionKey = "";
        // Only ERR_OK reads the session key and leaves msg empty; every other code leaves the key
        // empty. ERR_COMM and unlisted codes such as ERR_BAN get the generic failure text. For
        // example, errCode -2 (ERR_USER_CANCEL) gives the wx_pay_cancel string, key "" and result
        // code "-2".
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                mSessionKey = getAppSessionKey();
                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                msg = "该微信版本不支持支付";
                // The update dialog appears in addition to the result fragment added below, not
                // instead of it.
                showUpdateDialog();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                msg = getString(R.string.wx_pay_cancel);
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED: //授权失败的
                msg = "授权失败";
                break;
            case BaseResp.ErrCode.ERR_SENT_FAILED:
                msg = "发送失败";
                break;
            case BaseResp.ErrCode.ERR_COMM:
            default:
                msg = "支付失败";
                break;
        }

        // The code is passed as text, so ERR_OK (0) reaches the fragment as "0".
        showResultFragment(String.valueOf(resp.errCode),msg,mSessionKey);
    }

    private void showUpdateDialog() {
        // The dialog is cancelable. The negative handler is empty, so that button only closes it,
        // while the positive one opens the market page for the WeChat package.
        DialogUtils.createDialog(this, "", getString(R.string.wx_app_not_support_pay), "现在更新",
                "取消", true,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppUtils.openAppMarket(WXPayEntryActivity.this, "com.tencent.mm");
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
    }


    /**
     * Any exception from getInstance or getChannel is swallowed and an empty string is returned,
     * so the success branch of onResp still reaches showResultFragment.
     */
    private String getAppSessionKey() {
        String mSessionKey = "";
        try {
            mSessionKey = HcgApplication.getInstance().getChannel();
        } catch (Exception e) {
        }
        return mSessionKey;
    }

}
