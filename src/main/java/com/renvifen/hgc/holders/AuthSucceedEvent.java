package com.renvifen.hgc.holders;

/**
 * event: company verification by remittance succeeded
 */
public class AuthSucceedEvent {
}
