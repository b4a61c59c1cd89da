package com.renvifen.hgc.callback;

public interface ResultCallback<T> {

    void onStarted();

    void onLoaded(T model, String message);

    void onRetry();

    void onEmpty();

    void onRefresh();

    void onClear();

    void onDestroy();
}
