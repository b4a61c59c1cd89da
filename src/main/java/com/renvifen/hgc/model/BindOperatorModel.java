/*
 * Holds one carrier's id, full name and short name as plain strings with no checks. It is
 * Serializable but declares no serialVersionUID, so any field change alters the JVM-computed one.
 */
package com.renvifen.hgc.model;

import java.io.Serializable;

public class BindOperatorModel implements Serializable {
    private String abbrName;
    private String carrierId;
    private String carrierName;

    public String getAbbrName() {
        return abbrName;
    }

    public String getCarrierId() {
        return carrierId;
    }

    public String getCarrierName() {
        return carrierName;
    }

    public void setAbbrName(String abbrName) {
        this.abbrName = abbrName;
    }

    public void setCarrierId(String carrierId) {
        this.carrierId = carrierId;
    }

    public void setCarrierName(String carrierName) {
        this.carrierName = carrierName;
    }
}
