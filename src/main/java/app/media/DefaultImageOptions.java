package app.media;

import com.caldetix.common.R;

import b.b.a.n.o.i;
import b.b.a.r.e_2;

//set loading and fit style
public class DefaultImageOptions {
    /**
     * A new options object is built on every call. The same drawable is passed to two of the
     * chained calls.
     */
    public static e_2 buildOptions(){
        e_2 ops = new e_2();
        ops.g(i.d).X(R.drawable.meitupian).c().W(500,500).l(R.drawable.meitupian);
        return ops;
    }
}
