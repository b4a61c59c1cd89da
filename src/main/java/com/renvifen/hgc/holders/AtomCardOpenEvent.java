package com.renvifen.hgc.holders;

/**
 * event: an atom card was opened from a web page
 */
public class AtomCardOpenEvent {
}
