package com.renvifen.hgc.model;

/**
 * 判断当前位置是否在目的地范围内
 */

public class WA_IsInboundsModel {
    private double latitude;
    private double longitude;
    //有效距离(米)，为空时按5000米
    private String validDistance;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getValidDistance() {
        return validDistance;
    }
}
