package com.renvifen.hgc.holders;

/**
 * event: the gas page added a cooperative
 */
public class CooperativeAddedEvent {
}
