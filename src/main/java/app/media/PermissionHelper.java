/*
 * Checks camera permission first, then read and write storage permissions, and stops at the first
 * group that is missing. For that group it shows an explanatory dialog whose confirm button
 * requests it, and then returns false at once, before the user answers. The method returns true
 * only when all three permissions are already granted. A caller that gets false must call again
 * later, for example after the permission result arrives, to move on to the storage check or to
 * proceed.
 */
package app.media;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;

/**
 * 权限工具
 */

public class PermissionHelper {

    public static boolean checkPermissions(final Activity activity) {

        final String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        final String[] cameraPermissions = {Manifest.permission.CAMERA};
        int cam = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);

        // Camera is checked before storage, so a user missing both is asked for the camera alone
        // on this call.
        if (cam != PackageManager.PERMISSION_GRANTED) {
            new AlertDialog.Builder(activity).setTitle("拍摄权限说明")
                    .setMessage("申请相机访问权限，仅用于拍摄商品图片！否则无法使用该功能。若无提示，请进入应用设置修改权限。")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Request code 100 marks the camera request, so the activity's
                            // permission-result callback can tell it apart from the storage
                            // request's 101.
                            ActivityCompat.requestPermissions(activity, cameraPermissions, 100);
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            })
                    .show();
            // Returning false here skips the storage check entirely, and it happens whether or not
            // the user later grants the permission.
            return false;
        }

        int r = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
        int w = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Either storage permission being denied is enough to request both together.
        if (r != PackageManager.PERMISSION_GRANTED || w != PackageManager.PERMISSION_GRANTED) {

            new AlertDialog.Builder(activity).setTitle("存储访问权限说明")
                    .setMessage("申请存储访问权限，仅用于读取和上传商品图片！否则无法使用该功能。若无提示，请进入应用设置修改权限。")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            ActivityCompat.requestPermissions(activity, permissions, 101);
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            })
                    .show();
            return false;
        }
        // Reached only when the camera, read and write checks all passed.
        return true;
    }


}
