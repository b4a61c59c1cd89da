/*
 * A serializable station entry for a multi-type list, with its own sort order. compareTo puts
 * entries with the higher isCooperation number first, then orders by distanceInt ascending, so
 * sorting a list of these gives cooperation-first, nearest-first order. getItemType maps the
 * isSelect flag to view type 1 or 2 for the adapter library's MultiItemEntity contract, so
 * setSelect changes the item's view type. The String distance and the int distanceInt are stored
 * separately, and only distanceInt takes part in sorting.
 */
package com.renvifen.hgc.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class StationItem implements MultiItemEntity, Serializable, Comparable<StationItem> {

    private String  address;
    private String  area;
    private String  company;
    private String  distance;
    private int     distanceInt;
    private String  isCooperation;
    private boolean isSelect;   //是否为选中加油站
    private boolean isShowAddGas;
    private double  lat;
    private String  listingPrice;
    private double  lng;
    private String  merchantCode;
    private String  merchantUid;
    private String  name;
    private String  oilProduct;
    private String  preferentialPrice;
    private String  price;
    private String  telephone;
    private String  transactionPrice;

    /**
     * Compares isCooperation as integers, larger first: with "1" against "0", 1 - 0 > 0 returns
     * -1, so the "1" item sorts ahead. Both sides go through Integer.valueOf, so a null or
     * non-numeric isCooperation on either item throws NumberFormatException and aborts the sort.
     */
    @Override
    public int compareTo(StationItem other) {
        //把合作加油站放列表前面
        if (Integer.valueOf(this.isCooperation) - Integer.valueOf(other.isCooperation) > 0) {
            return -1;
        }
        else if (Integer.valueOf(this.isCooperation) - Integer.valueOf(other.isCooperation) < 0) {
            return 1;
        }
        else if (this.distanceInt - other.distanceInt > 0) { //最后按照距离升序排列
            // Only the larger distance returns 1. Equal distances return 0.
            return 1;
        }
        else {
            // Reached when cooperation ties and this distance is not larger. For distances 300 vs
            // 500, 300 - 500 is negative, so it returns -1 and the nearer item comes first.
            return this.distanceInt == other.distanceInt ? 0 : -1;
        }
    }

    public String getAddress() {
        return address;
    }

    public String getArea() {
        return this.area;
    }


    public String getCompany() {
        return company;
    }

    public String getDistance() {
        return distance;
    }

    public int getDistanceInt() {
        return distanceInt;
    }

    public String getIsCooperation() {
        return isCooperation;
    }

    /**
     * Returns 1 for a selected station and 2 otherwise. The multi-type adapter picks the layout by
     * this number, so each value needs a layout registered for it.
     */
    @Override
    public int getItemType() {
        return isSelect ? 1 : 2;
    }

    public double getLat() {
        return lat;
    }

    public String getListingPrice() {
        return listingPrice;
    }

    public double getLng() {
        return lng;
    }

    public String getMerchantCode() {
        return merchantCode;
    }

    public String getMerchantUid() {
        return merchantUid;
    }

    public String getName() {
        return name;
    }

    public String getOilProduct() {
        return this.oilProduct;
    }

    public String getPreferentialPrice() {
        return preferentialPrice;
    }

    public String getPrice() {
        return this.price;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getTransactionPrice() {
        return transactionPrice;
    }

    public boolean isSelect() {
        return this.isSelect;
    }

    public boolean isShowAddGas() {
        return isShowAddGas;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setDistanceInt(int distanceInt) {
        this.distanceInt = distanceInt;
    }

    public void setIsCooperation(String isCooperation) {
        this.isCooperation = isCooperation;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setListingPrice(String listingPrice) {
        this.listingPrice = listingPrice;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setMerchantCode(String merchantCode) {
        this.merchantCode = merchantCode;
    }

    public void setMerchantUid(String merchantUid) {
        this.merchantUid = merchantUid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOilProduct(String oilProduct) {
        this.oilProduct = oilProduct;
    }

    public void setPreferentialPrice(String preferentialPrice) {
        this.preferentialPrice = preferentialPrice;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    /**
     * The setter is named setSelect and the getter isSelect, so bean-style tools see a property
     * named select.
     */
    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }

    /**
     * Same naming pattern: the bean property is showAddGas, while the field is isShowAddGas.
     */
    public void setShowAddGas(boolean showAddGas) {
        isShowAddGas = showAddGas;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setTransactionPrice(String transactionPrice) {
        this.transactionPrice = transactionPrice;
    }
}
