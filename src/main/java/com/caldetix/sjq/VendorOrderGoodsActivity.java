/*
 * Builds a vendor ordering form. It binds its views, reads a "ColorAndSize" flag from the
 * "Order_setting" preferences to keep one of two color layouts, and attaches a GoodsAdapter2 to
 * both a vertical and a horizontal RecyclerView. Every listed button shares the same
 * ItemClickListener, which acts only when the clicked view's id is R.id.title_right_btn. In that
 * case it opens VendorOrderActivity.
 */
package com.caldetix.sjq;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.popup2.ItemSearchHelper;
import app.media.StatusBarUtil;

import com.caldetix.common.utils.TitleBar;

public class VendorOrderGoodsActivity extends AppCompatActivity {
    public LinearLayout layoutOne;
    public LinearLayout layoutTwo;
    public TitleBar titleBar;
    public RecyclerView goodsRecycler;
    public GoodsAdapter2 goodsAdapter;
    public TextView submitText;
    public TextView addOneText;
    public TextView addTwoText;
    public TextView delOneText;
    public TextView delTwoText;
    public EditText strEdit;
    public RecyclerView horizontalRecycler;
    public ItemSearchHelper searchHelper;
    public EditText goodsOneEdit;
    public EditText goodsTwoEdit;
    public EditText remarkEdit;
    /**
     * Private preferences file "Order_setting", read once in applyOrderSettings to pick the
     * visible layout.
     */
    public SharedPreferences orderSettings;
    public Handler handler;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bidsubmit_order);
        StatusBarUtil.setStatusBarColor(this, true, R.color.text_knife_black_000);
        initViews();
    }

    public void initViews(){
        this.titleBar = (TitleBar)this.findViewById(R.id.bidsubmit_title_bar);
        this.goodsRecycler = (RecyclerView)this.findViewById(R.id.rv_order_goods);
        this.layoutOne = (LinearLayout)this.findViewById(R.id.ll_one_color);
        this.layoutTwo = (LinearLayout)this.findViewById(R.id.ll_two_color);
        this.submitText = (TextView)this.findViewById(R.id.tv_submit_btn);
        this.addOneText = (TextView)this.findViewById(R.id.tv_one_add);
        this.addTwoText = (TextView)this.findViewById(R.id.tv_two_add);
        this.delOneText = (TextView)this.findViewById(R.id.tv_one_del);
        this.delTwoText = (TextView)this.findViewById(R.id.tv_two_del);

        this.strEdit = (EditText)this.findViewById(R.id.et_str);
        this.horizontalRecycler = (RecyclerView)this.findViewById(R.id.rv_constraintLayout);
        //搜索助手
        this.searchHelper = new ItemSearchHelper(handler,getApplicationContext(),
                R.id.constraintLayout,this,null,1);

        // The two goods fields and the remark field are looked up here; nothing in this class
        // reads or writes them.
        this.goodsOneEdit = (EditText)this.findViewById(R.id.et_order_goods_one);
        this.goodsTwoEdit = (EditText)this.findViewById(R.id.et_order_goods_two);
        this.remarkEdit = (EditText)this.findViewById(R.id.et_order_remark);

        //点击事件
        ItemClickListener itemClickListener = new ItemClickListener();
        // One listener instance serves all five views; its onClick compares only against
        // R.id.title_right_btn, so these clicks do nothing unless a view carries that id.
        submitText.setOnClickListener(itemClickListener);
        addOneText.setOnClickListener(itemClickListener);
        addTwoText.setOnClickListener(itemClickListener);
        delOneText.setOnClickListener(itemClickListener);
        delTwoText.setOnClickListener(itemClickListener);
        applyOrderSettings();
        initTitleBar();
        initRecyclers();
        initTitleBar();
    }
    public void applyOrderSettings(){
        //根据颜色和尺码 筛选布局
        orderSettings = getSharedPreferences("Order_setting", Context.MODE_PRIVATE);
        // A true flag hides layoutTwo and keeps layoutOne; false, or a missing key (which defaults
        // to false), hides layoutOne instead.
        if (orderSettings.getBoolean("ColorAndSize",false)){
            layoutTwo.setVisibility(View.GONE);
        }else {
            layoutOne.setVisibility(View.GONE);
        }
    }
    public void initRecyclers(){
        //recyclerView视图设置,设置布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(VendorOrderGoodsActivity.this);
        this.goodsRecycler.setLayoutManager(layoutManager);
        //设置adapter
        this.goodsAdapter = new GoodsAdapter2();
        this.goodsRecycler.setAdapter(this.goodsAdapter);

        // The horizontal list gets its own GoodsAdapter2 instance, so both lists show the same
        // fixed three rows independently.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.horizontalRecycler.setLayoutManager(manager);
        this.horizontalRecycler.setAdapter(new GoodsAdapter2());
    }
    public void initTitleBar(){
        this.titleBar.setName("厂商订货");
        TextView rightTV = this.titleBar.getRightTV();
        rightTV.setText("厂商订单");
        rightTV.setTextSize(17);
        rightTV.setTextColor(this.getResources().getColor(R.color.conner_pink));
        this.titleBar.setLineVisiable(true);
        this.titleBar.setmRightTVVisable(true);
        this.titleBar.addBackListener(this::onBackClick);
        // A fresh listener is attached to the title's right text; it opens VendorOrderActivity
        // only if that view's id matches R.id.title_right_btn.
        rightTV.setOnClickListener(new ItemClickListener());
    }
    public class GoodsAdapter2 extends RecyclerView.Adapter<VendorOrderGoodsActivity.GoodsHolder> {
        @NonNull
        @Override
        public VendorOrderGoodsActivity.GoodsHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // Each created row has its delete area made visible, so every row in both lists shows
            // it.
            View view = LayoutInflater.from(VendorOrderGoodsActivity.this).inflate(R.layout.activity_bidsubmit_goodslist,null);
            View delete = view.findViewById(R.id.ll_goods_delete);
            delete.setVisibility(View.VISIBLE);
            return new VendorOrderGoodsActivity.GoodsHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull VendorOrderGoodsActivity.GoodsHolder holder, int position) {

        }
        @Override
        public int getItemCount() {
            // The count is fixed at three no matter what data exists, and onBindViewHolder leaves
            // the inflated rows as they are.
            return 3;
        }
    }
    /**
     * Holds no view references; rows keep whatever the layout inflates.
     */
    public class GoodsHolder extends RecyclerView.ViewHolder{

        public GoodsHolder(View itemView) {
            super(itemView);
        }
    }
    public class ItemClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // Comparing view ids lets one listener class serve several views; any other id falls
            // through without action.
            if (id ==  R.id.title_right_btn) {
                Intent intent = new Intent(VendorOrderGoodsActivity.this,VendorOrderActivity.class);
                startActivity(intent);
            }
        }
    }
    private void onBackClick(View view){
        finish();
    }
}
