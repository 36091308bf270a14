/*
 * Binds this device to a shop through an SMS verification code. The user types a mobile number and
 * asks for a code, which starts a countdown on the send button and calls
 * VerifyCodeApi.sendNewDeviceCode. The user then types the code and confirms, which sends the
 * device ID and the code through ShopOpenApi.bindDevice and opens MainActivity when a response
 * arrives. Both requests carry the ID from LocalStorageUtil.getDeviceID. The timer field is shared
 * between the send handler, which sets it, and onDestroy, which cancels it.
 */
package com.caldetix.sjq;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import api.shop.ShopOpenApi;
import api.shop.verify.VerifyCodeApi;
import app.media.SmsCodeTimer;
import app.media.StatusBarUtil;

import com.caldetix.common.utils.TitleBar;
import com.caldetix.sjq.common.LocalStorageUtil;
import com.caldetix.sjq.common.ZCallback;
import com.caldetix.sjq.module.shop.OpenShopRequestDTO;
import com.caldetix.sjq.request.verify.SendVerifyCodeRequest;

import org.apache.commons.lang3.StringUtils;

public class BindEquipmentActivity extends AppCompatActivity {
    public TitleBar titleBar;
    public EditText phoneEditText;
    public EditText codeEditText;
    public Button sendCodeButton;
    public Button confirmButton;
    /**
     * Holds the countdown from the latest send-code click so that onDestroy can cancel it; it
     * stays null until the first send.
     */
    private SmsCodeTimer timer;
    /**
     * Needs setContentView to have run, since it looks up the title bar in the inflated layout;
     * the back arrow only finishes this activity.
     */
    public final void initTitleBar(){
        titleBar= (TitleBar) findViewById(R.id.main_title_bar);
        titleBar.setName(getResources().getString(R.string.equipment_title));
        titleBar.addBackListener(view -> onBackClick(view));
    }
    private void onBackClick(View v){
        finish();
    }
    /**
     * Wires both buttons; like initTitleBar it reads views from the content layout, so it must run
     * after setContentView.
     */
    public final void initViews(){
        phoneEditText=(EditText) findViewById(R.id.edit_input);
        codeEditText=(EditText) findViewById(R.id.shop_change_valid);
        sendCodeButton=(Button) findViewById(R.id.btn_title_next) ;
        confirmButton=(Button) findViewById(R.id.sure_change);

        confirmButton.setOnClickListener(view -> onConfirmClick(view) );
        sendCodeButton.setOnClickListener(view -> onSendCodeClick(view));
    }
    private void onConfirmClick(View v){
        String mobile= phoneEditText.getText().toString();
        String code=codeEditText.getText().toString();
        // When StringUtils.isBlank is true for the mobile, only a toast is shown; the code field is checked only
        // after the mobile passes.
        if(StringUtils.isBlank(mobile)){
            Toast.makeText(this,"请输入手机号码",Toast.LENGTH_LONG).show();
        }                                       else if(StringUtils.isBlank(code)){
            Toast.makeText(this,"请输入验证码",Toast.LENGTH_LONG).show();
        }else{
            codeEditText.requestFocus();
            ShopOpenApi openShopApi = new ShopOpenApi();
            // The bind request carries only the device ID and the typed code; the mobile number
            // read above is used only for the blank check.
            OpenShopRequestDTO openShopRequestDTO= new OpenShopRequestDTO();
            openShopRequestDTO.setAppid(LocalStorageUtil.getDeviceID(this));
            openShopRequestDTO.setVerifyCode(code);
            openShopApi.bindDevice(openShopRequestDTO,this,new ZCallback(){
                @Override
                public void onResponse(Object result) {
                    // The response is posted to the UI thread before MainActivity is started, so
                    // the start runs on the main thread whatever thread calls onResponse. This
                    // activity is not finished, so it stays below MainActivity on the back stack.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Intent i=new Intent(BindEquipmentActivity.this,MainActivity.class);
                            startActivity(i);

                        }
                    });
                }
            } );
        }
    }
    private void onSendCodeClick(View v){
        String mobile= phoneEditText.getText().toString();
        if(StringUtils.isBlank(mobile)){
            Toast.makeText(this,"请输入手机号码",Toast.LENGTH_LONG).show();

        }else{
            codeEditText.requestFocus();

            // Counts down 60 seconds on the send button, ticking every second
            timer=new SmsCodeTimer(sendCodeButton,60*1000,1000);
            // The countdown starts as soon as the number passes the blank check, before any reply
            // to the request below arrives.
            timer.start();
            VerifyCodeApi api= new VerifyCodeApi();
            SendVerifyCodeRequest rqe = new SendVerifyCodeRequest();
            rqe.setAction(2);
            // Unlike the bind request, this one carries the mobile number, along with the same
            // device ID that the bind step sends.
            rqe.setAppid(LocalStorageUtil.getDeviceID(this));
            rqe.setMobile(mobile);
            api.sendNewDeviceCode(rqe, this, new ZCallback<String>() {
                @Override
                public void onResponse(String result) {
                    // A response only raises a toast; the user still has to type the received code
                    // by hand.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(BindEquipmentActivity.this,"请检查手机短信!",Toast.LENGTH_LONG).show();

                        }
                    });
                }
            });

        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before initTitleBar and initViews, because both find their
        // views in this layout.
        setContentView(R.layout.activity_bind_equipment);

        StatusBarUtil.setStatusBarColor(this,true, R.color.mainColor);

        initTitleBar();
        initViews();

    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the countdown from updating the send button after the activity is
        // destroyed; the null check covers the case where no code was ever requested.
        if(timer!=null){
            timer.cancel();
            timer=null;
        }
        super.onDestroy();
    }
}
