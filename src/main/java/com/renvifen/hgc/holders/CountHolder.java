/*
 * Holds one int count fixed at construction; it has no setter.
 */
package com.renvifen.hgc.holders;

public class CountHolder {
    private int count;

    public CountHolder(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
