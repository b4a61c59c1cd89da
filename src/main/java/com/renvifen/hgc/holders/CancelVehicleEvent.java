package com.renvifen.hgc.holders;

/**
 * event cancel vehicle for disassociation
 */
public class CancelVehicleEvent {
}
