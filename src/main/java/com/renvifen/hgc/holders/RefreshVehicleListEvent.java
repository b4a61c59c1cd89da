package com.renvifen.hgc.holders;

/**
 * event: the vehicle list should reload
 */
public class RefreshVehicleListEvent {
}
