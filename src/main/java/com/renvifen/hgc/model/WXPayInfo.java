package com.renvifen.hgc.model;

import com.google.gson.annotations.SerializedName;

/**
 * 微信支付参数
 */

public class WXPayInfo {
    private String appid;
    private String noncestr;
    private String partnerid;
    private String prepayid;
    @SerializedName("package")
    private String resPackage;
    private String sign;
    private String timestamp;

    public String getAppid() {
        return appid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getResPackage() {
        return resPackage;
    }

    public String getSign() {
        return sign;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
