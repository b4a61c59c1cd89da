package com.renvifen.hgc.holders;

/**
 * event: the real-name verification check passed
 */
public class AuthPassedEvent {
}
