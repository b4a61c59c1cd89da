/*
 * Holds one String value fixed at construction; it may be null and has no setter.
 */
package com.renvifen.hgc.holders;

/**
 * 状态持有
 */
public class StringValueHolder {
    private String value;

    public StringValueHolder(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
