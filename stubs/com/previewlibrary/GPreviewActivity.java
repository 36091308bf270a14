/*
 * Stand-in for the image-preview library's com.previewlibrary.GPreviewActivity (not served by any
 * registry): pages through the pictures GPreviewBuilder passed, each shown by the loader
 * registered with ZoomMediaLoader. Views are built in code; a subclass may name a layout in
 * setContentLayout, which then holds the pages.
 */
package com.previewlibrary;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.previewlibrary.enitity.IThumbViewInfo;
import com.previewlibrary.loader.IZoomMediaLoader;
import com.previewlibrary.loader.MySimpleTarget;

import java.util.ArrayList;
import java.util.List;

public class GPreviewActivity extends FragmentActivity {

    private List<IThumbViewInfo> infos;
    private GPreviewBuilder.IndicatorType type;
    private TextView indicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        ArrayList<IThumbViewInfo> data = intent.getParcelableArrayListExtra(GPreviewBuilder.EXTRA_DATA);
        infos = data != null ? data : new ArrayList<IThumbViewInfo>();
        final boolean singleFling = intent.getBooleanExtra(GPreviewBuilder.EXTRA_SINGLE_FLING, false);
        type = (GPreviewBuilder.IndicatorType) intent.getSerializableExtra(GPreviewBuilder.EXTRA_TYPE);

        ViewPager pager = new ViewPager(this);
        pager.setId(ViewCompat.generateViewId());
        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return PictureFragment.of(infos.get(position), singleFling);
            }

            @Override
            public int getCount() {
                return infos.size();
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        indicator = new TextView(this);
        indicator.setTextColor(Color.WHITE);
        indicator.setTextSize(16);
        indicator.setPadding(0, 0, 0, 48);

        FrameLayout frame = new FrameLayout(this);
        frame.setBackgroundColor(Color.BLACK);
        frame.addView(pager, new FrameLayout.LayoutParams(-1, -1));
        frame.addView(indicator, new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        int layout = setContentLayout();
        View root = layout != 0 ? LayoutInflater.from(this).inflate(layout, null) : null;
        if (root instanceof ViewGroup) {
            ((ViewGroup) root).addView(frame, new ViewGroup.LayoutParams(-1, -1));
            setContentView(root);
        } else {
            setContentView(frame);
        }

        int position = Math.max(0, Math.min(intent.getIntExtra(GPreviewBuilder.EXTRA_POSITION, 0), infos.size() - 1));
        pager.setCurrentItem(position, false);
        showIndicator(position);
        // The stub only fades the pages in over the given duration and never reads
        // IThumbViewInfo.getBounds, while the library's preview grows the picture out of its
        // thumbnail's on-screen bounds.
        frame.setAlpha(0f);
        frame.animate().alpha(1f).setDuration(intent.getIntExtra(GPreviewBuilder.EXTRA_DURATION, 200));
    }

    /** A subclass returns a layout to hold the pages, or 0 for none. */
    public int setContentLayout() {
        return 0;
    }

    private void showIndicator(int position) {
        int count = infos.size();
        indicator.setVisibility(count > 1 ? View.VISIBLE : View.GONE);
        if (type == GPreviewBuilder.IndicatorType.Number) {
            indicator.setText((position + 1) + "/" + count);
        } else {
            StringBuilder dots = new StringBuilder();
            for (int i = 0; i < count; i++) {
                dots.append(i == position ? '\u25CF' : '\u25CB');
            }
            indicator.setText(dots);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ZoomMediaLoader.getInstance().getLoader().clearMemory(getApplicationContext());
    }

    /** One page: the picture, with a spinner until the loader reports back. */
    public static class PictureFragment extends Fragment {

        static PictureFragment of(IThumbViewInfo info, boolean singleFling) {
            Bundle args = new Bundle();
            args.putParcelable("info", info);
            args.putBoolean("singleFling", singleFling);
            PictureFragment fragment = new PictureFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            FrameLayout root = new FrameLayout(inflater.getContext());
            final ImageView image = new ImageView(inflater.getContext());
            // Each page is a plain ImageView with no pinch zoom or drag-to-close, both of which
            // the library's preview pages offer.
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            root.addView(image, new FrameLayout.LayoutParams(-1, -1));
            final ProgressBar progress = new ProgressBar(inflater.getContext());
            root.addView(progress, new FrameLayout.LayoutParams(-2, -2, Gravity.CENTER));
            if (getArguments().getBoolean("singleFling")) {
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getActivity().finish();
                    }
                });
            }
            // Only getUrl is read, so getVideoUrl is ignored and a video item shows as a still
            // picture, unlike the library, which lets video items be played.
            IThumbViewInfo info = getArguments().getParcelable("info");
            String url = info != null && info.getUrl() != null ? info.getUrl() : "";
            MySimpleTarget target = new MySimpleTarget() {
                @Override
                public void onResourceReady() {
                    progress.setVisibility(View.GONE);
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    progress.setVisibility(View.GONE);
                    if (errorDrawable != null) {
                        image.setImageDrawable(errorDrawable);
                    }
                }
            };
            IZoomMediaLoader loader = ZoomMediaLoader.getInstance().getLoader();
            if (url.toLowerCase().endsWith(".gif")) {
                loader.displayGifImage(this, url, image, target);
            } else {
                loader.displayImage(this, url, image, target);
            }
            return root;
        }

        @Override
        public void onStop() {
            ZoomMediaLoader.getInstance().getLoader().onStop(this);
            super.onStop();
        }
    }
}
