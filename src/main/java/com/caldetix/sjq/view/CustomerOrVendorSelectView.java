/*
 * Builds a filter popup panel that sets a customer or vendor filter from a used/unused radio
 * choice and a trade-days text. The constructor inflates the given layout and calls bindViews,
 * which wires the listeners and creates the two query DTOs. Every radio choice and text change is
 * written into both DTOs at once. On confirm, the isCustomer flag decides which one of the two
 * abstract callbacks gets its DTO. The caller must pass in the hosting PopupWindow through
 * setPopupWindow before confirm is clicked, because confirm dismisses it.
 */
package com.caldetix.sjq.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.caldetix.sjq.R;
import com.caldetix.sjq.request.customer.CustomerQueryDTO;
import com.caldetix.sjq.request.customer.QueryItemCompanyConditionDTO;

/**用于配置"客户"或"供应商"筛选条件的弹出面板
 * 1) 构造器（传递context和layout文件和boolean值）
 * 2) bindViews方法：绑定控件并注册监听事件
 * 3) 注册select或unselect监听事件
 * 4) 抽象方法，回调函数：确认时传递筛选条件
 * */
public abstract class CustomerOrVendorSelectView extends View{
    public Context context;
    public View rootView;
    public boolean isCustomer;
    public RadioGroup typeGroup;
    public RadioButton usedRadio, unusedRadio;
    public TextView tradeDaysInput, confirmButton, clearButton;
    public CustomerQueryDTO customerQuery;
    public QueryItemCompanyConditionDTO companyCondition;

    /**
     * Stays null until setPopupWindow is called, and the confirm handler dismisses it without a
     * null check.
     */
    public PopupWindow popupWindow;
    public Integer selectedId = null; //用于记录之前当前window中的选择框

    /**加载布局并绑定控件，成员变量保存外部传递的数据*/
    public CustomerOrVendorSelectView(Context context, int layout, boolean isCustomer) {
        super(context);
        this.context = context;
        this.isCustomer = isCustomer;

        //布局文件加载与当前View对应的xml
        rootView = LayoutInflater.from(context).inflate(layout, null);
        // bindViews is the only step that fills the widget fields and creates both DTOs, so each
        // of them is null until it returns.
        bindViews(rootView);
    }

    /**解析某一个popuwindow有关的聚合所有layout控件；*/
    public void bindViews(View different){
        this.typeGroup = different.findViewById(R.id.radio_group);
        this.usedRadio = different.findViewById(R.id.usable);
        this.unusedRadio = different.findViewById(R.id.unusable);
        this.tradeDaysInput = different.findViewById(R.id.trade_days);
        this.clearButton = different.findViewById(R.id.clear);
        this.confirmButton = different.findViewById(R.id.confirm);
        //单选框-->分别设置启用状态或停用状态
        this.typeGroup.setOnCheckedChangeListener((group, checkedId) -> this.onTypeChecked(group, checkedId));
        this.clearButton.setOnClickListener(new ActionClickListener());
        this.confirmButton.setOnClickListener(new ActionClickListener());
        this.tradeDaysInput.addTextChangedListener(new TradeDaysWatcher());
        //之前没有选择过：设置默认值
        this.customerQuery = new CustomerQueryDTO();
        this.companyCondition = new QueryItemCompanyConditionDTO();
    }

    /**点击事件监听： 1) 确认 2) 清除*/
    public class ActionClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {

            switch (v.getId()){
                // 确认
                case R.id.confirm:
                    // Only one DTO reaches a callback, although both were kept up to date. For
                    // example, with isCustomer true, companyCondition is built but never passed
                    // on.
                    if (isCustomer) onCustomerSelected(customerQuery);
                    else onVendorSelected(companyCondition);
                    popupWindow.dismiss();
                    break;
                // 清除
                case R.id.clear: {
                    usedRadio.setChecked(false);
                    unusedRadio.setChecked(false);
                    // clearCheck reports a checkedId of -1, which matches no case in
                    // applySelection, so it changes nothing.
                    typeGroup.clearCheck();
                    // Clearing the text fires onTextChanged with an empty string, which writes ""
                    // into the old DTOs. Those are then replaced, so the new DTOs keep their
                    // defaults.
                    tradeDaysInput.setText(null);
                    selectedId = null;
                    customerQuery = new CustomerQueryDTO();
                    companyCondition = new QueryItemCompanyConditionDTO();
                    break;
                }
                default: break;
            }
        }
    }

    /**入参监听后文本框的值*/
    public class TradeDaysWatcher implements TextWatcher{

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The raw text is stored as typed, so an empty field gives "" and not null.
            customerQuery.setTradeDays(s.toString());
            companyCondition.setTradeDays(s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**返回弹出窗口的内容View*/
    public View getPopupView(){
        // The layout passed to the constructor must contain this view, or setVisibility is called
        // on null.
        View backView = rootView.findViewById(R.id.btn_close_window_lately);
        backView.setVisibility(View.VISIBLE);
        return rootView;
    }
    /**保存显示该view的popupWindow，确认后关闭*/
    public void setPopupWindow(PopupWindow window){
        this.popupWindow = window;
    }

    /** 单选框选中变化：应用选择
     * */
    private void onTypeChecked(RadioGroup group, int checkedId){
        this.applySelection(checkedId);
    }

    /**恢复之前的选择*/
    public void reapplySelection(){
        // Rewrites the used flag into the current DTOs from the remembered id. It does not check
        // any radio button.
        if(selectedId != null){
            this.applySelection(selectedId);
        }
    }

    /**根据选中的单选框设置启用状态*/
    public final void applySelection(int checkedId){
        // Any id other than the two radio ids, such as -1 from clearCheck, leaves selectedId and
        // both DTOs unchanged.
        switch (checkedId){
            //使用
            case R.id.usable:{
                this.selectedId = R.id.usable;
                this.customerQuery.setUsed(1);
                this.companyCondition.setUsed(1);
                break;
            }
            //停用
            case R.id.unusable:{
                this.selectedId = R.id.unusable;
                this.customerQuery.setUsed(0);
                this.companyCondition.setUsed(0);
                break;
            }
        }
    }

    // 确认：客户筛选条件的回调函数
    public abstract void onCustomerSelected(CustomerQueryDTO customerQuery);
    // 确认：供应商筛选条件的回调函数
    public abstract void onVendorSelected(QueryItemCompanyConditionDTO companyCondition);
}
