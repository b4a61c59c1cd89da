package com.renvifen.hgc.holders;

/**
 * load waybill interact with
 */
public class LoadWaybillEvent {
}
