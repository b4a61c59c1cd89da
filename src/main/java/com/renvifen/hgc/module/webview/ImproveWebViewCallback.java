/*
 * Lets a host receive the web view fragment that should take over back handling.
 */
package com.renvifen.hgc.module.webview;

public interface ImproveWebViewCallback {
    void setWebviewFragment(ImproveWebviewFragment mfragment);
}
