package com.renvifen.hgc.holders;

/**
 * event: an account was created; the atom and vehicle lists reload
 */
public class EmptyMarkerM {
}
