package com.renvifen.hgc.holders;

/**
 * event: a message was read; the message lists reload
 */
public class RefreshMsgEvent {
}
