/*
 * A serializable record of one reading with thirteen fields. Coordinates, speed and engine rpm are
 * doubles, there are two times (a long Time and a String GpsTime), day and total figures are
 * Strings, and two status values are ints. Field names start with a capital letter while the
 * accessors follow bean naming, so getAutoId exposes the property autoId over the field AutoId.
 */
package com.renvifen.hgc.model;

import java.io.Serializable;

public class SmartGoDatas implements Serializable {

    private String AutoId;
    private double EngineRpm;
    private double GaodeX;
    private double GaodeY;
    private String GpsTime;
    /**
     * MileageOfDay, OilwearOfDay, TotalMileage and TotalOilwear are Strings, so any sum or
     * comparison must parse them first. A non-numeric value fails at that parse, not here.
     */
    private String MileageOfDay;
    private String OilwearOfDay;
    /**
     * RealStatus and ValidSign are primitive ints, so an unset value reads as 0 and cannot be told
     * apart from an explicit 0.
     */
    private int    RealStatus;
    private double Speed;
    /**
     * Time is a long while GpsTime is a String. They are stored separately and nothing here keeps
     * them consistent.
     */
    private long   Time;
    private String TotalMileage;
    private String TotalOilwear;
    private int    ValidSign;

    public String getAutoId() {
        return AutoId;
    }

    public double getEngineRpm() {
        return EngineRpm;
    }

    public double getGaodeX() {
        return GaodeX;
    }

    public double getGaodeY() {
        return GaodeY;
    }

    public String getGpsTime() {
        return GpsTime;
    }

    public String getMileageOfDay() {
        return MileageOfDay;
    }

    public String getOilwearOfDay() {
        return OilwearOfDay;
    }

    public int getRealStatus() {
        return RealStatus;
    }

    public double getSpeed() {
        return Speed;
    }

    public long getTime() {
        return Time;
    }

    public String getTotalMileage() {
        return TotalMileage;
    }

    public String getTotalOilwear() {
        return TotalOilwear;
    }

    public int getValidSign() {
        return ValidSign;
    }

    public void setAutoId(String AutoId) {
        this.AutoId = AutoId;
    }

    public void setEngineRpm(double EngineRpm) {
        this.EngineRpm = EngineRpm;
    }

    public void setGaodeX(double GaodeX) {
        this.GaodeX = GaodeX;
    }

    public void setGaodeY(double GaodeY) {
        this.GaodeY = GaodeY;
    }

    public void setGpsTime(String GpsTime) {
        this.GpsTime = GpsTime;
    }

    public void setMileageOfDay(String MileageOfDay) {
        this.MileageOfDay = MileageOfDay;
    }

    public void setOilwearOfDay(String OilwearOfDay) {
        this.OilwearOfDay = OilwearOfDay;
    }

    public void setRealStatus(int RealStatus) {
        this.RealStatus = RealStatus;
    }

    public void setSpeed(double Speed) {
        this.Speed = Speed;
    }

    public void setTime(long Time) {
        this.Time = Time;
    }

    public void setTotalMileage(String TotalMileage) {
        this.TotalMileage = TotalMileage;
    }

    public void setTotalOilwear(String TotalOilwear) {
        this.TotalOilwear = TotalOilwear;
    }

    public void setValidSign(int ValidSign) {
        this.ValidSign = ValidSign;
    }
}
