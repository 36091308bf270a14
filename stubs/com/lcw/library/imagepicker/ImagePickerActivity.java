/*
 * Stand-in for the image picker library's picker screen (the library is not served by any
 * registry). Lists the pictures and/or videos in MediaStore, newest first, drawn by the app's
 * ImageLoader; a tap picks or drops one, a long press previews it, and the confirm button
 * returns the picked paths under ImagePicker.EXTRA_SELECT_IMAGES (RESULT_CANCELED when none).
 * With showCamera, the first tile takes a photo into MediaStore and returns it with the picks.
 * Views are built in code.
 */
package com.lcw.library.imagepicker;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lcw.library.imagepicker.utils.ImageLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ImagePickerActivity extends Activity {

    private static final int REQUEST_CAMERA = 1;
    private static final int COLUMNS = 4;

    private static class Media {
        String path;
        boolean video;
        long added;
    }

    private final List<Media> items = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    private final List<String> selectedVideos = new ArrayList<>();
    private ImagePicker picker;
    private TextView confirm;
    private BaseAdapter adapter;
    private Uri cameraUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        picker = ImagePicker.getInstance();
        if (savedInstanceState != null) {
            cameraUri = savedInstanceState.getParcelable("cameraUri");
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setBackgroundColor(Color.rgb(51, 51, 51));
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView title = barText(picker.title != null ? picker.title : "选择");
        bar.addView(title, new LinearLayout.LayoutParams(0, -2, 1f));
        confirm = barText("");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithResult();
            }
        });
        bar.addView(confirm);
        root.addView(bar);

        // This stub shows every picture and video in one grid with no folder chooser, while the
        // library's picker screen lets the user narrow the grid to a single folder.
        GridView grid = new GridView(this);
        grid.setNumColumns(COLUMNS);
        grid.setBackgroundColor(Color.BLACK);
        final int size = getResources().getDisplayMetrics().widthPixels / COLUMNS;
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return items.size() + offset();
            }

            @Override
            public Object getItem(int position) {
                return position < offset() ? null : items.get(position - offset());
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return tile((Media) getItem(position), size);
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Media media = (Media) adapter.getItem(position);
                if (media == null) {
                    takePhoto();
                } else {
                    toggle(media);
                }
            }
        });
        grid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Media media = (Media) adapter.getItem(position);
                if (media != null) {
                    preview(media.path);
                }
                return media != null;
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(-1, 0, 1f));
        setContentView(root);
        showCount();
        loadMedia();
    }

    private int offset() {
        return picker.showCamera ? 1 : 0;
    }

    private TextView barText(String text) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(17);
        view.setPadding(32, 28, 32, 28);
        return view;
    }

    private View tile(Media media, int size) {
        FrameLayout tile = new FrameLayout(this);
        tile.setLayoutParams(new AbsListView.LayoutParams(-1, size));
        tile.setPadding(2, 2, 2, 2);
        if (media == null) {
            TextView camera = barText("拍照");
            camera.setGravity(Gravity.CENTER);
            camera.setBackgroundColor(Color.DKGRAY);
            tile.addView(camera, new FrameLayout.LayoutParams(-1, -1));
            return tile;
        }
        ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        tile.addView(image, new FrameLayout.LayoutParams(-1, -1));
        if (picker.imageLoader != null) {
            picker.imageLoader.loadImage(image, media.path);
        }
        if (media.video) {
            TextView label = barText("视频");
            label.setTextSize(12);
            label.setPadding(8, 4, 8, 4);
            tile.addView(label, new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.START));
        }
        int index = selected.indexOf(media.path);
        if (index >= 0) {
            image.setAlpha(0.5f);
            TextView mark = barText(String.valueOf(index + 1));
            mark.setBackgroundColor(Color.rgb(0, 150, 136));
            mark.setPadding(16, 4, 16, 4);
            tile.addView(mark, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        }
        return tile;
    }

    private void toggle(Media media) {
        if (selected.remove(media.path)) {
            selectedVideos.remove(media.path);
        } else if (picker.maxCount == 1) {
            selected.clear();
            selectedVideos.clear();
            add(media);
        } else if (selected.size() >= picker.maxCount) {
            Toast.makeText(this, "最多只能选择" + picker.maxCount + "个", Toast.LENGTH_SHORT).show();
        } else if (picker.singleType && !selected.isEmpty() && selectedVideos.isEmpty() == media.video) {
            Toast.makeText(this, "图片和视频不能同时选择", Toast.LENGTH_SHORT).show();
        } else {
            add(media);
        }
        showCount();
        adapter.notifyDataSetChanged();
    }

    private void add(Media media) {
        selected.add(media.path);
        if (media.video) {
            selectedVideos.add(media.path);
        }
    }

    private void showCount() {
        confirm.setText("确定(" + selected.size() + "/" + picker.maxCount + ")");
    }

    private void preview(String path) {
        // The preview here is a full-screen dialog holding only the long-pressed item, closed by a
        // tap on it, whereas the library opens a separate preview screen for it.
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView image = new ImageView(this);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(image);
        if (picker.imageLoader != null) {
            picker.imageLoader.loadPreImage(image, path);
        }
        dialog.show();
    }

    /** Reads MediaStore on a worker thread, then shows the newest items first. */
    private void loadMedia() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<Media> found = new ArrayList<>();
                if (picker.showImage) {
                    query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, found);
                }
                if (picker.showVideo) {
                    query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true, found);
                }
                Collections.sort(found, new Comparator<Media>() {
                    @Override
                    public int compare(Media a, Media b) {
                        return Long.compare(b.added, a.added);
                    }
                });
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        items.clear();
                        items.addAll(found);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }

    private void query(Uri uri, boolean video, List<Media> out) {
        String[] columns = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DATE_ADDED};
        Cursor cursor = getContentResolver().query(uri, columns, null, null, null);
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                Media media = new Media();
                media.path = cursor.getString(0);
                media.added = cursor.getLong(1);
                media.video = video;
                if (media.path != null) {
                    out.add(media);
                }
            }
        } finally {
            cursor.close();
        }
    }

    private void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) != null) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
            cameraUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        if (cameraUri == null) {
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
            return;
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA || cameraUri == null) {
            return;
        }
        Uri uri = cameraUri;
        cameraUri = null;
        if (resultCode != RESULT_OK) {
            getContentResolver().delete(uri, null, null);
            return;
        }
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst() && cursor.getString(0) != null) {
                selected.add(cursor.getString(0));
            }
            cursor.close();
        }
        finishWithResult();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("cameraUri", cameraUri);
    }

    private void finishWithResult() {
        Intent data = new Intent();
        data.putStringArrayListExtra(ImagePicker.EXTRA_SELECT_IMAGES, selected);
        setResult(selected.isEmpty() ? RESULT_CANCELED : RESULT_OK, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (picker.imageLoader != null) {
            picker.imageLoader.clearMemoryCache();
        }
    }
}
