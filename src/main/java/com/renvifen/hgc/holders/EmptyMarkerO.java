package com.renvifen.hgc.holders;

/**
 * event: company verification finished; the verification screens close
 */
public class EmptyMarkerO {
}
