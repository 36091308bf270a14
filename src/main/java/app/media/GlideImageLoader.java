/*
 * Adapts Glide to the image picker's ImageLoader interface. Full and preview loads both hand the
 * path to Glide, bound to the ImageView's own context, and clearing the memory cache does nothing.
 */
package app.media;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lcw.library.imagepicker.utils.ImageLoader;

public class GlideImageLoader implements ImageLoader {
    public Context context;
    public GlideImageLoader(Context ctx){
        context=ctx;
    }

    @Override
    public void loadImage(ImageView img, String path) {
        Glide.with(img.getContext()).
                load(path).into(img);
    }

    @Override
    public void loadPreImage(ImageView img, String path) {
        Glide.with(img.getContext()).
                load(path).into(img);
    }

    @Override
    public void clearMemoryCache() {

    }
}
