package com.renvifen.hgc.holders;

/**
 * event: the message lists should reload
 */
public class MessageRefreshEvent {
}
