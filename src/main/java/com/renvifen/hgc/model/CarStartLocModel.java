/*
 * Pairs a vehicle number with one coordinate string.
 */
package com.renvifen.hgc.model;

/**
 * 车辆起价点model
 *
 */

public class CarStartLocModel {

    private String vehicleNo;
    /**
     * A single string, unlike the separate x and y fields in CarInfoGps; nothing here parses or
     * splits it.
     */
    private String coordinate;

    public String getCoordinate() {
        return coordinate;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public void setCoordinate(String coordinate) {
        this.coordinate = coordinate;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }
}
