/*
 * getInstance and getDefault return the same Bus object, so subscribers registered through one
 * receive events posted through the other.
 */
package com.renvifen.hgc.holders;

import com.squareup.otto.Bus;

/**
 * 全局事件总线（Otto），整个应用共用一个实例
 */
public class EventBus {
    private static final Bus BUS = new Bus();

    public static Bus getInstance() {
        return BUS;
    }

    public static Bus getDefault() {
        return BUS;
    }
}
