/*
 * A vertical LinearLayout that inflates one colour-size-count row into itself and keeps references
 * to its three texts and two buttons. Screens fill the texts through the setters, and get the plus
 * and minus image views to attach their own click listeners. Because the buttons keep their layout
 * ids, one listener can serve many rows and tell them apart by view id.
 */
package com.caldetix.common.popupUtils;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldetix.common.R;

/**
 * One SKU row of the picture-order popup: colour, size, count and the plus/minus buttons. The
 * buttons keep their layout ids, which the popup's click listener tells apart.
 */
public class PictureOrderMoreColorSizeItem extends LinearLayout {
    private TextView colorTV;
    private TextView sizeTV;
    private TextView numberTV;
    private ImageView addIV;
    private ImageView reduceIV;

    public PictureOrderMoreColorSizeItem(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // attachToRoot is true, so the layout's views become children of this view and
        // findViewById below can reach them.
        LayoutInflater.from(context).inflate(R.layout.layout_picture_order_popup_more_color_size_list_item, this, true);
        colorTV = (TextView) findViewById(R.id.picture_order_more_color_size_color);
        sizeTV = (TextView) findViewById(R.id.picture_order_more_color_size_size);
        numberTV = (TextView) findViewById(R.id.picture_order_more_color_size_number);
        addIV = (ImageView) findViewById(R.id.picture_order_more_color_size_add);
        reduceIV = (ImageView) findViewById(R.id.picture_order_more_color_size_reduce);
    }

    public void setColorTV(String color) {
        colorTV.setText(color);
    }

    public void setSizeTV(String size) {
        sizeTV.setText(size);
    }

    /**
     * The count is passed as text, so callers format it first.
     */
    public void setNumberTV(String number) {
        numberTV.setText(number);
    }

    /**
     * Handed out so callers can set the click listener; this class attaches none.
     */
    public ImageView getAddIV() {
        return addIV;
    }

    public ImageView getReduceIV() {
        return reduceIV;
    }
}
