/*
 * Holds one int value fixed at construction; it has no setter.
 */
package com.renvifen.hgc.holders;

public class IntValueHolder {
    private int value;

    public IntValueHolder(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
