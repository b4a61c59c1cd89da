/*
 * A callback that takes no arguments; callers run it through execute.
 */
package com.renvifen.hgc.bases;

/**
 * 无返回值的Callback
 */
public interface Action {
    void execute();
}
