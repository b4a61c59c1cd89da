/*
 * Same retry handler as TokenRefreshRetry, but triggered by a Retrofit HttpException with status
 * 401 instead of an ApiRespException. Errors arrive one by one; the first 401 leads to a re-login
 * with the cached account and password, and the publisher returned to the retry operator emits the
 * server's reply, which resubscribes the original request. Any other error, or any error after the
 * first, is sent back as Flowable.error and ends the stream.
 */
package com.renvifen.hgc.access.error;

import android.content.Context;
import android.text.TextUtils;

import com.renvifen.hgc.access.http.ApiClient;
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

import retrofit2.HttpException;

/**
 * 当请求出现401 Unauthorized异常时
 * 获取Token，并且重试原有请求
 */

/**
 * ---我们通过 Flowable.error() 方法来将错误信息发送到下游，因为我们要重新请求获取token值，所以我们最终 return 的是获取 token 的 Flowable
 * ---将保存的用户名和密码再次请求获取token值，并保存
 * ---此时，token获取成功之后，将会触发上游的 onNext 方法的执行，执行回刚哪里
 * ---如果此时再次出现401错误，由于代码中进行了判断，就不再执行此判断，直接执行 Flowable.error(throwable) 来将错误向下游传递而不再进行重试
 */
public class UnauthorizedRetry implements Function<Flowable<Throwable>, Publisher<?>> {
    public static final String TAG = UnauthorizedRetry.class.getSimpleName();

    private Context context;
    private ApiClient retrofitManager;
    /**
     * Never reset after use, so the instance allows one re-login in total; a 401 from the retried
     * request is passed on.
     */
    private int retryCount = 0; //retry次数，默认0

    public UnauthorizedRetry(Context context) {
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
                // Incremented before the status check, so a first error other than 401 also uses
                // up the retry.
                retryCount++;
                if (throwable instanceof HttpException) { //接口异常-token校验过期
                    if (((HttpException) throwable).code() != 401) {
                        return Flowable.error(throwable);
                    }
                } else { //其他异常
                    return Flowable.error(throwable);
                }

                // A missing cached account or password is sent as an empty string.
                String id = TextUtils.isEmpty(ConstantPrefs.getCacheAccount(context)) ? "" : ConstantPrefs.getCacheAccount(context);
                String pwd = TextUtils.isEmpty(ConstantPrefs.getCachePwd(context)) ? "" : ConstantPrefs.getCachePwd(context);
                String appinfo = AppInfo.getAppInfo();
                // The sign is URL-encoded md5(md5(password) + "_app_" + app info), the same scheme
                // as TokenRefreshRetry.
                String sign = Md5Utils.md5Hash(Md5Utils.md5Hash(pwd) + "_app_" + appinfo);
                sign = URLEncoder.encode(sign);
                String validateCustomerRequestToken = "";
                return retrofitManager.createService(ApiService.class).validateCustomer(id, appinfo, sign, validateCustomerRequestToken)
                        .doOnNext(new Consumer<String>() {
                            @Override
                            public void accept(String resultFromServer) {
                                ZHCG_Client zhcg_client = GsonUtils.parseJson(resultFromServer, ZHCG_Client.class);
                                // A status other than "0" is not treated as an error: nothing is
                                // stored, yet the reply is still emitted, so the original request
                                // is retried once with no new token saved.
                                if (zhcg_client.getStatus().equals("0")) { //登录成功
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
