package com.renvifen.hgc.holders;

/**
 * event need update available order list
 */
public class UpdateAvailableOrderListEvent {
}
