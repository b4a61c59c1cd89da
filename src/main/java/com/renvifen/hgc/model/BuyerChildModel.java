/*
 * Holds one page of flat result rows and a total count. Each Rows entry carries customer, account,
 * oil card, carrier, vehicle and recharge data as independent fields, with no logic beyond
 * accessors.
 */
package com.renvifen.hgc.model;

import java.util.List;

public class BuyerChildModel {

    /**
     * Null until setRows is called; getRows hands back the same list, so callers that modify it
     * change this model.
     */
    private List<Rows> rows;
    /**
     * Stored apart from rows, so it can differ from rows.size(); nothing here keeps the two in
     * step.
     */
    private int total;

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

    /**
     * Static nested class, so instances exist without an outer BuyerChildModel. Its fields and
     * types match BuyerModel.Rows.CooperationList, yet the two types are unrelated and can't be
     * assigned to each other.
     */
    public static class Rows {
        private String abbr_code;
        private String abbr_name;
        private String account_code;
        private int account_oil_id;
        private String card_no;
        private String carrier_name;
        private int customer_id;
        /**
         * Ids are int here while vehicle_id below is long, so a vehicle id above the int range
         * fits but a row or customer id that large does not.
         */
        private int id;
        private String mobile;
        private String name;
        /**
         * Recharge amount and time are kept as text; nothing here parses them as numbers or dates.
         */
        private String recharge_amount;
        private String recharge_time;
        /**
         * Primitive, so it reads 0 when never set, the same as the other int and long fields here.
         */
        private int top;
        private long vehicle_id;
        private String vehicle_no;

        public String getAbbr_code() {
            return abbr_code;
        }

        public String getAbbr_name() {
            return abbr_name;
        }

        public String getAccount_code() {
            return account_code;
        }

        public int getAccount_oil_id() {
            return account_oil_id;
        }

        public String getCard_no() {
            return card_no;
        }

        public String getCarrier_name() {
            return carrier_name;
        }

        public int getCustomer_id() {
            return customer_id;
        }

        public int getId() {
            return id;
        }

        public String getMobile() {
            return mobile;
        }

        public String getName() {
            return name;
        }

        public String getRecharge_amount() {
            return recharge_amount;
        }

        public String getRecharge_time() {
            return recharge_time;
        }

        public int getTop() {
            return top;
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

        public void setAccount_oil_id(int account_oil_id) {
            this.account_oil_id = account_oil_id;
        }

        public void setCard_no(String card_no) {
            this.card_no = card_no;
        }

        public void setCarrier_name(String carrier_name) {
            this.carrier_name = carrier_name;
        }

        public void setCustomer_id(int customer_id) {
            this.customer_id = customer_id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRecharge_amount(String recharge_amount) {
            this.recharge_amount = recharge_amount;
        }

        public void setRecharge_time(String recharge_time) {
            this.recharge_time = recharge_time;
        }

        public void setTop(int top) {
            this.top = top;
        }

        public void setVehicle_id(long vehicle_id) {
            this.vehicle_id = vehicle_id;
        }

        public void setVehicle_no(String vehicle_no) {
            this.vehicle_no = vehicle_no;
        }
    }
}
