/*
 * Shows the print settings screen. onCreate inflates the layout, colours the status bar and then
 * runs initViews, which looks up the title bar and the five printer-device buttons. initTitleBar
 * then sets the title text, shows the title bar's line and makes its back control finish the
 * activity.
 */
package com.caldetix.sjq.printer;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import app.media.StatusBarUtil;

import com.caldetix.common.utils.TitleBar;
import com.caldetix.sjq.shop.R;

public class SalesPrintActivity extends AppCompatActivity {
    private TitleBar titleBar;
    private Button yibaiyiBtn;
    private Button bashiBtn;
    private Button desktopBtn;
    private Button bashiPagerBtn;
    private Button yibaiyiPagerBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales_print);
        StatusBarUtil.setStatusBarColor(this, true, R.color.base_background_color);
        initViews();


    }

    public void initViews() {
        titleBar = findViewById(R.id.sales_print_title_bar);
        yibaiyiBtn = findViewById(R.id.sales_print_device_yibaiyi);
        bashiBtn = findViewById(R.id.sales_print_device_bashi);
        desktopBtn = findViewById(R.id.sales_print_device_bashi_desktop);
        bashiPagerBtn = findViewById(R.id.sales_print_device_bashi_paper);
        yibaiyiPagerBtn = findViewById(R.id.sales_print_device_yibaiyi_paper);
        // initTitleBar dereferences titleBar, so it has to run after the findViewById lookups
        // above.
        initTitleBar();
    }

    public void initTitleBar() {
        titleBar.setName(getResources().getString(R.string.print_setting));
        titleBar.setLineVisiable(true);
        titleBar.addBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
