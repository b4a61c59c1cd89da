// Stand-in for the com.qrscan.core camera scanner module (not published): ScanResultListener gets
// a scan's source label and its result (a ZXing Result, or a message when nothing was read).
package com.qrscan.core.lib.decode.camera;

public interface ScanResultListener {
    void onResult(String source, Object result);
}
