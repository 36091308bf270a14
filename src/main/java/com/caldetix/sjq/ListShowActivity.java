/*
 * Shows one of three list layouts chosen by the "layout_flag" intent extra, and wires that
 * layout's title bar so its back button closes the activity.
 */
package com.caldetix.sjq;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import com.caldetix.common.utils.TitleBar;

public class ListShowActivity extends AppCompatActivity {
    public LinearLayout goodsListLayout;
    public LinearLayout purchaseListLayout;
    public LinearLayout salesListLayout;

    public TitleBar titleBar;

    public String layoutFlag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_show);
        initViews();
    }

    /**
     * Attached by setupTitleBar as the title bar's back listener.
     */
    private void onBackClicked(View v){
        finish();
    }

    public void initViews(){
        goodsListLayout = (LinearLayout)findViewById(R.id.goods_list_parent);
        purchaseListLayout = findViewById(R.id.purchase_list_parent);
        salesListLayout = findViewById(R.id.sales_list_parent);
        // Read after the three layouts are found, because setupTitleBar changes their visibility.
        layoutFlag = getIntent().getStringExtra("layout_flag");
        setupTitleBar();
    }

    public void setupTitleBar() {
        if ("goods_list".equals(layoutFlag)) {
            goodsListLayout.setVisibility(View.VISIBLE);
            // Each title bar is looked up inside its own wrapper view.
            titleBar = findViewById(R.id.list_show_title_bar_1).findViewById(R.id.goods_list_title_bar);
        } else if ("purchase_list".equals(layoutFlag)) {
            purchaseListLayout.setVisibility(View.VISIBLE);
            titleBar = findViewById(R.id.list_show_title_bar_2).findViewById(R.id.report_title_bar);
        } else if ("sales_list".equals(layoutFlag)) {
            salesListLayout.setVisibility(View.VISIBLE);
            titleBar = findViewById(R.id.list_show_title_bar_3).findViewById(R.id.sales_list_title_bar);
        }

        // A missing or unknown flag leaves titleBar null, so no layout is made visible and no back
        // listener is attached.
        if (titleBar != null) {
            titleBar.setBackVisiable(true);
            titleBar.addBackListener(v -> onBackClicked(v));
        }
    }
}
