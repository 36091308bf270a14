/*
 * Builds a filter panel from an inflated layout for sale or procurement lists and turns the user's
 * choices into query conditions. The constructor inflates the layout and calls bindViews, which
 * routes both radio groups into applyCheckedId and the four clickable views into
 * FilterClickListener. For range choices, applyCheckedId fills the two date fields. For status
 * choices, it sets the deleted flag on both condition objects. It remembers each choice in rangeId
 * or statusId. On confirm, the date text goes into the item condition and onItemConditionChanged
 * when isSale is true, otherwise into the trade condition and onTradeConditionChanged.
 * setPopupWindow must be called before confirm, and setHandler before reset on a sale view.
 */
package com.caldetix.sjq.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.media.DatePickerHelper;

import com.caldetix.sjq.R;
import com.caldetix.sjq.request.QueryTradeConditionDTO;
import com.caldetix.sjq.request.trade.QueryTradeItemConditionDTO;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public abstract class SaleOrProcurementSelectView extends View {

    /**
     * Decides which condition object confirm fills and which callback it calls, and whether reset
     * posts a handler message.
     */
    private boolean isSale;
    public View contentView;
    private PopupWindow popupWindow;

    public Context context;
    private Handler handler;

    public RadioGroup stateGroup;
    public RadioGroup dateRangeGroup;
    private RadioButton rangeTodayButton;
    private RadioButton rangeMonthButton;
    private RadioButton rangeQuarterButton;
    private RadioButton statusAllButton;
    private RadioButton statusActiveButton;
    private RadioButton statusDeletedButton;

    /**
     * Resource ids of the last chosen range and status. They are null until a choice is made and
     * again after reset, and restoreSelection replays them.
     */
    private Integer rangeId;
    private Integer statusId;

    private EditText beginTimeEdit;
    private EditText endTimeEdit;
    public TextView resetButton;
    public TextView confirmButton;

    public SimpleDateFormat dateFormat;
    public Calendar calendar;

    /**
     * Status choices always update both conditions together, but confirm reads only the one picked
     * by isSale. Reset replaces both with fresh objects.
     */
    private QueryTradeConditionDTO tradeCondition;
    private QueryTradeItemConditionDTO itemCondition;


    public SaleOrProcurementSelectView(Context context, int layout, boolean isSale) {
        super(context);
        this.isSale = isSale;
        this.context = context;

        // Inflated without a parent, so the caller must attach contentView, for example through
        // getPopupView.
        contentView = LayoutInflater.from(context).inflate(layout, null);
        bindViews(contentView);
    }

    public abstract void onItemConditionChanged(QueryTradeItemConditionDTO queryTradeItemConditionDTO);

    public abstract void onTradeConditionChanged(QueryTradeConditionDTO queryTradeConditionDTO);

    private void onStateChanged(RadioGroup group, int checkedId) {
        applyCheckedId(checkedId);
    }

    private void onDateRangeChanged(RadioGroup group, int checkedId) {
        applyCheckedId(checkedId);
    }

    /**
     * Binds views and handlers.
     */
    public void bindViews(View view) {
        stateGroup = view.findViewById(R.id.state_group);
        dateRangeGroup = view.findViewById(R.id.date_range_group);
        rangeTodayButton = view.findViewById(R.id.date_range_today);
        rangeMonthButton = view.findViewById(R.id.date_range_month);
        rangeQuarterButton = view.findViewById(R.id.date_range_last_quarter);
        statusAllButton = view.findViewById(R.id.status_all);
        statusActiveButton = view.findViewById(R.id.status_normal);
        statusDeletedButton = view.findViewById(R.id.status_abnormal);

        resetButton = view.findViewById(R.id.reset_button);
        confirmButton = view.findViewById(R.id.confirm_button);
        endTimeEdit = view.findViewById(R.id.time_end);
        beginTimeEdit = view.findViewById(R.id.time_begin);

        stateGroup.setOnCheckedChangeListener(
            (RadioGroup group, int checkedId) -> onStateChanged(group, checkedId)
        );

        dateRangeGroup.setOnCheckedChangeListener(
            (RadioGroup group, int checkedId) -> onDateRangeChanged(group, checkedId)
        );

        resetButton.setOnClickListener(new FilterClickListener());
        confirmButton.setOnClickListener(new FilterClickListener());
        beginTimeEdit.setOnClickListener(new FilterClickListener());
        endTimeEdit.setOnClickListener(new FilterClickListener());

        // Both fields stay null until this runs, so bindViews must precede any applyCheckedId call
        // or confirm press.
        tradeCondition = new QueryTradeConditionDTO();
        itemCondition = new QueryTradeItemConditionDTO();
    }

    /**
     * Replays the stored choices through applyCheckedId without checking any radio button. A
     * stored range recomputes its dates from the current day, so the fields move forward if the
     * day has changed since the choice.
     */
    public void restoreSelection() {
        if (null != rangeId) {
            applyCheckedId(rangeId);
        }

        if (null != statusId) {
            applyCheckedId(statusId);
        }
    }

    /**
     * A single switch serves both groups because their button ids differ. An id that matches no
     * case, such as the -1 a RadioGroup reports when cleared, changes nothing.
     */
    public final void applyCheckedId(int checkedId) {
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        switch (checkedId) {
            case R.id.date_range_today:
                Date date = new Date();
                beginTimeEdit.setText(dateFormat.format(date));
                endTimeEdit.setText(dateFormat.format(date));
                rangeId = R.id.date_range_today;
                break;
            case R.id.date_range_month:
                // Calendar.add keeps the day of month where it can and clamps it to the last day
                // of a shorter month. The quarter case below steps back three months the same way.
                calendar = Calendar.getInstance();
                calendar.add(Calendar.MONTH, -1);
                beginTimeEdit.setText(dateFormat.format(calendar.getTime()));
                endTimeEdit.setText(dateFormat.format(new Date()));
                rangeId = R.id.date_range_month;
                break;
            case R.id.date_range_last_quarter:
                calendar = Calendar.getInstance();
                calendar.add(Calendar.MONTH, -3);
                beginTimeEdit.setText(dateFormat.format(calendar.getTime()));
                endTimeEdit.setText(dateFormat.format(new Date()));
                rangeId = R.id.date_range_last_quarter;
                break;
            case R.id.status_all:
                statusId = R.id.status_all;
                // Null clears the deleted filter on both conditions, while the cases below set it
                // to 0 or 1.
                itemCondition.setDeleted(null);
                tradeCondition.setDeleted(null);
                break;
            case R.id.status_normal:
                statusId = R.id.status_normal;
                itemCondition.setDeleted(0);
                tradeCondition.setDeleted(0);
                break;
            case R.id.status_abnormal:
                statusId = R.id.status_abnormal;
                itemCondition.setDeleted(1);
                tradeCondition.setDeleted(1);
                break;
        }
    }

    public View getPopupView() {
        contentView.findViewById(R.id.condition_filter_layout).setVisibility(View.VISIBLE);
        return contentView;
    }

    private class FilterClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.reset_button:
                    // Buttons are unchecked before the groups are cleared. Each clearCheck reports
                    // -1 to its group listener, which applyCheckedId ignores.
                    rangeTodayButton.setChecked(false);
                    rangeMonthButton.setChecked(false);
                    rangeQuarterButton.setChecked(false);
                    statusAllButton.setChecked(false);
                    statusActiveButton.setChecked(false);
                    statusDeletedButton.setChecked(false);
                    dateRangeGroup.clearCheck();
                    stateGroup.clearCheck();
                    beginTimeEdit.setText(null);
                    endTimeEdit.setText(null);
                    statusId = rangeId = null;
                    tradeCondition = new QueryTradeConditionDTO();
                    itemCondition = new QueryTradeItemConditionDTO();

                    // Only sale views post message 4 on reset, which needs setHandler to have been
                    // called first.
                    if (isSale) {
                        Message message = new Message();
                        message.what = 4;
                        handler.sendMessage(message);
                    }
                    break;
                case R.id.confirm_button:
                    String begin = beginTimeEdit.getText().toString();
                    String end = endTimeEdit.getText().toString();

                    if (isSale) {
                        // An empty field becomes null rather than an empty string, so a cleared
                        // date sends no bound.
                        itemCondition.setBegin_time(begin.length() > 0 ? begin : null);
                        itemCondition.setEnd_time(end.length() > 0 ? end : null);
                        onItemConditionChanged(itemCondition);
                    } else {
                        tradeCondition.setBegin_time(begin.length() > 0 ? begin : null);
                        tradeCondition.setEnd_time(end.length() > 0 ? end : null);
                        onTradeConditionChanged(tradeCondition);
                    }

                    // Dismisses the window passed to setPopupWindow, so that call must come before
                    // confirm is pressed.
                    popupWindow.dismiss();
                    break;
                case R.id.time_begin:
                    new DatePickerHelper(v).showDatePicker();
                    break;
                case R.id.time_end:
                    new DatePickerHelper(v).showDatePicker();
                    break;
            }
        }
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setPopupWindow(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }
}
