package com.renvifen.hgc.holders;

/**
 * event: the affiliated part of the home tab should reload
 */
public class AffiliatedRefreshEvent {
}
