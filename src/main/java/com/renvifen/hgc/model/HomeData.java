/*
 * Serializable bean holding status and message strings, two month amounts kept as text, a path
 * string and a list of Binners. It has plain accessors and a toString that prints every instance
 * field.
 */
package com.renvifen.hgc.model;

import java.io.Serializable;
import java.util.List;

public class HomeData implements Serializable {

	/**
	 * Fixed at 1L, so Java serialization keeps matching after instance fields change. The static
	 * constant itself is not written.
	 */
	private static final long serialVersionUID = 1L;
	private String hz_monthFare;
    private String status;

    private String msg;
	private String sys_path;
	/**
	 * The list is kept by reference without copying, and its elements must also be Serializable
	 * for this object to serialize.
	 */
	private List<Binners> data;

    private String hz_monthPay;


    private String progress_msg;

    public List<Binners> getData() {
        return data;
    }

    public String getHz_monthFare() {
        return hz_monthFare;
    }

    public String getHz_monthPay() {
        return hz_monthPay;
    }

    public String getMsg() {
        return msg;
    }

    public String getProgress_msg() {
        return progress_msg;
    }

    public String getStatus() {
        return status;
    }

    public String getSys_path() {
        return sys_path;
    }

    public void setData(List<Binners> data) {
        this.data = data;
    }

    public void setHz_monthFare(String hz_monthFare) {
        this.hz_monthFare = hz_monthFare;
    }

    public void setHz_monthPay(String hz_monthPay) {
        this.hz_monthPay = hz_monthPay;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setProgress_msg(String progress_msg) {
        this.progress_msg = progress_msg;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSys_path(String sys_path) {
        this.sys_path = sys_path;
    }

    @Override
	public String toString() {
		// String concatenation turns null fields into the text null, and the list is printed
		// through its own toString, for example data=[] for an empty java.util list.
		return "HomeData [hz_monthFare=" + hz_monthFare + ", status=" + status
				+ ", msg=" + msg + ", sys_path=" + sys_path + ", data=" + data
				+ ", hz_monthPay=" + hz_monthPay + ", progress_msg="
				+ progress_msg + "]";
	}
}
