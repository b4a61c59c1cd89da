// Stand-in for the com.qrscan.core camera scanner module (not published): PreviewFrame is a camera
// preview frame (the Y plane of a YUV frame, one byte per pixel) as a ZXing LuminanceSource.
package com.qrscan.core.lib.decode.camera;

import android.graphics.Bitmap;

import com.google.zxing.LuminanceSource;

public class PreviewFrame extends LuminanceSource {
    private final byte[] yuvData;
    private final int dataWidth;

    public PreviewFrame(byte[] yuvData, int dataWidth, int dataHeight) {
        super(dataWidth, dataHeight);
        this.yuvData = yuvData;
        this.dataWidth = dataWidth;
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        int width = getWidth();
        if (row == null || row.length < width) {
            row = new byte[width];
        }
        System.arraycopy(yuvData, y * dataWidth, row, 0, width);
        return row;
    }

    @Override
    public byte[] getMatrix() {
        int width = getWidth();
        int height = getHeight();
        byte[] matrix = new byte[width * height];
        System.arraycopy(yuvData, 0, matrix, 0, matrix.length);
        return matrix;
    }

    /** The frame as a greyscale picture. */
    public Bitmap renderBitmap() {
        int width = getWidth();
        int height = getHeight();
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            int grey = yuvData[i] & 0xff;
            pixels[i] = 0xff000000 | (grey * 0x00010101);
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
