// Stand-in for AMap search SDK com.amap.api.services.help.Tip: one input tip.
package com.amap.api.services.help;

import com.amap.api.services.core.LatLonPoint;

public class Tip {
    private String name = "";
    private String address = "";
    private String district = "";
    private LatLonPoint point;

    Tip() {
    }

    public String getName() {
        return name;
    }

    void setName(String name) {
        this.name = name;
    }

    /** The street address. */
    public String getAddress() {
        return address;
    }

    void setAddress(String address) {
        this.address = address;
    }

    /** Province, city (left out when it repeats the province) and district joined. */
    public String getDistrict() {
        return district;
    }

    void setDistrict(String district) {
        this.district = district;
    }

    public LatLonPoint getPoint() {
        return point;
    }

    void setPoint(LatLonPoint point) {
        this.point = point;
    }
}
