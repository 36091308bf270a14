/*
 * Builds a user filter panel whose radio groups write straight into a condition object supplied by
 * the caller as selections change. One group sets the used-flag number and two groups set the role
 * id. Choosing a role in one role group clears the other. Reset clears all three groups and the
 * condition; confirm dismisses the popup and hands the condition to the subclass's applyCondition
 * with isUpdate true.
 */
package app.ui.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.caldetix.sjq.R;
import com.caldetix.sjq.request.user.IpadUserCondition;

/**
 * 用户筛选的popup
 */
public abstract class UserFilterPopup {

    protected Context context;
    protected PopupWindow popupWindow;
    protected View rootView;

    protected RadioGroup usedFlagGroup;
    protected RadioGroup roleGroupA;
    protected RadioGroup roleGroupB;

    protected RadioButton allUsedButton;
    protected RadioButton usedEnabledButton;
    protected RadioButton usedOtherButton;
    protected RadioButton roleTwoButton;
    protected RadioButton roleThreeButton;
    protected RadioButton roleFiveButton;
    protected RadioButton roleEightButton;
    protected RadioButton roleNineButton;
    protected TextView resetText;
    protected TextView confirmText;

    /**
     * Shared with the caller and changed in place; applyCondition receives this same object.
     */
    protected IpadUserCondition condition;

    public UserFilterPopup(Context context, PopupWindow popup, IpadUserCondition condition) {
        this.context = context;
        this.popupWindow = popup;
        this.condition = condition;
        rootView = LayoutInflater.from(context).inflate(R.layout.ad_user_filter_layout, null);
        // The panel is forced visible here, whatever its default in the layout.
        rootView.findViewById(R.id.user_filter_panel).setVisibility(View.VISIBLE);
        bindViews(rootView);
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Called on confirm with the changed condition and isUpdate set to true.
     */
    public abstract void applyCondition(IpadUserCondition condition, boolean isUpdate);

    public void bindViews(View rootView) {
        allUsedButton = (RadioButton) rootView.findViewById(R.id.all_used);
        usedEnabledButton = (RadioButton) rootView.findViewById(R.id.enabled_used);
        usedOtherButton = (RadioButton) rootView.findViewById(R.id.other_used);
        roleTwoButton = (RadioButton) rootView.findViewById(R.id.two);
        roleThreeButton = (RadioButton) rootView.findViewById(R.id.three);
        roleFiveButton = (RadioButton) rootView.findViewById(R.id.five);
        roleEightButton = (RadioButton) rootView.findViewById(R.id.eight);
        roleNineButton = (RadioButton) rootView.findViewById(R.id.nine);
        resetText = (TextView) rootView.findViewById(R.id.reset);
        confirmText = (TextView) rootView.findViewById(R.id.filter_confirm);
        usedFlagGroup = (RadioGroup) rootView.findViewById(R.id.radio_group1);
        roleGroupA = (RadioGroup) rootView.findViewById(R.id.radio_group2);
        roleGroupB = (RadioGroup) rootView.findViewById(R.id.radio_group3);

        ConditionCheckListener listener = new ConditionCheckListener();
        UserFilterPopup.FilterClickListener filterClickListener = new UserFilterPopup.FilterClickListener();
        // One listener instance serves all three groups and tells them apart by the checked id,
        // not by the group.
        usedFlagGroup.setOnCheckedChangeListener(listener);
        roleGroupA.setOnCheckedChangeListener(listener);
        roleGroupB.setOnCheckedChangeListener(listener);
        resetText.setOnClickListener(filterClickListener);
        confirmText.setOnClickListener(filterClickListener);
    }

    /**
     * 选项变化监听器
     */
    public class ConditionCheckListener implements RadioGroup.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkId) {
            if (checkId == R.id.all_used) {
                // all_used stores null, so no used-flag value is set, while the other two buttons
                // store 1001 and 1002.
                condition.setUsedFlagNum(null);
            } else if (checkId == R.id.enabled_used) {
                condition.setUsedFlagNum(1001);
            } else if (checkId == R.id.other_used) {
                condition.setUsedFlagNum(1002);
            } else if (checkId == R.id.two) {
                // Roles two, three and five clear roleGroupB, and eight and nine clear roleGroupA.
                // The -1 callback from that clear matches no branch, so the roleId just set stays.
                condition.setRoleId(2L);
                if (roleGroupB.isActivated()) {
                    roleGroupB.clearCheck();
                }
                roleGroupB.clearCheck();
            } else if (checkId == R.id.three) {
                condition.setRoleId(3L);
                if (roleGroupB.getCheckedRadioButtonId() != -1) {
                    roleGroupB.clearCheck();
                }
            } else if (checkId == R.id.five) {
                condition.setRoleId(5L);
                if (roleGroupB.getCheckedRadioButtonId() != -1) {
                    roleGroupB.clearCheck();
                }
            } else if (checkId == R.id.eight) {
                condition.setRoleId(8L);
                if (roleGroupA.getCheckedRadioButtonId() != -1) {
                    roleGroupA.clearCheck();
                }
            } else if (checkId == R.id.nine) {
                condition.setRoleId(9L);
                if (roleGroupA.getCheckedRadioButtonId() != -1) {
                    roleGroupA.clearCheck();
                }
            }
        }
    }

    /**
     * Each clearCheck reports -1, which the listener ignores, so usedFlagNum and roleId are reset
     * here.
     */
    public void clearChecks() {
        usedFlagGroup.clearCheck();
        roleGroupA.clearCheck();
        roleGroupB.clearCheck();
        condition.setUsedFlagNum(null);
        // The role id resets to 0, while the used flag resets to null.
        condition.setRoleId(0L);
    }

    /**
     * popup操作的点击监听器
     */
    public class FilterClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.reset) {
                clearChecks();
            } else if (view.getId() == R.id.filter_confirm) {
                // The popup is dismissed before applyCondition runs.
                popupWindow.dismiss();
                applyCondition(condition, true);
            }
        }
    }
}
