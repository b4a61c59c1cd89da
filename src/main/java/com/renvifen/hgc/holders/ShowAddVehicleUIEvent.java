package com.renvifen.hgc.holders;

/**
 * event: show the add-vehicle form instead of the vehicle list
 */
public class ShowAddVehicleUIEvent {
}
