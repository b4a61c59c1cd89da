/*
 * Serializable base holding an optional remark string; the fixed serialVersionUID keeps serialised
 * forms compatible when the class changes.
 */
package com.renvifen.hgc.model;

import java.io.Serializable;

public class BaseObject implements Serializable {

    private static final long serialVersionUID = 1L;

    private String remark;

    public String getRemark() {
        return remark;
    }
}
