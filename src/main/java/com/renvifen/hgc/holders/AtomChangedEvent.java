package com.renvifen.hgc.holders;

/**
 * event: an atom (vehicle account) was changed; the lists holding it update
 */
public class AtomChangedEvent {
    private String vehicleNo;
    private int atomId;

    public AtomChangedEvent(String vehicleNo, int atomId) {
        this.vehicleNo = vehicleNo;
        this.atomId = atomId;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public int getAtomId() {
        return atomId;
    }
}
