/*
 * Builds a unique object key for an upload from a client label.
 */
package com.renvifen.hgc.utils.upload;

import android.text.TextUtils;

import java.util.UUID;

public class ObjectKeyGenerator {

    public static String createObjectKey(final String clientType) {

        String client = clientType;
        if (TextUtils.isEmpty(client)) {
            client = "other";
        }
        String uuid = UUID.randomUUID().toString().replace("-", "").toUpperCase();
        String imageName = client.toUpperCase() + "-ANDROID-" + uuid;

        // For example, client "shop" gives "prod/shop/SHOP-ANDROID-" followed by 32 uppercase hex
        // digits; a null or empty label becomes "other", and only the file-name part is
        // upper-cased.
        return "prod/" + client + "/" + imageName;
    }


}
