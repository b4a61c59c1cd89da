/*
 * Holds one String text fixed at construction; it has no setter.
 */
package com.renvifen.hgc.holders;

/**
 * 状态持有
 */
public class TextHolder {
    private String text;

    public TextHolder(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
