/*
 * Builds one process-wide Retrofit instance whose OkHttp client persists cookies, logs full
 * request and response bodies, and adds fixed headers plus a stored auth token to each request.
 * getInstance lazily creates the singleton from an application context. createService then turns
 * annotated interfaces such as ApiService into callers that share this client, and clearCookies
 * empties the shared cookie jar.
 */
package com.renvifen.hgc.access.http;

import android.content.Context;

import com.franmontiel.persistentcookiejar.ClearableCookieJar;
import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.renvifen.hgc.access.error.GsonConverterFactory;
import com.renvifen.hgc.app.HcgApplication;
import com.renvifen.hgc.utils.ConstantPrefs;
import com.renvifen.hgc.utils.LogUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 访问服务端的Http请求的客户端
 */
public class ApiClient {
    public static final String TAG = ApiClient.class.getSimpleName();
    /**
     * Volatile so the double-checked locking in getInstance never lets another thread see a partly
     * built client.
     */
    private static volatile ApiClient instance;  //单例
    private Retrofit retrofit; //Retrofit实例
    private ClearableCookieJar cookieJar; //cookJar

    private ApiClient(Context context) {
        //配置Cookie持久化和管理(使用内存缓存和SharedPreferences持久化)
        cookieJar = new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(context));

        //日志打印
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLogger());
        // BODY level logs the headers and bodies of every exchange. Because this interceptor is
        // added before the header interceptor, the request it logs shows the URL and headers
        // before they are rewritten.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        //配置OKHttpClient
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Interceptor.Chain chain) throws IOException {
                        Request request = chain.request();
                        // header() replaces any earlier value of the same name. The token is read
                        // from preferences on each request, so a newly cached token applies
                        // without rebuilding the client.
                        Request.Builder builder = request.newBuilder()
                                .header("Accept", "application/json, text/javascript, */*; q=0.01")
                                .header("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8")
                                .header("WEHGC-CLIENT", "Android")
                                .header("WEHGC-AUTH", ConstantPrefs.getCacheRequestToken(HcgApplication.getInstance().getApplicationContext()))
                                .method(request.method(), request.body());
                        //设置 hgc.server 时，请求改发到该地址（本机的服务端替身），路径不变
                        HttpUrl server = HttpUrl.parse(System.getProperty("hgc.server", ""));
                        // When the property parses as a URL, only the scheme, host and port are
                        // swapped while the path and query stay, so every absolute URL in
                        // ApiService is redirected too. A null parse leaves the request URL
                        // untouched.
                        if (server != null) builder.url(request.url().newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build());
                        return chain.proceed(builder.build());
                    }
                })
                .connectTimeout(30000L, TimeUnit.MILLISECONDS)
                .readTimeout(30000L, TimeUnit.MILLISECONDS)
                .cookieJar(cookieJar)
                .build();

        //配置Retrofit
        retrofit = new Retrofit.Builder()
                .baseUrl("http://platform.hauler.example:9009/")
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(okHttpClient)
                .build();
    }

    public static ApiClient getInstance(Context context) {
        //单列模式，采用双重校验锁
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    // Only the first caller's context is used and later arguments are ignored;
                    // taking the application context keeps the singleton from holding a
                    // shorter-lived context.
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
        return retrofit.create(service);
    }

    /**
     * 清除cookies
     */
    public void clearCookies() {
        cookieJar.clearSession();
        // clearSession drops the in-memory session cookies, then clear removes all cookies from
        // both the cache and SharedPreferences.
        cookieJar.clear();
    }

    public class HttpLogger implements HttpLoggingInterceptor.Logger {
        @Override
        public void log(String message) {
            LogUtils.log("HttpLogInfo", message);
        }
    }
}
