/*
 * Stand-in for the image-preview library's com.previewlibrary.loader.IZoomMediaLoader (not served
 * by any registry): the app's image loader, registered with ZoomMediaLoader.init, does the loading.
 */
package com.previewlibrary.loader;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

public interface IZoomMediaLoader {

    void displayImage(Fragment context, String path, ImageView imageView, MySimpleTarget simpleTarget);

    void displayGifImage(Fragment context, String path, ImageView imageView, MySimpleTarget simpleTarget);

    void onStop(Fragment context);

    void clearMemory(Context context);
}
