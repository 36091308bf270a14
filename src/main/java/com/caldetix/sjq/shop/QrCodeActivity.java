/*
 * Lets a shop keep up to three payment QR codes, each with a short caption, and send them to the
 * server. A setting button records the chosen slot in scanTarget, gets camera permission if needed
 * and opens CaptureActivity. The scanned text comes back in onActivityResult, is written to the
 * shared "orCodeSetting" preferences and is drawn as a QR bitmap. Clean buttons blank a slot. On
 * start, local preferences fill the screen and a server fetch then refreshes them; the title bar
 * save action validates the captions and uploads the captions together with the stored codes.
 */
package com.caldetix.sjq.shop;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.WriterException;
import app.media.PermissionHelper;
import app.media.StatusBarUtil;
import app.api.ServiceHub;
import app.core.client.view.bitmap.BitmapUtil;

import com.caldetix.common.utils.TitleBar;
import com.caldetix.sjq.common.LocalStorageUtil;
import com.caldetix.sjq.common.ZCallback;
import com.caldetix.sjq.module.shop.ShopInfoDTO;
import com.caldetix.sjq.zxing.android.CaptureActivity;

public class QrCodeActivity extends AppCompatActivity
{
    /**
     * Cached once per process and shared by all instances; it is built from the application
     * context so it holds no activity. loadSettings and saveSettings read it directly, so
     * getOrCreatePrefs must have run first.
     */
    public static SharedPreferences prefs;
    public TextView setting, setting1, setting2, clean, clean1, clean2;
    public ImageView wechatImgv, wechat_pay_imgv, aliPayImag;
    public EditText weChatNameEdit, aliNameEdit, weChatPayNameEdit;
    /**
     * Slot the pending scan fills: 1 means wechatImgv and key weChatImage, 2 means aliPayImag and
     * aliPImage, 3 means wechat_pay_imgv and weChatPImage; it stays null until a setting button is
     * pressed.
     */
    public Integer scanTarget;
    public TitleBar mTitleBar;
    /**
     * The image strings hold the raw scanned text, not pictures; showQrImage turns them into
     * bitmaps only for display.
     */
    public String weChatImage, aliPayImage, weChatPayImage, weChatName, aliPayName, weChatPayName;

    public static SharedPreferences.Editor getPrefsEditor(Context context)
    {
        return getOrCreatePrefs(context).edit();
    }

    /**
     * Creates the preference file lazily on the first call; later calls return the same object
     * whatever context is passed.
     */
    public static SharedPreferences getOrCreatePrefs(Context context)
    {
        if (prefs == null)
        {
            prefs = context.getApplicationContext().getSharedPreferences("orCodeSetting", 0);
        }
        return prefs;
    }

    /**
     * Must run after initViews has looked up mTitleBar, or these calls hit a null field.
     */
    public final void initTitleBar()
    {
        mTitleBar.setName(getResources().getString(R.string.qr_code_setting));//title
        mTitleBar.setBackVisiable(true);//返回按钮
        mTitleBar.setLineVisiable(true);//底部 line
        mTitleBar.addBackListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                QrCodeActivity.this.finish();
            }
        });

        // The right text view serves as the save button, and tapping it runs saveSettings.
        TextView mRightTV = mTitleBar.getRightTV();
        mRightTV.setText("保存");
        mRightTV.setTextColor(getResources().getColor(R.color.FF5F95));
        mRightTV.setTextSize(16);
        mTitleBar.setmRightTVVisable(true);
        mRightTV.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                saveSettings();

            }
        });
    }

    public final void initViews()
    {
        mTitleBar = (TitleBar) findViewById(R.id.qr_code_setting_title_bar);
        setting = (TextView) findViewById(R.id.setting_btn);
        setting1 = (TextView) findViewById(R.id.setting1_btn);
        setting2 = (TextView) findViewById(R.id.setting2_btn);
        clean = (TextView) findViewById(R.id.clean_btn);
        clean1 = (TextView) findViewById(R.id.clean1_btn);
        clean2 = (TextView) findViewById(R.id.clean2_btn);

        wechatImgv = (ImageView) findViewById(R.id.wechat_image);
        wechat_pay_imgv = (ImageView) findViewById(R.id.wechat_pay_image);
        aliPayImag = (ImageView) findViewById(R.id.ali_pay_image);

        weChatNameEdit = (EditText) findViewById(R.id.we_chat_text);
        aliNameEdit = (EditText) findViewById(R.id.ali_text);
        weChatPayNameEdit = (EditText) findViewById(R.id.wechat_text);

        // Each button gets its own QrButtonListener, which dispatches on the clicked view's id.
        setting.setOnClickListener(new QrButtonListener());
        setting1.setOnClickListener(new QrButtonListener());
        setting2.setOnClickListener(new QrButtonListener());
        clean.setOnClickListener(new QrButtonListener());
        clean1.setOnClickListener(new QrButtonListener());
        clean2.setOnClickListener(new QrButtonListener());

        // Order matters: views must be bound before loadSettings writes into them, and local
        // values are shown first so the screen is filled while fetchShopInfo waits on the network.
        initTitleBar();
        loadSettings();
        fetchShopInfo();
    }

    public final void startCaptureActivity()
    {
        Intent intent = new Intent(this, CaptureActivity.class);
        // Request code 0 is the one onActivityResult checks; the slot is not passed in the intent
        // but kept in scanTarget.
        startActivityForResult(intent, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // All four checks must pass, so a cancelled scan, another request code, or a result with
        // no slot chosen leaves everything unchanged.
        if (requestCode == 0 && Activity.RESULT_OK == resultCode && data != null && scanTarget != null)
        {
            // The scanner returns its decoded text under codedContent; this text is what gets
            // stored and later re-encoded into a QR image.
            String result = data.getStringExtra("codedContent");
            // 存入本地
            switch (scanTarget)
            {
                case 1:
                    showQrImage(wechatImgv, result);
                    savePref("weChatImage", result);
                    break;
                case 2:
                    showQrImage(aliPayImag, result);
                    savePref("aliPImage", result);
                    break;
                case 3:
                    showQrImage(wechat_pay_imgv, result);
                    savePref("weChatPImage", result);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Restores the chosen slot when the activity is recreated while the camera screen is in
        // front, so the returning scan still lands in the right slot.
        if (savedInstanceState != null && savedInstanceState.containsKey("scanTarget"))
        {
            scanTarget = savedInstanceState.getInt("scanTarget");
        }
        setContentView(R.layout.activity_qr_code);
        StatusBarUtil.setStatusBarColor(this, true, R.color.base_background_color);
        initViews();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // A null slot is not stored, since putInt takes a primitive; the key is then absent and
        // onCreate leaves scanTarget null.
        if (scanTarget != null)
        {
            outState.putInt("scanTarget", scanTarget);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {

        switch (requestCode)
        {
            // Code 1 is the camera request sent by checkCameraPermissionAndScan; if the check now
            // passes, the scan is retried and reaches startCaptureActivity, otherwise nothing
            // further happens.
            case 1:
                if (PermissionHelper.checkPermissions(this))
                {
                    checkCameraPermissionAndScan();
                }
                break;
            default:
                PermissionHelper.checkPermissions(this);
        }
    }

    public final void loadSettings()
    {
        // The returned editor is discarded; the call only makes getOrCreatePrefs set the static
        // prefs field that the reads below use.
        getPrefsEditor(this);
        // Images default to null so that showQrImage skips empty slots; captions default to an
        // empty string for the text fields.
        weChatImage = prefs.getString("weChatImage", null);
        aliPayImage = prefs.getString("aliPImage", null);
        weChatPayImage = prefs.getString("weChatPImage", null);
        weChatName = prefs.getString("weChatName", "");
        aliPayName = prefs.getString("aliPName", "");
        weChatPayName = prefs.getString("weChatPName", "");

        showQrImage(wechatImgv, weChatImage);
        showQrImage(aliPayImag, aliPayImage);
        showQrImage(wechat_pay_imgv, weChatPayImage);
        weChatNameEdit.setText(weChatName);
        aliNameEdit.setText(aliPayName);
        weChatPayNameEdit.setText(weChatPayName);
    }

    public void fetchShopInfo()
    {
        // The callback hands the server's copy to LocalStorageUtil.saveQRInfo and then reruns
        // loadSettings, which rebuilds the views and fields from the preferences.
        ServiceHub.getInstance().getShopConfigApi().getShopInfo(this, new ZCallback<ShopInfoDTO>()
        {
            @Override
            public void onResponse(ShopInfoDTO shopInfoDTO)
            {
                LocalStorageUtil.saveQRInfo(QrCodeActivity.this, shopInfoDTO);
                loadSettings();

                weChatName = prefs.getString("weChatName", "");
                aliPayName = prefs.getString("aliPName", "");
                weChatPayName = prefs.getString("weChatPName", "");
            }
        });
    }

    public class QrButtonListener implements View.OnClickListener
    {

        @Override
        public void onClick(View v)
        {
            // Setting buttons only choose a slot and start the scan, and the image is saved later
            // in onActivityResult. Clean buttons act at once: they clear the view and store null,
            // which SharedPreferences treats as removing the key, so the next read falls back to
            // null.
            if (v.getId() == R.id.setting_btn)
            {
                scanTarget = 1;
                checkCameraPermissionAndScan();
            }
            else if (v.getId() == R.id.setting1_btn)
            {
                scanTarget = 2;
                checkCameraPermissionAndScan();
            }
            else if (v.getId() == R.id.setting2_btn)
            {
                scanTarget = 3;
                checkCameraPermissionAndScan();
            }
            else if (v.getId() == R.id.clean_btn)
            {
                wechatImgv.setImageDrawable(null);
                savePref("weChatImage", null);
            }
            else if (v.getId() == R.id.clean1_btn)
            {
                aliPayImag.setImageDrawable(null);
                savePref("aliPImage", null);
            }
            else if (v.getId() == R.id.clean2_btn)
            {
                wechat_pay_imgv.setImageDrawable(null);
                savePref("weChatPImage", null);
            }
        }
    }

    public final void checkCameraPermissionAndScan()
    {
        if (!PermissionHelper.checkPermissions(this))
        {
            // The answer to this request comes back through onRequestPermissionsResult with code
            // 1.
            ActivityCompat.requestPermissions(this,
                    new String[] {Manifest.permission.CAMERA}, 1);
        }
        else
        {
            startCaptureActivity();
        }
    }

    public final void savePref(String key, String val)
    {
        SharedPreferences.Editor prefsEditor = getPrefsEditor(this);
        prefsEditor.putString(key, val);
        // commit writes synchronously, so the value is persisted before savePref returns.
        prefsEditor.commit();
    }

    public void saveSettings()
    {

        // Images are read from the preferences rather than the views, so slots scanned or cleared
        // in this session are included; this relies on loadSettings having already created prefs.
        weChatImage = prefs.getString("weChatImage", null);
        aliPayImage = prefs.getString("aliPImage", null);
        weChatPayImage = prefs.getString("weChatPImage", null);

        weChatName = weChatNameEdit.getText().toString();
        aliPayName = aliNameEdit.getText().toString();
        weChatPayName = weChatPayNameEdit.getText().toString();
        // Each caption may have at most 6 characters. For example, a 7-character Alipay caption
        // shows the error dialog and nothing is uploaded, while exactly 6 characters passes.
        if (weChatNameEdit.getText().toString().length() > 6 || aliNameEdit.getText().toString().length() > 6
                || weChatPayNameEdit.getText().toString().length() > 6)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(QrCodeActivity.this).setTitle("出错")
                    .setMessage("字符串长度不超过6个字!")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            dialog.dismiss();
                        }
                    });
            builder.show();
        }
        else
        {
            final ShopInfoDTO shopInfoDTO = new ShopInfoDTO();

            shopInfoDTO.setQrCode1Txt(weChatName);
            shopInfoDTO.setQrCode2Txt(aliPayName);
            shopInfoDTO.setQrCode3Txt(weChatPayName);

            shopInfoDTO.setQrCode1(weChatImage);
            shopInfoDTO.setQrCode2(aliPayImage);
            shopInfoDTO.setQrCode3(weChatPayImage);

            ServiceHub.getInstance().getShopConfigApi().saveQrCode(shopInfoDTO, QrCodeActivity.this,
                    new ZCallback<ShopInfoDTO>()
                    {

                        @Override
                        public void onResponse(ShopInfoDTO response)
                        {
                            // The toast and finish are posted with runOnUiThread so they run on
                            // the main thread whichever thread delivers the response.
                            runOnUiThread(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    Toast.makeText(QrCodeActivity.this, "保存成功！",
                                            Toast.LENGTH_LONG).show();
                                    QrCodeActivity.this.finish();
                                }
                            });
                        }
                    });
        }

    }

    public final void showQrImage(ImageView imgv, String qrString)
    {
        // A null string leaves the view as it was; an encoding failure is only logged and also
        // leaves the view unchanged.
        if (qrString != null)
        {
            Bitmap mBitmap = null;
            try
            {
                mBitmap = BitmapUtil.encodeAsBitmap(qrString);
                imgv.setImageBitmap(mBitmap);
            }
            catch (WriterException e)
            {
                e.printStackTrace();
            }
        }
    }

}
