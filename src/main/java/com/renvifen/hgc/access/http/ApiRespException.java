/*
 * Unchecked exception that carries a server result code, message and raw response body, so callers
 * can branch on the code.
 */
package com.renvifen.hgc.access.http;

/**
 * Api请求返回的错误信息
 */

public class ApiRespException extends RuntimeException {

    private String mResultCode;
    private String mRespBody;

    public ApiRespException(String resultCode, String resultMsg, String resultBody) {
        super(resultMsg);
        mResultCode = resultCode;
        mRespBody = resultBody;
    }

    /**
     * 获取错误返回体
     */
    public String getRespBody() {
        return mRespBody;
    }

    /**
     * 是否未授权错误码
     */
    public boolean isUnauthorized() {
        // Each code check calls equals on mResultCode, so a null code throws NullPointerException.
        return mResultCode.equals("401");
    }

    /**
     * 是否为888错误码
     */
    public boolean isResultCode888() {
        return mResultCode.equals("888");
    }

    /**
     * 结果码是否为1
     */
    public boolean isSuccess() {
        return mResultCode.equals("1");
    }
}
