/*
 * Compound view that inflates custom_item_layout into itself as a horizontal LinearLayout and
 * keeps its text and image children in public fields, so callers can fill a row without looking
 * the children up again.
 */
package com.caldetix.sjq.base;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldetix.sjq.shop.R;

public class ItemLayout extends LinearLayout {


    public TextView textView;
    public ImageView imageView;

    public ItemLayout(Context context) {
        // Passes null attributes so initView runs once, inside the two-argument constructor.
        this(context, null);
    }

    public ItemLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Called from the constructor; because it is final, a subclass cannot override it and run code
     * before its own fields are set.
     */
    public final void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);//从系统获得布局填充器
        // With attachToRoot true the children are added to this layout and the returned view is
        // this layout, so the lookups below search it.
        View view = inflater.inflate(R.layout.custom_item_layout, this, true);
        this.setOrientation(HORIZONTAL);
        // 在item的布局中有textView与 ImageView,在View中查找出来
        textView = (TextView) view.findViewById(R.id.custom_tv1);
        imageView = (ImageView) view.findViewById(R.id.custom_iv1);
    }

    public ImageView getImageView() {
        return imageView;
    }

    public TextView getTextView() {
        return textView;
    }
}
