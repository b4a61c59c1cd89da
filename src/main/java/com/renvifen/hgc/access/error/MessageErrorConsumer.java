/*
 * Handles an RxJava2 error as HttpErrorConsumer does for ApiRespException, but also hands the raw
 * response body to onApiError so a subclass can read more than the message; every other throwable,
 * including HTTP status errors, goes to onError.
 */
package com.renvifen.hgc.access.error;

import com.renvifen.hgc.access.http.ApiRespException;
import com.renvifen.hgc.utils.LogUtils;

import io.reactivex.functions.Consumer;

/**
 * Consumer的基类 RxJava2 doOnError 异常处理
 */

public class MessageErrorConsumer implements Consumer<Throwable> {

    public static final String TAG = MessageErrorConsumer.class.getSimpleName();

    //错误消息
    protected void onError() {
    }

    //错误消息
    protected void onApiError(String errMsg, String respBody) {
    }

    @Override
    public void accept(Throwable throwable) {
        LogUtils.log(TAG, "BaseConsumer " + throwable.getMessage());
        //1、接口异常处理
        if (throwable instanceof ApiRespException) {
            LogUtils.log(TAG, "ApiRespException msg " + throwable.getMessage());
            ApiRespException apiRespException = (ApiRespException) throwable;
            // When isSuccess is false the message is dropped and onError gets no details.
            if (apiRespException.isSuccess()) { // 不可重试正确查询的结果集合，给出提示
                onApiError(apiRespException.getMessage(), apiRespException.getRespBody());
            } else {
                onError();
            }
            //2、其他异常处理
        } else {
            onError();
        }
    }
}
