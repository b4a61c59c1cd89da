package com.renvifen.hgc.holders;

/**
 * event user click setting password.
 */
public class SetPasswordClickEvent {
}
