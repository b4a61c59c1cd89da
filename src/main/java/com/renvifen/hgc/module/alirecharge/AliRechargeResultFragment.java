/*
 * Shows the result of an Alipay payment and sends the user's next step back to the recharge
 * screen. The PayResult travels in the arguments, onViewBound reads it into the title and the
 * result view, and onAfterViews wires the result view's four buttons. Each button posts a
 * CountHolder on the EventBus and finishes this activity; AliRechargeFragment reacts to 2, 3 and
 * 5.
 */
package com.renvifen.hgc.module.alirecharge;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.renvifen.hgc.R;
import com.renvifen.hgc.holders.EventBus;
import com.renvifen.hgc.holders.CountHolder;
import com.renvifen.hgc.model.AlipayPayResultDetailModel;
import com.renvifen.hgc.model.PayResult;
import com.renvifen.hgc.module.base.BaseMvpFragment;
import com.renvifen.hgc.utils.GsonUtils;
import com.renvifen.hgc.utils.LogUtils;
import com.renvifen.hgc.views.MyTitleBar;
import com.renvifen.hgc.views.payresultui.AlipayResultView;
import com.renvifen.hgc.views.payresultui.BasePayResultView;

/**
 * 支付宝支付结果
 */
public class AliRechargeResultFragment extends
        BaseMvpFragment<AliRechargeResultContract.AliRechargeResultPresenterContract>
        implements AliRechargeResultContract.AliRechargeResultViewContract {
    public static final String TAG4 = AliRechargeResultFragment.class.getSimpleName();
    @Bind(R.id.view_my_titlebar)
    MyTitleBar             viewMyTitlebar;
    @Bind(R.id.view_alipapy_result)
    AlipayResultView viewAlipapyResult;

    /**
     * The key "payResult" is the one onViewBound reads. A null result is stored as well and is
     * later skipped.
     */
    public static AliRechargeResultFragment newInstance(PayResult payResult) {
        Bundle args = new Bundle();
        args.putSerializable("payResult", payResult);
        AliRechargeResultFragment fragment = new AliRechargeResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_alipay_result;
    }

    /**
     * An empty status leaves both the result view and the "充值" title as they are. The code treats
     * "9000" as success for the title and every other status as failure.
     */
    private void showResult(String resultStatus, String memo, String amount) {
        if (!TextUtils.isEmpty(resultStatus)) {
            LogUtils.log(TAG4, "result_status " + resultStatus);

            viewAlipapyResult.setState(resultStatus, memo, amount);

            String title = resultStatus.equals("9000") ? "充值成功" : "充值失败";
            viewMyTitlebar.setTitle(title);
        }
    }

    /**
     * The amount is read only for status "9000", by parsing the result JSON into
     * AlipayPayResultDetailModel. If parsing yields null or the status is anything else, the
     * amount stays "".
     */
    private void handleResult(PayResult payResult) {
        if (payResult != null) {

            String resultStatus = payResult.getResultStatus();
            String memo = payResult.getMemo();


            LogUtils.log(TAG4, "resultStatus " + resultStatus);

            String amount = "";
            // The status is tested for null before equals, since a result may carry no status.
            if ((resultStatus != null) && resultStatus.equals("9000")) {
                String result = payResult.getResult();
                AlipayPayResultDetailModel resultDetail = GsonUtils.parseJson(result, AlipayPayResultDetailModel.class);
                if (resultDetail != null) {
                    amount = resultDetail.getAlipay_trade_app_pay_response().getTotal_amount();
                }
            }
            showResult(resultStatus, memo, amount);
        }

    }

    @Override
    protected void onViewBound(View view) {
        super.onViewBound(view);

        viewMyTitlebar.showBackIcon().setTitle("充值").setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitResult();
            }
        });

        // Runs after the title bar is set up, so a "9000" result replaces the default title.
        PayResult payResult = (PayResult) getArguments().getSerializable("payResult");
        if (payResult != null) {
            handleResult(payResult);
        }

       
        
    }

    @Override
    protected void onAfterViews() {
        super.onAfterViews();

        // Success back and failure back both call exitResult (count 5), continue calls continuePay
        // (count 2), and pay again calls retryRecharge (count 3).
        viewAlipapyResult.setOnPayListener(new BasePayResultView.PayResultListener() {
            @Override
            public void onSuccessBack() {
                LogUtils.log(TAG4, "onPaySuccessBack ");
                exitResult();
            }

            @Override
            public void onContinue() {
                LogUtils.log(TAG4, "onPayContinuePay ");
                continuePay();
            }

            @Override
            public void onPayAgain() {
                LogUtils.log(TAG4, "onRechargeFailedAndRetry ");
                retryRecharge();
            }

            @Override
            public void onFailedBack() {
                LogUtils.log(TAG4, "onPayFailedBack ");
                exitResult();
            }
        });
    }

    /**
     * Count 3 makes the recharge fragment refocus the amount field with the amount kept.
     */
    private void retryRecharge() {
        EventBus.getInstance().post(new CountHolder(3));
        getActivity().finish();
    }

    /**
     * Count 2 makes the recharge fragment clear the amount and refocus the field.
     */
    private void continuePay() {
        EventBus.getInstance().post(new CountHolder(2));
        getActivity().finish();
    }

    /**
     * Count 5 makes the recharge fragment finish its own activity too, so both screens close.
     */
    private void exitResult() {
        EventBus.getInstance().post(new CountHolder(5));
        getActivity().finish();
    }
}
