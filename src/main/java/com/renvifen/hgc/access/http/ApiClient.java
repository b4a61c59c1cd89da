package com.renvifen.hgc.access.http;

import android.content.Context;

import com.franmontiel.persistentcookiejar.ClearableCookieJar;
import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.renvifen.hgc.access.error.ResponseConverterFactory;
import com.renvifen.hgc.app.HcgApplication;
import com.renvifen.hgc.utils.ConstantPrefs;
import com.renvifen.hgc.utils.LogUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.ab;
import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.u;
import okhttp3.x;
import okhttp3.z;

import retrofit2.a.a.c;
import retrofit2.adapter.rxjava2.g;
import retrofit2.m;

/**
 * 访问服务端的Http请求的客户端
 */
public class ApiClient {
    public static final String TAG = ApiClient.class.getSimpleName();
    private static ApiClient instance;  //单例
    private m retrofit; //Retrofit实例
    private ClearableCookieJar cookieJar; //cookJar

    private ApiClient(Context context) {
        //配置Cookie持久化和管理(使用内存缓存和SharedPreferences持久化)
        cookieJar = new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(context));

        //日志打印
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLogger());
        interceptor.a(HttpLoggingInterceptor.Level.BODY);

        //配置OKHttpClient
        x okHttpClient = new x.a()
                .a(interceptor)
                .a(new u() {
                    @Override
                    public ab intercept(u.a chain) throws IOException {
                        z request = chain.a();
                        z newRequest = request.e()
                                .a("Accept", "application/json, text/javascript, */*; q=0.01")
                                .a("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8")
                                .a("WEHGC-CLIENT", "Android")
                                .a("WEHGC-AUTH", ConstantPrefs.getCacheRequestToken(HcgApplication.getInstance().getApplicationContext()))
                                .a(request.b(), request.d()).d();
                        return chain.a(newRequest);
                    }
                })
                .a(30000L, TimeUnit.MILLISECONDS)
                .b(30000L, TimeUnit.MILLISECONDS)
                .a(cookieJar)
                .a();

        //配置Retrofit
        retrofit = new m.a()
                .a("http://platform.hauler.example:9009/")
                .a(c.a())
                .a(ResponseConverterFactory.create())
                .a(g.a())
                .a(okHttpClient)
                .a();
    }

    public static ApiClient getInstance(Context context) {
        //单列模式，采用双重校验锁
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * 生成接口实现实例
     */
    public <T> T createService(Class<T> service) {
        return retrofit.a(service);
    }

    /**
     * 清除cookies
     */
    public void clearCookies() {
        cookieJar.b();
        cookieJar.a();
    }

    public class HttpLogger implements HttpLoggingInterceptor.a {
        @Override
        public void a(String message) {
            LogUtils.log("HttpLogInfo", message);
        }
    }
}
