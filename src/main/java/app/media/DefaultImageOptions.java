/*
 * Builds a new Glide RequestOptions that caches decoded resources on disk, center-crops to a 500
 * by 500 override size and shows one drawable while loading and on error.
 */
package app.media;

import com.caldetix.common.R;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

//set loading and fit style
public class DefaultImageOptions {
    public static RequestOptions buildOptions(){
        RequestOptions ops = new RequestOptions();
        ops.diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(R.drawable.meitupian).centerCrop().override(500,500).error(R.drawable.meitupian);
        return ops;
    }
}
