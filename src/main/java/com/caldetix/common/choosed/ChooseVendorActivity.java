/*
 * Shows a searchable list of vendors read from the local database and hands the one the user picks
 * back to the activity that started this one. onCreate builds the handler first, because the
 * add-vendor popup is given it, then binds the views, creates the adapter and loads every vendor.
 * Each search keystroke or submit reruns loadVendors, which refills the activity's vendors list
 * and copies it into the adapter's own list. A row tap, or a handler message whose what is 4, puts
 * companyName and companyId on the launching intent, sets CHOOSE_VENDOR_RESULT_CODE and finishes.
 */
package com.caldetix.common.choosed;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SearchView;
import android.widget.TextView;

import app.media.StatusBarUtil;
import app.media.UiUtils;
import app.popup.VendorAddPopup;

import com.caldetix.common.R;
import com.caldetix.common.utils.TitleBar;
import com.caldetix.sjq.SqliteDao.CustomerDao;
import com.caldetix.sjq.SqliteDao.CustomerDaoImpl;
import com.caldetix.sjq.common.GlobalParams;
import com.caldetix.sjq.dbutils.DBManager;
import com.caldetix.sjq.module.setting.PopupUIItemDTO;

import java.util.ArrayList;
import java.util.List;

public class ChooseVendorActivity extends AppCompatActivity{

    /**
     * Content view built by VendorAddPopup; it is set on popupWindow again each time the add
     * button is tapped.
     */
    public View popupView;
    public PopupWindow popupWindow;
    /**
     * Used only as the anchor passed to showAtLocation when the add popup opens.
     */
    public View rootView;    // 基础界面的 view， 布局文件 activity_choose_vendor.xml 的根节点。

    public TitleBar            titleBar;
    public RecyclerView        vendorList;
    public Adapt       adapter;
    public SearchView          searchView;

    /**
     * The row click listener reads names and ids from this list by position, so it must stay in
     * the same order as the adapter's copy.
     */
    public List<PopupUIItemDTO> vendors = new ArrayList<>();   // 这个数据主要是被适配器使用
    public CustomerDao             customerDao;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_vendor);
        StatusBarUtil.setStatusBarColor(this, true, R.color.base_background_color);
        // Created before initPopup because VendorAddPopup receives messageHandler. A no-argument
        // Handler is bound to the thread that creates it, so handleMessage runs on the main
        // thread.
        messageHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
              // 新增厂商成功后，选中第一个厂商并返回
              if(msg.what == 4){
                  // Reloads with no filter, so index 0 is the first vendor of the full list rather
                  // than of the current search.
                  loadVendors(null);
                  if (vendors.get(0) != null){
                      Intent intent = getIntent();
                      intent.putExtra("companyName", vendors.get(0).getDisplayString());
                      intent.putExtra("companyId", vendors.get(0).getItemId());
                      setResult(GlobalParams.CHOOSE_VENDOR_RESULT_CODE, intent);
                      finish();
                  }
              }

            }
        };
        // The DAO must exist before loadVendors runs at the end of onCreate.
        this.customerDao = new CustomerDaoImpl(DBManager.getInstance(this));
        initPopup();
        // initViews must run before initRecyclerView, which uses vendorList, and the adapter must
        // exist before loadVendors calls updateVendors.
        initViews();
        initRecyclerView();
        loadVendors(null);
    }

    public Handler messageHandler;

    // 从数据库中加载厂商
    public void loadVendors(String queryString){
        // Clearing first means a null or empty query result leaves this list empty, and the
        // adapter then shows no rows instead of the previous results.
        vendors.clear();
        List<PopupUIItemDTO> vendorListTemp = querySuppliers(queryString);
        if (vendorListTemp != null && vendorListTemp.size() > 0){
            vendors.addAll(vendorListTemp);
        }
        // updateVendors copies the elements into the adapter's own list, so later changes to
        // vendors are not shown until the next call.
        adapter.updateVendors(vendors);
    }

    public final void initPopup(){
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_choose_vendor, null);
        this.popupWindow = new PopupWindow();
        VendorAddPopup vendorAddPopup = new VendorAddPopup(this, popupWindow, messageHandler, this);
        this.popupView = vendorAddPopup.getView();
    }

    public void initRecyclerView(){
        vendorList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new Adapt();
        vendorList.setAdapter(adapter);
    }

    /**
     * onCreate and the handler pass null here. Any filtering on queryString is done inside
     * CustomerDao.getSupplierNameArray.
     */
    public List<PopupUIItemDTO> querySuppliers(String queryString) {
        return customerDao.getSupplierNameArray(queryString);
    }

    public void initTitleBar(){
        titleBar.setName("选择厂商");
        TextView rightTV = titleBar.getRightTV();
        rightTV.setText("新增厂商");
        rightTV.setTextColor(getResources().getColor(R.color.colorBtnStander));
        rightTV.setTextSize(17);
        titleBar.setmRightTVVisable(true);
        titleBar.setLineVisiable(true);
        titleBar.addBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The popup's size, background and focus are set again on every tap. While it is shown the
        // activity window is dimmed to half alpha, and the dismiss listener sets it back to full.
        rightTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.setContentView(popupView);
                popupWindow.setWidth(LinearLayout.LayoutParams.WRAP_CONTENT);
                popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
                popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                popupWindow.setFocusable(true);
                popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        UiUtils.setWindowAlpha(1.0f, getWindow());
                    }
                });
                UiUtils.setWindowAlpha(0.5f, getWindow());
            }
        });

    }

    public void initViews(){
        titleBar = findViewById(R.id.choose_vendor_tittle_bar);
        vendorList = findViewById(R.id.choose_vendor_list_item);
        searchView = findViewById(R.id.choose_vendor_query_vendor);
        searchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchView.setSubmitButtonEnabled(true);
        // Every text change runs a database query. For example, typing "ab" runs one query for "a"
        // and then one for "ab".
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String queryText) {
                loadVendors(queryText);
                // The list is already filtered by loadVendors, so a submit only needs to drop
                // focus from the search field.
                searchView.clearFocus();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                loadVendors(newText);
                return false;
            }
        });
        initTitleBar();

    }

    /**
     * Keeps its own list copy. notifyDataSetChanged in updateVendors redraws every row, because
     * the old and new lists are not compared.
     */
    public class Adapt extends RecyclerView.Adapter<HolderCV>{

        public List<PopupUIItemDTO> vendors = new ArrayList<>();

        @Override
        public HolderCV onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_choose_vendor_list_item, parent,false);
            return new HolderCV(v);
        }

        @Override
        public void onBindViewHolder(HolderCV holder, final int position) {
            PopupUIItemDTO vendor = this.vendors.get(position);
            holder.nameView.setText(vendor.getDisplayString());
            // position is captured when the row is bound. The click reads the vendor from the
            // activity's vendors list, not from this adapter's copy.
            holder.iconLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = getIntent();
                    intent.putExtra("companyName", ChooseVendorActivity.this.vendors.get(position).getDisplayString());
                    intent.putExtra("companyId", ChooseVendorActivity.this.vendors.get(position).getItemId());
                    setResult(GlobalParams.CHOOSE_VENDOR_RESULT_CODE, intent);
                    finish();

                }
            });
        }

        /**
         * A null argument leaves the current rows unchanged.
         */
        public void updateVendors(final  List<PopupUIItemDTO> vendors) {
            if (vendors == null) {
                return;
            }
            this.vendors.clear();
            this.vendors.addAll(vendors);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return this.vendors.size();
        }
    }

    /**
     * Caches the name TextView and the clickable icon layout of one row.
     */
    public class HolderCV extends RecyclerView.ViewHolder{

        public TextView                nameView;
        public LinearLayout            iconLayout;

        public HolderCV(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.choose_vendor_list_item_name);
            iconLayout = itemView.findViewById(R.id.choose_vendor_list_item_icon);

        }
    }


}
