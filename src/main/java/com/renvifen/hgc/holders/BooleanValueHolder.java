/*
 * Holds one boolean fixed at construction, read through a getter with no setter.
 */
package com.renvifen.hgc.holders;

/**
 * 状态持有
 */
public class BooleanValueHolder {
    private boolean value;

    public BooleanValueHolder(boolean value) {
        this.value = value;
    }

    public boolean getValue() {
        return value;
    }
}
