/*
 * Holds an account list response made of five counters and a list of RowsBean entries. Each
 * RowsBean is a mutable record of one account with its vehicle, owner, authorization and platform
 * details, with a getter and setter per field. A row's identity is its atomId alone: equals and
 * hashCode both use only that field. As a result, HashSet, HashMap, List.contains and List.remove
 * treat two rows with the same atomId as the same row even when every other field differs.
 * RowsBean implements Serializable while the outer class does not, so a single row can be
 * serialized on its own but the whole response cannot.
 */
package com.renvifen.hgc.model;

import java.io.Serializable;
import java.util.List;

public class AtomListModel {

    /**
     * The counters are independent ints set from outside. Nothing here keeps them in step with
     * each other or with rows, and each reads 0 until set.
     */
    private int activationCount;
    private int allCount;
    private int disabledCount;
    private int enabledCount;
    private int unActivationCount;
    /**
     * Null until setRows is called. The getter returns the stored list itself, not a copy, so
     * changes made through it are seen by every holder of this model.
     */
    private List<RowsBean> rows;

    public int getActivationCount() {
        return activationCount;
    }

    public int getAllCount() {
        return allCount;
    }

    public int getDisabledCount() {
        return disabledCount;
    }

    public int getEnabledCount() {
        return enabledCount;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public int getUnActivationCount() {
        return unActivationCount;
    }

    public void setActivationCount(int activationCount) {
        this.activationCount = activationCount;
    }

    public void setAllCount(int allCount) {
        this.allCount = allCount;
    }

    public void setDisabledCount(int disabledCount) {
        this.disabledCount = disabledCount;
    }

    public void setEnabledCount(int enabledCount) {
        this.enabledCount = enabledCount;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    public void setUnActivationCount(int unActivationCount) {
        this.unActivationCount = unActivationCount;
    }

    /**
     * No serialVersionUID is declared, so Java serialization derives one from the class shape.
     * Adding, removing or retyping a field changes that id and makes rows serialized earlier fail
     * to read.
     */
    public static class RowsBean implements Serializable {

        private String abbrCode;
        private String abbrName;
        private String accountType;
        private String activation;
        /**
         * affiliatedFlag is an int and reads 0 when not set.
         */
        private int affiliatedFlag;
        /**
         * The only identity key for equals and hashCode, so rows never assigned an atomId all hold
         * 0 and all compare equal.
         */
        private int atomId;
        private String atomOwnerAuthType;
        private String atomOwnerName;
        private String authEndTime;
        private String authorizationName;
        private String authorizeTime;
        /**
         * balance, creditTax and similar values are strings, so arithmetic on them needs parsing
         * and a null check.
         */
        private String balance;
        private String cardNo;
        private String carrierId;
        private String creditTax;
        private int customerId;
        /**
         * hasEtc and hasGas are strings, not booleans, so callers compare their text rather than
         * test them directly.
         */
        private String hasEtc;
        private String hasGas;
        /**
         * 0-无操作权限（默认值，灰色）；1-有操作权限；2-已实名认证（已手续完毕）
         */
        private String isAuthorized;
        private String label;
        private String platformName;
        private String status;
        private int vehicleId;
        private String vehicleNo;
        /**
         * vehicle_number_color: 0.蓝,1.黄,2.黑,3.白,4.绿,5.农绿,6.农黄,7.渐绿,8.渐黄,9.大型新能源,10.小型新能源11.警,12.渐蓝
         */
        private String vehicleNumberColor;

        /**
         * Returns true only for another RowsBean (or subclass) with the same atomId; null fails
         * the instanceof test and yields false. For example, two rows with atomId 7 and different
         * balances are equal, while rows with atomId 7 and 8 are not.
         */
        @Override
        public boolean equals(Object o) {
            return o instanceof RowsBean && atomId == ((RowsBean) o).atomId;
        }

        /**
         * Returns atomId directly, which keeps hashCode consistent with equals, since equal rows
         * always share a hash. If setAtomId changes a row's atomId after it is placed in a
         * hash-based collection, the row sits in the wrong bucket and lookups miss it.
         */
        @Override
        public int hashCode() {
            return atomId;
        }

        public String getAbbrCode() {
            return abbrCode;
        }

        public String getAbbrName() {
            return abbrName;
        }

        public String getAccountType() {
            return accountType;
        }

        public String getActivation() {
            return activation;
        }

        public int getAffiliatedFlag() {
            return affiliatedFlag;
        }

        public int getAtomId() {
            return atomId;
        }

        public String getAtomOwnerAuthType() {
            return atomOwnerAuthType;
        }

        public String getAtomOwnerName() {
            return atomOwnerName;
        }

        public String getAuthEndTime() {
            return authEndTime;
        }

        public String getAuthorizationName() {
            return authorizationName;
        }

        public String getAuthorizeTime() {
            return authorizeTime;
        }

        public String getBalance() {
            return balance;
        }

        public String getCardNo() {
            return cardNo;
        }

        public String getCarrierId() {
            return carrierId;
        }

        public String getCreditTax() {
            return creditTax;
        }

        public int getCustomerId() {
            return customerId;
        }

        public String getHasEtc() {
            return hasEtc;
        }

        public String getHasGas() {
            return hasGas;
        }

        public String getIsAuthorized() {
            return isAuthorized;
        }

        public String getLabel() {
            return label;
        }

        public String getPlatformName() {
            return platformName;
        }

        public String getStatus() {
            return status;
        }

        public int getVehicleId() {
            return vehicleId;
        }

        public String getVehicleNo() {
            return vehicleNo;
        }

        public String getVehicleNumberColor() {
            return vehicleNumberColor;
        }

        public void setAbbrCode(String abbrCode) {
            this.abbrCode = abbrCode;
        }

        public void setAbbrName(String abbrName) {
            this.abbrName = abbrName;
        }

        public void setAccountType(String accountType) {
            this.accountType = accountType;
        }

        public void setActivation(String activation) {
            this.activation = activation;
        }

        public void setAffiliatedFlag(int affiliatedFlag) {
            this.affiliatedFlag = affiliatedFlag;
        }

        public void setAtomId(int atomId) {
            this.atomId = atomId;
        }

        public void setAtomOwnerAuthType(String atomOwnerAuthType) {
            this.atomOwnerAuthType = atomOwnerAuthType;
        }

        public void setAtomOwnerName(String atomOwnerName) {
            this.atomOwnerName = atomOwnerName;
        }

        public void setAuthEndTime(String authEndTime) {
            this.authEndTime = authEndTime;
        }

        public void setAuthorizationName(String authorizationName) {
            this.authorizationName = authorizationName;
        }

        public void setAuthorizeTime(String authorizeTime) {
            this.authorizeTime = authorizeTime;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public void setCarrierId(String carrierId) {
            this.carrierId = carrierId;
        }

        public void setCreditTax(String creditTax) {
            this.creditTax = creditTax;
        }

        public void setCustomerId(int customerId) {
            this.customerId = customerId;
        }

        public void setHasEtc(String hasEtc) {
            this.hasEtc = hasEtc;
        }

        public void setHasGas(String hasGas) {
            this.hasGas = hasGas;
        }

        public void setIsAuthorized(String isAuthorized) {
            this.isAuthorized = isAuthorized;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setPlatformName(String platformName) {
            this.platformName = platformName;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setVehicleId(int vehicleId) {
            this.vehicleId = vehicleId;
        }

        public void setVehicleNo(String vehicleNo) {
            this.vehicleNo = vehicleNo;
        }

        public void setVehicleNumberColor(String vehicleNumberColor) {
            this.vehicleNumberColor = vehicleNumberColor;
        }
    }
}
