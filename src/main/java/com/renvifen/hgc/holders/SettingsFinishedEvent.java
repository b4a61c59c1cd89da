package com.renvifen.hgc.holders;

/**
 * event fall some settings finish.
 */
public class SettingsFinishedEvent {
}
