// Stands in for youth Banner 1.4 (com.youth.banner), not served: loader.ImageLoaderInterface.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

/**
 * Makes the view of one banner page and shows a picture in it.
 */
public interface ImageLoaderInterface<T extends View> extends Serializable {

    /**
     * Shows the picture at path (whatever was put in the list given to Banner.setImages).
     */
    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
