/*
 * Retry handler for an RxJava2 Flowable: it receives the stream of errors and answers each with a
 * publisher, so that, used with retryWhen, an emitted item resubscribes the failed request and an
 * error ends it. Only an ApiRespException reporting isUnauthorized gets one re-login with the
 * cached account and password; the new token and its time are stored in ConstantPrefs before the
 * request is retried.
 */
package com.renvifen.hgc.access.error;

import android.content.Context;
import android.text.TextUtils;

import com.renvifen.hgc.access.http.ApiClient;
import com.renvifen.hgc.access.http.ApiRespException;
import com.renvifen.hgc.access.http.ApiService;
import com.renvifen.hgc.model.ZHCG_Client;
import com.renvifen.hgc.utils.AppInfo;
import com.renvifen.hgc.utils.ConstantPrefs;
import com.renvifen.hgc.utils.GsonUtils;
import com.renvifen.hgc.utils.LogUtils;
import com.renvifen.hgc.utils.Md5Utils;

import io.reactivex.Flowable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.net.URLEncoder;

import org.reactivestreams.Publisher;

/**
 * 获取token失效的自动刷新Token的操作，并且重试原有请求
 */
public class TokenRefreshRetry implements Function<Flowable<Throwable>, Publisher<?>> {
    public static final String TAG = TokenRefreshRetry.class.getSimpleName();

    private Context context;
    private ApiClient retrofitManager;
    /**
     * Shared by every error this instance sees and never reset, so one instance allows at most one
     * re-login; a second error on the same instance is passed on unchanged.
     */
    private int retryCount = 0; //retry次数，默认0

    public TokenRefreshRetry(Context context) {
        this.context = context.getApplicationContext();
        retrofitManager = ApiClient.getInstance(this.context);
        this.retryCount = 0;
    }

    @Override
    public Publisher<?> apply(Flowable<Throwable> flowable) {

        return flowable.flatMap(new Function<Throwable, Publisher<?>>() {
            @Override
            public Publisher<?> apply(final Throwable throwable) {
                //token已自动刷新，若仍然过期则返回异常
                if (retryCount > 0) {
                    return Flowable.error(throwable);
                }
                // Counted before the type check, so even a first error that is not eligible uses
                // up the single retry.
                retryCount++;
                if (throwable instanceof ApiRespException) { //接口异常-token校验过期
                    if (!((ApiRespException) throwable).isUnauthorized()) {
                        return Flowable.error(throwable);
                    }
                } else { //其他异常
                    return Flowable.error(throwable);
                }
                // A missing cached account or password becomes an empty string rather than null.
                String id = TextUtils.isEmpty(ConstantPrefs.getCacheAccount(context)) ? "" : ConstantPrefs.getCacheAccount(context);
                String pwd = TextUtils.isEmpty(ConstantPrefs.getCachePwd(context)) ? "" : ConstantPrefs.getCachePwd(context);
                String appinfo = AppInfo.getAppInfo();
                // The sign is md5 of (md5 of the password + "_app_" + app info), then URL-encoded
                // for the request.
                String sign = Md5Utils.md5Hash(Md5Utils.md5Hash(pwd) + "_app_" + appinfo);
                sign = URLEncoder.encode(sign);
                String validateCustomerRequestToken = "";
                return retrofitManager.createService(ApiService.class).validateCustomer(id, appinfo, sign, validateCustomerRequestToken)
                        .doOnNext(new Consumer<String>() {
                            @Override
                            public void accept(String resultFromServer) {
                                ZHCG_Client zhcg_client = GsonUtils.parseJson(resultFromServer, ZHCG_Client.class);
                                // A status other than "0" is thrown as an ApiRespException inside
                                // doOnNext, so the re-login publisher errors and the original
                                // request ends with it instead of being retried.
                                if (!zhcg_client.getStatus().equals("0")) {
                                    throw new ApiRespException("888", zhcg_client.getMsg(), null);
                                } else {
                                    ConstantPrefs.setCacheRequestToken(context, zhcg_client.getToken_validate());
                                    ConstantPrefs.setCacheTokenTime(context, System.currentTimeMillis());
                                }
                            }
                        }).doOnError(new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                LogUtils.log(TAG, "doOnError");
                            }
                        });
            }
        });
    }
}
