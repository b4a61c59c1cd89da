/*
 * Holds the bill id and the order string; read-only, with no setters or constructor.
 */
package com.renvifen.hgc.model;

/**
 * 支付宝下单结果
 */

public class AlipayModel {
    private String bill_id;
    //支付宝订单信息
    private String msg;

    public String getBill_id() {
        return bill_id;
    }

    public String getMsg() {
        return msg;
    }
}
