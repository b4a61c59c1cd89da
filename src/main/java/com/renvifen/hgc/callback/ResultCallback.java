/*
 * Callbacks through which a recognizer reports token readiness or failure, recognition start and
 * finish, a typed result with its picture path, failure, and lack of network.
 */
package com.renvifen.hgc.callback;

public interface ResultCallback<T> {

    void onTokenReady();

    void onRecognized(T model, String picturePath);

    void onTokenFailed();

    void onRecognizeFailed();

    void onRecognizeStarted();

    void onRecognizeFinished();

    void onNoNetwork();
}
