/*
 * Loads the picture behind the Uri through Glide as a bitmap, shows the placeholder meanwhile,
 * scales it to a resize by resize square and centre-crops it so it fills that square.
 */
package com.renvifen.hgc.zhihumatisse.engine.impl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.renvifen.hgc.zhihumatisse.engine.ImageEngine;

/**
 * {@link ImageEngine} implementation using Glide.
 */
public class GlideImageEngine implements ImageEngine {

    @Override
    public void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        Glide.with(context)
                .load(uri)
                .asBitmap()  // some .jpeg files are actually gif
                .placeholder(placeholder)
                .override(resize, resize)
                .centerCrop()
                .into(imageView);
    }
}
