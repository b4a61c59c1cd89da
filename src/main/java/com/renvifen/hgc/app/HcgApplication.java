/*
 * Sets up process-wide services when the app starts. MultiDex is installed as the base context
 * attaches. Then onCreate records the static instance, creates the database manager, starts JPush
 * and installs a global RxJava error handler. getInstance returns null until onCreate has run.
 */
package com.renvifen.hgc.app;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;

import com.renvifen.hgc.utils.DatabaseManager;
import com.renvifen.hgc.utils.LogUtils;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

public class HcgApplication extends Application {
    private static final String TAG = HcgApplication.class.getSimpleName();

    public static HcgApplication instance;
    /**
     * Starts as an empty string and changes only through setChannel.
     */
    private String channel = "";
    private String version = "";
    private boolean initialized = false;

    public static HcgApplication getInstance() {
        return instance;
    }

    // 全局吞掉 Rx 未处理的异常
    private void initRxErrorHandler() {
        // Once a handler is set, RxJavaPlugins.onError passes errors here instead of to the
        // thread's uncaught-exception handler.
        RxJavaPlugins.setErrorHandler(new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
    }

    private void initJPush() {
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
    }

    public String getChannel() {
        return this.channel;
    }
    public void setChannel(String channel) { this.channel = channel; }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run here, before onCreate, so that classes in secondary dex files can be loaded.
        MultiDex.install(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.log(TAG, "onCreate");
        instance = this;

        // 初始化数据库
        DatabaseManager.getInstance(this);

        this.initJPush();

        this.initRxErrorHandler();
    }

}
