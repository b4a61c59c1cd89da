package com.renvifen.hgc.holders;

/**
 * event: the protocol refund page was left
 */
public class ProtocolRefundEvent {
}
