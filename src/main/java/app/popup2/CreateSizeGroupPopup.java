/*
 * Shows a dimmed popup with one text field where the user names a new size group, then submits
 * that group through the item-extra API. The caller must supply the target ItemSizeGroup with
 * setSizeGroup before each save. saveSizeGroup shows a toast if the field is empty or no group is
 * set. It rejects names longer than five characters through messageHandler. Otherwise it submits
 * the group and clears the reference. On any response, the callback sends what 2 to the caller's
 * resultHandler and what 1 to messageHandler, which shows the success toast.
 */
package app.popup2;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import app.media.UiUtils;

import app.api.ServiceHub;

import com.caldetix.common.R;
import com.caldetix.sjq.common.ZCallback;
import com.caldetix.sjq.module.setting.ItemSizeGroup;

import org.apache.commons.lang3.StringUtils;

public class CreateSizeGroupPopup {
    // 主上下文对象
    public Activity activity;
    // 弹出框的实例
    public PopupWindow popupWindow;
    // 用户输入组名的组件
    public TextView userInputView;
    // 保存按钮的引用
    public Button saveButton;
    // 接收保存结果的Handler
    public Handler resultHandler;
    // 要关联的具体尺码组对象
    public ItemSizeGroup sizeGroup;
    // 用于装载其他组件的视图容器，通常是弹出窗口的根布局
    public View contentView;
    // 消息处理Handler
    public Handler messageHandler;

    // 构造函数，初始化必要的成员变量并调用相关初始化方法。
    public CreateSizeGroupPopup(Activity activity, Handler resultHandler) {
        this.activity = activity;
        this.resultHandler = resultHandler;
        // The popup must exist before initViews runs, because initViews sizes it, sets its content
        // and replaces its dismiss listener.
        this.popupWindow = new DimmedPopupWindow(activity.getWindow());
        this.contentView = LayoutInflater.from(activity)
                .inflate(R.layout.activity_common_details, null);
        this.initViews(contentView);
        this.initHandler();
    }


    // 初始化消息处理器Handler并设置其回调逻辑
    public void initHandler() {
        // The no-argument Handler binds to the looper of the thread that builds this object, so
        // messages sent from the API callback show their toasts on that thread.
        messageHandler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                switch(message.what) {
                    case 1:
                        // 当接收到标识为1的消息时，显示“创建成功”的短时Toast提示
                        Toast.makeText(CreateSizeGroupPopup.this.activity, "创建成功", Toast.LENGTH_SHORT).show();
                        break;
                    // what 2 carries optional text in obj, and without it a default prompt is
                    // shown; saveSizeGroup sends its length-limit text this way.
                    case 2:
                        // 当接收到标识为2的消息时，根据消息内容决定显示提示语
                        String str = "请先选择尺码";
                        Object obj = message.obj;
                        if (obj != null) {
                            str = String.valueOf(obj);
                        }
                        // 显示提示信息
                        Toast.makeText(CreateSizeGroupPopup.this.activity, str, Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        };
    }

    /**
     * 为传入的根视图初始化各个子视图元素的状态和行为。
     *
     * @param contentView 包含所有子视图的根视图容器
     */
    public final void initViews(View contentView) {
        TextView mStatusView = contentView.findViewById(R.id.common_details_status);
        TextView mDetailNameView = contentView.findViewById(R.id.common_details_name);
        TextView mDetailDescView = (TextView)contentView.findViewById(R.id.common_details_desc);
        this.userInputView = (TextView)contentView.findViewById(R.id.common_details_user_input);
        this.saveButton = (Button)contentView.findViewById(R.id.common_details_save);

        // INVISIBLE keeps the status view's space in the layout but does not draw it.
        mStatusView.setVisibility(View.INVISIBLE);
        mDetailNameView.setText("新增尺码组");
        mDetailDescView.setText("组名");

        // 设置弹出框的一些默认属性
        popupWindow.setWidth(4 * UiUtils.getScreenWidth(this.activity.getWindow().getWindowManager(), new DisplayMetrics()) / 5);
        // The width set above is four fifths of the screen width in pixels, e.g. 1080 px gives 4 *
        // 1080 / 5 = 864.
        popupWindow.setClippingEnabled(true);
        popupWindow.setFocusable(true);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        popupWindow.setContentView(contentView);
        popupWindow.setOutsideTouchable(true);
        // 关闭时恢复窗口透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            // This listener replaces the one set in DimmedPopupWindow and restores full opacity on
            // the activity's window, undoing the 0.5 alpha from showPopup.
            public void onDismiss() {
                UiUtils.setWindowAlpha(1.0F, CreateSizeGroupPopup.this.activity.getWindow());
            }
        });

        // 为保存按钮添加点击事件监听器，当按钮被点击时调用
        this.saveButton.setOnClickListener(new View.OnClickListener() {
            // The popup closes right after saveSizeGroup returns, whatever the validation result.
            // The toasts still appear because they are tied to the activity, and the API result
            // arrives later through the callback.
            public void onClick(View view) {
                // 调用saveSizeGroup()方法执行保存逻辑

                CreateSizeGroupPopup.this.saveSizeGroup();

                // 直接调用popupWindow字段上的dismiss()方法来关闭此弹出窗口
                CreateSizeGroupPopup.this.popupWindow.dismiss();
            }
        });
    }

    /**
     * saveSizeGroup writes the typed name into this object before checking its length, and clears
     * the reference after a submission. A second save without a new group therefore shows only the
     * fill-in toast.
     */
    public void setSizeGroup(ItemSizeGroup paramItemSizeGroup) { this.sizeGroup = paramItemSizeGroup; }

    /**
     * 显示新增尺码组的弹窗。
     */
    public void showPopup() {
        // 设置半透明背景效果
        UiUtils.setWindowAlpha(0.5f, activity.getWindow());
        // 显示弹窗，定位在窗口顶部
        popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP, 0, 0);
    }

    /**
     * 保存当前尺码组信息并处理相关操作，包括输入验证、更新数据模型、发送成功或失败的消息给UI线程。
     */
    public void saveSizeGroup() {
        //检查是否已设置好尺码组对象并且用户输入有效
        if (this.sizeGroup != null && StringUtils.isNotEmpty(this.userInputView.getText().toString())) {
            //获取用户输入的尺码名称并更新尺码组对象
            this.sizeGroup.setSizeName(this.userInputView.getText().toString());

            // 如果尺码名称长度超过最大限制，则给出提示
            if (this.sizeGroup.getSizeName().length() > 5) {
                //创建一个新的消息对象用于通知用户输入错误
                Message message = new Message();

                //设置消息对象的内容以说明错误的原因
                message.obj = "组名最多允许五个字符";

                //指定消息类型为2，一种自定义协议约定的编号
                message.what = 2;

                //通过预定义的消息处理器发出该消息到主线程队列中等待处理
                messageHandler.sendMessage(message);
            } else {
                // 提交尺码组，并根据结果更新UI
                ServiceHub.getInstance().getItemExtraApi()
                        // 调用创建方法，传入尺码组对象、当前Activity和回调实例
                        .addSizeGroup(this.sizeGroup, this.activity, new ZCallback() {
                            // The response argument is not inspected, so any response is treated
                            // as success. The callback does not use sizeGroup, so clearing that
                            // field after addSizeGroup returns does not affect it.
                            public void onResponse(Object param1Object) {
                                // 准备并发送成功消息给UI线程
                                Message message = new Message();
                                message.what = 2;
                                // The caller's handler receives what 2 with no obj as its creation
                                // signal.
                                CreateSizeGroupPopup.this.resultHandler.sendMessage(message);

                                // 准备并发送成功创建尺码组消息给UI线程
                                Message message1 = new Message();
                                message1.what = 1;
                                CreateSizeGroupPopup.this.messageHandler.sendMessage(message1);

                            }
                        });

                // 重置尺码组对象引用以便下次创建新对象
                this.sizeGroup = null;
            }
        } else {
            // 用户未填写必要信息时显示提示
            Toast.makeText(this.activity, "请填写组名", Toast.LENGTH_SHORT).show();
        }
    }
}
