package com.renvifen.hgc.holders;

/**
 * load vehicle and fleet interaction
 */
public class LoadVehicleFleetEvent {
}
