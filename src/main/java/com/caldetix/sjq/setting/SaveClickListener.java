/*
 * Saves an edited expense name. An empty field shows a prompt toast; otherwise the name is written
 * into the expense and sent to the service with a SaveCallback.
 */
package com.caldetix.sjq.setting;

import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import b.l.b.s2.item.setting.ItemSettingApi;

import com.caldetix.sjq.module.shop.ItemExpense;

class SaveClickListener implements View.OnClickListener {
    private final StoreSpendActivity activity;
    private final ItemExpense expense;
    private final EditText nameEdit;
    private final ItemSettingApi api;
    private final Handler handler;

    SaveClickListener(ItemExpense expense, StoreSpendActivity activity, EditText nameEdit, ItemSettingApi api, Handler handler) {
        this.expense = expense;
        this.activity = activity;
        this.nameEdit = nameEdit;
        this.api = api;
        this.handler = handler;
    }

    @Override
    public void onClick(View v) {
        String name = nameEdit.getText().toString();
        if (!name.equals("")) {
            // Only the exact empty string is rejected, so a name made of spaces is sent. The name
            // is set on the same ItemExpense object the adapter row holds, before the server
            // answers.
            expense.setName(name);
            //更改开支
            api.updateItemExpense(expense, activity, new SaveCallback(handler, activity));

        } else {
            Toast.makeText(activity, "请输入开支费用", Toast.LENGTH_LONG).show();

        }
    }
}
