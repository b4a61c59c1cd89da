/*
 * Holds a single bill message record with plain get and set accessors and no other logic. Its
 * fields match the loan-progress rows, except that the source, driver and data fields are Strings
 * rather than Objects and details is a typed list of ItemBillMsgDetails. Two of its fields are
 * declared after the accessors, but they behave like the fields at the top.
 */
package com.renvifen.hgc.model;

import java.util.List;

public class ItemBillMsgModel {
    private int id;
    private String source_id;
    private String source_table;
    private int customer_id;
    private String message_type;
    /**
     * Its accessors are named getDriverid and setDriverid, without the underscore the other
     * accessors keep.
     */
    private String driver_id;
    private String msg_content;
    private String status;
    private String url;
    private String data_content;
    private String oper_time;
   private String title;


    public int getCustomer_id() {
        return customer_id;
    }

    public String getData_content() {
        return data_content;
    }

    /**
     * Returns the stored list itself; it is null until setDetails runs.
     */
    public List<ItemBillMsgDetails> getDetails() {
        return details;
    }

    public String getDriverid() {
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

    public String getSource_id() {
        return source_id;
    }

    public String getSource_table() {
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

    public void setData_content(String data_content) {
        this.data_content = data_content;
    }

    public void setDetails(List<ItemBillMsgDetails> details) {
        this.details = details;
    }

    public void setDriverid(String driverid) {
        this.driver_id = driverid;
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

    public void setSource_id(String source_id) {
        this.source_id = source_id;
    }

    public void setSource_table(String source_table) {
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

    /**
     * An int, so it is 0 when never set.
     */
    private int msg_del_status;
     /**
      * Declaring fields after the methods does not change access or defaults in Java; this list
      * starts as null.
      */
     private List<ItemBillMsgDetails> details;


}
