package com.renvifen.hgc.holders;

/**
 * event: the head of the home tab should reload
 */
public class TabHomeHeadRefreshEvent {
}
