package com.renvifen.hgc.holders;

/**
 * event: the bank account form was filled in; remittance verification follows
 */
public class OpenBankInfoEvent {
}
