/*
 * Unchecked exception that carries a response error code alongside its message. The constants name
 * the known codes, and the two predicates compare the stored code against them.
 */
package com.renvifen.hgc.model;

public class ApiException extends RuntimeException {

    /**
     * 请求成功
     */
    public static final String HTTP_RESP_CODE_SUCCEED = "0";

    /**
     * 请求失败
     */
    public static final String HTTP_RESP_CODE_FAIL = "999";
    /**
     * 未登录或登录超时
     */
    public static final String HTTP_RESP_CODE_INVALID = "998";

    /**
     * 其他错误
     */
    public static final String HTTP_RESP_CODE_OTHER_ERROR = "1";

    /**
     * 错误码
     */
    private String mErrorCode = null;

    /**
     * errorCode must not be null, because both predicates call equals on it and would throw
     * NullPointerException.
     */
    public ApiException(String errorCode, String errorMessage) {
        super(errorMessage);
        mErrorCode = errorCode;
    }

    /**
     * 是否是其他错误
     */
    public boolean isOtherError() {
        return mErrorCode.equals(HTTP_RESP_CODE_OTHER_ERROR);
    }

    /**
     * token过期
     */
    public boolean isTokenExpried() {
        return mErrorCode.equals(HTTP_RESP_CODE_INVALID);
    }
}
