package app.media2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;

import com.caldetix.sjq.common.ZCallback;
import com.caldetix.sjq.httputils.HttpManager;
import com.caldetix.sjq.httputils.OkHttpsUtil;
import com.caldetix.sjq.httputils.OnDownoadListener;
import com.caldetix.sjq.module.item.ItemImageDTO;

import org.apache.commons.lang3.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import app.api.ServiceHub;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Storage client for the goods pictures and video: object keys, upload, download and URLs, plus
 * image compression and the APK download. Objects live under "files/{key}" on the server.
 */
public class MediaHelper {
    private static final String FILE_PATH = "files/";
    /**
     * Longest side of a compressed picture, in pixels.
     */
    private static final int MAX_SIDE = 1280;
    private static final int JPEG_QUALITY = 80;
    private static final OkHttpClient client = OkHttpsUtil.buildOKHttpClient().build();

    /**
     * "goods!{shopId coded}!{position}!{millis}.{ext}"; the last part is the local file name.
     */
    public static String buildObjectKey(Long shopId, Integer position, String ext) {
        return "goods" + LongIdEncoder.encodeLong(shopId) + "!" + position + "!" + System.currentTimeMillis() + "." + ext;
    }

    /**
     * A stored key becomes its URL on the server; a full URL is returned as it is.
     */
    public static String getImageUrl(String key, Context context) {
        if (key.startsWith("http://") || key.startsWith("https://")) {
            return key;
        }
        return HttpManager.getServerUrl() + FILE_PATH + key;
    }

    /**
     * Uploads the file in the background and returns the URL it will have.
     */
    public static String uploadFile(String key, String localPath, Context context) {
        Request.Builder builder = new Request.Builder().url(HttpManager.getServerUrl() + FILE_PATH + key)
                .put(RequestBody.create(new File(localPath), MediaType.get("application/octet-stream")));
        String token = HttpManager.getInstance().getToken(context);
        if (StringUtils.isNotEmpty(token)) {
            builder.addHeader("USR-TOKEN", token);
        }
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("error", "upload " + key, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful()) {
                    Log.e("error", "upload " + key + ": " + response.code());
                }
                response.close();
            }
        });
        return getImageUrl(key, context);
    }

    /**
     * Despite the name, downloads the object key into dest in the background, posting a message
     * with the percentage in arg1 to handler as it goes.
     */
    public static void uploadFileWithProgress(String key, Context context, final File dest, final Handler handler) {
        fetch(getImageUrl(key, context), dest, new OnDownoadListener() {
            @Override
            public void onDownloadSuccess(String path) {
                // onDownloading(100) has already been posted
            }

            @Override
            public void onDownloading(int progress) {
                handler.sendMessage(handler.obtainMessage(0, progress, 0));
            }

            @Override
            public void onDownloadFailed() {
                dest.delete();
            }
        });
    }

    /**
     * Downloads the APK at url into sdl/files/apk/ on external storage.
     */
    public static void download(String url, Context context, OnDownoadListener listener) {
        String name = url.replaceAll("[?#].*$", "");
        name = name.substring(name.lastIndexOf('/') + 1);
        fetch(url, FileUtils.prepareFile("sdl/files/apk/", name.isEmpty() ? "app.apk" : name), listener);
    }

    private static void fetch(String url, final File dest, final OnDownoadListener listener) {
        client.newCall(new Request.Builder().url(url).get().build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("error", "download " + url, e);
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        listener.onDownloadFailed();
                        return;
                    }
                    long total = body.contentLength();
                    long done = 0;
                    int shown = -1;
                    byte[] buf = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(dest)) {
                        int len;
                        while ((len = in.read(buf)) != -1) {
                            out.write(buf, 0, len);
                            done += len;
                            int progress = total > 0 ? (int) (done * 100 / total) : 0;
                            if (progress != shown && progress < 100) {
                                shown = progress;
                                listener.onDownloading(progress);
                            }
                        }
                    }
                    listener.onDownloading(100);
                    listener.onDownloadSuccess(dest.getAbsolutePath());
                } catch (IOException e) {
                    Log.e("error", "download " + url, e);
                    listener.onDownloadFailed();
                }
            }
        });
    }

    /**
     * Scales the picture down to MAX_SIDE and writes it to destJpeg as a JPEG; writes nothing if
     * the source cannot be decoded.
     */
    public static void compressImage(String srcPath, File destJpeg) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            return;
        }
        try (OutputStream out = new FileOutputStream(destJpeg)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        } catch (IOException e) {
            Log.e("error", "compress " + srcPath, e);
        }
        bitmap.recycle();
    }

    /**
     * Records the uploaded pictures or video on their item.
     */
    public static void pushItemImages(Context context, List<ItemImageDTO> images) {
        ServiceHub.getInstance().getItemImageApi().addItemImages(context, images, new ZCallback<List<ItemImageDTO>>() {
            @Override
            public void onResponse(List<ItemImageDTO> saved) {
            }
        });
    }

    /**
     * Removes the picture or video records from their item.
     */
    public static void submitItemImages(Context context, List<ItemImageDTO> images) {
        ServiceHub.getInstance().getItemImageApi().deleteItemImages(context, images, new ZCallback<Object>() {
            @Override
            public void onResponse(Object result) {
            }
        });
    }
}
