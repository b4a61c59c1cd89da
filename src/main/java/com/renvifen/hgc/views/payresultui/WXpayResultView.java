/*
 * A payment result view that compares the status string with one fixed code. It then shows either
 * the success or the failure section of the shared result layout, using the messages passed in.
 */
package com.renvifen.hgc.views.payresultui;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 微信支付结果
 */
public class WXpayResultView extends BasePayResultView {

    public WXpayResultView(Context context) {
        super(context);
    }

    public WXpayResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WXpayResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setState(String tradeStatus, String failedMessage, String successMessage) {
        // Only an exact string match counts as success, and every other code shows the failure
        // section. A null tradeStatus throws NullPointerException here.
        if (tradeStatus.equals("0")) {
            showSuccess(successMessage);
        } else {
            showFailure(failedMessage);
        }
    }

}
