/*
 * A vertical LinearLayout that inflates the shared title layout into itself and keeps references
 * to its parts. Screens set the title, attach the back listener and switch each part on or off
 * with the boolean setters. The right text and the add icon are handed out whole through getters,
 * so a screen can restyle them and set its own click listeners, as DiscountActivity does with the
 * right text.
 */
package com.caldetix.common.utils;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldetix.common.R;

/**
 * Screen title bar from base_title: back icon, centred title, right text action, "+" icon and a
 * bottom divider. The back icon shows by default; the right text, "+" icon and divider are hidden
 * until a screen turns them on.
 */
public class TitleBar extends LinearLayout {
    private ImageView mBack;
    private TextView mName;
    private TextView mRightTV;
    private ImageView mIcAdd;
    private View mLine;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.base_title, this, true);
        mBack = (ImageView) findViewById(R.id.base_title_back);
        mName = (TextView) findViewById(R.id.base_title_name);
        mRightTV = (TextView) findViewById(R.id.base_title_right);
        mIcAdd = (ImageView) findViewById(R.id.ic_add);
        mLine = findViewById(R.id.base_title_subline);
    }

    /**
     * Replaces the text each time, so the last call wins.
     */
    public void setName(String name) {
        mName.setText(name);
    }

    /**
     * setOnClickListener replaces any earlier listener, so only the last one passed here runs.
     */
    public void addBackListener(View.OnClickListener listener) {
        mBack.setOnClickListener(listener);
    }

    /**
     * false uses GONE rather than INVISIBLE, so the hidden icon takes up no space.
     */
    public void setBackVisiable(boolean visible) {
        mBack.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setLineVisiable(boolean visible) {
        mLine.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Returns the view itself; callers change its text, size, colour and listener directly.
     */
    public TextView getRightTV() {
        return mRightTV;
    }

    public void setmRightTVVisable(boolean visible) {
        mRightTV.setVisibility(visible ? VISIBLE : GONE);
    }

    public ImageView getIcAdd() {
        return mIcAdd;
    }

    public void setIcAddVisable(boolean visible) {
        mIcAdd.setVisibility(visible ? VISIBLE : GONE);
    }
}
