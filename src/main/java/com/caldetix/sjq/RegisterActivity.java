/*
 * Registration screen for opening a shop: it collects shop name, phone, SMS code and password,
 * asks the server to send a verification code, and submits the open-shop request. One
 * ButtonClickListener class routes clicks by view id. The code button starts a countdown and calls
 * sendVerifyCode, and the register button checks the agreement box before calling register. Both
 * network callbacks post a what == 1 message to the handler built in onCreate, which shows the
 * message text as a toast. The handler and the bound view fields must exist before any click or
 * callback uses them.
 */
package com.caldetix.sjq;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import api.shop.ShopOpenApi;
import api.shop.verify.VerifyCodeApi;
import app.media.SmsCodeTimer;
import app.media.StatusBarUtil;

import com.caldetix.common.utils.TitleBar;
import com.caldetix.sjq.common.LocalStorageUtil;
import com.caldetix.sjq.common.ZCallback;
import com.caldetix.sjq.module.shop.OpenShopRequestDTO;
import com.caldetix.sjq.module.shop.Result;
import com.caldetix.sjq.request.verify.SendVerifyCodeRequest;
import com.caldetix.sjq.webview.WebViewActivity;

import org.apache.commons.lang3.StringUtils;

public class RegisterActivity extends AppCompatActivity {

    public TitleBar titleBar;
    public Button getCodeButton; //获取验证码
    public Button registerButton; //立即注册
    public CheckBox agreeCheckBox;
    public TextView userAgreementText; //用户协议
    public TextView privacyPolicyText; //隐私政策

    public EditText shopNameEdit;
    public EditText phoneEdit;
    public EditText verifyCodeEdit;
    public EditText passwordEdit;

    /**
     * A new timer is created on each code request; the field keeps the latest one so onDestroy can
     * cancel it.
     */
    public SmsCodeTimer countDownTimer;

    /**
     * Created with the no-argument constructor in onCreate, so it runs on the main thread's looper
     * and the toasts it shows land on that thread whatever thread a callback posts from.
     */
    public Handler handler;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        StatusBarUtil.setStatusBar(this, true, R.color.white);
        //消息处理
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Only messages with what == 1 are acted on; any other message is ignored.
                if(msg.what == 1) {
                    Object messageObject = msg.obj;
                    // Fallback text for a null obj, for example when register's callback posts a
                    // null res.getResult().
                    String responseMsg = "成功";
                    if(messageObject != null) {
                        responseMsg = messageObject.toString();
                    }

                    Toast.makeText(RegisterActivity.this, responseMsg, Toast.LENGTH_SHORT).show();
                }
            }
        };
        // Runs after setContentView because initViews looks views up in that layout.
        initViews();

    }

    /**
     * click listener
     */
    public class ButtonClickListener implements View.OnClickListener{

        public ButtonClickListener() {}

        @Override
        public void onClick(View view) {
            // All four clickable views share this class, so the view id alone decides the action.
            switch (view.getId()) {
                case R.id.btn_reg_getcode:
                    String phoneNumStr = phoneEdit.getText().toString();
                    // Only when StringUtils.isBlank returns false is the timer started and the code requested.
                    if(StringUtils.isBlank(phoneNumStr)) {
                        Toast.makeText(RegisterActivity.this, "请输入手机号", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // 60000 ms in total, ticking every 1000 ms, which gives 60 ticks on
                    // getCodeButton. The timer starts before the request is sent, so it runs
                    // whatever the request's outcome.
                    countDownTimer = new SmsCodeTimer(getCodeButton, 60000L, 1000L);
                    countDownTimer.start();
                    sendVerifyCode();
                    break;
                case R.id.btn_reg_next:
                    // An unchecked box stops here and register is never called.
                    if(!agreeCheckBox.isChecked()){
                        Toast.makeText(RegisterActivity.this, "请勾选协议！", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    register();

                    break;
                case R.id.user_agreement:
                    Intent intent = new Intent(RegisterActivity.this, WebViewActivity.class);
                    // The extra's key and value are both "user_agreement"; the two link cases
                    // differ only in this extra.
                    intent.putExtra("user_agreement", "user_agreement");
                    startActivity(intent);
                    break;
                case R.id.privacy_policy:
                    Intent intent1 = new Intent(RegisterActivity.this, WebViewActivity.class);
                    intent1.putExtra("privacy_policy", "privacy_policy");
                    startActivity(intent1);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Binds every field the listener and the request methods read. Each clickable view gets its
     * own listener instance of the same class.
     */
    public final void initViews() {
        agreeCheckBox = (CheckBox) findViewById(R.id.chk_reg_agree);
        titleBar = (TitleBar) findViewById(R.id.reg_title_bar);
        getCodeButton = (Button) findViewById(R.id.btn_reg_getcode);
        registerButton = (Button) findViewById(R.id.btn_reg_next);
        userAgreementText = (TextView) findViewById(R.id.user_agreement);
        privacyPolicyText = (TextView) findViewById(R.id.privacy_policy);

        shopNameEdit = (EditText) findViewById(R.id.ed_register_shopname);
        phoneEdit = (EditText) findViewById(R.id.ed_reg_account);
        verifyCodeEdit = (EditText) findViewById(R.id.ed_reg_code);
        passwordEdit = (EditText) findViewById(R.id.ed_reg_password);

        //注册监听器
        getCodeButton.setOnClickListener(new ButtonClickListener());
        registerButton.setOnClickListener(new ButtonClickListener());
        userAgreementText.setOnClickListener(new ButtonClickListener());
        privacyPolicyText.setOnClickListener(new ButtonClickListener());

        initTitleBar();
    }

    public final void initTitleBar() {
        titleBar.setName(getResources().getString(R.string.regi));
        titleBar.setBackVisiable(true);

        // The title bar's back control simply finishes this activity.
        titleBar.addBackListener(view -> finishOnBack(view));
    }

    private void finishOnBack(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Null when no code was ever requested in this activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * 注册
     */
    public void register(){

            // Checks run in order: shop name, phone, code, then password after the DTO is built.
            // The first blank field shows its toast and ends the method.
            String shopNameStr = shopNameEdit.getText().toString();
            String loginModeArea = phoneEdit.getText().toString();
            String verifyCode = verifyCodeEdit.getText().toString();
            String password = passwordEdit.getText().toString();

            if(StringUtils.isBlank(shopNameStr)){
                Toast.makeText(RegisterActivity.this, "请输入您的店铺名称", Toast.LENGTH_LONG).show();
                return;
            }else if(StringUtils.isBlank(loginModeArea)){
                Toast.makeText(RegisterActivity.this, "请输入您的手机号", Toast.LENGTH_LONG).show();
                return;
            }else if(StringUtils.isBlank(verifyCode)) {
                Toast.makeText(RegisterActivity.this, "请输入验证码", Toast.LENGTH_LONG).show();
                return;
            }

            //http request
            OpenShopRequestDTO dto = new OpenShopRequestDTO();
            dto.setPhone(loginModeArea);
            dto.setShopName(shopNameStr);
            dto.setVerifyCode(verifyCode);
            // Action 2 is also the value sendVerifyCode sends with its request.
            dto.setAction(2);
            dto.setShopType(100);
            // The same device ID is sent as appid by both this request and sendVerifyCode.
            String deviceId = LocalStorageUtil.getDeviceID(this);
            dto.setAppid(deviceId);

            // Blank and short passwords get the same message. Only a minimum length is enforced:
            // "12345" is rejected and "1234567" passes.
            if(StringUtils.isBlank(password)) {
                Toast.makeText(RegisterActivity.this, "请输入6位密码", Toast.LENGTH_LONG).show();
                return;
            }else{
                if(password.length() < 6) {
                    Toast.makeText(RegisterActivity.this, "请输入6位密码", Toast.LENGTH_LONG).show();
                    return;
                }
            }

            dto.setPwdOne(password);

            ShopOpenApi shopOpenApi = new ShopOpenApi();
            // The callback only overrides onResponse. It posts the server's result text for the
            // toast and then opens MainActivity.
            shopOpenApi.openShop(dto, this, new ZCallback<Result<String>>() {
                @Override
                public void onResponse(Result<String> res) {
                    Message message = new Message();
                    message.what = 1;
                    message.obj = res.getResult();
                    handler.sendMessage(message);

                    Intent intent = new Intent(RegisterActivity.this, MainActivity.class);
                    startActivity(intent);
                }
            });

    }

    /**
     * send mobile verify code
     */
    public void sendVerifyCode() {
        // Looks up the same view id that initViews already bound to phoneEdit.
        phoneEdit = (EditText) findViewById(R.id.ed_reg_account);
        String monbileNum = phoneEdit.getText().toString();

        // Moves focus to the code field so the user can type the code that was just requested.
        verifyCodeEdit.requestFocus();

        SendVerifyCodeRequest request = new SendVerifyCodeRequest();
        request.setAction(2);
        String deviceId = LocalStorageUtil.getDeviceID(this);
        request.setAppid(deviceId);
        request.setMobile(monbileNum);

        VerifyCodeApi verifyCodeApi = new VerifyCodeApi();
        verifyCodeApi.sendPhoneCode(request, this, new ZCallback<String>() {
            @Override
            public void onResponse(String response) {
                Message message = new Message();
                message.what = 1;
                // Fixed text shown for any response; the response string itself is not read.
                message.obj = "发送成功，请检查手机短信";
                handler.sendMessage(message);
            }
        });
    }
}
