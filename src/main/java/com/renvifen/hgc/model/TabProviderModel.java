/*
 * Describes a vehicle listing: top-level counts plus rows, where each RowsBean is a vehicle
 * carrying a list of AtomListBean entries. RowsBean equality and hash use only vehicleId, and
 * AtomListBean equality and hash use only atomId. Collections therefore match and drop duplicates
 * by those ids alone. AtomListBean implements the adapter library's MultiItemEntity, so a
 * multi-type list picks each entry's view type from getItemType, which is derived from status and
 * activation. AtomListBean is also Serializable, while the outer two types are not.
 */
package com.renvifen.hgc.model;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class TabProviderModel {
    /**
     * The counts are stored as received. Nothing here checks them against each other or against
     * the size of rows; for example, allCount 10 with three rows is kept as is.
     */
    private int activationCount;
    private int allCount;
    private int disabledCount;
    private int enabledCount;
    private List<RowsBean> rows;
    private int unActivationCount;
    private int vehicleAllCount;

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

    /**
     * Returns the stored list itself, or null if setRows was never called, so callers must
     * null-check before iterating.
     */
    public List<RowsBean> getRows() {
        return rows;
    }

    public int getUnActivationCount() {
        return unActivationCount;
    }

    public int getVehicleAllCount() {
        return vehicleAllCount;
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

    public void setVehicleAllCount(int vehicleAllCount) {
        this.vehicleAllCount = vehicleAllCount;
    }

    /**
     * One vehicle with its atom entries; the plate number, plate color and own type are kept as
     * raw strings.
     */
    public static class RowsBean {
        private List<AtomListBean> atomList;
        private int vehicleId;
        private String vehicleNo;
        private String vehicleNumberColor;
        private String vehicleOwnType;

        public List<AtomListBean> getAtomList() {
            return atomList;
        }

        @Override
        public boolean equals(Object obj) {
            // Equal only when the other object is a RowsBean with the same vehicleId; the plate
            // text and atomList are ignored. Two rows with vehicleId 7 and different vehicleNo
            // count as the same vehicle for contains, indexOf or a HashSet. A null argument fails
            // instanceof and gives false.
            return obj instanceof RowsBean && this.vehicleId == ((RowsBean) obj).vehicleId;
        }

        @Override
        public int hashCode() {
            // Returning vehicleId keeps hashCode consistent with equals, because equal rows always
            // share a hash.
            return vehicleId;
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

        public String getVehicleOwnType() {
            return vehicleOwnType;
        }

        public void setAtomList(List<AtomListBean> atomList) {
            this.atomList = atomList;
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

        public void setVehicleOwnType(String vehicleOwnType) {
            this.vehicleOwnType = vehicleOwnType;
        }

        /**
         * A single entry under a vehicle. Its own vehicleId and vehicleNo duplicate the parent
         * RowsBean's fields, and nothing here keeps the two in step.
         */
        public static class AtomListBean implements MultiItemEntity, Serializable {
            private String abbrCode;
            private String abbrName;
            private String accountType;
            private String activation;
            private int affiliatedFlag;
            private int atomId;
            private String authEndTime;
            private String authorizationName;
            private String authorizeTime;
            /**
             * balance is a string, so any amount arithmetic needs the caller to parse it first.
             */
            private String balance;
            private String cardNo;
            private String creditTax;

            /**
             * status and activation are the only fields getItemType reads; changing either can
             * change the entry's view type.
             */
            private String status;

            private String label;

            private int customerId;
            private String hasEtc;
            private String hasGas;
            private int vehicleId;
            private String vehicleNo;
            private String vehicleNumberColor;

            @Override
            public boolean equals(Object obj) {
                // Same identity rule as RowsBean but on atomId, so two entries with atomId 12 are
                // equal even when they sit under different vehicles.
                return obj instanceof AtomListBean && this.atomId == ((AtomListBean) obj).atomId;
            }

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

            /**
             * Yields type 1 only when status is exactly "2" and activation is exactly "已激活"; every
             * other case yields 2. For example, status "2" with activation "已激活" gives 1. Status
             * "2" with activation null or "未激活" gives 2. Status "1" or null gives 2, whatever
             * activation holds.
             */
            @Override
            public int getItemType() {
                //1 授权车卡已激活  2 授权车卡未激活
                if ("2".equals(status)) {
                    // The isEmpty check runs first, so a null activation returns 2 instead of
                    // throwing on activation.equals.
                    if (!TextUtils.isEmpty(activation) && activation.equals("已激活"))
                        return 1;
                    else
                        return 2;
                }

                // Any status other than "2", including null, falls through to type 2. Because
                // equals is called on the literal "2", a null status cannot throw.
                return 2;
            }

            public String getLabel() {
                return label;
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

            public void setLabel(String label) {
                this.label = label;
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
}
