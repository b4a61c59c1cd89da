/*
 * Compresses a bitmap to PNG bytes in memory and, if asked, recycles the bitmap once compression
 * is done.
 */
package com.renvifen.hgc.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapUtil {


    public static byte[] bitmapToPngBytes(Bitmap bitmap, boolean recycle) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);//png类型
        // Recycling happens after compress, so the caller must not use the bitmap afterwards when
        // recycle is true.
        if(recycle)
        {
            bitmap.recycle();
        }
        byte[] bitmapByte = baos.toByteArray();
        try
        {
            baos.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return bitmapByte;
    }

}
