package com.renvifen.hgc.utils.codec;

import com.renvifen.hgc.utils.Base64Util;

import java.nio.charset.Charset;

/**
 * Encodes the account and password kept in the ClientInfo table, so they are not stored as
 * plain text. The app never reads them back from there (logins use ConstantPrefs).
 */
public class CredentialCodec {

    /**
     * Base64 (Base64Util) of the UTF-8 bytes, each first XOR-ed with the key's bytes in turn. An
     * empty key leaves the bytes unchanged, so encode(x, "") is plain Base64. Null gives null.
     */
    public static String encode(String value, String key) {
        if (value == null) {
            return null;
        }
        Charset utf8 = Charset.forName("UTF-8");
        byte[] bytes = value.getBytes(utf8);
        byte[] keyBytes = key == null ? new byte[0] : key.getBytes(utf8);
        if (keyBytes.length > 0) {
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) (bytes[i] ^ keyBytes[i % keyBytes.length]);
            }
        }
        return Base64Util.encode(bytes);
    }
}
