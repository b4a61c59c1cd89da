/*
 * Wraps a single notification count; notifyCount is an int, so it reads 0 until set.
 */
package com.renvifen.hgc.model;

public class AffiliatedMsgModel {

    /**
     * notifyCount : 1
     */

    private int notifyCount;

    public int getNotifyCount() {
        return notifyCount;
    }

    public void setNotifyCount(int notifyCount) {
        this.notifyCount = notifyCount;
    }
}
