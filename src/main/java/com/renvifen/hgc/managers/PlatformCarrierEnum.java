/*
 * Gives each platform constant an int id; fromCarrierId scans values() for a matching id.
 */
package com.renvifen.hgc.managers;

/**
 * 平台载体（承运平台）
 */
public enum PlatformCarrierEnum {

    PLATFOR_DEFAULT(1),
    PLATFOR_HAIYIN(2);

    private final int carrierId;

    PlatformCarrierEnum(int carrierId) {
        this.carrierId = carrierId;
    }

    public int getCarrierId() {
        return carrierId;
    }

    /**
     * Example: 2 gives PLATFOR_HAIYIN, while an unknown id such as 7 falls back to PLATFOR_DEFAULT
     * rather than null.
     */
    public static PlatformCarrierEnum fromCarrierId(int carrierId) {
        for (PlatformCarrierEnum carrier : values()) {
            if (carrier.carrierId == carrierId) {
                return carrier;
            }
        }
        return PLATFOR_DEFAULT;
    }
}
