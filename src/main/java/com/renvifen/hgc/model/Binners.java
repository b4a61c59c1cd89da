/*
 * Describes one banner: photo, title, link, status, remark and several time points, all kept as
 * plain strings. No method parses or orders the times, so nothing guarantees start_time precedes
 * end_time or auto_start precedes auto_end. toString prints all twelve instance fields.
 */
package com.renvifen.hgc.model;

import java.io.Serializable;

/**
 * 广告
 */
public class Binners implements Serializable {
	/**
	 * Fixed at 1L so that instances serialized earlier still read back after compatible changes
	 * such as adding a field; the added field then comes back null.
	 */
	private static final long serialVersionUID = 1L;
	private String auto_end; // 自动关闭的时间点
	private String auto_start; // 自动发布的时间点
	private String banner_photo; // 地址
	private String end_time; // 关闭时间
	private String id;
	private String link_address; // 超链接地址

	/**
	 * period_from and period_to are separate strings, such as "3" beside a unit text; no code here
	 * combines them into a duration.
	 */
	private String period_from;// 数值
	private String period_to;// 单位
	private String remark; // 备注
	private String start_time;// 发布时间
	private String status;// 状态
	private String title; // 标题

	public String getAuto_end() {
		return auto_end;
	}

	public String getAuto_start() {
		return auto_start;
	}

	public String getBanner_photo() {
		return banner_photo;
	}

	public String getEnd_time() {
		return end_time;
	}

	public String getId() {
		return id;
	}

	public String getLink_address() {
		return link_address;
	}

	public String getPeriod_from() {
		return period_from;
	}

	public String getPeriod_to() {
		return period_to;
	}

	public String getRemark() {
		return remark;
	}

	public String getStart_time() {
		return start_time;
	}

	public String getStatus() {
		return status;
	}

	public String getTitle() {
		return title;
	}

	public void setAuto_end(String auto_end) {
		this.auto_end = auto_end;
	}

	public void setAuto_start(String auto_start) {
		this.auto_start = auto_start;
	}

	public void setBanner_photo(String banner_photo) {
		this.banner_photo = banner_photo;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLink_address(String link_address) {
		this.link_address = link_address;
	}

	public void setPeriod_from(String period_from) {
		this.period_from = period_from;
	}

	public void setPeriod_to(String period_to) {
		this.period_to = period_to;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * The field order here differs from the declaration order, and nulls print as null: a new
	 * instance gives "Binners [id=null, status=null, period_from=null" and so on to end_time.
	 */
	@Override
	public String toString() {
		return "Binners [id=" + id + ", status=" + status + ", period_from="
				+ period_from + ", period_to=" + period_to + ", auto_start="
				+ auto_start + ", auto_end=" + auto_end + ", link_address="
				+ link_address + ", banner_photo=" + banner_photo
				+ ", start_time=" + start_time + ", remark=" + remark
				+ ", title=" + title + ", end_time=" + end_time + "]";
	}

}
