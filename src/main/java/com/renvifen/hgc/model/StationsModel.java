/*
 * Holds a list of Data entries. The field is gasStations, but the accessors are getData and
 * setData, so the bean property name is data.
 */
package com.renvifen.hgc.model;

import java.util.List;

public class StationsModel {

    private List<Data> gasStations;

    public List<Data> getData() {
        return gasStations;
    }

    public void setData(List<Data> newData) {
        gasStations = newData;
    }
}
