package com.renvifen.hgc.holders;

/**
 * event: the company re-verification success screen was confirmed
 */
public class EmptyMarkerE {
}
