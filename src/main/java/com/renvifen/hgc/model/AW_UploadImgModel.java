/*
 * Holds a list of rows, one image URL string each, set through setters only, so the values are
 * read back only by reflection.
 */
package com.renvifen.hgc.model;

import java.util.List;

/**
 * 6001 回传给web的图片上传结果
 */

public class AW_UploadImgModel {
    private List<Rows> rows;

    public void setRows(List<Rows> rows) {
        this.rows = rows;
    }

    public static class Rows {
        //上传到OSS后的图片地址
        private String imgUrls;

        public void setImgUrls(String imgUrls) {
            this.imgUrls = imgUrls;
        }
    }
}
