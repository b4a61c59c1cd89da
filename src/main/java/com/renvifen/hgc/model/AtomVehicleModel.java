/*
 * Holds a vehicle list made of total, a has_vehicle string, and rows of vehicles, each with an id,
 * plate number, plate colour and an opened marker. Each Rows entry implements MultiItemEntity, so
 * a multi-type list adapter picks its view type from getItemType.
 */
package com.renvifen.hgc.model;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class AtomVehicleModel {

    private int total;
    private List<Rows> rows;
    private String has_vehicle;

    public String getHas_vehicle() {
        return has_vehicle;
    }

    public List<Rows> getRows() {
        return rows;
    }

    public int getTotal() {
        return total;
    }

    public void setHas_vehicle(String has_vehicle) {
        this.has_vehicle = has_vehicle;
    }

    public void setRows(List<Rows> rows) {
        this.rows = rows;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public static class Rows implements MultiItemEntity {

        private String opened;
        private String vehicle_no;
        private int vehicle_id;
        private String vehicle_number_color;

        /**
         * Returns 2 only when opened is exactly "1", and 1 otherwise, including null or empty:
         * opened "1" gives 2, while opened "0" or null gives 1. The isEmpty check runs first, so a
         * null opened never reaches equals. The numbers are the reverse of AtomDetailModel's
         * mapping, where 1 marks the matching case.
         */
        @Override
        public int getItemType() {
            return !TextUtils.isEmpty(opened) && opened.equals("1") ? 2 : 1;
        }

        public String getOpened() {
            return opened;
        }

        public int getVehicle_id() {
            return vehicle_id;
        }

        public String getVehicle_no() {
            return vehicle_no;
        }

        public String getVehicle_number_color() {
            return vehicle_number_color;
        }

        public void setOpened(String opened) {
            this.opened = opened;
        }

        public void setVehicle_id(int vehicle_id) {
            this.vehicle_id = vehicle_id;
        }

        public void setVehicle_no(String vehicle_no) {
            this.vehicle_no = vehicle_no;
        }

        public void setVehicle_number_color(String vehicle_number_color) {
            this.vehicle_number_color = vehicle_number_color;
        }
    }
}
