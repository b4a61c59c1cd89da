package com.renvifen.hgc.zhihumatisse.listener;

/**
 * Called when the user switches the "original picture" option on the selecting page.
 */
public interface OnCheckedListener {
    void onCheck(boolean isChecked);
}
