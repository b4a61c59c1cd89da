package com.renvifen.hgc.model;

import java.io.Serializable;

/**
 * 地址搜索选中的点
 */

public class WaybillSearchPointInfo implements Serializable {
    private String  address;
    //是否选择了我的位置
    private boolean isMyLoc;
    private double  lat;
    private double  lng;
    private String  name;

    public String getAddress() {
        return address;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getName() {
        return name;
    }

    public boolean isMyLoc() {
        return isMyLoc;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setMyLoc(boolean myLoc) {
        isMyLoc = myLoc;
    }

    public void setName(String name) {
        this.name = name;
    }
}
