/*
 * Bundles one request record: the parameters sent, the status, time and source as strings, and the
 * reply as a SmartGoRootModel.
 */
package com.renvifen.hgc.model;

import java.util.Map;

/**
 * 新订单出车装车后车辆信息
 *
 */

public class CarLoadInfoModel {
    /**
     * The getter and setter pass the map by reference, so later changes made through either side
     * show up in this model.
     */
    private Map<String, String> requestParams;
    /**
     * Status and time are plain strings; nothing here checks their values.
     */
    private String requestStatus;
    private String requestTime;
    private SmartGoRootModel returnParams;
    private String source;

    public Map<String, String> getRequestParams() {
        return requestParams;
    }

    public String getRequestStatus() {
        return requestStatus;
    }

    public String getRequestTime() {
        return requestTime;
    }

    public SmartGoRootModel getReturnParams() {
        return returnParams;
    }

    public String getSource() {
        return source;
    }

    public void setRequestParams(Map<String, String> requestParams) {
        this.requestParams = requestParams;
    }

    public void setRequestStatus(String requestStatus) {
        this.requestStatus = requestStatus;
    }

    public void setRequestTime(String requestTime) {
        this.requestTime = requestTime;
    }

    public void setReturnParams(SmartGoRootModel returnParams) {
        this.returnParams = returnParams;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
