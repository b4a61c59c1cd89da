/*
 * Combines a list of Rows entries and an int total with a single CarrierInfo and three String
 * flags. CarrierInfo and Rows are static nested beans with plain accessors. The outer getters hand
 * back the nested object and the list directly, so callers null-check carrierInfo and rows before
 * use. No values are computed or validated.
 */
package com.renvifen.hgc.model;

import java.util.List;

public class HasOperatorAndVehicleModel {
    private String bindOperatorStatus;
    private CarrierInfo carrierInfo;
    /**
     * has_cooperation, has_vehicle and bindOperatorStatus are Strings rather than booleans, so
     * callers compare exact text.
     */
    private String has_cooperation;
    private String has_vehicle;
    /**
     * Stored and returned by reference. total is set separately and is not derived from
     * rows.size().
     */
    private List<Rows> rows;
    private int total;

    public String getBindOperatorStatus() {
        return bindOperatorStatus;
    }

    public CarrierInfo getCarrierInfo() {
        return carrierInfo;
    }

    public String getHas_cooperation() {
        return has_cooperation;
    }

    public String getHas_vehicle() {
        return has_vehicle;
    }

    public List<Rows> getRows() {
        return rows;
    }

    public int getTotal() {
        return total;
    }

    public void setBindOperatorStatus(String bindOperatorStatus) {
        this.bindOperatorStatus = bindOperatorStatus;
    }

    public void setCarrierInfo(CarrierInfo carrierInfo) {
        this.carrierInfo = carrierInfo;
    }

    public void setHas_cooperation(String has_cooperation) {
        this.has_cooperation = has_cooperation;
    }

    public void setHas_vehicle(String has_vehicle) {
        this.has_vehicle = has_vehicle;
    }

    public void setRows(List<Rows> rows) {
        this.rows = rows;
    }

    public void setTotal(int total) {
        this.total = total;
    }






    public static class CarrierInfo {
        private String abbrName;
        /**
         * carrierId is a String, whereas customer_id and alliance_id in Rows are ints, so
         * identifiers cannot be compared directly across the two classes.
         */
        private String carrierId;
        private String carrierName;

        public String getAbbrName() {
            return abbrName;
        }

        public String getCarrierId() {
            return carrierId;
        }

        public String getCarrierName() {
            return carrierName;
        }

        public void setAbbrName(String abbrName) {
            this.abbrName = abbrName;
        }

        public void setCarrierId(String carrierId) {
            this.carrierId = carrierId;
        }

        public void setCarrierName(String carrierName) {
            this.carrierName = carrierName;
        }
    }

    public static class Rows {
        /**
         * Underscore field names are mirrored in accessor names such as getAbbr_code, so renaming
         * a field means renaming both.
         */
        private String abbr_code;
        private String abbr_name;
        /**
         * int ids default to 0 when absent, so 0 cannot be told apart from a missing value.
         */
        private int alliance_id;
        private int customer_id;
        private String customer_name;

        public String getAbbr_code() {
            return abbr_code;
        }

        public String getAbbr_name() {
            return abbr_name;
        }

        public int getAlliance_id() {
            return alliance_id;
        }

        public int getCustomer_id() {
            return customer_id;
        }

        public String getCustomer_name() {
            return customer_name;
        }

        public void setAbbr_code(String abbr_code) {
            this.abbr_code = abbr_code;
        }

        public void setAbbr_name(String abbr_name) {
            this.abbr_name = abbr_name;
        }

        public void setAlliance_id(int alliance_id) {
            this.alliance_id = alliance_id;
        }

        public void setCustomer_id(int customer_id) {
            this.customer_id = customer_id;
        }

        public void setCustomer_name(String customer_name) {
            this.customer_name = customer_name;
        }
    }


}
