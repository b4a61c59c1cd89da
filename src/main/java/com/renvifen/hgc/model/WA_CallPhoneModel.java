package com.renvifen.hgc.model;

/**
 * 8012 拨打电话
 */

public class WA_CallPhoneModel {
    private String mobile;

    public String getMobile() {
        return mobile;
    }
}
