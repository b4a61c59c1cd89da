/*
 * Wraps one SmartGoDatas in datas with String resultCode and resultMsg. SmartGoDatas is
 * Serializable too, so the wrapper serializes whole.
 */
package com.renvifen.hgc.model;

import java.io.Serializable;

public class SmartGoRootModel implements Serializable {

    /**
     * Stays null until setDatas is called, so check it before reading its fields.
     */
    private SmartGoDatas datas;
    private String resultCode;
    private String resultMsg;

    public SmartGoDatas getDatas() {
        return datas;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setDatas(SmartGoDatas datas) {
        this.datas = datas;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }

}
