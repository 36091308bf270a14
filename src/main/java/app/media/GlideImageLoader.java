package app.media;

import android.content.Context;
import android.widget.ImageView;

import b.b.a.c_2;
import b.g.a.a.h.b_2;

public class GlideImageLoader implements b_2 {
    public Context context;
    public GlideImageLoader(Context ctx){
        context=ctx;
    }

    /**
     * Both methods run the same chain, started from the view's own context.
     */
    @Override
    public void C(ImageView img, String path) {
        c_2.u(img.getContext()).
                r(path).l(img);
    }

    @Override
    public void j(ImageView img, String path) {
        c_2.u(img.getContext()).
                r(path).l(img);
    }

    @Override
    public void u() {

    }
}
