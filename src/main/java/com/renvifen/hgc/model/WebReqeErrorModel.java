/*
 * Holds the error fields of a request response. Gson fills them through @SerializedName from
 * resultCode, resultMsg and resultTime, and only getters are exposed.
 */
package com.renvifen.hgc.model;

import com.google.gson.annotations.SerializedName;

/********************************************************************************************************************
 * <p>网络错误类，存放请求返回错误信息</p></br>
 ********************************************************************************************************************/
public class WebReqeErrorModel
{
    /**
     * The annotation, not the field name, sets the JSON key. mCode can be renamed freely, but
     * changing "resultCode" changes what is read.
     */
    @SerializedName("resultCode")
    private String mCode;
    @SerializedName("resultMsg")
    private String mMessage;
    @SerializedName("resultTime")
    private String mTime;

    public String getCode()
    {
        return mCode;
    }

    public String getMessage()
    {
        return mMessage;
    }

    public String getmTime()
    {
        return mTime;
    }
}
