/*
 * Adapts Glide to the preview library's media loader interface, so preview screens can load still
 * and GIF images into an ImageView tied to a fragment's lifecycle. It also lets those screens
 * clear or pause Glide's work. The two display methods build the same request: resource disk
 * caching, a 500 by 500 pixel target size and an error drawable. Each then relays Glide's outcome
 * to the library's MySimpleTarget callback.
 */
package app.media;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.caldetix.common.R;
import com.caldetix.sjq.common.MyGlideUrl;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.previewlibrary.loader.MySimpleTarget;

/**
 * Both loaders pass paths that contain "?" through MyGlideUrl and all others as plain strings.
 * Failure calls callback.onLoadFailed(null) and success calls callback.onResourceReady().
 */
public class GlideImageLoader2 implements com.previewlibrary.loader.IZoomMediaLoader{

    @Override
    public void displayImage(@NonNull Fragment fragment, @NonNull String imgPath, ImageView imageView, @NonNull MySimpleTarget callback) {
        RequestOptions loadOptions = new RequestOptions();
        // DiskCacheStrategy.RESOURCE stores the decoded, transformed result on disk rather than
        // the source data. override(500, 500) makes Glide decode to that size instead of the
        // ImageView's size.
        loadOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE).centerCrop().dontTransform().override(500, 500)
                .error(R.drawable.meitupian);
        // Glide.with(fragment) ties the request to the fragment, so it is paused and cancelled
        // along with the fragment's lifecycle.
        Glide.with(fragment)
                .load(imgPath.contains("?")?new MyGlideUrl(imgPath):imgPath)
                .apply(loadOptions)
                .listener(new RequestListener() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                        callback.onLoadFailed(null);
                        // Returning false lets Glide carry on with its normal handling, so the
                        // error drawable is still set on the ImageView.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        callback.onResourceReady();
                        // Returning false here likewise lets Glide place the loaded image into the
                        // view.
                        return false;
                    }
                })
                .into(imageView);


    }

    @Override
    public void clearMemory(@NonNull Context appContext) {
        // Glide requires clearMemory to be called on the main thread.
        Glide.get(appContext).clearMemory();
    }

    /**
     * 暂停图片请求
     */
    @Override
    public void onStop(@NonNull Fragment fragment) {
        // Only requests started through this fragment's request manager are paused.
        Glide.with(fragment).onStop();
    }

    /**
     * 加载图片到目标View
     *
     * @param targetView 需要加载图片的View
     * @param url        图片链接
     * @param callback   结果回调
     */
    @Override
    public void displayGifImage(@NonNull Fragment fragment, @NonNull String url, ImageView targetView, @NonNull MySimpleTarget callback) {
        // Built fresh on each call, like in displayImage; apart from the drawable given to error, the chain is
        // the same.
        RequestOptions loadOptions=new RequestOptions();
        loadOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE).centerCrop().dontTransform().override(500, 500)
                .error(R.drawable.dianji);
        Glide.with(fragment)
                .load(url.contains("?")?new MyGlideUrl(url):url)
                .apply(loadOptions)
                .listener(new RequestListener() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                        callback.onLoadFailed(null);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        callback.onResourceReady();
                        return false;
                    }
                })
                .apply(loadOptions)
                .into(targetView);
    }
}
