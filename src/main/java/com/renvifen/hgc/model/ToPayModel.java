package com.renvifen.hgc.model;

/**
 * 提交开户信息后的待支付申请
 */

public class ToPayModel {
    private String applyId;
    private String msg;

    public String getApplyId() {
        return applyId;
    }

    public String getMsg() {
        return msg;
    }
}
