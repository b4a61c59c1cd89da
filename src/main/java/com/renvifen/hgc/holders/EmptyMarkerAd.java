package com.renvifen.hgc.holders;

/**
 * event: the ZXGO detail page reached an address it had already loaded
 */
public class EmptyMarkerAd {
}
