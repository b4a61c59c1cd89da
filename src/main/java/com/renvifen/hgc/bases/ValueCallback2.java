package com.renvifen.hgc.bases;

public interface ValueCallback2<T> {
    /**
     * Receives a single value of type T and returns nothing.
     */
    void accept(T value);
}
