/*
 * Nests the app pay response object, which carries the total amount as a string; either level is
 * null when absent.
 */
package com.renvifen.hgc.model;

/**
 * 支付宝支付成功后result中的详情
 */

public class AlipayPayResultDetailModel {
    private AlipayTradeAppPayResponse alipay_trade_app_pay_response;

    public AlipayTradeAppPayResponse getAlipay_trade_app_pay_response() {
        return alipay_trade_app_pay_response;
    }

    public static class AlipayTradeAppPayResponse {
        private String total_amount;

        public String getTotal_amount() {
            return total_amount;
        }
    }
}
