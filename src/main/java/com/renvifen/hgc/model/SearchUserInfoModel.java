/*
 * A page of search results: total is an int count and rows is a list of RowsBean entries with
 * customer fields. total and rows are set independently, so nothing here keeps rows.size() equal
 * to total.
 */
package com.renvifen.hgc.model;

import java.io.Serializable;
import java.util.List;

public class SearchUserInfoModel implements Serializable {

    private List<RowsBean> rows;
    /**
     * Primitive int, so it reads 0 when never set, the same as a genuinely empty result.
     */
    private int            total;

    public List<RowsBean> getRows() {
        return rows;
    }

    public int getTotal() {
        return total;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public static class RowsBean implements Serializable {

        /**
         * authName and authType are typed Object, so they accept any value type. For a RowsBean to
         * serialize, whatever is stored in them must itself be serializable.
         */
        private Object authName;
        private Object authType;
        private String customerCode;
        /**
         * An int, so an unset customerId reads as 0 rather than null.
         */
        private int    customerId;
        private String customerName;
        private String mobile;

        public Object getAuthName() {
            return authName;
        }

        public Object getAuthType() {
            return authType;
        }

        public String getCustomerCode() {
            return customerCode;
        }

        public int getCustomerId() {
            return customerId;
        }

        public String getCustomerName() {
            return customerName;
        }

        public String getMobile() {
            return mobile;
        }

        public void setAuthName(Object authName) {
            this.authName = authName;
        }

        public void setAuthType(Object authType) {
            this.authType = authType;
        }

        public void setCustomerCode(String customerCode) {
            this.customerCode = customerCode;
        }

        public void setCustomerId(int customerId) {
            this.customerId = customerId;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }
}
