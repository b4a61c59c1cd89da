package com.renvifen.hgc.model;

import java.io.Serializable;

/**
 * 微信分享内容
 */

public class TruckerWXShareInfoModel implements Serializable {
    private String content;
    //图片资源id
    private int    img;
    private String title;
    private String url;

    public String getContent() {
        return content;
    }

    public int getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
