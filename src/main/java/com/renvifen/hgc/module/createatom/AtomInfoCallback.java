/*
 * Single-method callback that hands an AtomInfoFragment to its implementer.
 */
package com.renvifen.hgc.module.createatom;

public interface AtomInfoCallback {
    void bindFragment(AtomInfoFragment fragment);
}
