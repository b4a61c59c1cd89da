package com.renvifen.hgc.zhihumatisse.engine;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

/**
 * Loads the pictures shown on the selecting page.
 */
public interface ImageEngine {

    /**
     * Load a square thumbnail of a picture.
     *
     * @param context     Context
     * @param resize      Desired size of the thumbnail, in pixels
     * @param placeholder Drawable shown while the picture loads
     * @param imageView   ImageView widget
     * @param uri         Uri of the picture
     */
    void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri);
}
