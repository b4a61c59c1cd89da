/*
 * Generic response envelope. Gson maps the resultCode, resultMsg and resultTime keys onto the
 * prefixed fields, and the datas key onto the payload of type T.
 */
package com.renvifen.hgc.model;

import com.google.gson.annotations.SerializedName;

public class HttpStatus<T> {
    @SerializedName("resultCode")
    private String mCode;
    private T datas;
    @SerializedName("resultMsg")
    private String mMessage;
    @SerializedName("resultTime")
    private String mTime;

    public String getCode() {
        return mCode;
    }

    public T getDatas() {
        return datas;
    }

    public String getMessage() {
        return mMessage;
    }

    public String getmTime() {
        return mTime;
    }

    /**
     * 服务器请求结果码不为0即视为无效
     */
    public boolean isResultCodeInvalid() {
        // Uses exact String comparison, so "0" gives false while "1" or "00" gives true. mCode
        // must be non-null, otherwise this call throws NullPointerException.
        return !mCode.equals("0");
    }
}
