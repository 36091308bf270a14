/*
 * Builds a goods filter panel from the goods_filter layout and keeps its widgets in step with a
 * shared QueryItemConditionDTO. The constructor inflates the layout and calls initViews, which
 * finds the widgets, fills the text fields from the condition, attaches the listeners and replays
 * any remembered radio choices. Radio changes write the used and picture filters into the
 * condition at once, while dates are copied only when search is pressed. Search resets the page,
 * closes the popup and hands the condition to the abstract query method that subclasses supply.
 * Reset clears both the widgets and the matching condition fields.
 */
package com.caldetix.sjq.view;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.media.DatePickerHelper;

import com.caldetix.common.choosed.ChooseBrandActivity;
import com.caldetix.common.choosed.ChooseCategoryActivity;
import com.caldetix.common.choosed.ChooseVendorActivity;
import com.caldetix.sjq.R;
import com.caldetix.sjq.common.GlobalParams;
import com.caldetix.sjq.dbutils.TypeUtil;
import com.caldetix.sjq.request.QueryItemConditionDTO;

import java.util.Date;

/**
 * Subclasses only supply query; all widget handling and condition editing happens here.
 */
public abstract class GoodsSelectView extends View {
    public EditText brandEdit;
    public EditText categoryEdit;
    public EditText companyEdit;
    public Fragment fragment;
    public Context context;
    /**
     * Id of the last button picked in each radio group, kept so restoreCheckedState can replay it;
     * null until the user picks one in that group.
     */
    public Integer timeRangeCheckedId;
    public Integer usedCheckedId;
    public Integer picFlagCheckedId;
    public TextView beginTimeText;
    public TextView endTimeText;
    public RadioGroup timeRangeGroup;
    public RadioButton sevenDayRadio;
    public RadioButton thirtyDayRadio;
    public RadioButton threeDayRadio;
    public View contentView;
    public RadioGroup usedGroup;
    public RadioGroup picFlagGroup;
    public RadioButton usedYesRadio;
    public RadioButton usedNoRadio;
    public RadioButton picAllRadio;
    public RadioButton picWithRadio;
    public RadioButton picWithoutRadio;
    /**
     * Shared with the caller; this panel changes it in place rather than copying it.
     */
    public QueryItemConditionDTO condition;
    public TextView searchButton;
    public TextView resetButton;
    public PopupWindow popupWindow;

    public EditText getBrandEdit() {
        return brandEdit;
    }

    public EditText getCategoryEdit() {
        return categoryEdit;
    }

    public EditText getCompanyEdit() {
        return companyEdit;
    }

    public View getGoodsSelectView() {
        return contentView;
    }

    /**
     * 查询
     *
     * @param condition 商品查询条件
     */
    public abstract void query(QueryItemConditionDTO condition, boolean init);

    public GoodsSelectView(final Context context, PopupWindow popupWindow, QueryItemConditionDTO condition, final Fragment fragment) {
        super(context);
        this.fragment = fragment;
        this.context = context;
        this.condition = condition;
        this.popupWindow = popupWindow;
        // Fields are assigned before this point because initViews reads condition while filling
        // the widgets.
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.goods_filter, null);
        contentView.findViewById(R.id.ll1).setVisibility(VISIBLE);
        initViews(contentView);
    }

    /**
     * 绑定监听
     */
    public final void bindListeners() {
        // One instance of each listener serves every widget; each branches on the view id or the
        // checked id.
        FilterClickListener listener = new FilterClickListener();
        CheckedChangeListener checkedChangeListener = new CheckedChangeListener();
        timeRangeGroup.setOnCheckedChangeListener(checkedChangeListener);
        usedGroup.setOnCheckedChangeListener(checkedChangeListener);
        picFlagGroup.setOnCheckedChangeListener(checkedChangeListener);
        searchButton.setOnClickListener(listener);
        resetButton.setOnClickListener(listener);
        beginTimeText.setOnClickListener(listener);
        endTimeText.setOnClickListener(listener);
        brandEdit.setOnClickListener(listener);
        categoryEdit.setOnClickListener(listener);
        companyEdit.setOnClickListener(listener);
        resetButton.setOnClickListener(listener);
        searchButton.setOnClickListener(listener);
    }

    public class CheckedChangeListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            // Only the checked id is read, never the group, which is why restoreCheckedState can
            // pass a null group.
            switch (i) {
                // The time-range buttons change only the two date texts; the condition gets the
                // dates later in submitFilters. The begin text comes from TypeUtil.getTimes with
                // -3, -7 or -30, and the end text is the current date formatted by
                // TypeUtil.getSimpleTimeString.
                case com.caldetix.sjq.R.id.three_day:
                    timeRangeCheckedId = i;
                    beginTimeText.setText(TypeUtil.getTimes(-3));
                    endTimeText.setText(TypeUtil.getSimpleTimeString(new Date()));
                    break;
                case com.caldetix.sjq.R.id.seven_day:
                    timeRangeCheckedId = i;
                    beginTimeText.setText(TypeUtil.getTimes(-7));
                    endTimeText.setText(TypeUtil.getSimpleTimeString(new Date()));
                    break;
                case com.caldetix.sjq.R.id.thirty_day:
                    timeRangeCheckedId = i;
                    beginTimeText.setText(TypeUtil.getTimes(-30));
                    endTimeText.setText(TypeUtil.getSimpleTimeString(new Date()));
                    break;
                case com.caldetix.sjq.R.id.used_yes:
                    usedCheckedId = i;
                    // The used filter is stored as 1 for yes and 0 for no; reset sets it back to
                    // null.
                    condition.setUsed(1);
                    break;
                case com.caldetix.sjq.R.id.used_no:
                    usedCheckedId = i;
                    condition.setUsed(0);
                    break;
                case com.caldetix.sjq.R.id.all:
                    picFlagCheckedId = i;
                    // All sets the picture flag to null, with-picture sets 1001 and
                    // without-picture sets 1002, passed to the condition as they are.
                    condition.setShowPicFlagNum(null);
                    break;
                case com.caldetix.sjq.R.id.with_pic:
                    picFlagCheckedId = i;
                    condition.setShowPicFlagNum(1001);
                    break;
                case com.caldetix.sjq.R.id.without_pic:
                    picFlagCheckedId = i;
                    condition.setShowPicFlagNum(1002);
                    break;
                // RadioGroup.clearCheck reports id -1, which lands here, so a reset leaves the
                // remembered ids unchanged.
                default:
                    break;
            }
        }
    }

    /**
     * 恢复选中状态
     */
    public void restoreCheckedState() {
        // Feeds each remembered id back through the listener. This refills the date texts and the
        // condition, but it does not check the buttons themselves. When called from the
        // constructor all three ids are still null, so nothing happens there.
        CheckedChangeListener listener = new CheckedChangeListener();
        if (timeRangeCheckedId != null) {
            listener.onCheckedChanged(null, timeRangeCheckedId);
        }
        if (usedCheckedId != null) {
            listener.onCheckedChanged(null, usedCheckedId);
        }
        if (picFlagCheckedId != null) {
            listener.onCheckedChanged(null, picFlagCheckedId);
        }
    }

    public class FilterClickListener implements OnClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.search:
                    submitFilters();
                    break;
                case R.id.cancel:
                    resetFilters();
                    break;
                case R.id.begin_time:
                    // The clicked begin or end text view is passed to DatePickerHelper.
                    DatePickerHelper beginHelper = new DatePickerHelper(view);
                    beginHelper.showDatePicker();
                    break;
                case R.id.end_time:
                    DatePickerHelper endHelper = new DatePickerHelper(view);
                    endHelper.showDatePicker();
                    break;
                case R.id.brand_text:
                    // The brand, category and vendor choosers are all started through the fragment
                    // with the same request code, so the picked value comes back to that
                    // fragment's onActivityResult.
                    fragment.startActivityForResult(new Intent(context,
                            ChooseBrandActivity.class), GlobalParams.GOODS_FRAGMENT_RESULT_CODE);
                    break;
                case R.id.category_text:
                    fragment.startActivityForResult(new Intent(context,
                            ChooseCategoryActivity.class), GlobalParams.GOODS_FRAGMENT_RESULT_CODE);
                    break;
                case R.id.company_text:
                    fragment.startActivityForResult(new Intent(context,
                            ChooseVendorActivity.class), GlobalParams.GOODS_FRAGMENT_RESULT_CODE);
                    break;
                default:
                    break;
            }
        }

        public void resetFilters() {
            // Clearing the groups triggers the listener with -1, which changes nothing, so the
            // condition fields are cleared explicitly below.
            timeRangeGroup.clearCheck();
            usedGroup.clearCheck();
            picFlagGroup.clearCheck();
            beginTimeText.setText(null);
            endTimeText.setText(null);
            brandEdit.setText(null);
            categoryEdit.setText(null);
            companyEdit.setText(null);
            // Brand, category and company are each cleared as a name and id pair, which matches
            // the pairs initViews checks before filling the fields.
            condition.setCategoryId(null);
            condition.setBrandId(null);
            condition.setCategory(null);
            condition.setItemBrand(null);
            condition.setBegin_time(null);
            condition.setEnd_time(null);
            condition.setBrandId(null);
            condition.setCategoryId(null);
            condition.setUsed(null);
            condition.setShowPicFlagNum(null);
            condition.setItemCompany(null);
            condition.setCompanyId(null);
        }

        public void submitFilters() {
            // The popup is closed before the query so the results are not hidden behind the panel.
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            // A changed filter always starts again from page 1.
            condition.setPageNo(1);
            // After a reset the texts are empty, so the dates become empty strings here rather
            // than null.
            condition.setBegin_time(beginTimeText.getText().toString());
            condition.setEnd_time(endTimeText.getText().toString());
            query(condition, true);
        }
    }

    public final void initViews(View contentView) {
        beginTimeText = (TextView) contentView.findViewById(R.id.begin_time);
        // Each text field is filled only when the condition already holds a value, so reopening
        // the panel shows the last filter.
        if (condition.getBegin_time() != null) {
            beginTimeText.setText(condition.getBegin_time());
        }
        endTimeText = (TextView) contentView.findViewById(R.id.end_time);
        if (condition.getEnd_time() != null) {
            endTimeText.setText(condition.getEnd_time());
        }
        brandEdit = (EditText) contentView.findViewById(R.id.brand_text);
        // A brand, category or company name is shown only when its id is also set.
        if (condition.getItemBrand() != null && condition.getBrandId() != null) {
            brandEdit.setText(condition.getItemBrand());
        }
        categoryEdit = (EditText) contentView.findViewById(R.id.category_text);
        if (condition.getCategory() != null && condition.getCategoryId() != null) {
            categoryEdit.setText(condition.getCategory());
        }
        companyEdit = (EditText) contentView.findViewById(R.id.company_text);
        if (condition.getItemCompany() != null && condition.getCompanyId() != null) {
            companyEdit.setText(condition.getItemCompany());
        }
        searchButton = (TextView) contentView.findViewById(R.id.search);
        resetButton = (TextView) contentView.findViewById(R.id.cancel);
        timeRangeGroup = (RadioGroup) contentView.findViewById(R.id.time_range);
        usedGroup = (RadioGroup) contentView.findViewById(R.id.used);
        picFlagGroup = (RadioGroup) contentView.findViewById(R.id.pic_flag);
        threeDayRadio = (RadioButton) contentView.findViewById(R.id.three_day);
        sevenDayRadio = (RadioButton) contentView.findViewById(R.id.seven_day);
        thirtyDayRadio = (RadioButton) contentView.findViewById(R.id.thirty_day);
        usedYesRadio = (RadioButton) contentView.findViewById(R.id.used_yes);
        usedNoRadio = (RadioButton) contentView.findViewById(R.id.used_no);
        picAllRadio = (RadioButton) contentView.findViewById(R.id.all);
        picWithRadio = (RadioButton) contentView.findViewById(R.id.with_pic);
        picWithoutRadio = (RadioButton) contentView.findViewById(R.id.without_pic);
        // This must run after every widget is found, because bindListeners uses them all; the
        // restore comes last so the listener it replays can write to the texts.
        bindListeners();
        restoreCheckedState();
    }
}
