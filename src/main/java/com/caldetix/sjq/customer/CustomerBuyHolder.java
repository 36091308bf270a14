/*
 * Holds and fills the views of one RecyclerView row that pairs a customer with a quantity. The
 * constructor reads the ColorAndSize flag from the Order_setting preferences, hides one of two
 * layouts and picks which name view id to look up, so bindViews must run after that choice. bind
 * then copies a BuyerCGCustomerDTO into the views. In the plain layout, a text watcher writes
 * edits in the count box back into that same customer object.
 */
package com.caldetix.sjq.customer;

import android.app.Activity;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldetix.sjq.R;
import com.caldetix.sjq.dbutils.TypeUtil;
import com.caldetix.sjq.request.item.BuyerCGCustomerDTO;

public class CustomerBuyHolder extends RecyclerView.ViewHolder{

    public EditText countEdit;
    public EditText totalEdit;
    public TextView stockView;
    public TextView codeView;

    public EditText skuEdit;
    public ImageView addButton;
    public ImageView minusButton;

    /**
     * Chosen by the constructor from the ColorAndSize preference and read by bindViews to find
     * nameView, so it must be set before bindViews runs.
     */
    public int nameViewId;

    public TextView nameView;
    public LinearLayout colorSizeLayout;
    public LinearLayout plainLayout;
    public BuyerCGCustomerDTO customer;
    public SharedPreferences orderSettings;
    public int mode;

    public CustomerBuyHolder(View itemView, Activity activity, int mode) {
        super(itemView);
        this.mode = mode;
        colorSizeLayout = itemView.findViewById(R.id.item_color_size_layout);
        plainLayout = itemView.findViewById(R.id.item_size_layout);
        orderSettings = activity.getSharedPreferences("Order_setting", 0);
        boolean mIsColorAndSize = orderSettings.getBoolean("ColorAndSize", false);
        if(mIsColorAndSize){
            //开启颜色尺码
            plainLayout.setVisibility(View.GONE);
            nameViewId = R.id.name_edit_sku;
        }else{
            colorSizeLayout.setVisibility(View.GONE);
            nameViewId = R.id.name_edit;
        }
        bindViews(itemView);
    }

    /**
     * Splits the typed number by sign: zero or more goes to the buy count with the return count
     * zeroed, a negative value goes to the return count with the buy count zeroed, and the total
     * gets the signed value. For example, "-3" gives buy 0, return -3, total -3.
     */
    public TextWatcher countWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Empty text resets the counts to zero; a lone "-" (a negative number still being typed)
            // is skipped because Integer.valueOf would throw on it.
            if(null != s.toString() && s.toString().length() > 0 && !s.toString().equals("-")){
                int value = Integer.valueOf(s.toString());
                if(value>=0){
                    customer.setBuyCount(value);
                    customer.setReturnCount(0);
                }else{
                    customer.setReturnCount(value);
                    customer.setBuyCount(0);
                }
                customer.setTotalCount(Integer.valueOf(s.toString()));
            }else if(s.length() == 0){
                customer.setBuyCount(0);
                customer.setReturnCount(0);
                customer.setTotalCount(0);
            }
        }
    };

    public void bind(BuyerCGCustomerDTO customer, boolean isColorAndSize){
        // Mode 2 changes the name prompt to ask for a manufacturer instead.
        if(mode == 2){
            nameView.setHint("请选择厂商");
        }
        // Detaching first keeps the setText calls below from firing the watcher while the row is
        // rebound. It also stops each rebind from adding the same watcher again.
        countEdit.removeTextChangedListener(countWatcher);
        this.customer = customer;
        nameView.setText(customer.getName());
        if(isColorAndSize){
            skuEdit.setText(TypeUtil.getSkuString(customer.getSkuPropertyDTOs()));
            // A total of zero leaves the box empty rather than showing "0".
            if (0 != customer.getTotalCount()) {
                totalEdit.setText(String.valueOf(customer.getTotalCount()));
            } else {
                totalEdit.setText(null);
            }
        }else{
            if (0 != customer.getTotalCount()) {
                countEdit.setText(String.valueOf(customer.getTotalCount()));
            } else {
                countEdit.setText(null);
            }
            // Attached again only in the plain layout and only after the text is set, so just the
            // user's later edits update the customer.
            countEdit.addTextChangedListener(countWatcher);
        }
    }

    public EditText getCountText() {
        return countEdit;
    }

    /**
     * Returns the total box used in colour-and-size mode, not the SKU box.
     */
    public EditText getSkuDisplay() {
        return totalEdit;
    }

    public EditText getSkuButton() {
        return skuEdit;
    }

    public TextView getChooseButton() {
        return nameView;
    }

    public void bindViews(View view){
        nameView = view.findViewById(nameViewId);
        countEdit = view.findViewById(R.id.buy_count_item);
        addButton = view.findViewById(R.id.m_add);
        minusButton = view.findViewById(R.id.m_minus);
        skuEdit = view.findViewById(R.id.colorCount);
        // The SKU and total boxes cannot take focus, so they are not typed into; bind fills them
        // from the customer.
        skuEdit.setFocusable(false);
        totalEdit = view.findViewById(R.id.totalCount);
        totalEdit.setFocusable(false);
        codeView = view.findViewById(R.id.codeView);
        stockView = view.findViewById(R.id.stockView);
    }
}
