/*
 * Opens a local file in whatever app handles it by sending an ACTION_VIEW intent from the given
 * activity. From API 24 the file is shared as a FileProvider content URI with a read grant, and on
 * older versions as a plain file URI. The MIME type comes from the extension, and the intent is
 * only sent when one of the known extensions matched.
 */
package app.media;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

public class FileOpener {
    private Activity activity;

    public FileOpener(Activity activity) {
        this.activity = activity;
    }

    /**
     * fileName is a path, not a URI; an empty or null name does nothing, while ext must be
     * non-null because it is compared with ext.equals.
     */
    public void openFile(String fileName, String ext) {
        if (org.apache.commons.lang3.StringUtils.isNotEmpty(fileName)) {
            File file = new File(fileName);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri;
            if (Build.VERSION.SDK_INT >= 24) {
                uri = FileProvider.getUriForFile(activity.getApplicationContext(), "com.caldetix.sjq.fileprovider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(new File(fileName));
            }
            // xlsx and xls get the same type; any other extension, such as pdf or docx, leaves the
            // intent without data.
            if (ext.equals("xlsx")) {
                intent.setDataAndType(uri, "application/vnd.ms-excel");
            } else if (ext.equals("xls")) {
                intent.setDataAndType(uri, "application/vnd.ms-excel");
            } else if (ext.equals("ppt")) {
                intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
            } else if (ext.equals("doc")) {
                intent.setDataAndType(uri, "application/msword");
            }else if(ext.equals("txt")) {
                intent.setDataAndType(uri, "text/plain");
            }
            else if(ext.equals("jpeg")){
                intent.setDataAndType(uri,"image/jpeg");
            }
            // getData stays null when no extension matched, so nothing is launched.
            if (intent.getData() != null) {
                activity.startActivity(intent);
            }
        }
    }
}
