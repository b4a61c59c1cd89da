package com.renvifen.hgc.holders;

/**
 * event: the home messages are being reloaded
 */
public class ReloadMsgEvent {
}
