// Stand-in for the com.qrscan.core camera scanner module (not published): ScannerInitializer sets
// the module up. The stand-in needs no set-up (no camera, no native decoder), so init does nothing.
package com.qrscan.core.lib.util;

import android.content.Context;

public final class ScannerInitializer {
    private ScannerInitializer() {
    }

    public static void init(Context context) {
    }
}
