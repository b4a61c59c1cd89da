/*
 * Holds one payment record as a flat set of 38 fields. Three of them are ints (customer_id, id and
 * instalment) and the rest are Strings. There is no logic: each getter returns its field unchanged
 * and each setter stores its argument unchanged. Amounts, times and flags stay as text, so any
 * sum, date comparison or status test has to parse or compare the strings in the caller, which
 * must also handle null for any field never set.
 */
package com.renvifen.hgc.model;

public class PayRows {

    private String account_type;
    /**
     * Time stored as text, like com_time, def_com_time, oper_time and supplementary_time. Sorting
     * these by string comparison gives time order only when every value uses the same fixed-width
     * format.
     */
    private String app_time;
    private String charge_type;
    private String com_time;
    /**
     * Commission values are text; no rate or amount is calculated from them here.
     */
    private String commision_disc;
    private String commission;
    /**
     * An int that reads 0 when absent, while customer_name is null in the same case.
     */
    private int customer_id;
    private String customer_name;
    private String def_com_time;
    private String gift_price;
    private String gift_type;
    /**
     * There is no equals override, so two PayRows with the same id are still different objects in
     * collections.
     */
    private int id;
    /**
     * A single string rather than a list; any structure inside it has to be parsed by the caller.
     */
    private String installmentInfos;
    /**
     * An int count held separately from installmentInfos; nothing checks that the two agree.
     */
    private int instalment;
    private String oper_ip;
    private String oper_time;
    private String params;
    /**
     * Amounts such as pay_num, use_money, rebate_num and gift_price are text, so "100.00" and
     * "100" stay different strings.
     */
    private String pay_num;
    /**
     * Stored apart from pay_type_name; no lookup keeps the code and the name consistent.
     */
    private String pay_type;
    private String pay_type_name;
    private String rebate_num;
    private String rebate_type;
    /**
     * Version text stored as given; nothing here compares or increments it.
     */
    private String record_version;
    private String refund;
    private String remark;
    private String seri_no;
    private String source;
    private String source_table;
    /**
     * Held as a String, while id and customer_id are ints, so comparing these ids across types
     * needs a conversion.
     */
    private String source_table_id;
    private String status;
    private String supplementary;
    private String supplementary_time;
    private String terminal_no;
    private String use_money;
    /**
     * A String user id, unlike the int customer_id, so the two are not interchangeable.
     */
    private String user_id;
    private String user_name;
    private String vouchers_no;
    /**
     * Declared last, but its accessors sit between getRecord_version and getRefund; order has no
     * effect on behaviour.
     */
    private String refer_no;

    public String getAccount_type() {
        return account_type;
    }

    public String getApp_time() {
        return app_time;
    }

    public String getCharge_type() {
        return charge_type;
    }

    public String getCom_time() {
        return com_time;
    }

    public String getCommision_disc() {
        return commision_disc;
    }

    public String getCommission() {
        return commission;
    }

    public int getCustomer_id() {
        return customer_id;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public String getDef_com_time() {
        return def_com_time;
    }

    public String getGift_price() {
        return gift_price;
    }

    public String getGift_type() {
        return gift_type;
    }

    public int getId() {
        return id;
    }

    public String getInstallmentInfos() {
        return installmentInfos;
    }

    public int getInstalment() {
        return instalment;
    }

    public String getOper_ip() {
        return oper_ip;
    }

    public String getOper_time() {
        return oper_time;
    }

    public String getParams() {
        return params;
    }

    public String getPay_num() {
        return pay_num;
    }

    public String getPay_type() {
        return pay_type;
    }

    public String getPay_type_name() {
        return pay_type_name;
    }

    public String getRebate_num() {
        return rebate_num;
    }

    public String getRebate_type() {
        return rebate_type;
    }

    public String getRecord_version() {
        return record_version;
    }

    /**
     * Returns the reference number text unchanged, or null when it was never set.
     */
    public String getRefer_no() {
        return refer_no;
    }

    public String getRefund() {
        return refund;
    }

    public String getRemark() {
        return remark;
    }

    public String getSeri_no() {
        return seri_no;
    }

    public String getSource() {
        return source;
    }

    public String getSource_table() {
        return source_table;
    }

    public String getSource_table_id() {
        return source_table_id;
    }

    public String getStatus() {
        return status;
    }

    public String getSupplementary() {
        return supplementary;
    }

    public String getSupplementary_time() {
        return supplementary_time;
    }

    public String getTerminal_no() {
        return terminal_no;
    }

    public String getUse_money() {
        return use_money;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getVouchers_no() {
        return vouchers_no;
    }

    public void setAccount_type(String account_type) {
        this.account_type = account_type;
    }

    public void setApp_time(String app_time) {
        this.app_time = app_time;
    }

    public void setCharge_type(String charge_type) {
        this.charge_type = charge_type;
    }

    public void setCom_time(String com_time) {
        this.com_time = com_time;
    }

    public void setCommision_disc(String commision_disc) {
        this.commision_disc = commision_disc;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public void setCustomer_id(int customer_id) {
        this.customer_id = customer_id;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public void setDef_com_time(String def_com_time) {
        this.def_com_time = def_com_time;
    }

    public void setGift_price(String gift_price) {
        this.gift_price = gift_price;
    }

    public void setGift_type(String gift_type) {
        this.gift_type = gift_type;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInstallmentInfos(String installmentInfos) {
        this.installmentInfos = installmentInfos;
    }

    public void setInstalment(int instalment) {
        this.instalment = instalment;
    }

    public void setOper_ip(String oper_ip) {
        this.oper_ip = oper_ip;
    }

    public void setOper_time(String oper_time) {
        this.oper_time = oper_time;
    }

    public void setParams(String params) {
        this.params = params;
    }

    /**
     * Stores the text as given, with no trimming or number check, so "12.50 " keeps its trailing
     * space.
     */
    public void setPay_num(String pay_num) {
        this.pay_num = pay_num;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public void setPay_type_name(String pay_type_name) {
        this.pay_type_name = pay_type_name;
    }

    public void setRebate_num(String rebate_num) {
        this.rebate_num = rebate_num;
    }

    public void setRebate_type(String rebate_type) {
        this.rebate_type = rebate_type;
    }

    public void setRecord_version(String record_version) {
        this.record_version = record_version;
    }

    public void setRefer_no(String refer_no) {
        this.refer_no = refer_no;
    }

    public void setRefund(String refund) {
        this.refund = refund;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSeri_no(String seri_no) {
        this.seri_no = seri_no;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSource_table(String source_table) {
        this.source_table = source_table;
    }

    public void setSource_table_id(String source_table_id) {
        this.source_table_id = source_table_id;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSupplementary(String supplementary) {
        this.supplementary = supplementary;
    }

    public void setSupplementary_time(String supplementary_time) {
        this.supplementary_time = supplementary_time;
    }

    public void setTerminal_no(String terminal_no) {
        this.terminal_no = terminal_no;
    }

    public void setUse_money(String use_money) {
        this.use_money = use_money;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    /**
     * The last setter; like every other setter here it does a plain assignment with no validation.
     */
    public void setVouchers_no(String vouchers_no) {
        this.vouchers_no = vouchers_no;
    }
}
