/*
 * Collects address parts, coordinates and the in-bounds flag through setters only; with no
 * getters, the values can leave the object only by reflection, as a serialiser does.
 */
package com.renvifen.hgc.model;

/**
 * 8001 回传给web的当前定位地址及是否在范围内
 */

public class AW_ISInBoundsModel {
    private String addressName;
    private String city;
    private String district;
    //"1" 在范围内, "0" 不在范围内
    private String isInbounds;
    /**
     * Coordinates are doubles here, 0.0 when never set, unlike the string coordinates of
     * AW_WaybillAddressInfoModel.
     */
    private double latitude;
    private double longitude;
    private String province;
    private String street;

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setIsInbounds(String isInbounds) {
        this.isInbounds = isInbounds;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setStreet(String street) {
        this.street = street;
    }
}
