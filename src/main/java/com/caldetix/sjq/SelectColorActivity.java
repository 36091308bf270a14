/*
 * Shows a title bar titled "选择颜色" with a styled right-hand text. Back finishes without setting a
 * result, and the right-hand text's click handler has an empty body, so tapping it changes
 * nothing.
 */
package com.caldetix.sjq;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.caldetix.common.utils.TitleBar;

public class SelectColorActivity extends AppCompatActivity {

    public TitleBar titleBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_color);
        initViews();
    }

    public void initViews() {
        titleBar = findViewById(R.id.select_color_titlebar);
        initTitleBar();
    }

    public void initTitleBar() {
        titleBar.setName("选择颜色");
        final TextView rightTV = titleBar.getRightTV();
        // The right text is styled and given its label before being made visible by
        // setmRightTVVisable.
        rightTV.setTextColor(getResources().getColor(R.color.red__));
        rightTV.setTextSize(16);
        rightTV.setText(getResources().getString(R.string.cg_rk));
        titleBar.setmRightTVVisable(true);
        titleBar.setLineVisiable(true);
        titleBar.addBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        rightTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }
}
