/*
 * Sorts an RxJava2 error into one of two overridable hooks that do nothing by default: onApiError
 * with a user-facing message, or onError with none. ApiRespException uses its own message when
 * isSuccess holds; a Retrofit HttpException is sorted by HTTP status; any other throwable goes to
 * onError.
 */
package com.renvifen.hgc.access.error;

import android.text.TextUtils;

import com.renvifen.hgc.access.http.ApiRespException;
import com.renvifen.hgc.model.BaseRespModel;
import com.renvifen.hgc.utils.GsonUtils;
import com.renvifen.hgc.utils.LogUtils;

import io.reactivex.functions.Consumer;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

/**
 * Consumer的基类
 * RxJava2 doOnError 异常处理
 */

public class HttpErrorConsumer implements Consumer<Throwable> {

    public static final String TAG = HttpErrorConsumer.class.getSimpleName();

    //错误消息
    protected void onError() {
    }

    //错误消息
    protected void onApiError(String errMsg) {
    }

    @Override
    public void accept(Throwable throwable) {
        LogUtils.log(TAG, "BaseConsumer " + throwable.getMessage());
        //1、接口异常处理
        if (throwable instanceof ApiRespException) {
            LogUtils.log(TAG, "ApiRespException msg " + throwable.getMessage());
            ApiRespException apiRespException = (ApiRespException) throwable;
            if (apiRespException.isSuccess()) { // 不可重试正确查询的结果集合，给出提示
                onApiError(apiRespException.getMessage());
            } else {
                onError();
            }
            //2、接口异常处理
        } else if (throwable instanceof HttpException) {
            HttpException e = (HttpException) throwable;
            // 400 and 500 share one path that reads the server's message from the error body; 401
            // and 403 get fixed texts; every other status goes to onError.
            switch (e.code()) {
                case 500:
                case 400:
                    // Any exception here, such as a missing error body or unparseable JSON, falls
                    // back to the same generic text as an empty body or empty resultMsg, so
                    // onApiError is called exactly once on this path.
                    try {
                        ResponseBody body = ((HttpException) throwable).response().errorBody();
                        String response = body.string();
                        if (response != null && !TextUtils.isEmpty(response)) {
                            BaseRespModel baseRespModel = GsonUtils.parseJson(response, BaseRespModel.class);
                            if (baseRespModel != null && baseRespModel.getResultMsg() != null && !TextUtils.isEmpty(baseRespModel.getResultMsg())) {
                                onApiError(baseRespModel.getResultMsg());
                            } else {
                                onApiError("系统参数错误");
                            }
                        } else {
                            onApiError("系统参数错误");
                        }
                    } catch (Exception e2) {
                        onApiError("系统参数错误");
                    }
                    break;
                case 401:
                    onApiError("登录过期,请重新登录");
                    break;
                case 403:
                    onApiError("尚未授权");
                    break;
                default:
                    onError();
                    break;
            }
            //3、其他异常处理
        } else {
            // Includes converter errors other than ApiRespException, such as the IOException
            // GsonResponseBodyConverter throws for an empty body.
            onError();
        }
    }
}
