package com.renvifen.hgc.holders;

/**
 * event: the atom lists should reload
 */
public class AtomRefreshEvent {
}
