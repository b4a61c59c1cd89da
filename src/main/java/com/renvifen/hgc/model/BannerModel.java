/*
 * A list of banner rows, each with an image URL and a link URL. MainActivity shows its ad dialog
 * only when the rows list is non-null and non-empty, and opens a link only when link_url is
 * non-empty.
 */
package com.renvifen.hgc.model;

import java.util.List;

/**
 * 广告图片
 */

public class BannerModel {
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {
        //图片地址
        private String ad_url;
        //点击跳转地址
        private String link_url;

        public String getAd_url() {
            return ad_url;
        }

        public String getLink_url() {
            return link_url;
        }
    }
}
