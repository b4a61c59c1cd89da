package com.renvifen.hgc.holders;

/**
 * update feedback without rank interact with
 */
public class UpdateFeedbackEvent {
}
