package com.renvifen.hgc.model;

/**
 * 8017 成为车队页面的地址
 */

public class WA_BecomeFleetModel {
    private String url;

    public String getUrl() {
        return url;
    }
}
