package com.renvifen.hgc.holders;

/**
 * event: the XHQ verification succeeded; the page reloads
 */
public class XHQAuthSucceedEvent {
}
