package com.renvifen.hgc.holders;

/**
 * event: a gas payment succeeded
 */
public class GasPaySucceedEvent {
}
