/*
 * Carries one selectAddressSign string through a getter and setter; it is null until set, and
 * nothing here checks its value.
 */
package com.renvifen.hgc.model;

/**
 * 当前获取地址的标记
 */

public class WA_SelectAddressSignModel {
    private String selectAddressSign;

    public String getSelectAddressSign() {
        return selectAddressSign;
    }

    public void setSelectAddressSign(String selectAddressSign) {
        this.selectAddressSign = selectAddressSign;
    }
}
