/*
 * Draws an ImageView into a new bitmap of its laid-out size, inserts that bitmap into the
 * MediaStore image collection, and toasts whether the save worked.
 */
package base.lib.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.Toast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Saves what an ImageView shows (the pay QR code) to the gallery under a date-stamped name.
 */
public class ImageSaver {
    private final Context context;

    public ImageSaver(Context context) {
        this.context = context;
    }

    public void save(ImageView imageView) throws ParseException {
        String uri = null;
        // Before layout, width or height is 0 and createBitmap would throw, so nothing is saved
        // and uri stays null.
        if (imageView.getWidth() > 0 && imageView.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(imageView.getWidth(), imageView.getHeight(), Bitmap.Config.ARGB_8888);
            imageView.draw(new Canvas(bitmap));
            // The name has one-second resolution, so two saves within the same second get the same
            // title.
            String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
            uri = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, name, name);
        }
        // insertImage returns null on failure, so a null uri covers both an unlaid-out view and a
        // failed insert.
        Toast.makeText(context, uri != null ? "图片已保存到相册" : "图片保存失败", Toast.LENGTH_SHORT).show();
    }
}
