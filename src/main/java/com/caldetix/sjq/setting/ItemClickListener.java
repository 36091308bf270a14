/*
 * Opens the shared popup in edit mode for one tapped expense row. A click hides the add section,
 * shows the modify section and fills the toggle label and name field from the expense. It then
 * sizes and shows the popup and dims the window behind it. Last, it attaches a ToggleClickListener
 * to the label and a SaveClickListener to the save button. popupView is shared by every row, so
 * each click replaces the listeners left by the previous one, and toggle and save act on the most
 * recently tapped expense.
 */
package com.caldetix.sjq.setting;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.media.UiUtils;
import app.api.ServiceHub;
import b.l.b.s2.item.setting.ItemSettingApi;

import com.caldetix.sjq.module.shop.ItemExpense;
import com.caldetix.sjq.shop.R;

class ItemClickListener implements View.OnClickListener {
    private final StoreSpendActivity activity;
    private final ItemExpense expense;

    ItemClickListener(StoreSpendActivity activity, ItemExpense expense) {
        this.activity = activity;
        this.expense = expense;
    }

    @Override
    public void onClick(View v) {

        if (StoreSpendActivity.getAddSpendLayout(activity).getVisibility() == View.VISIBLE) {
            StoreSpendActivity.getAddSpendLayout(activity).setVisibility(View.GONE);
        }
        if (StoreSpendActivity.getModifySpendLayout(activity).getVisibility() == View.GONE) {
            StoreSpendActivity.getModifySpendLayout(activity).setVisibility(View.VISIBLE);
        }

        //查找控件
        final TextView usingTextView = (TextView) activity.popupView.findViewById(R.id.pop_up_modify_spend_stop_using);
        final EditText nameEditText = (EditText) activity.popupView.findViewById(R.id.pop_up_modify_spend_name);
        final Button saveBtn = (Button) activity.popupView.findViewById(R.id.pop_up_modify_spend_save);

        // The label names the action, not the state: a used expense offers 停用 and an unused one
        // 启用, matching ToggleClickListener's branch.
        if (expense.isUsed()) {
            usingTextView.setText("停用");
        } else {
            usingTextView.setText("启用");
        }
        nameEditText.setText(expense.getName());
        nameEditText.setHint("输入开支费用");

        // Re-reads the metrics captured once in initPopups; the display is not queried again here.
        // Example: 1080×1920 gives an 864×640 popup placed 384 px below the top.
        activity.screenWidth = activity.displayMetrics.widthPixels;
        activity.screenHeight = activity.displayMetrics.heightPixels;
        activity.popupWindow.setContentView(activity.popupView);
        activity.popupWindow.setWidth(activity.screenWidth * 4 / 5); //设置弹出框的尺寸，根据屏幕比例来
        activity.popupWindow.setHeight(activity.screenHeight / 3);//设置弹出框的尺寸，根据屏幕比例来
        activity.popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));  //设置背景色，之后就可以响应返回按钮了
        activity.popupWindow.setFocusable(true);   //获得焦点，之后就可以响应返回按钮了
        activity.popupWindow.showAtLocation(activity.anchorView, Gravity.TOP, 0, activity.screenHeight / 5);

        //设置背景色恢复
        activity.popupWindow.setOnDismissListener(new DismissListener(activity));

        // DismissListener undoes this dimming. The UpdateHandler built next is created on the UI
        // thread, so SaveCallback's message closes the popup and reloads the list there.
        UiUtils.setWindowAlpha(0.5f, activity.getWindow()); //设置背景变暗


        //更新开支费用
        final Handler handler = new UpdateHandler(activity);


        //开支api
        ItemSettingApi api = ServiceHub.getInstance().getItemExtraApi();

        //启用、停用
        usingTextView.setOnClickListener(new ToggleClickListener(activity, expense));

        //保存修改
        saveBtn.setOnClickListener(new SaveClickListener(expense, activity, nameEditText, api, handler));

    }
}
