/*
 * Holds one borrow record for a vehicle as plain string fields: the vehicle, the customer and
 * affiliated customer, type, start and end time, remark, car nature, and the operating user, time
 * and IP plus a params string. It has no logic beyond getters, setters and toString, and it can be
 * passed through Java serialization.
 */
package com.renvifen.hgc.model;

import java.io.Serializable;

public class BorrowCarInfo implements Serializable {
	/**
	 * Fixed at 1; changing it makes Java serialization reject instances written with the old
	 * value.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String vehicle_id;
	private String vehicle_no;
	private String customer_id;
	private String customer_name;
	/**
	 * The affiliated customer id and name are set apart from the customer id and name; nothing
	 * here ties the two pairs together.
	 */
	private String affiliat_customer_id;
	private String affiliat_customer_name;
	private String type;
	/**
	 * Start and end times are kept as raw strings; nothing here parses them or checks that end
	 * follows start.
	 */
	private String start_time;
	private String end_time;
	private String remark;
	private String car_nature;//车辆性质
	private String user_id;
	private String user_name;
	private String oper_time;
	private String oper_ip;
	/**
	 * Like the user and operation fields above it, params is left out of toString.
	 */
	private String params;

	public String getAffiliat_customer_id() {
		return affiliat_customer_id;
	}

	public String getAffiliat_customer_name() {
		return affiliat_customer_name;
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

	public String getEnd_time() {
		return end_time;
	}

	public String getId() {
		return id;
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

	public String getRemark() {
		return remark;
	}

	public String getStart_time() {
		return start_time;
	}

	public String getType() {
		return type;
	}

	public String getUser_id() {
		return user_id;
	}

	public String getUser_name() {
		return user_name;
	}

	public String getVehicle_id() {
		return vehicle_id;
	}

	public String getVehicle_no() {
		return vehicle_no;
	}

	public void setAffiliat_customer_id(String affiliat_customer_id) {
		this.affiliat_customer_id = affiliat_customer_id;
	}

	public void setAffiliat_customer_name(String affiliat_customer_name) {
		this.affiliat_customer_name = affiliat_customer_name;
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

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public void setId(String id) {
		this.id = id;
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

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public void setVehicle_id(String vehicle_id) {
		this.vehicle_id = vehicle_id;
	}

	public void setVehicle_no(String vehicle_no) {
		this.vehicle_no = vehicle_no;
	}

	/**
	 * Prints the fields from id through car_nature only, so user_id, user_name, oper_time, oper_ip
	 * and params never appear. Unset fields print as null, so a fresh instance shows id=null,
	 * vehicle_id=null and so on.
	 */
	@Override
	public String toString() {
		return "BorrowCarInfo [id=" + id + ", vehicle_id=" + vehicle_id
				+ ", vehicle_no=" + vehicle_no + ", customer_id=" + customer_id
				+ ", customer_name=" + customer_name
				+ ", affiliat_customer_id=" + affiliat_customer_id
				+ ", affiliat_customer_name=" + affiliat_customer_name
				+ ", type=" + type + ", start_time=" + start_time
				+ ", end_time=" + end_time + ", remark=" + remark
				+ ", car_nature=" + car_nature + "]";
	}

}
