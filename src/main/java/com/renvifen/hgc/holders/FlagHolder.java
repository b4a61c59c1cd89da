/*
 * Holds one boolean flag fixed at construction; it has no setter.
 */
package com.renvifen.hgc.holders;

public class FlagHolder {
    private boolean flag;

    public FlagHolder(boolean flag) {
        this.flag = flag;
    }

    public boolean getFlag() {
        return flag;
    }
}
