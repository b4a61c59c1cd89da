/*
 * Holds a list of RowsBean entries, each with two link strings plus width and height kept as text.
 */
package com.renvifen.hgc.model;

import java.util.List;

public class GuideImglist {

    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    public static class RowsBean {
        private String ad_url;
        /**
         * height and width are Strings, so using them as dimensions needs parsing first. For
         * example, an aspect ratio computed from "300" and "150" gives 2.0 only after both are
         * converted to numbers.
         */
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
}
