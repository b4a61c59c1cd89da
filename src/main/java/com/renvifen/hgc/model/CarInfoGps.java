/*
 * Holds a vehicle position record in public string fields, plus private coordinate strings. The
 * getters turn these strings into doubles and fall back to 0 when the text is missing or is not a
 * number.
 */
package com.renvifen.hgc.model;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 车位置记录信息
 *
 */

public class CarInfoGps implements Serializable {

	private static final long serialVersionUID = 2617604345845733060L;
	public String id;
	public String vehicle_no;
	public String type;
	public String jobs;// 作业状态
	public String place;
	public String time;
	public String car_type;// 车辆类型
	public String vehicle_number_color;

	private String x;// 经纬度
	private String y;

	public String getVehicle_no() {
		return vehicle_no;
	}

	public String getVehicle_number_color() {
		return vehicle_number_color;
	}

	/**
	 * For example, "116.4" gives 116.4, while null, "" or "abc" all give 0, so a real zero can't
	 * be told apart from a missing value.
	 */
	public double getX() {
		if (!TextUtils.isEmpty(x)) {
			try {
				return Double.valueOf(x);
			} catch (Exception e) {
				return 0;
			}
		}
		return 0;
	}

	public double getY() {
		if (!TextUtils.isEmpty(y)) {
			try {
				return Double.valueOf(y);
			} catch (Exception e) {
				return 0;
			}
		}
		return 0;
	}

	public void setVehicle_no(String vehicle_no) {
		this.vehicle_no = vehicle_no;
	}

	public void setVehicle_number_color(String vehicle_number_color) {
		this.vehicle_number_color = vehicle_number_color;
	}

	/**
	 * Stores the raw text, and parsing waits until getX; toString prints this raw text.
	 */
	public void setX(String x) {
		this.x = x;
	}

	public void setY(String y) {
		this.y = y;
	}

	@Override
	public String toString() {
		return "CarInfoGps [id=" + id + ", vehicle_no=" + vehicle_no
				+ ", type=" + type + ", jobs=" + jobs + ", place=" + place
				+ ", time=" + time + ", car_type=" + car_type
				+ ", vehicle_number_color=" + vehicle_number_color + ", x=" + x
				+ ", y=" + y + "]";
	}

}
