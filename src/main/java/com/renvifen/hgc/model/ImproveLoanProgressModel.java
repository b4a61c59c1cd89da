/*
 * Holds one page of loan-progress messages as a total count plus a list of RowsBean rows. Each row
 * is a plain holder whose getters return stored values unchanged. Field names keep their
 * underscore form, and several fields are typed Object or a wildcard list, so the caller decides
 * how to read them. Unlike the custom message rows, these rows have no item type and keep default
 * identity equality.
 */
package com.renvifen.hgc.model;

import java.util.List;

public class ImproveLoanProgressModel {

    /**
     * Stored independently of rows; it is not derived from or checked against rows.size().
     */
    private int total;
    private List<RowsBean> rows;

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

    /**
     * No equals or hashCode override, so two instances with the same id are still different
     * objects in lists and sets.
     */
    public static class RowsBean {

        private int id;
        /**
         * Typed Object, so any value can be stored here, and a caller must check its type before
         * casting it.
         */
        private Object source_id;
        private Object source_table;
        private int customer_id;
        /**
         * Kept as raw text; unlike the custom message model, nothing maps it to a view type.
         */
        private String message_type;
        private Object driver_id;
        private String msg_content;
        private String status;
        private String title;
        private String url;
        private Object data_content;
        private String oper_time;
        /**
         * An int, so it reads 0 when it was never set.
         */
        private int msg_del_status;
        /**
         * A wildcard list: elements come back as Object, and setDetails accepts a list of any
         * element type.
         */
        private List<?> details;

        public int getCustomer_id() {
            return customer_id;
        }

        public Object getData_content() {
            return data_content;
        }

        /**
         * Returns the stored list itself, so changes made through it show up in this row; it is
         * null until set.
         */
        public List<?> getDetails() {
            return details;
        }

        public Object getDriver_id() {
            return driver_id;
        }

        public int getId() {
            return id;
        }

        public String getMessage_type() {
            return message_type;
        }

        public String getMsg_content() {
            return msg_content;
        }

        public int getMsg_del_status() {
            return msg_del_status;
        }

        public String getOper_time() {
            return oper_time;
        }

        public Object getSource_id() {
            return source_id;
        }

        public Object getSource_table() {
            return source_table;
        }

        public String getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public void setCustomer_id(int customer_id) {
            this.customer_id = customer_id;
        }

        public void setData_content(Object data_content) {
            this.data_content = data_content;
        }

        public void setDetails(List<?> details) {
            this.details = details;
        }

        public void setDriver_id(Object driver_id) {
            this.driver_id = driver_id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setMessage_type(String message_type) {
            this.message_type = message_type;
        }

        public void setMsg_content(String msg_content) {
            this.msg_content = msg_content;
        }

        public void setMsg_del_status(int msg_del_status) {
            this.msg_del_status = msg_del_status;
        }

        public void setOper_time(String oper_time) {
            this.oper_time = oper_time;
        }

        public void setSource_id(Object source_id) {
            this.source_id = source_id;
        }

        public void setSource_table(Object source_table) {
            this.source_table = source_table;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
