/*
 * Carries a single URL string, read through getUrl and null if absent.
 */
package com.renvifen.hgc.model;

/**
 * 根据邀请码查询的车队信息
 */

public class FleetInfoModel {
    //车队页面地址
    private String url;

    public String getUrl() {
        return url;
    }
}
