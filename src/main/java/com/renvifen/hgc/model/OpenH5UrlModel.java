package com.renvifen.hgc.model;

public class OpenH5UrlModel {
    /**
     * Package-private, so classes in com.renvifen.hgc.model can read and write it without the
     * accessors.
     */
    String webUrl;

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }
}
