package com.renvifen.hgc.holders;

/**
 * event: the personal verification info changed
 */
public class AuthInfoChangedEvent {
}
