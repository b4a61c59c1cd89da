package com.renvifen.hgc.bases;

/**
 * The view side of a contract: it receives its presenter once, from the presenter's constructor.
 * The tree hands the presenter over under two names, accept and setPresenter. A view overrides
 * one of them; the other passes the presenter on to it, so either call reaches the view.
 */
public interface ValueCallback2<T> {
    /**
     * Receives a single value of type T and returns nothing.
     */
    default void accept(T value) {
        setPresenter(value);
    }

    default void setPresenter(T presenter) {
        accept(presenter);
    }
}
