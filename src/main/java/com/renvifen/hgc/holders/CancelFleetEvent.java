package com.renvifen.hgc.holders;

/**
 *  event cancel fleet for disassociation
 */
public class CancelFleetEvent {
}
