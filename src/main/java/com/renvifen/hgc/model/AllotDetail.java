/*
 * Describes one allotment record for a card and a vehicle: application number, application and
 * completion times, and a status string. The two public constants hold the status text for
 * in-progress and completed records, so callers can compare status against them with equals.
 */
package com.renvifen.hgc.model;

import java.io.Serializable;

public class AllotDetail implements Serializable {
    /**
     * An explicit version id means Java serialization does not derive one from the class shape, so
     * adding a field does not on its own reject data serialized earlier.
     */
    private static final long serialVersionUID = 1L;

    public static final String STATUS_APPLY = "申请中";
    public static final String STATUS_COMPLETE = "完成";
    private String card_no;
    private String vehicle_no;
    private String status;
    private String app_num;
    private String app_time;
    private String com_time;

    public String getApp_num() {
        return app_num;
    }

    public String getApp_time() {
        return app_time;
    }

    public String getCard_no() {
        return card_no;
    }

    public String getCom_time() {
        return com_time;
    }

    public String getStatus() {
        return status;
    }

    public String getVehicle_no() {
        return vehicle_no;
    }

    public void setApp_num(String app_num) {
        this.app_num = app_num;
    }

    public void setApp_time(String app_time) {
        this.app_time = app_time;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    public void setCom_time(String com_time) {
        this.com_time = com_time;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setVehicle_no(String vehicle_no) {
        this.vehicle_no = vehicle_no;
    }
}
