package com.renvifen.hgc.holders;

/**
 * event: the gas page opened the provider's own account pages
 */
public class ProviderOwnForwardEvent {
}
