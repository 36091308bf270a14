/*
 * Stand-in for the image picker library's com.lcw.library.imagepicker.utils.ImageLoader (the
 * library is not served by any registry): the app's loader that draws the picker's thumbnails.
 */
package com.lcw.library.imagepicker.utils;

import android.widget.ImageView;

import java.io.Serializable;

public interface ImageLoader extends Serializable {

    /** A grid thumbnail. */
    void loadImage(ImageView imageView, String imagePath);

    /** The large preview of one item. */
    void loadPreImage(ImageView imageView, String imagePath);

    void clearMemoryCache();
}
