package com.renvifen.hgc.model;

public class StepSelectVehicleModel extends BaseAtomModel {

    private int    vehicleId;
    private String vehicleNo;
    private String vehicleNoColor;

    public int getVehicleId() {
        return vehicleId;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public String getVehicleNoColor() {
        return vehicleNoColor;
    }

    public void setVehicleId(int vehicleId) {
        this.vehicleId = vehicleId;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    public void setVehicleNoColor(String vehicleNoColor) {
        this.vehicleNoColor = vehicleNoColor;
    }
}
