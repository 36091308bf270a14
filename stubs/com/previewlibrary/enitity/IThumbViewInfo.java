/*
 * Stand-in for the image-preview library's com.previewlibrary.enitity.IThumbViewInfo (the
 * library is not served by any registry): one picture handed to GPreviewBuilder.setData.
 */
package com.previewlibrary.enitity;

import android.graphics.Rect;
import android.os.Parcelable;

public interface IThumbViewInfo extends Parcelable {

    /** Image path or URL. */
    String getUrl();

    /** Where the thumbnail sits on screen. */
    Rect getBounds();

    /** Video URL, or null for a still picture. */
    String getVideoUrl();
}
