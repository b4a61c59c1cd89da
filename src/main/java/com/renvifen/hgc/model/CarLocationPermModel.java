/*
 * Wraps one result string with a getter and setter; the field is package-private.
 */
package com.renvifen.hgc.model;

/**
 * 车辆位置授权model
 *
 */

public class CarLocationPermModel {

    String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
