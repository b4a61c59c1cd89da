package com.renvifen.hgc.holders;

/**
 * load bankcar interact with
 */
public class LoadBankCardEvent {
}
