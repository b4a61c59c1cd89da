package com.renvifen.hgc.event;

/**
 * event: the web page asked to be closed
 */
public class WebCloseEvent {
}
