package com.renvifen.hgc.model;

/**
 * 打款认证支付结果
 */

public class PayAuthModel {
    private String msg;

    public String getMsg() {
        return msg;
    }
}
