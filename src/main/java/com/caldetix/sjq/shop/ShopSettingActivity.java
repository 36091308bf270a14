/*
 * Edits the shop's profile: name, contacts, address, two phone fields, five payment account
 * fields, a note and an invoice header. initViews binds the form, wires the title bar and save
 * button, and then loadShopInfo fetches the current values so that fillForm can copy them into the
 * fields on the main thread. Pressing save builds a new ShopInfoDTO from every field and sends it;
 * on success, the DTO is cached in DataCache and a toast is shown through a Handler.
 */
package com.caldetix.sjq.shop;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import app.media.StatusBarUtil;
import app.api.ServiceHub;
import api.shop.ShopUserApi;

import com.caldetix.common.utils.TitleBar;
import com.caldetix.sjq.common.DataCache;
import com.caldetix.sjq.common.ZCallback;
import com.caldetix.sjq.module.shop.ShopInfoDTO;

public class ShopSettingActivity extends AppCompatActivity
{
    public TitleBar titleBar;
    public Button saveButton;
    public EditText shopNameEdit;
    public EditText contactsEdit;
    public EditText addressEdit;
    public EditText phoneNumberEdit;
    public EditText telephoneEdit;
    public EditText wechatAccountEdit;
    public EditText alipayAccountEdit;
    public EditText bankAccountEdit;
    public EditText bankAccountNameEdit;
    public EditText otherAccountEdit;
    public EditText noteEdit;
    public EditText invoiceHeadEdit;

    /**
     * Assigned in initViews before loadShopInfo runs; both loading and saving go through it.
     */
    public ShopUserApi shopService;

    public void loadShopInfo()
    {
        shopService.getShopInfo(this, new ZCallback<ShopInfoDTO>()
        {
            @Override
            public void onResponse(final ShopInfoDTO response)
            {
                // fillForm writes to views, so it is posted to the main thread whichever thread
                // delivers the response.
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        fillForm(response);
                    }
                });
            }
        });
    }

    /**
     * The pairing of fields and properties must match saveShopInfo: Lxfs is phoneNumberEdit, Lxfs2
     * is telephoneEdit, ReceiveFeeType1 to 5 are the WeChat, Alipay, bank account, bank account
     * name and other fields, and FhdTitle is the invoice header.
     */
    public void fillForm(ShopInfoDTO shopInfo)
    {
        shopNameEdit.setText(shopInfo.getShopName());
        contactsEdit.setText(shopInfo.getContacts());
        addressEdit.setText(shopInfo.getAddress());
        phoneNumberEdit.setText(shopInfo.getLxfs());
        telephoneEdit.setText(shopInfo.getLxfs2());
        wechatAccountEdit.setText(shopInfo.getReceiveFeeType1());
        alipayAccountEdit.setText(shopInfo.getReceiveFeeType2());
        bankAccountEdit.setText(shopInfo.getReceiveFeeType3());
        bankAccountNameEdit.setText(shopInfo.getReceiveFeeType4());
        otherAccountEdit.setText(shopInfo.getReceiveFeeType5());
        noteEdit.setText(shopInfo.getMemo());
        invoiceHeadEdit.setText(shopInfo.getFhdTitle());
    }

    public void saveShopInfo()
    {
        // The fresh DTO carries only the form fields; no other property is set here.
        final ShopInfoDTO shopInfo = new ShopInfoDTO();

        shopInfo.setShopName(shopNameEdit.getText().toString());
        shopInfo.setContacts(contactsEdit.getText().toString());
        shopInfo.setAddress(addressEdit.getText().toString());
        shopInfo.setLxfs(phoneNumberEdit.getText().toString());
        shopInfo.setLxfs2(telephoneEdit.getText().toString());
        shopInfo.setReceiveFeeType1(wechatAccountEdit.getText().toString());
        shopInfo.setReceiveFeeType2(alipayAccountEdit.getText().toString());
        shopInfo.setReceiveFeeType3(bankAccountEdit.getText().toString());
        shopInfo.setReceiveFeeType4(bankAccountNameEdit.getText().toString());
        shopInfo.setReceiveFeeType5(otherAccountEdit.getText().toString());
        shopInfo.setMemo(noteEdit.getText().toString());
        shopInfo.setFhdTitle(invoiceHeadEdit.getText().toString());
        // The Handler is created during the click on the main thread, so it binds to that thread's
        // looper, and the message sent from the network callback shows its toast there.
        final Handler handler = new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                if (msg.what == 1)
                {
                    Toast.makeText(ShopSettingActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                }
            }
        };
        shopService.saveShopInfo(shopInfo, this, new ZCallback<ShopInfoDTO>()
        {
            @Override
            public void onResponse(ShopInfoDTO shopInfoDTO)
            {
                shopInfoDTO.toString();
                // The cached copy is the DTO built from the form, not the server's response.
                DataCache.setShopInfoDTO(shopInfo);
                Message msg = new Message();
                // handleMessage reacts only to what == 1.
                msg.what = 1;
                handler.sendMessage(msg);
            }
        });
    }

    public final void initViews()
    {
        // Must be set before loadShopInfo at the end of this method, which uses it.
        shopService = ServiceHub.getInstance().getShopConfigApi();
        shopNameEdit = (EditText) findViewById(R.id.shop_setting_shop_name);
        contactsEdit = (EditText) findViewById(R.id.shop_setting_lxr);
        addressEdit = (EditText) findViewById(R.id.shop_setting_address_details);
        phoneNumberEdit = (EditText) findViewById(R.id.shop_setting_phone_number);
        telephoneEdit = (EditText) findViewById(R.id.shop_setting_telephone_no);
        wechatAccountEdit = (EditText) findViewById(R.id.shop_setting_wechat_account);
        alipayAccountEdit = (EditText) findViewById(R.id.shop_setting_alip_account);
        bankAccountEdit = (EditText) findViewById(R.id.shop_setting_bank_account);
        bankAccountNameEdit = (EditText) findViewById(R.id.shop_setting_bank_account_name);
        otherAccountEdit = (EditText) findViewById(R.id.shop_setting_other_account);
        noteEdit = (EditText) findViewById(R.id.shop_setting_note);
        titleBar = (TitleBar) findViewById(R.id.store_setting_title_bar);
        saveButton = (Button) findViewById(R.id.store_setting_save);
        invoiceHeadEdit = (EditText) findViewById(R.id.shop_setting_invoice_head);


        titleBar.setName(getResources().getString(R.string.store_setting));//title

        titleBar.setLineVisiable(true);//底部 line
        titleBar.addBackListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                ShopSettingActivity.this.finish();
            }
        });
        // Saving is wired to the separate save button, not to the title bar.
        saveButton.setOnClickListener(new SaveButtonListener());
        // Loading starts last, once every field it fills has been bound.
        loadShopInfo();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_setting);
        StatusBarUtil.setStatusBarColor(this, true, R.color.base_background_color);
        initViews();

    }

    public class SaveButtonListener implements View.OnClickListener
    {
        @Override
        public void onClick(View v)
        {
            saveShopInfo();
        }
    }
}
