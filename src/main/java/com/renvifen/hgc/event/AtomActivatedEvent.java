package com.renvifen.hgc.event;

/**
 * event: an atom was activated
 */
public class AtomActivatedEvent {
}
