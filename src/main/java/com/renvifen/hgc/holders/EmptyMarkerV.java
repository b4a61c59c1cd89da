package com.renvifen.hgc.holders;

/**
 * event: the atom tab was tapped again while shown
 */
public class EmptyMarkerV {
}
