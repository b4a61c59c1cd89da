/*
 * Shows a recharge outcome. newInstance stores status, message and amount as arguments, and
 * onViewBound reads them back with defaults to fill the title bar and the result view.
 * onAfterViews wires the result view's four actions. Continue posts code 2 and pay again posts 3.
 * The title bar's back, success-back and failed-back all post 5.
 */
package com.renvifen.hgc.module.wxrecharge;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.renvifen.hgc.R;
import com.renvifen.hgc.holders.EventBus;
import com.renvifen.hgc.holders.CountHolder;
import com.renvifen.hgc.module.base.BaseMvpFragment;
import com.renvifen.hgc.utils.LogUtils;
import com.renvifen.hgc.views.MyTitleBar;
import com.renvifen.hgc.views.payresultui.BasePayResultView;
import com.renvifen.hgc.views.payresultui.WXpayResultView;

/**
 * The result screen reports the user's choice through EventBus with a CountHolder code, then
 * finishes the host activity.
 */
public class WXRechargeResultFragment extends BaseMvpFragment<WXRechargeContract.WXRechargeView> implements WXRechargeContract.WXRechargePresenter {
    public static final String TAG = WXRechargeResultFragment.class.getSimpleName();

    @Bind(R.id.view_my_titlebar)
    MyTitleBar viewMyTitlebar;
    @Bind(R.id.view_wx_result)
    WXpayResultView viewWXpapyResult;

    /**
     * The keys must match those read in onViewBound. Note that msg is stored under "memo".
     */
    public static WXRechargeResultFragment newInstance(String status, String msg, String money) {
        Bundle args = new Bundle();
        args.putString("status", status);
        args.putString("memo", msg);
        args.putString("amount", money);
        WXRechargeResultFragment fragment = new WXRechargeResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 显示充值结果
     *
     * @param status 结果:0 表示成功;其他表示失败
     * @param msg    提示信息
     * @param money  金额字符串
     */
    private void showResult(String status, String msg, String money) {
        // An empty status returns without touching the views, so the title stays "充值" from
        // onViewBound. "0" gives 充值成功; any other value, for example the default "-1", gives 充值失败.
        if (TextUtils.isEmpty(status)) return;
        LogUtils.log(TAG, "result_status " + status);
        viewWXpapyResult.setState(status, msg, money);
        viewMyTitlebar.setTitle(status.equals("0") ? "充值成功": "充值失败");
    }

    private void finishWithRetry() {
        //重新支付
        EventBus.getInstance().post(new CountHolder(3));
        // The code is posted before the host finishes; getActivity() is not null-checked, so this
        // needs the fragment to be attached.
        getActivity().finish();
    }

    private void finishWithContinue(){
        //继续支付
        EventBus.getInstance().post(new CountHolder(2));
        getActivity().finish();

    }

    private void finishWithSuccess(){
        //结束并返回
        EventBus.getInstance().post(new CountHolder(5));
        getActivity().finish();

    }

    @Override
    protected void onViewBound(View view) {
        super.onViewBound(view);

        // The title is set here, before showResult, so a non-empty status can overwrite it.
        viewMyTitlebar.showBackIcon().setTitle("充值").setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //直接结束整个界面
                EventBus.getInstance().post(new CountHolder(5));
                getActivity().finish();
            }
        });
        Bundle arg = getArguments();
        // getString falls back to "-1" when the key is absent or its value is null, so a missing
        // status shows as failure. An empty string instead reaches showResult and leaves the
        // result view unset.
        String status = arg.getString("status", "-1");
        String memo = arg.getString("memo", "");
        String amount = arg.getString("amount", "");
        showResult(status, memo, amount);
    }

    @Override
    protected void onAfterViews() {
        super.onAfterViews();
        // The listener is attached in onAfterViews. onFailedBack shares the success path, so both
        // back actions post code 5.
        viewWXpapyResult.setOnPayListener(new BasePayResultView.PayResultListener() {
            @Override
            public void onContinue() {
                LogUtils.log(TAG, "onPayContinuePay " );
                finishWithContinue();
            }

            @Override
            public void onSuccessBack() {
                LogUtils.log(TAG, "onPaySuccessBack " );
                finishWithSuccess();

            }

            @Override
            public void onPayAgain() {
                LogUtils.log(TAG, "onRechargeFailedAndRetry " );
                finishWithRetry();

            }

            @Override
            public void onFailedBack() {
                LogUtils.log(TAG, "onPayFailedBack " );
                finishWithSuccess();

            }
        });


    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wx_result;
    }
}
