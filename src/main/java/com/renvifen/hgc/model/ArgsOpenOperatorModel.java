/*
 * Bundles the values passed into the account-opening flow: operator details, the customer id, the
 * chosen vehicle's id, plate and plate colour, and flags for whether a car already exists and
 * whether this is an update. Instances are created only through the nested Builder, whose
 * builder() copies each of its eight fields into a new object through the private constructor.
 * After construction, any field can still be changed through the model's own setters. The class
 * implements Serializable, so it can be written with standard Java serialization.
 */
package com.renvifen.hgc.model;

import java.io.Serializable;

/**
 * 开通账户页面传过来的数据
 */
public class ArgsOpenOperatorModel implements Serializable {
    /**
     * Kept as a long, whereas the vehicleId field is held as a String.
     */
    public static final long DEFAULT_VEHICLE_ID = -12;

    /**
     * 是否已有车辆
     */
    private boolean isExistCar;
    /**
     * 是否是修改车辆信息
     */
    private boolean isUpdate;
    /**
     * 选择车辆操作，车辆号
     */
    private String vehicleId;
    /**
     * 选择车辆操作,车辆号牌
     */
    private String vehicleName;
    /**
     * 选择车辆操作，车牌颜色
     */
    private String vehicleColor;

    private String customerId;
    /**
     * 车主姓名
     */
    private String operatorName;
    private String operator;

    /**
     * Private, so the only way to get an instance is Builder.builder(). It copies field by field,
     * so a field added here must also be added to Builder and copied, or it stays at its default.
     */
    private ArgsOpenOperatorModel(Builder builder) {
        operator = builder.operator;
        operatorName = builder.operatorName;
        customerId = builder.customerId;
        isUpdate = builder.isUpdate;
        isExistCar = builder.isExistCar;
        vehicleId = builder.vehicleId;
        vehicleName = builder.vehicleName;
        vehicleColor = builder.vehicleColor;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getOperator() {
        return operator;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public String getVehicleColor() {
        return vehicleColor;
    }

    public String getVehicleId() {
        return vehicleId;
    }

    public String getVehicleName() {
        return vehicleName;
    }

    public boolean isExistCar() {
        return isExistCar;
    }

    public boolean isUpdate() {
        return isUpdate;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    /**
     * The boolean setters drop the "is" prefix: setExistCar backs isExistCar and setUpdate backs
     * isUpdate.
     */
    public void setExistCar(boolean existCar) {
        isExistCar = existCar;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public void setUpdate(boolean update) {
        isUpdate = update;
    }

    public void setVehicleColor(String vehicleColor) {
        this.vehicleColor = vehicleColor;
    }

    public void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public void setVehicleName(String vehicleName) {
        this.vehicleName = vehicleName;
    }

    /**
     * Collects values through chained setters that each return this, e.g. new
     * Builder().setCustomerId(id).setUpdate(true).builder(). Any value not set stays null or
     * false.
     */
    public static class Builder {
        private boolean isExistCar;
        private boolean isUpdate;
        private String vehicleId;
        private String vehicleName;
        private String vehicleColor;
        private String customerId;
        private String operatorName;
        private String operator;

        public Builder() {
        }

        /**
         * Each call creates a fresh model from the builder's current values, so one builder can
         * produce several independent instances, and later builder changes do not touch models
         * already built.
         */
        public ArgsOpenOperatorModel builder() {
            return new ArgsOpenOperatorModel(this);
        }

        public String getCustomerId() {
            return customerId;
        }

        public String getOperator() {
            return operator;
        }

        public String getOperatorName() {
            return operatorName;
        }

        public String getVehicleColor() {
            return vehicleColor;
        }

        public String getVehicleId() {
            return vehicleId;
        }

        public String getVehicleName() {
            return vehicleName;
        }

        public boolean isExistCar() {
            return isExistCar;
        }

        public boolean isUpdate() {
            return isUpdate;
        }

        public Builder setCustomerId(String customerId) {
            this.customerId = customerId;
            return this;
        }

        public Builder setExistCar(boolean existCar) {
            isExistCar = existCar;
            return this;
        }

        public Builder setOperator(String operator) {
            this.operator = operator;
            return this;
        }

        public Builder setOperatorName(String operatorName) {
            this.operatorName = operatorName;
            return this;
        }

        public Builder setUpdate(boolean update) {
            isUpdate = update;
            return this;
        }

        public Builder setVehicleColor(String vehicleColor) {
            this.vehicleColor = vehicleColor;
            return this;
        }

        public Builder setVehicleId(String vehicleId) {
            this.vehicleId = vehicleId;
            return this;
        }

        public Builder setVehicleName(String vehicleName) {
            this.vehicleName = vehicleName;
            return this;
        }
    }
}
