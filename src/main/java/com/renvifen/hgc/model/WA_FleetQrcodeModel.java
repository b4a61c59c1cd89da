package com.renvifen.hgc.model;

/**
 * 6004 车队二维码内容
 */

public class WA_FleetQrcodeModel {
    private String url;

    public String getUrl() {
        return url;
    }
}
