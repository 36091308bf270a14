/*
 * Lets a logged-in user change the password. The save button checks that the new password matches
 * its confirmation, MD5-hashes the old and new values onto the user read from DataCache at
 * creation, and sends that user to the shop config API. When the API answers, any stored password
 * is removed from the "Account" preferences, and a message to a Handler shows the success toast on
 * the thread that created the Handler.
 */
package com.caldetix.sjq;

import android.content.Context;
import android.content.SharedPreferences;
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

import com.caldetix.common.utils.TitleBar;
import com.caldetix.sjq.common.DataCache;
import com.caldetix.sjq.common.Md5Util;
import com.caldetix.sjq.common.ZCallback;
import com.caldetix.sjq.module.user.UserDTO;
import com.caldetix.sjq.shop.R;

public class ModifyPasswordActivity extends AppCompatActivity {
    public TitleBar titleBar;
    public EditText oldPasswordInput;
    public EditText newPasswordInput;
    public EditText confirmPasswordInput;
    public Button saveButton;
    /**
     * Read from DataCache in onCreate before the views are built; the hashed passwords are written
     * onto it before each submit.
     */
    public UserDTO user;

    public SharedPreferences.Editor accountEditor;
    public SharedPreferences accountPrefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        user = DataCache.getUser();
        setContentView(R.layout.activity_modify_password);
        StatusBarUtil.setStatusBar(this,
                true, R.color.base_background_color);
        initViews();
    }

    public void initViews() {
        accountPrefs = getSharedPreferences("Account", Context.MODE_PRIVATE);
        accountEditor = accountPrefs.edit();

        titleBar =  findViewById(R.id.modify_password_title_bar);
        oldPasswordInput=findViewById(R.id.modify_password_old_password);
        newPasswordInput=findViewById(R.id.modify_password_new_password);
        confirmPasswordInput=findViewById(R.id.modify_password_confirm_password);
        saveButton=findViewById(R.id.modify_password_save);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a mismatch between the new password and its confirmation fails here, which
                // is why the message speaks of the confirmation.
                if(validateAndFillPasswords()){
                    submitPasswordChange();
                }
                else{
                    Toast.makeText(ModifyPasswordActivity.this, "确认密码有误", Toast.LENGTH_SHORT).show();
                }
            }
        });
        initTitleBar();
    }

    public boolean validateAndFillPasswords() {
        String pwd = oldPasswordInput.getText().toString();
        String newPwd = newPasswordInput.getText().toString();
        String confirmPwd = confirmPasswordInput.getText().toString();
        // Equality is the only check: two empty fields count as matching, and the old password is
        // not compared with anything here.
        if(confirmPwd.equals(newPwd)) {
            pwd = Md5Util.StringInMd5(pwd);
            newPwd = Md5Util.StringInMd5(newPwd);
            user.setPassword(pwd);
            user.setPasswordNew(newPwd);
            return true;
        }
        else{
            return false;
        }
    }
    public void submitPasswordChange() {
        // The no-argument Handler binds to the looper of the calling thread, which is the UI
        // thread for a button click, so the toast is shown there even if the callback runs on
        // another thread.
        Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    Toast.makeText(ModifyPasswordActivity.this, "修改密码成功", Toast.LENGTH_SHORT).show();
                }
            }
        };

        ServiceHub.getInstance().getShopConfigApi().updatePassword(this.user, this.getApplicationContext(), new ZCallback() {
            @Override
            public void onResponse(Object response) {
                // Clears the password key in the same preferences that MainActivity.saveAccount
                // writes, so no old password is prefilled at the next login.
                accountEditor.remove("password");
                accountEditor.commit();
                Message msg = new Message();
                // A what of 1 is the only case the handler acts on.
                msg.what = 1;
                handler.sendMessage(msg);
            }
        });
    }

    public void initTitleBar() {
        titleBar.setName("修改密码");
        titleBar.setLineVisiable(true);
        // Back simply finishes the activity, and nothing typed is kept.
        titleBar.addBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ModifyPasswordActivity.this.finish();
            }
        });
    }
}
