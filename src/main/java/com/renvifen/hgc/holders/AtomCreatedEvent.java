package com.renvifen.hgc.holders;

/**
 * event: an atom was created
 */
public class AtomCreatedEvent {
}
