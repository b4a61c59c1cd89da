package com.renvifen.hgc.holders;

/**
 * You can check if user has waybill in transport
 */
public class CheckWaybillInTransportEvent {
}
