/*
 * Holds one vehicle rows object given at construction, returned as the same reference with no
 * setter.
 */
package com.renvifen.hgc.holders;

import com.renvifen.hgc.model.AtomVehicleModel;

public class VehicleRowsHolder {

    private AtomVehicleModel.Rows rows;

    public VehicleRowsHolder(AtomVehicleModel.Rows rows){
        this.rows = rows;
    }

    public AtomVehicleModel.Rows getRows() {
        return rows;
    }
}
