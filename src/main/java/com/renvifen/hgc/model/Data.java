/*
 * Holds one record's descriptive, location, contact and audit fields plus a list of OilPrice
 * entries, as a mutable bean with one getter and one setter per field. Nothing is computed or
 * validated. Each getter returns exactly what the matching setter last stored, or the Java default
 * (null for objects, 0 for ints) if that setter was never called.
 */
package com.renvifen.hgc.model;

import java.util.List;

public class Data {
    private String address;
    private String area;
    /**
     * The int fields company, createUser, positioningSetting, status and updateUser cannot hold
     * null, so an absent value reads as 0 and cannot be told apart from a real 0.
     */
    private int company;
    private String companyName;
    private String companySource;
    private String createName;
    /**
     * Creation time is a structured CreateTime object, while updateTime further down is a plain
     * String, so the two timestamps must be read and compared in different ways.
     */
    private CreateTime createTime;
    private int createUser;
    private String customerCode;
    private int id;
    /**
     * Kept as a String rather than a boolean, so any check must compare the exact text.
     */
    private String isCooperation;
    /**
     * Latitude and longitude are text, so callers that need numbers must parse them and handle
     * null or malformed values themselves.
     */
    private String latitude;
    private String longitude;
    private String merchantUid;
    private String name;
    /**
     * The list is stored and returned by reference and is null until set. Changes made to the
     * getter's result, or to the list passed to the setter, therefore show up in this object.
     */
    private List<OilPrice> opOilPrices;
    private String operSource;
    private String poiId;
    private int positioningSetting;
    private String remark;
    private int status;
    private String telephone;
    private String updateName;
    private String updateRemark;
    /**
     * Stored verbatim with no parsing, so any text format the source supplies is accepted.
     */
    private String updateTime;
    private int updateUser;
    private String userId;


    public String getAddress() {
        return address;
    }

    public String getArea() {
        return area;
    }

    public int getCompany() {
        return company;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCompanySource() {
        return companySource;
    }

    public String getCreateName() {
        return createName;
    }

    public CreateTime getCreateTime() {
        return createTime;
    }

    public int getCreateUser() {
        return createUser;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public int getId() {
        return id;
    }

    public String getIsCooperation() {
        return isCooperation;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getMerchantUid() {
        return merchantUid;
    }

    public String getName() {
        return name;
    }

    public List<OilPrice> getOpOilPrices() {
        return opOilPrices;
    }

    public String getOperSource() {
        return operSource;
    }

    public String getPoiId() {
        return poiId;
    }

    public int getPositioningSetting() {
        return positioningSetting;
    }

    public String getRemark() {
        return remark;
    }

    public int getStatus() {
        return status;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getUpdateName() {
        return updateName;
    }

    public String getUpdateRemark() {
        return updateRemark;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public int getUpdateUser() {
        return updateUser;
    }

    public String getUserId() {
        return userId;
    }




    /**
     * Setters only assign. They accept null and any int and perform no range or format checks.
     */
    public void setAddress(String address) {
        this.address = address;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setCompany(int company) {
        this.company = company;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCompanySource(String companySource) {
        this.companySource = companySource;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public void setCreateTime(CreateTime createTime) {
        this.createTime = createTime;
    }

    public void setCreateUser(int createUser) {
        this.createUser = createUser;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsCooperation(String isCooperation) {
        this.isCooperation = isCooperation;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setMerchantUid(String merchantUid) {
        this.merchantUid = merchantUid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOpOilPrices(List<OilPrice> opOilPrices) {
        this.opOilPrices = opOilPrices;
    }

    public void setOperSource(String operSource) {
        this.operSource = operSource;
    }

    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }

    public void setPositioningSetting(int positioningSetting) {
        this.positioningSetting = positioningSetting;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setUpdateName(String updateName) {
        this.updateName = updateName;
    }

    public void setUpdateRemark(String updateRemark) {
        this.updateRemark = updateRemark;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateUser(int updateUser) {
        this.updateUser = updateUser;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

}
