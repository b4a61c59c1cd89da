package com.renvifen.hgc.holders;

/**
 * event: the login expired; the user has to log in again
 */
public class ReloginEvent {
}
