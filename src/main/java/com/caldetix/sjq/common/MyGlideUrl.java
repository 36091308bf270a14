/*
 * Glide URL whose cache key is only the last path segment, without the query, so "a/p.jpg?s=1" and
 * "b/p.jpg?s=2" share the cache entry "p.jpg".
 */
package com.caldetix.sjq.common;

import android.net.Uri;
import android.text.TextUtils;

import com.bumptech.glide.load.model.GlideUrl;

public class MyGlideUrl extends GlideUrl  {

    private String mUrl = "";

    public MyGlideUrl(String url) {
        super(url);
        mUrl = url;
    }

    @Override
    public String getCacheKey() {
        if (!TextUtils.isEmpty(mUrl)) {
            return Uri.parse(mUrl).getLastPathSegment();
        }
        return mUrl;
    }
}
