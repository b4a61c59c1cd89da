/*
 * Carries one invoice application as mutable strings: requester and customer ids, invoice header
 * and tax details, amount, delivery contact and review fields. Every value, including money, dates
 * and status, is kept as text with no parsing or checks, so its format is whatever the caller
 * supplied. The three public constants give literal status labels, but bill_status is a free
 * string that nothing here compares with them. toString concatenates all thirty instance fields
 * for logging and leaves out the static constants and serialVersionUID.
 */
package com.renvifen.hgc.model;

/**
 * 发票库存 Model层
 */

public class BillInventory extends BaseObject {
    /**
     * Status labels held as text, so any comparison against bill_status must match the exact
     * characters, including whitespace; setBill_status does not normalise its input.
     */
    public static final String BILL_NOT = "待开票";
    public static final String STATUS_APPLY = "已开票";
    public static final String BILL_FAIL = "已取消"; // 开票取消
    /**
     * Takes effect only if BaseObject makes this class serializable; then keeping 1L lets
     * previously saved instances still read back after compatible field changes.
     */
    private static final long serialVersionUID = 1L;
    /**
     * id is a String here while BillMailingAddress keeps its ids as Integer, so values moving
     * between the two need conversion.
     */
    private String id; // id
    private String addr; // 地址

    /**
     * Dates are text; comparing two of them as strings orders them by characters, which matches
     * time order only when both share one fixed-width format.
     */
    private String application_date; // 申请的时间
    private String application_user_id; // 申请人id
    private String bill_account; // 银行账号
    private String bill_addr; // 公司地址
    private String bill_grade_name; // 品名
    private String bill_head; // 发票抬头
    /**
     * Held as text with no arithmetic or decimal check, so "100.00" and "100" are distinct values
     * and an empty string is accepted.
     */
    private String bill_money; // 发票的金额
    private String bill_product_model; // 发票开票品名
    private String bill_status; // 发票开票状态
    private String bill_tel; // 公司电话

    private String bill_type; // 发票类型
    private String bill_way; // 开票方式（ 邮寄，自取等）
    private String cancel_reason; // 取消理由
    private String customer_id; // 申请客户ID
    /**
     * As a String, leading zeros and letters survive unchanged, which a numeric type would not
     * keep; the same holds for zip_code.
     */
    private String duty_no; // 纳税人识别号
    private String else_need; // 开票其他要求
    private String link_man; // 联系人
    /**
     * Kept as a String while BillMailingAddress.getId() returns an Integer; an address with id 12
     * must be stored here as "12".
     */
    private String mailing_address_id; // 默认邮寄地址ID

    private String mobile; // 联系人手机号
    private String money_type; // 开票币种
    private String opening_bank; // 银行
    private String operate_date; // 审核时间
    private String operate_user_id; // 审核人ID
    private String other_message; // 其他

    /**
     * Text like bill_money; no total with bill_money is computed here.
     */
    private String price_off; // 加急费用

    private String tel; // 联系人电话

    /**
     * Any text is kept; no date format is parsed or checked.
     */
    private String time_alarm; // 提醒时间

    private String zip_code;// 邮编

    public String getAddr() {
        return addr;
    }

    public String getApplication_date() {
        return application_date;
    }

    public String getApplication_user_id() {
        return application_user_id;
    }

    public String getBill_account() {
        return bill_account;
    }

    public String getBill_addr() {
        return bill_addr;
    }

    public String getBill_grade_name() {
        return bill_grade_name;
    }

    public String getBill_head() {
        return bill_head;
    }

    public String getBill_money() {
        return bill_money;
    }

    public String getBill_product_model() {
        return bill_product_model;
    }

    public String getBill_status() {
        return bill_status;
    }

    public String getBill_tel() {
        return bill_tel;
    }

    public String getBill_type() {
        return bill_type;
    }

    public String getBill_way() {
        return bill_way;
    }

    public String getCancel_reason() {
        return cancel_reason;
    }

    public String getCustomer_id() {
        return customer_id;
    }

    public String getDuty_no() {
        return duty_no;
    }

    public String getElse_need() {
        return else_need;
    }

    public String getId() {
        return id;
    }

    public String getLink_man() {
        return link_man;
    }

    public String getMailing_address_id() {
        return mailing_address_id;
    }

    public String getMobile() {
        return mobile;
    }

    public String getMoney_type() {
        return money_type;
    }

    public String getOpening_bank() {
        return opening_bank;
    }

    public String getOperate_date() {
        return operate_date;
    }

    public String getOperate_user_id() {
        return operate_user_id;
    }

    public String getOther_message() {
        return other_message;
    }

    public String getPrice_off() {
        return price_off;
    }

    public String getTel() {
        return tel;
    }

    public String getTime_alarm() {
        return time_alarm;
    }

    public String getZip_code() {
        return zip_code;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setApplication_date(String application_date) {
        this.application_date = application_date;
    }

    public void setApplication_user_id(String application_user_id) {
        this.application_user_id = application_user_id;
    }

    public void setBill_account(String bill_account) {
        this.bill_account = bill_account;
    }

    public void setBill_addr(String bill_addr) {
        this.bill_addr = bill_addr;
    }

    public void setBill_grade_name(String bill_grade_name) {
        this.bill_grade_name = bill_grade_name;
    }

    public void setBill_head(String bill_head) {
        this.bill_head = bill_head;
    }

    public void setBill_money(String bill_money) {
        this.bill_money = bill_money;
    }

    public void setBill_product_model(String bill_product_model) {
        this.bill_product_model = bill_product_model;
    }

    /**
     * Stores the value as given, with no check against BILL_NOT, STATUS_APPLY or BILL_FAIL and no
     * trimming.
     */
    public void setBill_status(String bill_status) {
        this.bill_status = bill_status;
    }

    public void setBill_tel(String bill_tel) {
        this.bill_tel = bill_tel;
    }

    public void setBill_type(String bill_type) {
        this.bill_type = bill_type;
    }

    public void setBill_way(String bill_way) {
        this.bill_way = bill_way;
    }

    public void setCancel_reason(String cancel_reason) {
        this.cancel_reason = cancel_reason;
    }

    public void setCustomer_id(String customer_id) {
        this.customer_id = customer_id;
    }

    public void setDuty_no(String duty_no) {
        this.duty_no = duty_no;
    }

    public void setElse_need(String else_need) {
        this.else_need = else_need;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLink_man(String link_man) {
        this.link_man = link_man;
    }

    public void setMailing_address_id(String mailing_address_id) {
        this.mailing_address_id = mailing_address_id;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setMoney_type(String money_type) {
        this.money_type = money_type;
    }

    public void setOpening_bank(String opening_bank) {
        this.opening_bank = opening_bank;
    }

    public void setOperate_date(String operate_date) {
        this.operate_date = operate_date;
    }

    public void setOperate_user_id(String operate_user_id) {
        this.operate_user_id = operate_user_id;
    }

    public void setOther_message(String other_message) {
        this.other_message = other_message;
    }

    public void setPrice_off(String price_off) {
        this.price_off = price_off;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setTime_alarm(String time_alarm) {
        this.time_alarm = time_alarm;
    }

    public void setZip_code(String zip_code) {
        this.zip_code = zip_code;
    }

    /**
     * Builds the text by plain concatenation, so a null field prints as null; a fresh instance
     * with only id "5" set begins "BillInventory [id=5, bill_status=null, bill_money=null". A
     * field added to the class appears here only if appended by hand.
     */
    @Override
    public String toString() {
        return "BillInventory [id=" + id + ", bill_status=" + bill_status
                + ", bill_money=" + bill_money + ", cancel_reason="
                + cancel_reason + ", bill_grade_name=" + bill_grade_name
                + ", bill_product_model=" + bill_product_model + ", price_off="
                + price_off + ", bill_type=" + bill_type + ", bill_way="
                + bill_way + ", time_alarm=" + time_alarm + ", money_type="
                + money_type + ", else_need=" + else_need
                + ", application_user_id=" + application_user_id
                + ", operate_user_id=" + operate_user_id
                + ", application_date=" + application_date + ", operate_date="
                + operate_date + ", other_message=" + other_message
                + ", duty_no=" + duty_no + ", bill_addr=" + bill_addr
                + ", bill_tel=" + bill_tel + ", opening_bank=" + opening_bank
                + ", bill_account=" + bill_account + ", bill_head=" + bill_head
                + ", mailing_address_id=" + mailing_address_id + ", link_man="
                + link_man + ", tel=" + tel + ", mobile=" + mobile + ", addr="
                + addr + ", zip_code=" + zip_code + ", customer_id="
                + customer_id + "]";
    }

}
