/*
 * Callbacks for taps on EmptyLayout's create-atom and atom-list guide links.
 */
package com.renvifen.hgc.views.emptylayout;

public interface OnGuideCreateAtomListener {
    void onCreateAtomClick();
    void onAtomListClick();
}
