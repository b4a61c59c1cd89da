/*
 * Turns an error from an RxJava2 stream into one integer passed to onCodeError, which subclasses
 * override and which does nothing here. ApiRespException is checked first, then org.json
 * JSONException, and anything else falls through; accept logs the message before classifying.
 */
package com.renvifen.hgc.access.error;

import com.renvifen.hgc.access.http.ApiRespException;
import com.renvifen.hgc.utils.LogUtils;

import io.reactivex.functions.Consumer;

import org.json.JSONException;

/**
 * RxJava2 doOnError 异常处理
 */

public class CodeErrorConsumer implements Consumer<Throwable> {

    public static final String TAG = CodeErrorConsumer.class.getSimpleName();

    /**
     * Hook called exactly once per accept; the default body ignores the code.
     */
    protected void onCodeError(int code) {

    }

    @Override
    public void accept(Throwable throwable) {
        LogUtils.log(TAG, "BaseConsumer " + throwable.getMessage());
        //1、接口异常处理
        if (throwable instanceof ApiRespException) {
            LogUtils.log(TAG, "ApiRespException msg " + throwable.getMessage());
            ApiRespException apiRespException = (ApiRespException) throwable;
            if (apiRespException.isResultCode888()) { //token过期
                onCodeError(7);
            } else if (apiRespException.isSuccess()) { // 不可重试正确查询的结果集合，给出提示
                onCodeError(4);
            } else {
                onCodeError(4);
            }
        } else if (throwable instanceof JSONException) { // json解析异常
            onCodeError(6);
        } else { //其他异常处理
            onCodeError(4);
        }
    }
}
