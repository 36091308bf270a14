/*
 * Shows one staff member passed in the launching intent and lets a manager edit nickname, phone
 * and job number, pick a role, reset the password, save, or disable the account through a
 * confirmation popup. onCreate sets the layout, builds the reset handler, inflates the confirm
 * dialog, reads the "user" extra, builds the operate handler, then calls initViews and finally
 * StopUserView. The UserDTO in user is the shared state: form edits and the chosen role are
 * written into it before it is sent. Network callbacks post Messages to the two handlers, which
 * show toasts and update the status label.
 */
package com.caldetix.sjq.manage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import app.api.ServiceHub;
import app.media.StatusBarUtil;
import app.media.UiUtils;

import com.caldetix.common.utils.TitleBar;
import com.caldetix.sjq.R;
import com.caldetix.sjq.SelectPositionActivity;
import com.caldetix.sjq.common.DataCache;
import com.caldetix.sjq.common.GlobalParams;
import com.caldetix.sjq.common.ZCallback;
import com.caldetix.sjq.module.shop.ShopDTO;
import com.caldetix.sjq.module.user.UserDTO;

import java.util.List;

/**
 * 员工详情
 */
public class StaffDetailsActivity extends Activity {

    /**
     * 员工昵称输入框
     */
    public EditText nickNameEdit;

    /**
     * 员工手机号输入框
     */
    public EditText phoneEdit;

    /**
     * 员工工号
     */
    public EditText jobNumberEdit;

    /**
     * 标题栏
     */
    public TitleBar titleBar;

    /**
     * 员工角色
     */
    public TextView roleText;

    /**
     * 员工绑定的角色布局
     */
    public LinearLayout roleLayout;

    /**
     * 重置密码布局
     */
    public LinearLayout resetLayout;

    /**
     * Status label for the account; the reset handler sets it to "已重置" after a password reset.
     */
    public TextView statusText;

    /**
     * 保存按钮
     */
    public Button saveButton;

    /**
     * Shop list read from DataCache while the views are initialised.
     */
    public List<ShopDTO> shopList = null;

    /**
     * One popup reused for the stop confirmation; its content is set to stopDialogView each time
     * the title bar's "停用" is tapped.
     */
    public PopupWindow popupWindow;
    public View layoutView;
    public TextView messageText;
    public TextView cancelText;

    public ImageView closeIcon;
    public TextView confirmTitleText;
    public TextView confirmText;
    /**
     * Confirm dialog inflated in onCreate; StopUserView binds its child views.
     */
    public View stopDialogView;
    public Handler resetHandler;
    public Handler operateHandler;
    public LinearLayout extraLayout;

    /**
     * Deserialized from the "user" intent extra, then changed in place by fillUserFromForm and
     * onActivityResult before updateUser sends it.
     */
    public UserDTO user;

    public TextView extraText;

    /**
     * Must run after stopDialogView is inflated. One listener instance serves the close icon,
     * cancel and confirm, telling them apart by view id.
     */
    public void StopUserView(View view){
        closeIcon = view.findViewById(R.id.iv_around_phone_popup_top);
        messageText = view.findViewById(R.id.choose_msg_text);
        confirmText = view.findViewById(R.id.choose_split_btn1);
        cancelText = view.findViewById(R.id.choose_split_btn2);
        confirmTitleText = view.findViewById(R.id.choose_split_top_title);
        confirmTitleText.setText("确认停用");
        confirmText.setText("确认停用");
        StopUserClickListener stopUserClickListener = new StopUserClickListener();
        closeIcon.setOnClickListener(stopUserClickListener);
        cancelText.setOnClickListener(stopUserClickListener);
        confirmText.setOnClickListener(stopUserClickListener);
    }

    /**
     * Copies only the three text fields; the role is written into user separately by
     * onActivityResult.
     */
    public void fillUserFromForm(){
        user.setNickName(String.valueOf(nickNameEdit.getText()));
        user.setTelephone(String.valueOf(phoneEdit.getText()));
        user.setJobNumber(String.valueOf(jobNumberEdit.getText()));
    }

    /**
     * Reverse of fillUserFromForm; called at the end of initViews, so user and all four views must
     * already be set.
     */
    public final void bindUserToViews(){
        nickNameEdit.setText(user.getNickName());
        phoneEdit.setText(user.getTelephone());
        jobNumberEdit.setText(user.getJobNumber());
        roleText.setText(user.getRoles());
    }



    public class StopUserClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Close icon and cancel both dismiss and restore full window alpha.
            if (v.getId() == R.id.iv_around_phone_popup_top || v.getId() == R.id.choose_split_btn2)
            {

                popupWindow.dismiss();
                UiUtils.setWindowAlpha(1f, getWindow());
            }
            else if (v.getId() == R.id.choose_split_btn1)
            {
                // The disable request is started and the popup closed at once, without waiting for
                // the reply; the success toast arrives later through operateHandler.
                Long userId = getUser(StaffDetailsActivity.this).getUserId();
                disableUser(userId);
                popupWindow.dismiss();
            }
        }
    }

    public void initResetHandler(){
        // Created during onCreate, so messages are handled on the main thread where views may be
        // touched; the message content is ignored.
        resetHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                statusText.setText("已重置");
                Toast.makeText(StaffDetailsActivity.this, "重置成功", Toast.LENGTH_LONG).show();
            }
        };
    }

    public void initPopup(){
        layoutView = LayoutInflater.from(this).inflate(R.layout.activity_staff_details, null);
        // Content is supplied later, when the stop action is tapped; the dismiss listener below
        // restores full window alpha however the popup closes.
        popupWindow = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new popupDismissListener());
    }
    class popupDismissListener implements PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            UiUtils.setWindowAlpha(1f, getWindow());
        }
    }

    /**
     * Turns the title bar's right text into a red "停用" action that opens the stop confirmation,
     * and makes back finish the activity.
     */
    public final void initTitleBar(){
        titleBar.setName("员工详情");
        TextView rightTV = titleBar.getRightTV();
        rightTV.setText("停用");
        rightTV.setTextSize(16);
        rightTV.setVisibility(View.VISIBLE);
        rightTV.setTextColor(getResources().getColor(R.color.red));
        rightTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Content is set, the popup is centred over the decor view, the window dims to
                // 0.5, then the message is filled. Job number and nickname are joined with no
                // separator: job number "A1" and nickname "N1" give "请确认是否停用员工A1N1?".
                popupWindow.setContentView(getStopDialogView(StaffDetailsActivity.this));
                popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                UiUtils.setWindowAlpha(0.5f, getWindow());
                getMessageText(StaffDetailsActivity.this).setText("请确认是否停用员工" + getUser(StaffDetailsActivity.this).getJobNumber() + getUser(StaffDetailsActivity.this).getNickName() + "?");
            }
        });
        titleBar.addBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }


    /**
     * Whatever response object arrives is not inspected; any callback posts an empty Message, so
     * the status changes to "已重置".
     */
    public void resetPassword(Long userId){
        ServiceHub.getInstance().getShopConfigApi().resetPassword(userId, getApplicationContext(), new ZCallback() {

            @Override
            public void onResponse(Object object) {
                Message message = new Message();
                getResetHandler(StaffDetailsActivity.this).sendMessage(message);
            }
        });
    }

    /**
     * Shared by the reset row, the role row and the save button; the user id is read on every
     * click though only the reset branch uses it.
     */
    public class FormClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            Long userId = getUser(StaffDetailsActivity.this).getUserId();
            if (view.getId() == R.id.staff_password_layout) {
                resetPassword(userId);
            } else if (view.getId() == R.id.position_layout) {
                Intent intent = new Intent(StaffDetailsActivity.this, SelectPositionActivity.class);
                // The chosen role comes back in onActivityResult, matched by
                // STAFF_DETAILS_REQUEST_CODE.
                startActivityForResult(intent, GlobalParams.STAFF_DETAILS_REQUEST_CODE);
            } else if (view.getId() == R.id.save_btn){
                // The form is copied into user first, so the sent DTO carries the latest text plus
                // any roleId picked earlier.
                fillUserFromForm();
                updateUser(getUser(StaffDetailsActivity.this));
            }
        }
    }

    /**
     * Only what == 1 is handled, and both disableUser and updateUser send exactly that value.
     */
    public final void initOperateHandler(){
        operateHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1){
                    Toast.makeText(StaffDetailsActivity.this, "操作成功", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    /**
     * Views are found before listeners are attached. bindUserToViews runs last because it needs
     * roleText and the user read in onCreate.
     */
    public final void initViews(){
        titleBar = (TitleBar) findViewById(R.id.staff_details_title);
        nickNameEdit = (EditText) findViewById(R.id.nick_name_edit_text);
        phoneEdit = (EditText) findViewById(R.id.staff_phone_edit_text);
        jobNumberEdit = (EditText) findViewById(R.id.job_number_edit_text);
        roleText = (TextView) findViewById(R.id.position_text);
        roleLayout = (LinearLayout) findViewById(R.id.position_layout);
        resetLayout = (LinearLayout) findViewById(R.id.staff_password_layout);
        statusText = (TextView) findViewById(R.id.staff_status_text);
        saveButton = (Button) findViewById(R.id.save_btn);
        extraLayout = (LinearLayout) findViewById(R.id.extra_field_layout);
        extraText = (TextView) findViewById(R.id.role_text);
        shopList = DataCache.getShopDTOS();

        FormClickListener formClickListener = new FormClickListener();
        resetLayout.setOnClickListener(formClickListener);
        roleLayout.setOnClickListener(formClickListener);
        saveButton.setOnClickListener(formClickListener);

        initPopup();
        initTitleBar();
        bindUserToViews();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede initViews, whose findViewById calls look up views in this layout.
        setContentView(R.layout.activity_staff_details);
        StatusBarUtil.setStatusBar(this,true,R.color.colorPrimaryDark);
        Intent intent = getIntent();

        initResetHandler();

        // Inflated with the application context and no parent, so it can later become the popup's
        // content.
        stopDialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialog_confrim_two_window, null);

        // Read before initViews, since bindUserToViews dereferences user.
        user = (UserDTO) intent.getSerializableExtra("user");

        initOperateHandler();

        initViews();

        // Runs after initViews and the inflation above; its views are the ones shown when the
        // popup opens.
        StopUserView(stopDialogView);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the role label and roleId change here. Nothing is sent until save is pressed.
        if (requestCode == GlobalParams.STAFF_DETAILS_REQUEST_CODE &&
                resultCode == GlobalParams.CHOOSE_ROLE_RESULT_CODE) {
            roleText.setText(data.getStringExtra("role"));
            // A result without "roleId" sets the role id to 0.
            user.setRoleId(data.getLongExtra("roleId", 0));
        }
    }


    /**
     * The reply object is not examined; any callback leads to the "操作成功" toast via what = 1.
     */
    public void disableUser(Long userId){
        ServiceHub.getInstance().getShopConfigApi().disableUser(userId, getApplicationContext(), new ZCallback() {

            @Override
            public void onResponse(Object object) {
                Message message = new Message();
                message.what = 1;
                getOperateHandler(StaffDetailsActivity.this).sendMessage(message);
            }
        });
    }

    /**
     * Sends the whole DTO, including fields filled by fillUserFromForm and onActivityResult; any
     * reply gives the same success toast.
     */
    public void updateUser(UserDTO userDTO){
        ServiceHub.getInstance().getShopConfigApi().updateUserInfo(userDTO, getApplicationContext(), new ZCallback() {

            @Override
            public void onResponse(Object object) {
                Message message = new Message();
                message.what = 1;
                getOperateHandler(StaffDetailsActivity.this).sendMessage(message);
            }
        });
    }


    /**
     * These static accessors return the given instance's field as it stands, so they return null
     * when called before onCreate assigns it; inner classes and callbacks reach state through them
     * with StaffDetailsActivity.this.
     */
    public static View getStopDialogView(StaffDetailsActivity staffDetailsActivity) {
        return staffDetailsActivity.stopDialogView;
    }

    public static PopupWindow getPopupWindow(StaffDetailsActivity staffDetailsActivity) {
        return staffDetailsActivity.popupWindow;
    }

    public static UserDTO getUser(StaffDetailsActivity staffDetailsActivity) {
        return staffDetailsActivity.user;
    }

    public static TextView getMessageText(StaffDetailsActivity staffDetailsActivity) {
        return staffDetailsActivity.messageText;
    }

    public static TextView getStatusText(StaffDetailsActivity staffDetailsActivity) {
        return staffDetailsActivity.statusText;
    }

    public static Handler getResetHandler(StaffDetailsActivity staffDetailsActivity) {
        return staffDetailsActivity.resetHandler;
    }

    public static Handler getOperateHandler(StaffDetailsActivity staffDetailsActivity) {
        return staffDetailsActivity.operateHandler;
    }
}
