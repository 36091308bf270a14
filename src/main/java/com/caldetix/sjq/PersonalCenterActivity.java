/*
 * Shows the signed-in user's role, phone number and nickname, lets only the nickname be edited and
 * saved, opens the password change screen, and removes this device from the account before
 * quitting. onCreate takes the user from DataCache before initViews fills the fields. One
 * ButtonClickListener serves the save button and both option rows, telling them apart by view id.
 * Saving writes the nickname into the held user object and sends that object through the shop
 * config API. Device removal goes through a confirmation dialog, then removeDevice, and from its
 * callback to logout, which ends the process.
 */
package com.caldetix.sjq;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.api.ServiceHub;
import app.media.StatusBarUtil;

import com.caldetix.common.utils.TitleBar;
import com.caldetix.sjq.common.DataCache;
import com.caldetix.sjq.common.GlobalParams;
import com.caldetix.sjq.common.LocalStorageUtil;
import com.caldetix.sjq.common.ZCallback;
import com.caldetix.sjq.httputils.HttpManager;
import com.caldetix.sjq.module.user.UserDTO;
import com.caldetix.sjq.shop.R;

public class PersonalCenterActivity extends AppCompatActivity {
    /**
     * Set from DataCache.getUser in onCreate; applyNickname changes it in place and saveProfile
     * uploads this object.
     */
    public UserDTO user;
    public String nickname;

    public EditText roleEdit;
    public EditText phoneEdit;
    public EditText nicknameEdit;

    public LinearLayout modifyPasswordLayout;
    public LinearLayout removeDeviceLayout;

    public Button saveButton;
    public TitleBar titleBar;
    public ButtonClickListener clickHandler;

    /**
     * Copies the nickname field into user and returns true; an empty field leaves user untouched
     * and returns false so the caller refuses to save. Only length is checked, so a nickname of
     * two spaces is accepted.
     */
    public boolean applyNickname(){
        String nickname=nicknameEdit.getText().toString();
        if (nickname.length()>0){
            user.setNickName(nickname);
            return true;
        }
        else
            return false;
    }

    public void logout(){
        ZCallback zCallback = new ZCallback() {
            @Override
            public void onResponse(Object o) {
                o.toString();
            }
        };

        ServiceHub.getInstance().getShopConfigApi().logout(zCallback);
        HttpManager.getInstance().clearToken(getApplicationContext());

        // Runs right after the logout call returns rather than from its callback, so the process
        // exits without waiting for a response.
        System.exit(0);

    }



    public void saveProfile(){
        // Created on the thread running saveProfile, which is the UI thread for a click, so
        // messages sent from the network callback show the toast on that thread.
        final Handler saveHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what){
                    case 1:
                        Toast.makeText(PersonalCenterActivity.this,"修改成功",Toast.LENGTH_SHORT).show();
                        break;
                }

            }
        };

        ZCallback zCallback = new ZCallback(){
            @Override
            public void onResponse(Object o) {
                Message msg = new Message();
                msg.what = 1;
                saveHandler.sendMessage(msg);
            }
        };

        // Any response, whatever its content, makes the callback post what == 1 and so shows the
        // success toast.
        ServiceHub.getInstance().getShopConfigApi().updateUserInfo(user,getApplicationContext(),zCallback);

    }


    /**
     * Shared by the save button and the two option rows wired in initViews; dispatches on the
     * clicked view's id.
     */
    public class ButtonClickListener implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            final int viewId = view.getId();
            // Saving proceeds only when applyNickname accepted a non-empty nickname; otherwise a
            // toast asks for one and nothing is sent.
            if(viewId == R.id.personal_center_save){
                if(applyNickname())
                    saveProfile();
                else
                    Toast.makeText(PersonalCenterActivity.this,"昵称不能为空",Toast.LENGTH_SHORT).show();
            }else if(viewId == R.id.personal_center_modify_password){
                startActivity(new Intent(PersonalCenterActivity.this, ModifyPasswordActivity.class));
            }else if(viewId == R.id.remove_device){
                // Removal needs confirmation; the negative button only dismisses the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(PersonalCenterActivity.this);
                builder.setMessage("确认注销账号吗？");
                builder.setTitle("提示");
                builder.setPositiveButton("确认", new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //注销账号并退出程序
                        String deviceId = LocalStorageUtil.getDeviceID(PersonalCenterActivity.this);

                        ZCallback zCallback = new ZCallback(){
                            @Override
                            public void onResponse(Object o) {
                                logout();
                            }
                        };

                        // Logout, and with it process exit, happens only once removeDevice reports
                        // back through this callback.
                        ServiceHub.getInstance().getShopConfigApi().removeDevice(deviceId,getApplicationContext(),zCallback);
                    }
                });
                builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                builder.create().show();
           }
        }
    }

    public void initTitleBar(){
        titleBar.setName("个人设置");
        titleBar.setLineVisiable(true);
        titleBar.addBackListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Binds the views and hooks up the shared listener, then fills role and phone as disabled,
     * read-only fields and the nickname as the only editable one. It reads DataCache.getUser again
     * rather than the user field.
     */
    public void initViews(){
        clickHandler = new ButtonClickListener();
        titleBar = (TitleBar) findViewById(R.id.personal_center_title_bar);
        roleEdit = (EditText) findViewById(R.id.personal_center_role);
        phoneEdit = (EditText) findViewById(R.id.personal_center_phoneNum);
        nicknameEdit = (EditText) findViewById(R.id.personal_center_nickname);
        modifyPasswordLayout = (LinearLayout) findViewById(R.id.personal_center_modify_password);
        removeDeviceLayout = (LinearLayout) findViewById(R.id.remove_device);
        saveButton = (Button) findViewById(R.id.personal_center_save);

        modifyPasswordLayout.setOnClickListener(clickHandler);
        removeDeviceLayout.setOnClickListener(clickHandler);
        saveButton.setOnClickListener(clickHandler);

        roleEdit.setText(GlobalParams.roleMap.get(DataCache.getUser().getRoles()));
        roleEdit.setEnabled(false);
        phoneEdit.setText(DataCache.getUser().getTelephone());
        phoneEdit.setEnabled(false);
        nicknameEdit.setText(DataCache.getUser().getNickName());

        initTitleBar();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_center);
        StatusBarUtil.setColor(this,true,R.color.base_background_color);
        // Must run before initViews, so user is set before any save click can reach applyNickname.
        user = DataCache.getUser();
        nickname = user.getNickName();

        initViews();
    }
}
