package app.media;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.caldetix.common.R;
import com.caldetix.sjq.common.MyGlideUrl;

import b.b.a.c_2;
import b.b.a.n.a_2;
import b.b.a.n.o.i;
import b.b.a.n.o.p;
import b.b.a.r.d_2;
import b.b.a.r.e_2;
import b.b.a.r.i.h;
import b.h.c.b_2;

/**
 * Both loaders pass paths that contain "?" through MyGlideUrl and all others as plain strings.
 * Failure calls callback.a(null) and success calls callback.b().
 */
public class GlideImageLoader2 implements b.h.c.a_2{

    @Override
    public void a(@NonNull Fragment fragment, @NonNull String imgPath, ImageView imageView, @NonNull b_2 callback) {
        e_2 loadOptions = new e_2();
        loadOptions.g(i.d).c().j().W(500, 500)
                .l(R.drawable.meitupian);
        c_2.v(fragment)
                .q(imgPath.contains("?")?new MyGlideUrl(imgPath):imgPath)
                .a(loadOptions)
                .n(new d_2() {
                    @Override
                    public boolean b(@Nullable p e, Object model, h target, boolean isFirstResource) {
                        callback.a(null);
                        return false;
                    }

                    @Override
                    public boolean a(Object resource, Object model, h target, a_2 dataSource, boolean isFirstResource) {
                        callback.b();
                        return false;
                    }
                })
                .l(imageView);


    }

    @Override
    public void b(@NonNull Context appContext) {
        c_2.c(appContext).b();
    }

    /**
     * 暂停图片请求
     */
    @Override
    public void c(@NonNull Fragment fragment) {
        c_2.v(fragment).onStop();
    }

    /**
     * 加载图片到目标View
     *
     * @param targetView 需要加载图片的View
     * @param url        图片链接
     * @param callback   结果回调
     */
    @Override
    public void d(@NonNull Fragment fragment, @NonNull String url, ImageView targetView, @NonNull b_2 callback) {
        // Built fresh on each call, like in a; apart from the drawable given to l, the chain is
        // the same.
        e_2 loadOptions=new e_2();
        loadOptions.g(i.d).c().j().W(500, 500)
                .l(R.drawable.dianji);
        c_2.v(fragment)
                .q(url.contains("?")?new MyGlideUrl(url):url)
                .a(loadOptions)
                .n(new d_2() {
                    @Override
                    public boolean b(@Nullable p e, Object model, h target, boolean isFirstResource) {
                        callback.a(null);
                        return false;
                    }

                    @Override
                    public boolean a(Object resource, Object model, h target, a_2 dataSource, boolean isFirstResource) {
                        callback.b();
                        return false;
                    }
                })
                .a(loadOptions)
                .l(targetView);
    }
}
