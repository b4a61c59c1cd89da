/*
 * Carries extra account and vehicle figures as one serializable bean: balances, fuel card number
 * and top-up amount, oil use, average speed, mileage, start and end positions, driver and an
 * unpaid total. Every value is kept as a String, and the accessors only store and return
 * references, so no numeric conversion, rounding or range check happens here.
 */
package com.renvifen.hgc.model;

import java.io.Serializable;

/**
 * 扩展字段
 * 
 * 
 */
public class ZHCG_ExtendField implements Serializable {
	/**
	 * Fixed at 1L so serialized copies stay readable across compatible field changes.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Stored as given; an empty or non-numeric text is not rejected.
	 */
	private String oil_amount;
	/** 加油卡号 */
	private String card_no;
	/**
	 * No relation to oil_amount is enforced; both are set independently.
	 */
	private String average_oil_amount;
	/**  白条余额*/
	private String base_balance;
	// 总计余额
	private String total_balance;
	/** 加油卡充值金额 */
	private String card_blance;
	private String average_speed;
	private String start_position;
	private String end_position;
	/**
	 * Kept as text like the balances, so any arithmetic on it needs parsing first.
	 */
	private String unpay_total;
	private String driver;
	private String account_basic;
	private String mileage;
	private String account_balance;
	/**
	 * Returns whatever was last set, or null if never set.
	 */
	public String getAccount_balance() {
		return account_balance;
	}
	public String getAccount_basic() {
		return account_basic;
	}
	public String getAverage_oil_amount() {
		return average_oil_amount;
	}
	public String getAverage_speed() {
		return average_speed;
	}
	public String getBase_balance() {
		return base_balance;
	}
	public String getCard_blance() {
		return card_blance;
	}
	public String getCard_no() {
		return card_no;
	}
	public String getDriver() {
		return driver;
	}
	public String getEnd_position() {
		return end_position;
	}
	public String getMileage() {
		return mileage;
	}
	public String getOil_amount() {
		return oil_amount;
	}
	
	
	public String getStart_position() {
		return start_position;
	}
	public String getTotal_balance() {
		return total_balance;
	}
	public String getUnpay_total() {
		return unpay_total;
	}
	/**
	 * Accepts null and replaces any earlier value.
	 */
	public void setAccount_balance(String account_balance) {
		this.account_balance = account_balance;
	}
	public void setAccount_basic(String account_basic) {
		this.account_basic = account_basic;
	}
	public void setAverage_oil_amount(String average_oil_amount) {
		this.average_oil_amount = average_oil_amount;
	}
	public void setAverage_speed(String average_speed) {
		this.average_speed = average_speed;
	}
	public void setBase_balance(String base_balance) {
		this.base_balance = base_balance;
	}
	public void setCard_blance(String card_blance) {
		this.card_blance = card_blance;
	}
	public void setCard_no(String card_no) {
		this.card_no = card_no;
	}
	public void setDriver(String driver) {
		this.driver = driver;
	}
	public void setEnd_position(String end_position) {
		this.end_position = end_position;
	}
	public void setMileage(String mileage) {
		this.mileage = mileage;
	}
	public void setOil_amount(String oil_amount) {
		this.oil_amount = oil_amount;
	}
	public void setStart_position(String start_position) {
		this.start_position = start_position;
	}
	public void setTotal_balance(String total_balance) {
		this.total_balance = total_balance;
	}
	public void setUnpay_total(String unpay_total) {
		this.unpay_total = unpay_total;
	}
	
	
}
