/*
 * Loads a drawable resource through Glide as an animated GIF into a view, caching the source data
 * on disk.
 */
package com.renvifen.hgc.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class ImageLoadUtil
{

	public static void loadResourceImage(Context context,ImageView imageView,int resourceId)
	{
		com.bumptech.glide.Glide.with(context).load(resourceId).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
	}
}
