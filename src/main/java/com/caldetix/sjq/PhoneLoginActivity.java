/*
 * Signs a user in with a phone number and an SMS verification code. verifyCodeClick checks that a
 * number was typed, starts the countdown on the send button and calls sendVerifyCode, whose
 * request carries the number and this device's ID. phoneLoginOnClick checks both fields and sends
 * a LoginDTO to loginByCode. On a response it caches the user and shop info, saves the returned
 * token in the Account preferences and opens HomeActivity. Network callbacks report back by
 * posting what == 1 messages to handler, created in onCreate, which turns them into toasts.
 */
package com.caldetix.sjq;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import api.shop.ShopOpenApi;
import api.shop.verify.VerifyCodeApi;
import app.media.SmsCodeTimer;
import app.media.StatusBarUtil;
import app.media.UiUtils;

import com.caldetix.common.utils.TitleBar;
import com.caldetix.sjq.common.DataCache;
import com.caldetix.sjq.common.LocalStorageUtil;
import com.caldetix.sjq.common.ZCallback;
import com.caldetix.sjq.module.user.UserDTO;
import com.caldetix.sjq.request.login.LoginDTO;
import com.caldetix.sjq.request.verify.SendVerifyCodeRequest;

import org.apache.commons.lang3.StringUtils;

public class PhoneLoginActivity extends AppCompatActivity {

    public TitleBar titleBar;
    public Button sendCodeButton;
    public EditText phoneEdit;
    public EditText codeEdit;
    /**
     * Set by verifyCodeClick and cancelled in onDestroy; null until the first send.
     */
    public SmsCodeTimer countDownTimer;

    /**
     * Shows a toast for what == 1 messages: the text in msg.obj, or a default success text when
     * obj is null.
     */
    public Handler handler;

    private void onBackClick(View view){
        finish();
    }

    /**
     * Looks the phone field up again, reads the number and moves focus to the code field so the
     * user can type the code while waiting. The request uses action 2 and the device ID as appid;
     * a response posts the sent-success text to handler.
     */
    public void sendVerifyCode(){
        phoneEdit = (EditText)findViewById(R.id.editTextForPhoneLogin);
        String phoneNumber = phoneEdit.getText().toString();
        codeEdit.requestFocus();

        SendVerifyCodeRequest request = new SendVerifyCodeRequest();
        request.setAction(2);
        request.setAppid(LocalStorageUtil.getDeviceID(this));;
        request.setMobile(phoneNumber);

        ZCallback veriCallback = new ZCallback<String>() {
            @Override
            public void onResponse(String s) {
                Message msg = new Message();
                msg.what = 1;
                msg.obj = "发送成功，请检查手机短信";
                handler.sendMessage(msg);
            }
        };

        VerifyCodeApi api = new VerifyCodeApi();
        api.sendPhoneCode(request, PhoneLoginActivity.this,veriCallback);
    }

    public final void initTitleBar(){
        String nickname  = getResources().getString(R.string.phone_login_title);

        titleBar.setName(nickname);
        titleBar.setBackVisiable(true);
        titleBar.addBackListener(view -> onBackClick(view));
    }

    public final void initViews(){
        titleBar = (TitleBar) findViewById(R.id.phone_login_title_bar);
        sendCodeButton = (Button) findViewById(R.id.button_phone_send_code);
        phoneEdit = (EditText) findViewById(R.id.editTextForPhoneLogin);
        codeEdit = (EditText) findViewById(R.id.editTextForPhoneCode);

        initTitleBar();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_login);
        StatusBarUtil.setColor(this,true,R.color.base_background_color);
        // Created before initViews and before any request can be sent, so the callbacks below
        // always find a handler.
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what){
                    case 1:
                        // The login callback posts no obj and gets the default text; the send-code
                        // callback posts its own text.
                        if (msg.obj==null)
                            Toast.makeText(PhoneLoginActivity.this,"成功",Toast.LENGTH_SHORT).show();
                        else {
                            Toast.makeText(PhoneLoginActivity.this,msg.obj.toString(),Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }
        };
        initViews();
    }

    /**登陆具体业务*/
    public void phoneLoginOnClick(View view){
        String phoneNumber = phoneEdit.getText().toString();
        String code = codeEdit.getText().toString();
        // Empty phone is checked before empty code, so with both empty only the phone prompt
        // appears; StringUtils.isEmpty treats null and "" as empty.
        if (StringUtils.isEmpty(phoneNumber)){
            Toast.makeText(PhoneLoginActivity.this, "请输入您的手机号", Toast.LENGTH_LONG).show();
            return;
        }else if (StringUtils.isEmpty(code)){
            Toast.makeText(PhoneLoginActivity.this,"请输入验证码",Toast.LENGTH_LONG).show();
            return;
        }

        // The phone number goes in as username next to the code; type 5 and the device ID as
        // macAddr accompany the app and OS versions.
        LoginDTO loginDTO = new LoginDTO();
        loginDTO.setUsername(phoneNumber);
        loginDTO.setVerifyCode(code);
        loginDTO.setVer(String.valueOf(UiUtils.getAppVersionName(PhoneLoginActivity.this)));
        loginDTO.setOsVer(UiUtils.getSystemVersion());
        loginDTO.setType(5);
        loginDTO.setMacAddr(LocalStorageUtil.getDeviceID(PhoneLoginActivity.this));

        ZCallback loginCallback = new ZCallback<UserDTO>() {
            @Override
            public void onResponse(UserDTO user) {
                Message msg = new Message();
                msg.what =1;
                // Posted first, so the success toast is queued before the cache, preferences and
                // navigation work below.
                handler.sendMessage(msg);

                DataCache.setUser(user);
                // Shop info is cached and saved as QR info only when present; a user without it
                // still logs in.
                if (user.getShopInfoDTO()!=null){
                    DataCache.setShopInfoDTO(user.getShopInfoDTO());
                    LocalStorageUtil.saveQRInfo(PhoneLoginActivity.this,user.getShopInfoDTO());
                }

                //records token for log in next time
                SharedPreferences sharedPreferences = getSharedPreferences("Account",Context.MODE_PRIVATE);
                // commit writes synchronously, so the token is on disk before HomeActivity starts.
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("clientToken",user.getToken());
                editor.commit();

                Intent intent = new Intent(PhoneLoginActivity.this,HomeActivity.class);
                // HomeActivity gets the user's roles under "Role". This screen is not finished, so
                // back returns to it.
                intent.putExtra("Role",user.getRoles());
                startActivity(intent);
            }
        };

        ShopOpenApi shopOpenApi = new ShopOpenApi();
        shopOpenApi.loginByCode(loginDTO,this,loginCallback);
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so it does not keep driving this screen's button after destruction.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Static accessor for the activity's handler.
     */
    public static Handler getHandler(PhoneLoginActivity activity){return activity.handler;}

    public void verifyCodeClick(View v){
        // Without a phone number nothing is sent and no countdown starts.
        if (StringUtils.isEmpty(phoneEdit.getText().toString())) {
            Toast.makeText(PhoneLoginActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
        } else {
            //start the countdown on the send-code button
            countDownTimer = new SmsCodeTimer(sendCodeButton, 60000, 1000);
            // Started before the request goes out, so the countdown does not depend on the
            // response.
            countDownTimer.start();

            //sending code to the phone
            sendVerifyCode();
        }
    }
}
