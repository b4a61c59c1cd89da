package com.renvifen.hgc.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader{

    public void loadImage(Context context, Object path, ImageView imageView) {
        com.bumptech.glide.i.c(context).a(path).a(imageView);
    }

    @Override
    public void displayImage(Context context, Object path, View imageView) {
        this.loadImage(context,path,(ImageView)imageView);
    }
}
