/*
 * Static helpers for moving bytes between Android storage and streams: writing a Bitmap as a JPEG,
 * reserving a fresh file under the external storage root, reading a whole stream into memory and
 * copying a stream into a file. None of them throw: an IOException or other failure is printed and
 * the method returns normally. readAllBytes and writeStreamToFile also close the InputStream they
 * are given, so callers must not reuse it afterwards.
 */
package app.media2;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {

    /**
     * Always writes JPEG at quality 100, whatever the file's name says. If compress or flush
     * fails, the exception is printed and a partly written file may be left behind; the stream is
     * still closed in finally.
     */
    public static void saveBitmap(File file, Bitmap bitmap) {
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // close之前执行flush
            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * Builds the directory codedName directly under the external storage root and creates it if
     * missing. The second argument becomes the whole file name, so codedName "pics" and ext
     * "a.jpg" give root/pics/a.jpg. The results of mkdirs and delete are ignored.
     */
    public static File prepareFile(String codedName, String ext) {
        File pictureFileDir = new File(Environment.getExternalStorageDirectory() + File.separator + codedName + File.separator);
        if (!pictureFileDir.exists()) {
            pictureFileDir.mkdirs();
        }
        final File file = new File(pictureFileDir, ext);
        // Any earlier file at this path is removed, so the caller starts from an empty path; the
        // file itself is not created here.
        if (file.exists()) {
            file.delete();
        }
        return file;
    }

    /**
     * Returns null rather than a partial array if any read fails, because result is only set after
     * the loop finishes.
     */
    public static byte[] readAllBytes(InputStream inputStream) {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] result = null;
        try {
            // Reads one byte per call until read returns -1 at end of stream; there is no chunk
            // buffer, so a long unbuffered stream costs one read call per byte.
            int data = inputStream.read();
            while (data != -1) {
                buffer.write(data);
                data = inputStream.read();
            }
            result = buffer.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                buffer.close();
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Copies in 2048-byte chunks, writing only the len bytes each read actually returned. An
     * existing file is truncated when it is opened. Both streams are closed in finally, whether or
     * not the copy fails.
     */
    public static void writeStreamToFile(InputStream inputStream, File file) {
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            byte[] buf = new byte[2048];
            int len;
            while ((len = inputStream.read(buf)) != -1) {
                fileOutputStream.write(buf, 0, len);
                fileOutputStream.flush();
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fileOutputStream != null)
                    fileOutputStream.close();
                if (inputStream != null)
                    inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
