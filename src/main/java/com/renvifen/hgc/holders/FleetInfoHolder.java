/*
 * Holds one step fleet-info model given at construction; there is no setter, and the getter
 * returns that same reference.
 */
package com.renvifen.hgc.holders;

import com.renvifen.hgc.model.StepSelectFleetInfoModel;

public class FleetInfoHolder {
    private StepSelectFleetInfoModel fleetInfo;

    public FleetInfoHolder(StepSelectFleetInfoModel fleetInfo) {
        this.fleetInfo = fleetInfo;
    }

    public StepSelectFleetInfoModel getFleetInfo() {
        return fleetInfo;
    }
}
