/*
 * Holds a paged list of account rows, with total as a count and rows as the entries. Each Rows
 * entry implements MultiItemEntity, so a multi-type list adapter from the
 * BaseRecyclerViewAdapterHelper library asks getItemType for each row to choose its view type. The
 * type is computed on every call from status and activation, so changing either through the
 * setters changes how the row is shown the next time it is bound.
 */
package com.renvifen.hgc.model;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class AtomDetailModel {

    /**
     * total is stored apart from rows, so it may differ from rows.size(), and rows is null until
     * set.
     */
    private int total;
    private List<Rows> rows;

    public List<Rows> getRows() {
        return rows;
    }

    public int getTotal() {
        return total;
    }

    public void setRows(List<Rows> rows) {
        this.rows = rows;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public static class Rows implements MultiItemEntity {

        private String label;
        /**
         * Account fields such as balance are strings, so numeric use needs parsing and a null
         * check.
         */
        private String account_code;
        private String status;
        private String balance;
        private String card_no;
        private String abbr_code;
        /**
         * id and customer_id are ints and read 0 when unset.
         */
        private int id;
        private String abbr_name;
        private String account_type;
        private int customer_id;
        /**
         * vehicle_id is a long here, so values above the int range are kept without overflow.
         */
        private long vehicle_id;
        private String vehicle_no;
        /**
         * 如果是平台订单 Affiliated_company 没有
         */
        private String affiliated_company;
        private String activation;
        private String authorization_name;

        public String getAbbr_code() {
            return abbr_code;
        }

        public String getAbbr_name() {
            return abbr_name;
        }

        public String getAccount_code() {
            return account_code;
        }

        public String getAccount_type() {
            return account_type;
        }

        public String getActivation() {
            return activation;
        }

        public String getAffiliated_company() {
            return affiliated_company;
        }

        public String getAuthorization_name() {
            return authorization_name;
        }

        public String getBalance() {
            return balance;
        }

        public String getCard_no() {
            return card_no;
        }

        public int getCustomer_id() {
            return customer_id;
        }

        public int getId() {
            return id;
        }

        /**
         * Returns 1 only when status is exactly "2" and activation is exactly "已激活" (activated);
         * every other case returns 2. For example, status "2" with activation "已激活" gives 1,
         * status "2" with activation null gives 2, and status "1" gives 2 whatever activation is.
         * The isEmpty checks come first, so a null value returns 2 before equals is reached, where
         * it would otherwise throw NullPointerException.
         */
        @Override
        public int getItemType() {
            return
                    TextUtils.isEmpty(status) || !status.equals("2") || TextUtils.isEmpty(activation) || !activation.equals("已激活")
                            ? 2 : 1;
        }

        public String getLabel() {
            return label;
        }

        public String getStatus() {
            return status;
        }

        public long getVehicle_id() {
            return vehicle_id;
        }

        public String getVehicle_no() {
            return vehicle_no;
        }

        public void setAbbr_code(String abbr_code) {
            this.abbr_code = abbr_code;
        }

        public void setAbbr_name(String abbr_name) {
            this.abbr_name = abbr_name;
        }

        public void setAccount_code(String account_code) {
            this.account_code = account_code;
        }

        public void setAccount_type(String account_type) {
            this.account_type = account_type;
        }

        public void setActivation(String activation) {
            this.activation = activation;
        }

        public void setAffiliated_company(String affiliated_company) {
            this.affiliated_company = affiliated_company;
        }

        public void setAuthorization_name(String authorization_name) {
            this.authorization_name = authorization_name;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public void setCard_no(String card_no) {
            this.card_no = card_no;
        }

        public void setCustomer_id(int customer_id) {
            this.customer_id = customer_id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setVehicle_id(long vehicle_id) {
            this.vehicle_id = vehicle_id;
        }

        public void setVehicle_no(String vehicle_no) {
            this.vehicle_no = vehicle_no;
        }
    }
}
