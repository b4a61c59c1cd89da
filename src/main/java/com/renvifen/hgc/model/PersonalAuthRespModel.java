package com.renvifen.hgc.model;

/**
 * 个人认证各步骤的返回结果
 */

public class PersonalAuthRespModel {
    private String msg;
    private String serviceId;

    public String getMsg() {
        return msg;
    }

    public String getServiceId() {
        return serviceId;
    }
}
