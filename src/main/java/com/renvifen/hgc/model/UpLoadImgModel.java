/*
 * Holds one authImg string with a plain getter and setter; it is null until set.
 */
package com.renvifen.hgc.model;

public class UpLoadImgModel {

    private String authImg;


    public String getAuthImg() {
        return authImg;
    }

    public void setAuthImg(String authImg) {
        this.authImg = authImg;
    }
}
