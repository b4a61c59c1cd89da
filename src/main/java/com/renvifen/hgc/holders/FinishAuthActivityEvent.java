package com.renvifen.hgc.holders;

/**
 * event: verification finished; the verification guide closes
 */
public class FinishAuthActivityEvent {
}
