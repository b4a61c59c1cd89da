/*
 * Carries one advertisement record: an image address, a link address, and a width and height.
 * Width and height are kept as strings, so a caller that needs pixel sizes must parse them and
 * handle null or non-numeric values.
 */
package com.renvifen.hgc.model;

import java.io.Serializable;

/**
 * 广告数据
 */
public class AdvertiseModel implements Serializable {

    /**
     * ad_url :
     * height : 1020
     * link_url :
     * width : 720
     */

    private String ad_url;
    private String height;
    private String link_url;
    private String width;

    public String getAd_url() {
        return ad_url;
    }

    public String getHeight() {
        return height;
    }

    public String getLink_url() {
        return link_url;
    }

    public String getWidth() {
        return width;
    }

    public void setAd_url(String ad_url) {
        this.ad_url = ad_url;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }

    public void setWidth(String width) {
        this.width = width;
    }
}
