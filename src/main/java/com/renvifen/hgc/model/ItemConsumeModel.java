/*
 * Carries one consumption record in which every value is text, including the time, the amount and
 * the balance. No field is parsed or checked, so a caller that needs numbers must convert
 * money_num and current_balance itself and handle null or non-numeric text. The getters and
 * setters only read and store fields.
 */
package com.renvifen.hgc.model;

public class ItemConsumeModel {
    private String com_time;
    private String current_balance;
    /**
     * Stored as given; this class defines no allowed values for it.
     */
    private String io;
    /**
     * Text, so "10.50" keeps its formatting, and any sum or comparison needs parsing first.
     */
    private String money_num;
    private String new_source;
    private String new_type;
    private String params;
    private String remark;
    private String source;
    private String type;

    public String getCom_time() {
        return com_time;
    }

    public String getCurrent_balance() {
        return current_balance;
    }

    public String getIo() {
        return io;
    }

    public String getMoney_num() {
        return money_num;
    }

    public String getNew_source() {
        return new_source;
    }

    public String getNew_type() {
        return new_type;
    }

    public String getParams() {
        return params;
    }

    public String getRemark() {
        return remark;
    }

    public String getSource() {
        return source;
    }

    public String getType() {
        return type;
    }

    public void setCom_time(String com_time) {
        this.com_time = com_time;
    }

    public void setCurrent_balance(String current_balance) {
        this.current_balance = current_balance;
    }

    public void setIo(String io) {
        this.io = io;
    }

    public void setMoney_num(String money_num) {
        this.money_num = money_num;
    }

    public void setNew_source(String new_source) {
        this.new_source = new_source;
    }

    public void setNew_type(String new_type) {
        this.new_type = new_type;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setType(String type) {
        this.type = type;
    }
}
