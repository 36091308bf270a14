/*
 * Runs the login screen: it restores the saved account name, shows a privacy dialog until the user
 * agrees, and logs in either from a stored client token at start or from typed credentials. Both
 * login paths run a ZCallback whose thread parks while handleUpgrade shows an upgrade prompt or a
 * download on the UI thread, and goes on only when unparked. After that it stores the token, fills
 * DataCache and opens HomeActivity. A download flows through downloadApk, updateDownloadProgress
 * and installApk. The upgradeThread and upgradeForced fields carry the waiting thread and the mode
 * from handleUpgrade to the download-failure handler.
 */
package com.caldetix.sjq;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import app.media.PermissionHelper;
import base.lib.common.util.ImageSaver;
import app.media.UiUtils;
import app.media.StatusBarUtil;
import app.media2.MediaHelper;
import app.api.LoginApi;

import com.caldetix.sjq.common.DataCache;
import com.caldetix.sjq.common.LocalStorageUtil;
import com.caldetix.sjq.common.Md5Util;
import com.caldetix.sjq.common.ZCallback;
import com.caldetix.sjq.dbutils.DBManager;
import com.caldetix.sjq.httputils.OnDownoadListener;
import com.caldetix.sjq.module.user.UserDTO;
import com.caldetix.sjq.request.login.LoginDTO;

import org.apache.commons.lang3.StringUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.util.concurrent.locks.LockSupport;

public class MainActivity extends AppCompatActivity {
    public String[] permissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * Editor of the "Account" preferences, shared by saveAccount and both login callbacks; each
     * write goes through commit, so it is written synchronously.
     */
    public SharedPreferences.Editor accountEditor;
    public EditText accountInput;
    public EditText passwordInput;
    public SharedPreferences accountPrefs;
    /**
     * Horizontal progress dialog for the package download: handleUpgrade sets it up,
     * updateDownloadProgress advances it, and it is dismissed at 100 percent or when the download
     * fails.
     */
    public ProgressDialog downloadDialog;
    // The login thread that waits on the upgrade being downloaded, and whether it is forced.
    public Thread upgradeThread;
    public boolean upgradeForced;

    public TextView deviceIdView;
    public TextView bindEquipmentView;
    public SharedPreferences rolePrefs;

    public LinearLayout deviceLayout;
    public LinearLayout roleLayout;
    /**
     * Set by showPrivacyDialog and dismissed by onClickAgree.
     */
    public Dialog privacyDialog;

    /**
     * Click handler shared by the device-ID text and the bind-equipment button; the text view's
     * tag holds the toggle state.
     */
    public class DeviceIdToggleListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.textView_main_device:
                    // The tag starts null, so the first click shows the real ID and sets tag 0.
                    // The next click sees 0, which is not 1, so it shows the label and sets tag 1.
                    // The click after that sees 1 and shows the ID again. The bind button is
                    // visible only while the ID is shown.
                    if (deviceIdView.getTag() != null && Integer.valueOf(deviceIdView.getTag().toString()) != 1) {
                        deviceIdView.setText("设备ID");
                        deviceIdView.setTag(1);
                        bindEquipmentView.setVisibility(View.GONE);
                    } else {
                        deviceIdView.setText(LocalStorageUtil.getDeviceID(MainActivity.this));
                        deviceIdView.setTag(0);
                        bindEquipmentView.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.btn_main_bindEquipment:
                    Intent intent11 = new Intent(MainActivity.this, BindEquipmentActivity.class);
                    startActivity(intent11);
                    break;
            }
        }
    }

    /**
     * A missing AGREE flag counts as not agreed, so the dialog appears until onClickAgree has
     * stored true.
     */
    public void checkPrivacyAgreement() {
        if (!Boolean.valueOf(getSharedPreferences("file", Context.MODE_PRIVATE)
                .getBoolean("AGREE", false))) {
            showPrivacyDialog("Privacy.html");
        }
    }

    /**
     * Binds the views and preference stores. onCreate reads accountPrefs right after this call, so
     * it must run before the token check.
     */
    public void initViews() {
        downloadDialog = new ProgressDialog(this);
        rolePrefs = getSharedPreferences("current_role", Context.MODE_PRIVATE);
        accountPrefs = getSharedPreferences("Account", Context.MODE_PRIVATE);
        accountEditor = accountPrefs.edit();
        accountInput = (EditText) findViewById(R.id.editText_account);
        passwordInput = (EditText) findViewById(R.id.editText_password);

        deviceIdView = (TextView) findViewById(R.id.textView_main_device);
        bindEquipmentView = (TextView) findViewById(R.id.btn_main_bindEquipment);
        deviceLayout = (LinearLayout) findViewById(R.id.ll_main_device);
        roleLayout = (LinearLayout) findViewById(R.id.ll_role);

        DeviceIdToggleListener deviceIdToggleListener = new DeviceIdToggleListener();
        deviceIdView.setOnClickListener(deviceIdToggleListener);
        bindEquipmentView.setOnClickListener(deviceIdToggleListener);


        String account = accountPrefs.getString("account", "");
        String password = accountPrefs.getString("password", "");

        // A saved account name prefills the form and hides the device and role rows. saveAccount
        // removes the stored password, so after it has run the password field gets the empty
        // default.
        if (!StringUtils.isBlank(account)) {
            accountInput.setText(account);
            passwordInput.setText(password);

            deviceLayout.setVisibility(View.INVISIBLE);
            roleLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Success installs the file on the UI thread and progress feeds the dialog. Failure goes back
     * through handleUpgrade with a null link, so the waiting login thread is treated as if the
     * link were missing.
     */
    public void downloadApk(String apkUrl) {
        MediaHelper.download(apkUrl, this, new OnDownoadListener() {
            @Override
            public void onDownloadSuccess(final String path) {
                String str = "下载成功\t" + path;
                runOnUiThread(() -> install(path));
            }

            @Override
            public void onDownloading(int progress) {
                String str = "下载中" + progress;
                updateDownloadProgress(progress);
            }

            @Override
            public void onDownloadFailed() {
                // As with a missing link: the user is told, and only a suggested upgrade lets the
                // login go on.
                runOnUiThread(() -> {
                    downloadDialog.dismiss();
                    handleUpgrade(null, upgradeThread, upgradeForced);
                });
            }

            private void install(String path) {
                installApk(path);
            }
        });
    }

    /**
     * Moves the bar and closes the dialog once the download reports 100.
     */
    @TargetApi(Build.VERSION_CODES.N)
    public void updateDownloadProgress(int progress) {
        downloadDialog.setProgress(progress);
        if (progress == 100) {
            downloadDialog.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        StatusBarUtil.setStatusBar(this, true,
                R.color.colorMainTitle);
        checkPrivacyAgreement();
        initViews();
        // Opens the database helper singleton with this activity as context before any login runs.
        DBManager.getInstance(this);

        // A stored client token means an earlier login succeeded, so the user is logged in again
        // without typing credentials.
        String clientToken = accountPrefs.getString("clientToken", "");
        if (StringUtils.isNotEmpty(clientToken)) {
            fetchUserInfo(clientToken);
        }
    }

    /**
     * Exchange login for a returning user; the response is handled the same way as in
     * loginOnClick.
     */
    public void fetchUserInfo(String token) {
        LoginApi loginService = new LoginApi();
        loginService.exchangeLogin(this, new ZCallback<UserDTO>() {
            @Override
            public void onResponse(UserDTO userDTO) {
                // The callback thread is captured so that handleUpgrade can unpark it.
                // LockSupport.park blocks it until then, and no shown path unparks it for a forced
                // upgrade, so the login stops there.
                Thread currentThread = Thread.currentThread();
                saveAccount();

                if (userDTO != null) {
                    if (userDTO.isForceUpgrade()) {
                        runOnUiThread(() -> forceUpgrade(userDTO, currentThread));
                        LockSupport.park();
                    }
                    // Reached when no forced upgrade is flagged or after that park returns. The
                    // thread parks again until the user cancels, the link is blank, permission is
                    // missing or the download fails.
                    if (userDTO.isSuggestUpgrade()) {
                        runOnUiThread(() -> suggestUpgrade(userDTO, currentThread));
                        LockSupport.park();
                    }
                    // Saved for the automatic login that onCreate performs at the next start.
                    accountEditor.putString("clientToken", userDTO.getToken());
                    accountEditor.commit();

                    DataCache.setUser(userDTO);
                    // Shop info is optional; when it is present, it is cached and its QR data is
                    // stored locally.
                    if (userDTO.getShopInfoDTO() != null) {
                        DataCache.setShopInfoDTO(userDTO.getShopInfoDTO());
                        LocalStorageUtil.saveQRInfo(MainActivity.this,
                                userDTO.getShopInfoDTO());
                    }
                    Intent intent5 = new Intent(MainActivity.this, HomeActivity.class);
                    // HomeActivity receives the roles under the "Role" extra.
                    intent5.putExtra("Role", userDTO.getRoles());
                    startActivity(intent5);
                }
            }

            private void forceUpgrade(UserDTO userDTO, Thread currentThread) {
                handleUpgrade(userDTO.getAppLink(), currentThread, true);
            }


            private void suggestUpgrade(UserDTO userDTO, Thread currentThread) {
                handleUpgrade(userDTO.getAppLink(), currentThread, false);
            }
        });
    }


    /**
     * Validates the input, builds the login request and sends it; the response flow matches
     * fetchUserInfo.
     */
    public void loginOnClick(View view) {
        String account = accountInput.getText().toString();
        String password = passwordInput.getText().toString();
        // isBlank treats whitespace-only input as empty, so an account of "  " stops here with a
        // prompt.
        if (StringUtils.isBlank(account)) {
            Toast.makeText(this, "请输入账号",
                    Toast.LENGTH_LONG).show();
            return;
        }
        if (StringUtils.isBlank(password)) {
            Toast.makeText(this, "请输入账号密码",
                    Toast.LENGTH_LONG).show();
            return;
        }

        LoginDTO loginDTO = new LoginDTO();
        loginDTO.setUsername(account);
        // For these trimmed account names a fixed identifier is sent in place of the MAC address;
        // every other account sends this device's ID.
        if (account.trim().equals("Manager") ||
                account.trim().equals("XSY") ||
                account.trim().equals("CGY") ||
                account.trim().equals("KDY") ||
                account.trim().equals("CXY") ||
                account.trim().equals("KJY") ||
                account.trim().equals("BOSS")) {
            loginDTO.setMacAddr("539821B3-E483-4674-8298-DDC3FCA80D26");
        } else {
            loginDTO.setMacAddr(LocalStorageUtil
                    .getDeviceID(this));
        }

        // Only the MD5 hash of the password leaves the device.
        loginDTO.setPassword(Md5Util.StringInMd5(password));
        loginDTO.setType(5);

        loginDTO.setVer(String.valueOf(UiUtils.getAppVersionName(this)));
        loginDTO.setOsVer(UiUtils.getSystemVersion());

        LoginApi loginService = new LoginApi();
        loginService.knockLogin(loginDTO, this, new ZCallback<UserDTO>() {
            @Override
            public void onResponse(UserDTO userDTO) {
                // Same parking scheme as in fetchUserInfo: this thread waits while the UI thread
                // runs handleUpgrade.
                Thread currentThread = Thread.currentThread();
                saveAccount();

                if (userDTO != null) {
                    if (userDTO.isForceUpgrade()) {
                        runOnUiThread(() -> forceUpgrade(userDTO, currentThread));
                        LockSupport.park();
                    }
                    if (userDTO.isSuggestUpgrade()) {
                        runOnUiThread(() -> suggestUpgrade(userDTO, currentThread));
                        LockSupport.park();
                    }
                    // Token kept for the automatic login at the next start.
                    accountEditor.putString("clientToken", userDTO.getToken());
                    accountEditor.commit();

                    DataCache.setUser(userDTO);
                    if (userDTO.getShopInfoDTO() != null) {
                        DataCache.setShopInfoDTO(userDTO.getShopInfoDTO());
                        LocalStorageUtil.saveQRInfo(MainActivity.this,
                                userDTO.getShopInfoDTO());
                    }

                    Intent intent = new Intent(MainActivity.
                            this, HomeActivity.class);
                    intent.putExtra("Role", userDTO.getRoles());
                    startActivity(intent);
                }
            }

            private void forceUpgrade(UserDTO result, Thread currentThread) {
                handleUpgrade(result.getAppLink(), currentThread, true);
            }

            private void suggestUpgrade(UserDTO result, Thread currentThread) {
                handleUpgrade(result.getAppLink(), currentThread, false);
            }
        });
    }

    /**
     * Called on the UI thread on behalf of the parked login thread. The thread and the mode are
     * stored first so that the download-failure handler can call back in with the same values.
     */
    public void handleUpgrade(String packageUrl, Thread currentThread, boolean isForce) {
        upgradeThread = currentThread;
        upgradeForced = isForce;
        // A blank link ends the upgrade here. Only a suggested upgrade unparks the thread, so
        // after a forced one the login stays blocked.
        if (StringUtils.isBlank(packageUrl)) {
            Toast.makeText(this, "更新失败", Toast.LENGTH_SHORT).show();
            if (!isForce) {
                LockSupport.unpark(currentThread);
            }
            return;
        }
        // Without storage permission no download starts, with the same unpark rule as for a blank
        // link. onRequestPermissionsResult checks again once the user answers.
        if(!PermissionHelper.checkPermissions(this)){
            if (!isForce) {
                LockSupport.unpark(currentThread);
            }
            return;
        }

        // A forced upgrade starts downloading at once, while a suggested one asks the user first.
        if (isForce) {
            downloadDialog.setTitle("正在下载新版本");
            downloadDialog.setMax(100);
            downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            downloadDialog.show();
            runOnUiThread(() -> startDownload(packageUrl));
        } else {
            AlertDialog dialog2 = new AlertDialog
                    .Builder(this)
                    .setTitle("更新版本")
                    .setMessage("有新版本请更新!")
                    .setNeutralButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancel releases the login thread, so it goes on with the current
                            // version.
                            dialog.dismiss();
                            LockSupport.unpark(currentThread);
                        }
                    })
                    .setNegativeButton("更新", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {
                            // Choosing to update keeps the login thread parked while the download
                            // dialog takes over.
                            downloadDialog.setTitle("正在下载");
                            downloadDialog.setMax(100);
                            downloadDialog.setProgressStyle(ProgressDialog
                                    .STYLE_HORIZONTAL);
                            downloadDialog.show();
                            runOnUiThread(() -> startUpdate(packageUrl));
                        }

                        private void startUpdate(final String packageUrl) {
                            downloadApk(packageUrl);
                        }

                    }).show();
            // The prompt can be closed only with one of its two buttons.
            dialog2.setCanceledOnTouchOutside(false);
            dialog2.setCancelable(false);
        }
    }


    private void startDownload(final String packageUrl) {
        downloadApk(packageUrl);
    }

    public void registerOnClick(View view) {
        Intent intent = new
                Intent(this, RegisterActivity.class);
        startActivity(intent);
    }

    /**
     * Remembers the typed account name so that initViews can prefill it next time.
     */
    public void saveAccount() {
        accountEditor.putString("account", accountInput.getText().toString());
        // The password is not kept on the device; a copy left by an earlier save is removed.
        accountEditor.remove("password");

        accountEditor.commit();
    }

    public void phoneLoginBtnClick(View view) {
        Intent intent = new Intent(this, PhoneLoginActivity.class);
        startActivity(intent);
    }

    /**
     * Grant results are ignored; the permission state is simply checked again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionHelper.checkPermissions(this);
    }

    public void installApk(String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File file = new File(path);
        try {
            if (Build.VERSION.SDK_INT >= 24) {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri contentUri = FileProvider
                        .getUriForFile(getApplication(), "com.caldetix.sjq.fileprovider", file);
                intent.setDataAndType(contentUri, "application/vnd.android" +
                        ".package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android" +
                        ".package-archive");
            }
            // Any failure, such as a path outside the provider's configured roots, is logged and
            // the install is skipped.
            startActivity(intent);
        } catch (Exception ex) {
            Log.e("INSTALL ERROR", "INSTALL FAILED");
            ex.printStackTrace();
        }
    }

    /**
     * Returns the asset's text, or null when the asset cannot be opened.
     */
    public String readAssetText(String filename) {
        String content = null;
        try (InputStream inStream = getAssets().open(filename)) {
            content = readStream(inStream);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return content;
    }

    //读取流
    public static String readStream(InputStream inStream) {
        InputStreamReader isr = null;
        try {
            isr = new InputStreamReader(inStream, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        //读取输入流内容
        BufferedReader br = new BufferedReader(isr);
        //设置一个接收字符串的变量
        String temp;
        StringBuffer sb = new StringBuffer("");
        try {
            // readLine drops line ends, so each line gets "\n" back: "a\nb" with no final newline
            // comes out as "a\nb\n", and an empty stream gives "".
            while ((temp = br.readLine()) != null) {
                sb.append(temp);
                sb.append("\n");    //对于br读取，每行结尾都不带换行，所以需要自己手动添加
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * Storing AGREE stops checkPrivacyAgreement from showing the dialog on later starts; apply
     * writes it in the background.
     */
    public void onClickAgree(View view) {
        privacyDialog.dismiss();
        SharedPreferences preferences = getSharedPreferences("file",
                MODE_PRIVATE);
        preferences.edit().putBoolean("AGREE",
                true).apply();
    }

    /**
     * Declining ends the whole process, since the dialog cannot be cancelled.
     */
    public void onClickDisagree(View view) {
        System.exit(0);
    }

    public void showPrivacyDialog(String filename) {
        String privacyPolicyText = readAssetText(filename);
        View view = LayoutInflater.from(this).inflate(R.layout.agreement_dialog_layout, null);
        TextView title = (TextView) view.findViewById(R.id.dialog_title);
        title.setText("隐私政策授权提示");
        TextView content = (TextView) view.findViewById(R.id.tx_corp_content);
        // The asset is parsed as HTML so that its markup shows as styled text.
        content.setText(Html.fromHtml(privacyPolicyText));
        privacyDialog = new AlertDialog
                .Builder(this)
                .setView(view)
                .show();
        DisplayMetrics dm = new
                DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams attributes = privacyDialog
                .getWindow().getAttributes();
        // The window size is set after show(), once the window exists: four fifths of the screen
        // width and half its height, e.g. 864 by 960 pixels on a 1080 by 1920 display.
        attributes.width = dm.widthPixels * 4 / 5;
        attributes.height = dm.heightPixels * 1 / 2;
        // Not cancelable, so the back key or an outside touch cannot skip the choice.
        privacyDialog.setCancelable(false);
        privacyDialog.getWindow().setAttributes(attributes);
        // A transparent window background leaves only the inflated layout visible.
        privacyDialog.getWindow().
                setBackgroundDrawableResource(
                        android.R.color.
                                transparent);
    }

    public void bindEquipmentOnClick(View view) {
        Intent intent = new Intent(this, BindEquipmentActivity.class);
        startActivity(intent);
    }

    /**
     * Shows the customer-service QR image in a centered popup and dims the activity to half alpha
     * until the popup closes.
     */
    public void contactCustomerServiceOnClick(View view) {
        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_main, null);

        View contentView = LayoutInflater.from(this).inflate(R.layout.customer_service, null);
        contentView.findViewById(R.id.ll_main_saveImage).setVisibility(View.VISIBLE);
        TextView saveImageTextView = (TextView) contentView.findViewById(R.id.tv_main_saveImage);
        ImageView qrImageView = (ImageView) contentView.findViewById(R.id.ll_main_qrImage);
        ImageView cancelIcon = (ImageView) contentView.findViewById(R.id.tv_main_cancelPop);
        saveImageTextView.setOnClickListener((view1) -> saveImage(qrImageView, view1));
        PopupWindow popupWindow = new PopupWindow();
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setContentView(contentView);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Focusable, with a background set, so the back key and outside touches dismiss the popup.
        popupWindow.setFocusable(true);
        cancelIcon.setOnClickListener((view2) -> dismissPopup(popupWindow, view2));
        // However the popup closes, this listener restores full opacity.
        popupWindow.setOnDismissListener(() -> restoreWindowAlpha());

        popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        setWindowAlpha(0.5f);
    }

    private void restoreWindowAlpha() {
        setWindowAlpha(1.0f);
    }

    private void dismissPopup(PopupWindow popupWindow, View view2) {
        popupWindow.dismiss();
        setWindowAlpha(1f);
    }

    /**
     * Saving needs storage permission; without it, nothing is saved.
     */
    private void saveImage(ImageView qrImage, View view1) {
        if(!PermissionHelper.checkPermissions(this)){
            return;
        }
        try {
            ImageSaver imageSaver = new ImageSaver(this);
            imageSaver.save(qrImage);
        } catch (ParseException ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Alpha below 1 makes the activity window translucent: 0.5 dims it behind the popup and 1
     * restores it.
     */
    public final void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.alpha = alpha;
        this.getWindow().setAttributes(attributes);
    }
}
