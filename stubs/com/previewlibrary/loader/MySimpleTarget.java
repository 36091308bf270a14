/*
 * Stand-in for the image-preview library's com.previewlibrary.loader.MySimpleTarget (not served
 * by any registry): the callback an IZoomMediaLoader reports a load's outcome to.
 */
package com.previewlibrary.loader;

import android.graphics.drawable.Drawable;

public interface MySimpleTarget {

    void onResourceReady();

    /** errorDrawable may be null; the view then keeps what the loader put there. */
    void onLoadFailed(Drawable errorDrawable);
}
