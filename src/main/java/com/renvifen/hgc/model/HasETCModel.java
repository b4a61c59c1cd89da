/*
 * Exposes only a total count, which defaults to 0 when unset.
 */
package com.renvifen.hgc.model;

/**
 * ETC卡列表
 */

public class HasETCModel {
    private int total;

    public int getTotal() {
        return total;
    }
}
