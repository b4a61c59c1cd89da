/*
 * Replacement for PersistentCookieJar (not served): a CookieJar that can be cleared.
 */
package com.franmontiel.persistentcookiejar;

import okhttp3.CookieJar;

public interface ClearableCookieJar extends CookieJar {

    /** Drops the cookies that last only for the session (no expiry). */
    void clearSession();

    /** Drops every cookie, kept ones included. */
    void clear();
}
