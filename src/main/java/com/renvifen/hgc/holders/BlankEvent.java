/*
 * Declares an empty class with no fields, methods or state.
 */
package com.renvifen.hgc.holders;

public class BlankEvent {
}
