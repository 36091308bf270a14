/*
 * Flips an expense between used and unused. It closes the popup, then disables a used expense or
 * enables an unused one by rowid; the activity reloads the list when the service responds.
 */
package com.caldetix.sjq.setting;

import android.view.View;

import com.caldetix.sjq.module.shop.ItemExpense;

class ToggleClickListener implements View.OnClickListener {
    private final StoreSpendActivity activity;
    private final ItemExpense expense;

    ToggleClickListener(StoreSpendActivity activity, ItemExpense expense) {
        this.activity = activity;
        this.expense = expense;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
        if (expense.isUsed()) {
            StoreSpendActivity.stopSpending(activity, expense.getRowid());
        } else {
            StoreSpendActivity.startSpending(activity, expense.getRowid());
        }
    }
}
