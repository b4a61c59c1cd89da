/*
 * A service that offers no binding: onBind returns null and nothing else is overridden.
 */
package com.renvifen.hgc.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class LoadAdvertiseImgService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
