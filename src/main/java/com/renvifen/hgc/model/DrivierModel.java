/*
 * Wraps a list of Rows entries together with a separate int total. Nothing ties total to
 * rows.size(), so the two can differ. Rows is a static nested bean in which every field is a
 * String, including balance, freeze_amount and authorization_limit, so callers parse any numeric
 * value themselves. All accessors just read or assign fields with no checks.
 */
package com.renvifen.hgc.model;

import java.util.List;

public class DrivierModel {
    /**
     * Null until set. The list reference is returned and stored without copying, so outside edits
     * to it change this object.
     */
    private List<Rows> rows;
    /**
     * Defaults to 0 when never set. Because it is independent of rows, it can report a count
     * larger than the list held.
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
     * Static nested, so a Rows can be constructed on its own without an enclosing DrivierModel
     * instance.
     */
    public static class Rows {


        /**
         * Field names keep the underscore form and the accessors copy it (getAccount_code).
         * Renaming a field therefore also means renaming its accessors, and it changes any
         * name-based mapping.
         */
        private String account_code;
        private String auth_id;
        private String auth_status;

        private String authorization_limit;
        private String authorize_mobile;
        private String authorize_userid;
        private String authorize_username;
        /**
         * balance, freeze_amount and authorization_limit are Strings, so any arithmetic needs
         * parsing first, and the caller must handle null or non-numeric text.
         */
        private String balance;
        private String cab_number;
        private String car_nature;
        private String customer_id;
        private String customer_name;
        private String freeze_amount;
        private String host_driver;
        private String host_driver_id;
        /**
         * id is a String here, unlike the int id in Data, so identifiers from the two types cannot
         * be compared directly.
         */
        private String id;
        private String status;
        private String vehicle_id;
        private String vehicle_no;

        public String getAccount_code() {
            return account_code;
        }

        public String getAuth_id() {
            return auth_id;
        }

        public String getAuth_status() {
            return auth_status;
        }

        public String getAuthorization_limit() {
            return authorization_limit;
        }

        public String getAuthorize_mobile() {
            return authorize_mobile;
        }

        public String getAuthorize_userid() {
            return authorize_userid;
        }

        public String getAuthorize_username() {
            return authorize_username;
        }

        public String getBalance() {
            return balance;
        }

        public String getCab_number() {
            return cab_number;
        }

        public String getCar_nature() {
            return car_nature;
        }

        public String getCustomer_id() {
            return customer_id;
        }

        public String getCustomer_name() {
            return customer_name;
        }

        public String getFreeze_amount() {
            return freeze_amount;
        }

        public String getHost_driver() {
            return host_driver;
        }

        public String getHost_driver_id() {
            return host_driver_id;
        }

        public String getId() {
            return id;
        }

        public String getStatus() {
            return status;
        }

        public String getVehicle_id() {
            return vehicle_id;
        }

        public String getVehicle_no() {
            return vehicle_no;
        }

        /**
         * Setters assign only. They accept null and do no trimming or format checks.
         */
        public void setAccount_code(String account_code) {
            this.account_code = account_code;
        }

        public void setAuth_id(String auth_id) {
            this.auth_id = auth_id;
        }

        public void setAuth_status(String auth_status) {
            this.auth_status = auth_status;
        }

        public void setAuthorization_limit(String authorization_limit) {
            this.authorization_limit = authorization_limit;
        }

        public void setAuthorize_mobile(String authorize_mobile) {
            this.authorize_mobile = authorize_mobile;
        }

        public void setAuthorize_userid(String authorize_userid) {
            this.authorize_userid = authorize_userid;
        }

        public void setAuthorize_username(String authorize_username) {
            this.authorize_username = authorize_username;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public void setCab_number(String cab_number) {
            this.cab_number = cab_number;
        }

        public void setCar_nature(String car_nature) {
            this.car_nature = car_nature;
        }

        public void setCustomer_id(String customer_id) {
            this.customer_id = customer_id;
        }

        public void setCustomer_name(String customer_name) {
            this.customer_name = customer_name;
        }

        public void setFreeze_amount(String freeze_amount) {
            this.freeze_amount = freeze_amount;
        }

        public void setHost_driver(String host_driver) {
            this.host_driver = host_driver;
        }

        public void setHost_driver_id(String host_driver_id) {
            this.host_driver_id = host_driver_id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setVehicle_id(String vehicle_id) {
            this.vehicle_id = vehicle_id;
        }

        public void setVehicle_no(String vehicle_no) {
            this.vehicle_no = vehicle_no;
        }
    }
}
