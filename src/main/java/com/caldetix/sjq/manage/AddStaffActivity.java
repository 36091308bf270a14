/*
 * Screen for adding a staff member: the user enters a telephone number, job number and nickname,
 * picks a role on a separate screen, then submits. onCreate creates an empty UserDTO before
 * initViews wires the widgets, so the role result and the submit handler both write into that one
 * object. On submit, validateInput copies the texts into the user. Only when every field is filled
 * and a role has been picked does addStaff save it through the shop config API, with a toast when
 * its callback fires.
 */
package com.caldetix.sjq.manage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.media.StatusBarUtil;
import app.api.ServiceHub;

import com.caldetix.common.utils.TitleBar;
import com.caldetix.sjq.R;
import com.caldetix.sjq.SelectPositionActivity;
import com.caldetix.sjq.common.GlobalParams;
import com.caldetix.sjq.common.ZCallback;
import com.caldetix.sjq.module.user.UserDTO;

/**
 * 添加员工
 */
public class AddStaffActivity extends Activity {
    public EditText telephoneInput, jobNumberInput, nickNameInput;
    public TitleBar titleBar;
    public LinearLayout positionLayout;
    public TextView roleView;
    public Button submitButton;

    public UserDTO user;

    /**
     * Static accessor called from the submit listener; it returns this activity's own user field.
     */
    public static UserDTO getUser(AddStaffActivity addStaffActivity) {
        return addStaffActivity.user;
    }

    //上传前 校验数据
    public boolean validateInput() {
        // The checks run independently, so one tap can show several toasts. The texts are copied
        // into the user even when a check fails. roleId stays null until onActivityResult sets it.
        boolean flag = true;
        if (telephoneInput.getText().toString().length() == 0) {
            Toast.makeText(this, "请输入电话号码", Toast.LENGTH_LONG).show();
            flag = false;
        }
        if (nickNameInput.getText().toString().length() == 0) {
            Toast.makeText(this, "请输入昵称", Toast.LENGTH_LONG).show();
            flag = false;
        }
        if (jobNumberInput.getText().toString().length() == 0) {
            Toast.makeText(this, "请输入工号", Toast.LENGTH_LONG).show();
            flag = false;
        }
        if (user.getRoleId() == null) {
            Toast.makeText(this, "请选择角色", Toast.LENGTH_LONG).show();
            flag = false;
        }
        user.setTelephone(String.valueOf(telephoneInput.getText()));
        user.setJobNumber(String.valueOf(jobNumberInput.getText()));
        user.setNickName(String.valueOf(nickNameInput.getText()));

        return flag;
    }


    //输入框提示字体大小
    public final void setHintText(EditText et, int id) {
        // Wraps the hint text in a span sized 14 dip, where the true flag makes the size
        // density-independent, so only the hint shrinks and typed text keeps its size.
        Resources r = getResources();
        SpannableString ss = new SpannableString(r.getString(id));
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(14, true);
        int length = ss.length();
        ss.setSpan(ass, 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        et.setHint(new SpannableString(ss));
    }

    public final void initTitleBar() {
        Resources resources = getResources();
        String name = resources.getString(R.string.msg_staff_title);
        titleBar.setName(name);
        titleBar.setBackVisiable(true);
        titleBar.setLineVisiable(true);
        titleBar.addBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow only finishes the activity, and anything entered is dropped.
                finish();
            }
        });
    }

    public final void initViews() {
        telephoneInput = findViewById(R.id.edt_telephone);
        jobNumberInput = findViewById(R.id.edt_job_number);
        nickNameInput = findViewById(R.id.edt_nickname);
        titleBar = findViewById(R.id.titlebar_select_role_add_staff);
        positionLayout = findViewById(R.id.ll_select_position_add_staff);
        roleView = findViewById(R.id.tv_role_add_staff);
        submitButton = findViewById(R.id.bt_submit_add_staff);
        positionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(AddStaffActivity.this, SelectPositionActivity.class);
                // onActivityResult checks this request code to pick up the chosen role.
                startActivityForResult(it, GlobalParams.ADD_STAFF_REQUEST_CODE);
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // validateInput also fills the user, so addStaff gets the entered values.
                if (validateInput()) {
                    addStaff(getUser(AddStaffActivity.this));
                }
            }
        });
        setHintText(telephoneInput, R.string.msg_staff_hint_telephone);
        setHintText(jobNumberInput, R.string.msg_staff_hint_job_number);
        setHintText(nickNameInput, R.string.msg_staff_hint_nickname);
        initTitleBar();
    }

    /**
     * 添加员工
     */
    public void addStaff(UserDTO user) {
        // A Handler made without arguments binds to the looper of the thread that creates it. Here
        // that is the UI thread running the click, so the toast shows there whatever thread calls
        // onResponse.
        @SuppressLint("HandlerLeak")
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Toast.makeText(AddStaffActivity.this, "添加成功", Toast.LENGTH_LONG).show();
            }
        };
        ServiceHub.getInstance().getShopConfigApi().saveUser(user, getApplicationContext(), new ZCallback() {
            @Override
            public void onResponse(Object o) {
                // The response object is not inspected, so any call of onResponse leads to the
                // toast, and the message carries no data.
                handler.sendMessage(new Message());
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //请求角色返回
        if (requestCode == GlobalParams.ADD_STAFF_REQUEST_CODE) {
            // Only the role screen's result code is handled; any other result leaves the role as
            // it was.
            if (resultCode == GlobalParams.CHOOSE_ROLE_RESULT_CODE) {
                roleView.setText(data.getStringExtra("role"));
                // A missing roleId extra gives 0, not null, and 0 passes the role check in
                // validateInput.
                user.setRoleId(data.getLongExtra("roleId", 0));
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_staff);
        StatusBarUtil.setStatusBarColor(this, true, R.color.color_gray_f7);
        // Must run before initViews and any result callback, because validateInput and
        // onActivityResult dereference user.
        user = new UserDTO();
        initViews();
    }
}
