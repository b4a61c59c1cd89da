/*
 * Carries one int vehicle_id, which reads 0 until set.
 */
package com.renvifen.hgc.model;

public class CreateVehicleModel {
    private int vehicle_id;

    public int getVehicle_id() {
        return vehicle_id;
    }

    public void setVehicle_id(int vehicle_id) {
        this.vehicle_id = vehicle_id;
    }
}
