// Stand-in for AMap search SDK com.amap.api.services.geocoder.RegeocodeAddress: the address found
// for a point. Fields the search could not fill are "".
package com.amap.api.services.geocoder;

public class RegeocodeAddress {
    private String province = "";
    private String city = "";
    private String district = "";
    private String township = "";
    private String formatAddress = "";

    RegeocodeAddress() {
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getTownship() {
        return township;
    }

    /** Province, city, district and township joined, then the name of the place at the point. */
    public String getFormatAddress() {
        return formatAddress;
    }

    void set(String province, String city, String district, String township, String formatAddress) {
        this.province = province;
        this.city = city;
        this.district = district;
        this.township = township;
        this.formatAddress = formatAddress;
    }
}
