/*
 * Button widget that carries one colour entry: a colour string, a colour id, a position index and
 * a selection flag, each set and read by callers with no logic of its own.
 */
package com.caldetix.sjq.module.item;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;

public class ZTaoColorTextView extends AppCompatButton {
    /**
     * Held as a plain String and never parsed; setting it does not change the button's text or
     * background.
     */
    private String color;
    private Long colorId;
    /**
     * Separate from the view's built-in selected state: setButtonSelect only stores the flag and
     * does not call setSelected or redraw the button.
     */
    private boolean buttonSelect;
    /**
     * An unset index reads 0 and cannot be told apart from an explicit 0.
     */
    private int index;

    /**
     * The Context constructor is the only one declared, so instances are created in code.
     */
    public ZTaoColorTextView(Context context) {
        super(context);
    }

    public String getColor() {
        return color;
    }

    public Long getColorId() {
        return colorId;
    }

    public int getIndex() {
        return index;
    }

    public boolean isButtonSelect() {
        return buttonSelect;
    }

    public void setButtonSelect(boolean buttonSelect) {
        this.buttonSelect = buttonSelect;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setColorId(Long colorId) {
        this.colorId = colorId;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
