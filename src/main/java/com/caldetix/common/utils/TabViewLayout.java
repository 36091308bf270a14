package com.caldetix.common.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldetix.common.R;

/**
 * Sort/filter tab from tab_item_layout: a label followed by an arrow icon. The label and the first
 * icon come from android:text and android:src on the tag; screens swap the icon and recolour the
 * label on click.
 */
public class TabViewLayout extends LinearLayout {
    /** Sorted by attribute id, as obtainStyledAttributes requires. */
    private static final int[] ATTRS = {android.R.attr.src, android.R.attr.text};

    private TextView textView;
    private ImageView imageView;

    public TabViewLayout(Context context) {
        this(context, null);
    }

    public TabViewLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        LayoutInflater.from(context).inflate(R.layout.tab_item_layout, this, true);
        textView = (TextView) findViewById(R.id.tab_name);
        imageView = (ImageView) findViewById(R.id.tab_icon);
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        imageView.setImageDrawable(a.getDrawable(0));
        textView.setText(a.getText(1));
        a.recycle();
    }

    public TextView getTextView() {
        return textView;
    }

    public ImageView getImageView() {
        return imageView;
    }
}
