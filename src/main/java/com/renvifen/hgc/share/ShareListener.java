/*
 * Holds only the nested error callback; implementing it lets WXShareHelper refer to
 * ShareErrorCallback without qualification.
 */
package com.renvifen.hgc.share;

public interface ShareListener {
    interface ShareErrorCallback {
        void onError();
    }
}
