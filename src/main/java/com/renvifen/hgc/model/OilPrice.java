/*
 * Holds one oil price listing: the product name and id, the listing, preferential and transaction
 * prices, and create and update details. All prices and dates are Strings and are never parsed
 * here. The fields sit in two groups, one at the top and one after the accessors, and both behave
 * the same way.
 */
package com.renvifen.hgc.model;

public class OilPrice {

    private String customerCode;
    private int id;
    /**
     * Date text stored as given; no format is enforced.
     */
    private String listingDate;
    /**
     * Prices are text, so comparing or subtracting them requires parsing, and each one is null
     * until set.
     */
    private String listingPrice;
    private String oilProduct;
    /**
     * An int, so it is 0 when absent, while the matching name text in oilProduct is null.
     */
    private int oilProductId;
    private String preferentialPrice;

    public String getCreateName() {
        return createName;
    }

    public String getCreateTime() {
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

    public String getListingDate() {
        return listingDate;
    }

    public String getListingPrice() {
        return listingPrice;
    }

    public String getOilProduct() {
        return oilProduct;
    }

    public int getOilProductId() {
        return oilProductId;
    }

    public String getOperSource() {
        return operSource;
    }

    public String getPreferentialPrice() {
        return preferentialPrice;
    }

    public String getTransactionPrice() {
        return transactionPrice;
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

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public void setCreateTime(String createTime) {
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

    public void setListingDate(String listingDate) {
        this.listingDate = listingDate;
    }

    public void setListingPrice(String listingPrice) {
        this.listingPrice = listingPrice;
    }

    public void setOilProduct(String oilProduct) {
        this.oilProduct = oilProduct;
    }

    public void setOilProductId(int oilProductId) {
        this.oilProductId = oilProductId;
    }

    public void setOperSource(String operSource) {
        this.operSource = operSource;
    }

    public void setPreferentialPrice(String preferentialPrice) {
        this.preferentialPrice = preferentialPrice;
    }

    public void setTransactionPrice(String transactionPrice) {
        this.transactionPrice = transactionPrice;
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

    /**
     * Declared after the accessors; the position has no effect on behaviour.
     */
    private String createName;
    private String createTime;
    /**
     * The create and update user ids are ints that default to 0, so an unset id cannot be told
     * apart from an id of 0.
     */
    private int createUser;
    private String operSource;
    private String transactionPrice;
    private String updateName;
    private String updateRemark;
    private String updateTime;
    private int updateUser;

}
