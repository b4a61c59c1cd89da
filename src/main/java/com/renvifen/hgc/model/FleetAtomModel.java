/*
 * Serializable bean that groups three nested Serializable holders, for user, fleet and vehicle
 * details, with two String flags, isFleet and role. Each nested class is static and holds one or
 * two String fields with plain accessors. The outer getters return the nested objects themselves,
 * so a caller must check each for null before reading its fields.
 */
package com.renvifen.hgc.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape. Any change to the
 * fields alters it and makes earlier serialized forms incompatible.
 */
public class FleetAtomModel implements Serializable {
    private AtomUserInfo atomUserInfo;
    private FleetInfo fleetInfo;
    /**
     * A String rather than a boolean, so checks compare the exact text.
     */
    private String isFleet;
    private String role;
    private VehicleInfo vehicleInfo;

    public AtomUserInfo getAtomUserInfo() {
        return atomUserInfo;
    }

    public FleetInfo getFleetInfo() {
        return fleetInfo;
    }

    public String getIsFleet() {
        return isFleet;
    }

    public String getRole() {
        return role;
    }

    public VehicleInfo getVehicleInfo() {
        return vehicleInfo;
    }

    public void setAtomUserInfo(AtomUserInfo atomUserInfo) {
        this.atomUserInfo = atomUserInfo;
    }

    public void setFleetInfo(FleetInfo fleetInfo) {
        this.fleetInfo = fleetInfo;
    }

    public void setIsFleet(String isFleet) {
        this.isFleet = isFleet;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setVehicleInfo(VehicleInfo vehicleInfo) {
        this.vehicleInfo = vehicleInfo;
    }

    /**
     * Must stay Serializable, because serializing the outer object throws NotSerializableException
     * if any non-null nested field is not serializable.
     */
    public static class VehicleInfo implements Serializable {
        private String vehicleNo;
        private String vehicleNoColor;

        public String getVehicleNo() {
            return vehicleNo;
        }

        public String getVehicleNoColor() {
            return vehicleNoColor;
        }

        public void setVehicleNo(String vehicleNo) {
            this.vehicleNo = vehicleNo;
        }

        public void setVehicleNoColor(String vehicleNoColor) {
            this.vehicleNoColor = vehicleNoColor;
        }
    }

    public static class AtomUserInfo implements Serializable {
        private String atomUserName;

        public String getAtomUserName() {
            return atomUserName;
        }

        public void setAtomUserName(String atomUserName) {
            this.atomUserName = atomUserName;
        }
    }

    public static class FleetInfo implements Serializable {
        private String fleetName;

        public String getFleetName() {
            return fleetName;
        }

        public void setFleetName(String fleetName) {
            this.fleetName = fleetName;
        }
    }
}
