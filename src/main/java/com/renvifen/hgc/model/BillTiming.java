/*
 * Describes a timed invoice entry as mutable strings: a linked application id, alarm time, amount,
 * invoice header and tax details, customer and requester names, mailing contact, a status flag and
 * a free params string. Many field names repeat those of BillInventory, but neither class extends
 * the other, so moving data between them means copying each field by hand. Nothing parses or
 * validates any value, and toString concatenates all twenty-six instance fields.
 */
package com.renvifen.hgc.model;

import java.io.Serializable;

/**
 * 定时开票
 */

public class BillTiming implements Serializable {

	/**
	 * The class implements Serializable without a serialVersionUID, so the JVM derives one from
	 * the class shape; adding, removing or retyping any field changes it, and earlier serialized
	 * copies then fail to read back.
	 */
	private String addr; // 地址
	private String bill_account; // 银行账号
	private String bill_addr; // 公司地址
	private String bill_grade_name; // 开票品名

	private String bill_head; // 发票抬头
	/**
	 * Text only: "99.5" and "99.50" are different values here, and no numeric check is made.
	 */
	private String bill_money; // 开票金额
	private String bill_product_model; // 开票品名
	private String bill_tel; // 公司电话

	private String bill_type; // 发票类型
	private String create_time; // 创建时间
	private String customer_id; // 客户
	private String customer_name; // 客户
	private String duty_no; // 纳税人识别号
	private String id; // id
	/**
	 * Stored as a String, the same type as BillInventory.getId(), so that id can be placed here
	 * without conversion.
	 */
	private String inventory_id; // 申请ID
	private String link_man; // 联系人
	/**
	 * A String, while BillMailingAddress ids are Integer; an address with id 12 is stored here as
	 * "12".
	 */
	private String mailing_address_id; // 默认邮寄地址ID

	private String mobile; // 联系人手机号
	private String money_type; // 币种
	private String opening_bank; // 银行
	/**
	 * Free-form text; nothing in this class splits or parses it.
	 */
	private String params; // 附加参数
	/**
	 * Any string is accepted; unlike BillInventory, this class defines no status constants to
	 * compare against.
	 */
	private String status; // 是否生效
	private String tel; // 固定电话

	/**
	 * Kept as text, so string comparison orders two values by characters, which follows time order
	 * only when both use one fixed-width format.
	 */
	private String time_alarm; // 开票时间
	private String user_name; // 申请人
	private String zip_code; // 邮政编码

	public String getAddr() {
		return addr;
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

	public String getBill_tel() {
		return bill_tel;
	}
	public String getBill_type() {
		return bill_type;
	}
	public String getCreate_time() {
		return create_time;
	}

	public String getCustomer_id() {
		return customer_id;
	}
	public String getCustomer_name() {
		return customer_name;
	}
	public String getDuty_no() {
		return duty_no;
	}

	public String getId() {
		return id;
	}

	public String getInventory_id() {
		return inventory_id;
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
	public String getParams() {
		return params;
	}
	public String getStatus() {
		return status;
	}

	public String getTel() {
		return tel;
	}

	public String getTime_alarm() {
		return time_alarm;
	}

	public String getUser_name() {
		return user_name;
	}

	public String getZip_code() {
		return zip_code;
	}

	public void setAddr(String addr) {
		this.addr = addr;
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

	public void setBill_tel(String bill_tel) {
		this.bill_tel = bill_tel;
	}

	public void setBill_type(String bill_type) {
		this.bill_type = bill_type;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public void setCustomer_id(String customer_id) {
		this.customer_id = customer_id;
	}

	public void setCustomer_name(String customer_name) {
		this.customer_name = customer_name;
	}

	public void setDuty_no(String duty_no) {
		this.duty_no = duty_no;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setInventory_id(String inventory_id) {
		this.inventory_id = inventory_id;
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

	public void setParams(String params) {
		this.params = params;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	public void setTime_alarm(String time_alarm) {
		this.time_alarm = time_alarm;
	}
	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
	public void setZip_code(String zip_code) {
		this.zip_code = zip_code;
	}

	/**
	 * Concatenates the fields in an order different from their declaration, starting with id and
	 * inventory_id; nulls print as null, and a new field shows up only if appended here.
	 */
	@Override
	public String toString() {
		return "BillTiming [id=" + id + ", inventory_id=" + inventory_id
				+ ", time_alarm=" + time_alarm + ", bill_money=" + bill_money
				+ ", status=" + status + ", bill_grade_name=" + bill_grade_name
				+ ", bill_product_model=" + bill_product_model + ", bill_type="
				+ bill_type + ", money_type=" + money_type + ", duty_no="
				+ duty_no + ", bill_addr=" + bill_addr + ", bill_tel="
				+ bill_tel + ", opening_bank=" + opening_bank
				+ ", bill_account=" + bill_account + ", bill_head=" + bill_head
				+ ", create_time=" + create_time + ", customer_id="
				+ customer_id + ", customer_name=" + customer_name
				+ ", user_name=" + user_name + ", mailing_address_id="
				+ mailing_address_id + ", link_man=" + link_man + ", tel="
				+ tel + ", mobile=" + mobile + ", addr=" + addr + ", zip_code="
				+ zip_code + ", params=" + params + "]";
	}
}
