/*
 * Serializable holder for one int reloadMsgId, which is 0 until setReloadMsgId is called.
 */
package com.renvifen.hgc.model;

import java.io.Serializable;

public class WA_MsgIdModel implements Serializable {
    private int reloadMsgId;

    public int getReloadMsgId() {
        return reloadMsgId;
    }

    public void setReloadMsgId(int reloadMsgId) {
        this.reloadMsgId = reloadMsgId;
    }
}
