/*
 * An abstract TextWatcher that turns every edit of an EditText into one typed callback chosen by
 * inputType: 1 string, 2 decimal, 3 Integer, 4 double, 5 int. A subclass implements all five
 * callbacks, but only the one for its inputType ever fires, and any other code does nothing.
 */
package app.media;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

public abstract class NumberTextWatcher implements TextWatcher {

    private int inputType;
    private EditText editText;

    public NumberTextWatcher(int inputType, EditText editText) {
        this.inputType = inputType;
        this.editText = editText;
    }

    /**
     * 编辑框的内容发生改变之前的回调方法
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * 编辑框的内容正在发生改变时的回调方法
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * 编辑框的内容改变以后的回调方法
     */
    @Override
    public void afterTextChanged(Editable s) {
        // Trimming is used only to test for emptiness; the untrimmed text is what gets parsed or
        // passed on.
        String text = s.toString().trim();
        switch (inputType) {
            case 1:
                // String mode skips blank text, while every numeric mode reports 0 for it.
                if (text.length() != 0) {
                    onStringChanged(s.toString());
                }
                break;
            case 2:
                if (text.length() != 0) {
                    // Unparsable input such as "12a" throws NumberFormatException, which is
                    // swallowed, so no callback fires for that edit.
                    try {
                        onDecimalChanged(Double.parseDouble(s.toString()));
                    } catch (NumberFormatException e) {

                    }
                } else
                    onDecimalChanged(0d);
                break;
            case 3:
                if (text.length() != 0) {
                    try {
                        // Integer.parseInt does not trim, so " 5" fails and produces no callback.
                        onIntegerChanged(Integer.parseInt(s.toString()));
                    } catch (NumberFormatException e) {

                    }
                } else {
                    onIntegerChanged(0);
                }
                break;
            case 4:
                if (text.length() != 0) {
                    try {
                        onDoubleChanged(Double.parseDouble(s.toString()));
                    } catch (NumberFormatException e) {

                    }
                } else
                    onDoubleChanged(0.0);
                break;
            case 5:
                if (text.length() != 0) {
                    try {
                        onIntChanged(Integer.parseInt(s.toString()));
                    } catch (NumberFormatException e) {

                    }
                } else
                    onIntChanged(0);
                break;
            default:
        }
    }

    public abstract void onIntChanged(int value);

    public abstract void onDecimalChanged(double value);

    public abstract void onIntegerChanged(Integer value);

    public abstract void onDoubleChanged(double value);

    public abstract void onStringChanged(String value);

}
