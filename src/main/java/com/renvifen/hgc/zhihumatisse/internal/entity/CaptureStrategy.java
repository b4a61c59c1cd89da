package com.renvifen.hgc.zhihumatisse.internal.entity;

/**
 * Where a photo taken from the selecting page is kept and which FileProvider shares it.
 */
public class CaptureStrategy {

    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
