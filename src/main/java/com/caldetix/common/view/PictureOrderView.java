/*
 * A composite view that inflates one order-row layout into itself and exposes its parts: a days
 * button, a rounded-corner picture, and name, number and price text. Both constructors run the
 * same inflation, so the child widgets exist before any setter is called. The String setters write
 * straight into those widgets, while the picture link is only stored.
 */
package com.caldetix.common.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldetix.common.R;
import com.caldetix.common.utils.RoundedCornerImageView;

/**
 * 自定义控件
 */

public class PictureOrderView extends LinearLayout{
    private Button daysBtn;  //档期
    private RoundedCornerImageView picture;  //图片
    private TextView name;   //名称
    private TextView num;  //数量
    private TextView price; //价格
    private LinearLayout linear1;
    /**
     * Kept for callers only; nothing in this class reads it to load the picture.
     */
    private String pictureUrl;//链接地址

    public PictureOrderView(Context context) {
        super(context);
        initView();
    }

    public PictureOrderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Called from each constructor. Calling it again would inflate and add a second copy of the
     * layout, and the fields would then point at that new copy.
     */
    public void initView(){
        LayoutInflater inflater = LayoutInflater.from(getContext());   //获取view
        // Inflated with a null parent, so the layout root's own layout_ attributes are dropped and
        // addView below gives it this LinearLayout's default parameters.
        View root = inflater.inflate(R.layout.layout_picture_order_view,null);
        daysBtn = (Button) root.findViewById(R.id.picture_order_view_days);
        picture = (RoundedCornerImageView) root.findViewById(R.id.picture_order_view_picture);
        name = (TextView) root.findViewById(R.id.picture_order_view_name);
        price = (TextView) root.findViewById(R.id.picture_order_view_price);
        num = (TextView) root.findViewById(R.id.picture_order_view_number);
        linear1 = (LinearLayout)root.findViewById(R.id.picture_order_view_linear1);
        addView(root);
    }

    public Button getDaysBtn() {
        return daysBtn;
    }

    public LinearLayout getLinear1() {
        return linear1;
    }

    public TextView getName() {
        return name;
    }

    public TextView getNum() {
        return num;
    }

    public RoundedCornerImageView getPicture() {
        return picture;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public TextView getPrice() {
        return price;
    }

    public void setDaysBtn(String string) {
        daysBtn.setText(string);
    }

    public void setLinear1(LinearLayout linear1) {
        this.linear1 = linear1;
    }

    public void setName(String string) {
        name.setText(string);
    }

    public void setNum(String string) {
        num.setText(string);
    }

    public void setPicture(RoundedCornerImageView picture) {
        this.picture = picture;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public void setPrice(String string) {
        price.setText(string);
    }
}
