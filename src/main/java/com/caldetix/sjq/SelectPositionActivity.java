/*
 * Offers six role rows and returns the tapped role to the caller. One RoleClickListener maps the
 * tapped view's id to a role name and numeric id and puts them in the result intent. It then sets
 * GlobalParams.CHOOSE_ROLE_RESULT_CODE and finishes. Back finishes without setting any result.
 */
package com.caldetix.sjq;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import app.media.StatusBarUtil;

import com.caldetix.common.utils.TitleBar;
import com.caldetix.sjq.common.GlobalParams;

public class SelectPositionActivity extends AppCompatActivity {

    public TitleBar titleBar;

    public LinearLayout managerLayout;
    public LinearLayout accountantLayout;
    public LinearLayout buyerLayout;
    public LinearLayout salesLayout;
    public LinearLayout purchaseSalesLayout;
    public LinearLayout billerLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_position);
        StatusBarUtil.setStatusBarColor(this, true, R.color.red);
        initViews();
    }

    public final void initViews() {
        titleBar = findViewById(R.id.select_position_titlebar);
        managerLayout = findViewById(R.id.layout_manager); //经理
        accountantLayout = findViewById(R.id.layout_accountant); //会计
        buyerLayout = findViewById(R.id.layout_buyer);  //采购
        salesLayout = findViewById(R.id.layout_sales);  //销售
        purchaseSalesLayout = findViewById(R.id.layout_purchase_sales); //采销
        billerLayout = findViewById(R.id.layout_biller);    //开单员
        titleBar.setName(getResources().getString(R.string.switch_other));
        titleBar.setLineVisiable(true);
        titleBar.addBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // A single listener instance serves all six rows, telling them apart by view id.
        RoleClickListener listener = new RoleClickListener();
        managerLayout.setOnClickListener(listener);
        accountantLayout.setOnClickListener(listener);
        buyerLayout.setOnClickListener(listener);
        salesLayout.setOnClickListener(listener);
        purchaseSalesLayout.setOnClickListener(listener);
        billerLayout.setOnClickListener(listener);
    }

    public class RoleClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            Intent intent = new Intent();
            String roleName;
            long roleId;
            if(view.getId() == R.id.layout_manager) {
                roleName = "经理";
                roleId = 2;
            } else if(view.getId() == R.id.layout_accountant) {
                roleName = "会计员";
                roleId = 8;
            } else if(view.getId() == R.id.layout_buyer) {
                roleName = "采购员";
                roleId = 5;
            } else if(view.getId() == R.id.layout_sales) {
                roleName = "销售员";
                roleId = 3;
            } else if(view.getId() == R.id.layout_purchase_sales) {
                roleName = "采销员";
                roleId = 9;
            } else if(view.getId() == R.id.layout_biller) {
                roleName = "开单员";
                roleId = 4;
            } else {
                roleName = "未知";
                roleId = 0;
            }
            // roleId is a long, so the caller must read it with getLongExtra. When the fallback id
            // 0 is chosen, only "role" is sent and roleId is left out.
            intent.putExtra("role", roleName);
            if(roleId != 0) {
                intent.putExtra("roleId", roleId);
            }
            setResult(GlobalParams.CHOOSE_ROLE_RESULT_CODE, intent);
            finish();
        }
    }
}
