package com.renvifen.hgc.holders;

/**
 * event: posted when the vehicle list comes back empty on its first page
 */
public class EmptyMarkerJ {
}
