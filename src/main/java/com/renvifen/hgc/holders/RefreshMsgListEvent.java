package com.renvifen.hgc.holders;

/**
 * event: the home message list should reload
 */
public class RefreshMsgListEvent {
}
