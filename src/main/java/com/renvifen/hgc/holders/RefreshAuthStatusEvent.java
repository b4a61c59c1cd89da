package com.renvifen.hgc.holders;

/**
 * event: the verification status shown on the tabs should reload
 */
public class RefreshAuthStatusEvent {
}
