/*
 * Carries a reply with a code, message, reauth and serviceId, all as strings.
 */
package com.renvifen.hgc.model;

/**
 * 上传法人企业信息返回值Model
 *
 */

public class CompanyInfoAuthRespModel {

    /**
     * A string, so compare it with equals rather than ==.
     */
    private String code;
    private String msg;
    /**
     * Kept as text, not boolean; callers decide which values count as true.
     */
    private String reauth;
    private String serviceId;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getReauth() {
        return reauth;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setReauth(String reauth) {
        this.reauth = reauth;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }
}
