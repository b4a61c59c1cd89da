/*
 * Collects one address, with its parts, its coordinates and a sign of which end of the waybill it
 * is, through setters only. Being Serializable, it can travel in an Intent extra or Bundle.
 */
package com.renvifen.hgc.model;

import java.io.Serializable;

/**
 * 8008 回传给web的运单地址信息
 */

public class AW_WaybillAddressInfoModel implements Serializable {
    private String addressName;
    private String city;
    private String district;
    /**
     * Latitude and longitude are strings here, null when unset, unlike the doubles in
     * AW_ISInBoundsModel.
     */
    private String latitude;
    private String longitude;
    private String province;
    //"origin" 起始地址, "destination" 收货地址
    private String selectAddressSign;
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

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setSelectAddressSign(String selectAddressSign) {
        this.selectAddressSign = selectAddressSign;
    }

    public void setStreet(String street) {
        this.street = street;
    }
}
