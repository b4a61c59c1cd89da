package com.renvifen.hgc.holders;

/**
 * vehicle detail update
 */
public class VehicleDetailUpdateEvent {
}
