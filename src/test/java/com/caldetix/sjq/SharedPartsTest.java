/*
 * Three Robolectric tests of shared building blocks. The first renders a QR bitmap, reads back its
 * pixels and decodes them with ZXing. The second checks that a LoadMoreListener asks for the next
 * page only once, and only when a laid-out RecyclerView has stopped at its last row. The third
 * checks that the footer holder shows one state at a time. FootViewHolder's state is set through
 * static calls, so the test expects a state chosen before a holder exists to still apply when it
 * is built.
 */
package com.caldetix.sjq;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.caldetix.common.holder.FootViewHolder;
import com.caldetix.common.utils.LoadMoreListener;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.core.client.view.bitmap.BitmapUtil;

/**
 * NATIVE graphics makes Bitmap pixel reads return what was actually drawn, which the QR round trip
 * depends on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SharedPartsTest {

    @Test
    public void qrCodeDecodesBackToItsText() throws Exception {
        // The text mixes ASCII with non-ASCII characters, so the round trip also checks that the
        // encoding keeps multi-byte characters intact.
        Bitmap qr = BitmapUtil.createQrCodeBitmap("https://127.0.0.1/h5/店铺");
        // One ARGB int per pixel, filled row by row with a stride equal to the width.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels);
        // HybridBinarizer thresholds the luminance into black and white modules before
        // QRCodeReader decodes them.
        assertEquals("https://127.0.0.1/h5/店铺", new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText());
    }

    @Test
    public void nextPageIsAskedForOnceWhenTheListComesToRestAtItsEnd() {
        // A real activity window is needed so the list can be attached through setContentView.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                // Thirty rows of 100 px in an 800 px list leave about eight rows visible, so the
                // list starts far from its end.
                row.setHeight(100);
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 30;
            }
        });
        // Attaching the list gives its layout manager a window; layOut then fixes its size.
        activity.setContentView(list);
        List<Integer> asked = new ArrayList<>();
        LoadMoreListener listener = new LoadMoreListener() {
            @Override
            public void onLoadMore(int lastPosition, int itemCount) {
                asked.add(itemCount);
            }
        };
        // Without a measure and layout pass the list has no child rows, and the listener would see
        // no visible positions.
        layOut(list);

        // A 300 px scroll while the first rows are showing must not count as reaching the end.
        listener.onScrolled(list, 0, 300);
        listener.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(0, asked.size());

        // scrollToPosition takes effect only on the next layout, which is why layOut follows.
        list.scrollToPosition(29);
        layOut(list);
        listener.onScrolled(list, 0, 300);
        listener.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE);
        // A second idle report at the same end must not ask again, so exactly one request is
        // expected.
        listener.onScrollStateChanged(list, RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(1, asked.size());
        // The listener passes the adapter's item count, 30 here.
        assertEquals(30, (int) asked.get(0));
    }

    private static void layOut(View view) {
        // Exact 480 x 800 specs make the list's size independent of the test window.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    @Test
    public void footerShowsOnlyTheStateLastAskedFor() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Called before any holder exists. The test expects the holder built next to pick up this
        // state.
        FootViewHolder.showNoMoreData();
        View footer = LayoutInflater.from(activity).inflate(com.caldetix.common.R.layout.layout_footer, null);
        new FootViewHolder(footer);
        assertEquals(View.VISIBLE, footer.findViewById(com.caldetix.common.R.id.footer_end).getVisibility());
        assertEquals(View.GONE, footer.findViewById(com.caldetix.common.R.id.loading).getVisibility());

        // A static call made after construction must update the views of the holder that already
        // exists.
        FootViewHolder.showLoading();
        assertEquals(View.GONE, footer.findViewById(com.caldetix.common.R.id.footer_end).getVisibility());
        assertEquals(View.VISIBLE, footer.findViewById(com.caldetix.common.R.id.loading).getVisibility());
    }
}
