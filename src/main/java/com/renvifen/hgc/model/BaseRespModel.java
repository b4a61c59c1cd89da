/*
 * Exposes only the result message text, which is null when absent.
 */
package com.renvifen.hgc.model;

/**
 * 请求出错时返回的内容
 */

public class BaseRespModel {
    private String resultMsg;

    public String getResultMsg() {
        return resultMsg;
    }
}
