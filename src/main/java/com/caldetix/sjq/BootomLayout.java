/*
 * Compound bottom-bar item that inflates an icon and a label into this LinearLayout and switches
 * them between a normal and a focused look. Callers set both image resource IDs first, because
 * setFocused reads the stored IDs when it swaps the icon and the label color.
 */
package com.caldetix.sjq;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BootomLayout extends LinearLayout {
public ImageView imageView;
public TextView textView;
    public int normalImage;
    public int focusedImage;

    public BootomLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_bottom_layout,this);
        imageView=(ImageView) findViewById(R.id.iv_bottom);
        textView=(TextView) findViewById(R.id.text_View_bottom);

    }

    public boolean focused;

    /**
     * When focused it shows focusedImage with the focusedTextColor resource; when not focused it
     * shows normalImage with black text.
     */
    public void setFocused(boolean focused) {
        this.focused = focused;
        if(focused){
            imageView.setImageResource(focusedImage);
            textView.setTextColor(getResources().getColor(R.color.focusedTextColor));
        }else{
            imageView.setImageResource(normalImage);
            textView.setTextColor(Color.BLACK);
        }

    }

    public void setNormalImage(int normalImage) {
        this.normalImage = normalImage;
        imageView.setImageResource(normalImage);
    }

    /**
     * Only stores the ID; the icon changes at the next setFocused(true), unlike setNormalImage,
     * which shows its image at once.
     */
    public void setFocusedImage(int focusedImage) {
        this.focusedImage = focusedImage;
    }

    public void setTvText(String text){
        textView.setText(text);
    }
}
