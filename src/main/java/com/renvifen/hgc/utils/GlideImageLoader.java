/*
 * Adapts the banner library's image loading to Glide: displayImage forwards to loadImage, which
 * passes the path object unchanged to Glide to load into the view.
 */
package com.renvifen.hgc.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader{

    public void loadImage(Context context, Object path, ImageView imageView) {
        com.bumptech.glide.Glide.with(context).load(path).into(imageView);
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        this.loadImage(context,path,(ImageView)imageView);
    }
}
