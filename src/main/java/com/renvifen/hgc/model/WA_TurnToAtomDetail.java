/*
 * Serializable pair of atomId and vehicleNo strings. atomId is text here, while TabProviderModel's
 * AtomListBean holds it as an int, so callers convert between the two.
 */
package com.renvifen.hgc.model;

import java.io.Serializable;

/**
 * 跳转到具体车卡信息
 */

public class WA_TurnToAtomDetail implements Serializable {
    private String atomId;
    private String vehicleNo;


    public String getAtomId() {
        return atomId;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public void setAtomId(String atomId) {
        this.atomId = atomId;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }
}
