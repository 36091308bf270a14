/*
 * Shows a searchable list of enabled brands from the local database and returns the tapped brand
 * to the calling activity. onCreate creates the handler first, then the add-brand popup that
 * receives it, then the views, the adapter and finally the initial load; each step uses fields set
 * by an earlier one. Search text refills the shared brands list through reloadBrands, which hands
 * it to the adapter to copy. The title bar's right button shows the add-brand popup, and any
 * message to the handler closes it and reloads the unfiltered list.
 */
package com.caldetix.common.choosed;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SearchView;
import android.widget.TextView;

import app.popup.AddBrandPopup;
import app.media.StatusBarUtil;
import app.media.UiUtils;

import com.caldetix.common.R;
import com.caldetix.common.utils.TitleBar;
import com.caldetix.sjq.SqliteDao.ItemSettingDao;
import com.caldetix.sjq.SqliteDao.ItemSettingDaoImpl;
import com.caldetix.sjq.common.GlobalParams;
import com.caldetix.sjq.dbutils.DBManager;
import com.caldetix.sjq.module.setting.PopupUIItemDTO;

import java.util.ArrayList;
import java.util.List;

public class ChooseBrandActivity extends AppCompatActivity {
    public ItemSettingDao itemSettingDao;
    public TitleBar titleBar;
    public View popupContent;
    public PopupWindow popupWindow;
    public Handler handler;
    public int screenWidth;
    public int screenHeight;
    public DisplayMetrics displayMetrics;
    public RecyclerView recyclerView;
    public Adapt adapter;
    public SearchView searchView;
    /**
     * Result of the last query; the adapter keeps its own copy, while row click handlers read from
     * this list by position.
     */
    public List<PopupUIItemDTO> brands = new ArrayList<>();
    public View rootView;

    /**
     * Clears and refills brands from the DAO, then hands them to the adapter; the adapter must
     * already exist, so this runs only after initRecycler.
     */
    public void reloadBrands(String keywords){
        brands.clear();
        List<PopupUIItemDTO> ss = queryBrands(keywords);
        brands.addAll(ss);
        adapter.replaceItems(brands);
    }
    public List<PopupUIItemDTO> queryBrands(String keywords){
        return itemSettingDao.getItemBrandEnabled(keywords);
    }
    //弹出框中的内容布局初始化
    public final void initPopup(){
        // A second, detached inflation of the screen layout, used only as the parent view passed
        // to showAtLocation.
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_choose_brand, null);
        popupWindow = new PopupWindow();
        // The popup receives the handler field's current value, so onCreate must assign the
        // handler before calling this method.
        AddBrandPopup addBrandPopup = new AddBrandPopup(this, popupWindow, handler, this);
        popupContent = addBrandPopup.getContentView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_brand);

        // 沉浸式状态栏
        StatusBarUtil.setStatusBarColor(this, true, R.color.base_background_color);
        //状态处理

        this.handler = new Handler(){
            // Every message, whatever its what value, closes the popup and reloads the list with
            // null keywords.
            public void handleMessage(Message msg){
                //停止弹框，并清理显示列表
                popupWindow.dismiss();
                brands.clear();
                reloadBrands(null);

            }
        };

        itemSettingDao = new ItemSettingDaoImpl(DBManager.getInstance(this));

        //获取屏幕高宽
        displayMetrics =new DisplayMetrics();
        // Screen size in pixels is read once here and later used to size and place the popup.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth=displayMetrics.widthPixels;
        screenHeight=displayMetrics.heightPixels;

        // Order matters: the title bar set up in initViews uses popupWindow and popupContent from
        // initPopup, initRecycler needs recyclerView from initViews, and reloadBrands needs the
        // adapter.
        initPopup();

        initViews();

        initRecycler();

        reloadBrands(null);
    }




    public void initRecycler(){
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new Adapt();
        recyclerView.setAdapter(adapter);
    }

    public void initTitleBar(){
        //初始化标题栏内容
        titleBar.setName("选择品牌");

        TextView mRightTV = titleBar.getRightTV();
        mRightTV.setText("新增品牌");
        mRightTV.setTextColor(getResources().getColor(R.color.colorBtnStander));
        mRightTV.setTextSize(17);

        titleBar.setmRightTVVisable(true);
        titleBar.setLineVisiable(true);
        //返回设置
        titleBar.addBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //添加品牌设置
        mRightTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 弹出页面布局设置
                popupWindow.setContentView(popupContent);


                //设置弹出窗口宽高度
                popupWindow.setWidth(screenWidth * 4 / 5 );
                // Width is four fifths and height a third of the screen, using integer division;
                // on a 1080x1920 screen the popup is 864x640 and shown 384 pixels below the top.
                popupWindow.setHeight(screenHeight /3 );
                //设置背景颜色
                popupWindow.setBackgroundDrawable(new ColorDrawable(0x0000000));
                //设置弹出窗体可点击
                popupWindow.setFocusable(true);
                //显示弹出窗体
                popupWindow.showAtLocation(rootView, Gravity.TOP, 0, screenHeight / 5 );

                //添加关闭事件
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Returns the window to full opacity when the popup closes, undoing the
                        // dimming applied right after it is shown.
                        UiUtils.setWindowAlpha(1.0f, ChooseBrandActivity.this.getWindow());
                    }
                });

                //设置背景透明度
                UiUtils.setWindowAlpha(0.5f, ChooseBrandActivity.this.getWindow());

            }
        });




    }
    public void initViews(){
        titleBar = findViewById(R.id.choose_brand_tittle_bar);
        recyclerView = findViewById(R.id.choose_brand_list_item);
        searchView = findViewById(R.id.choose_brand_query_brand);
        searchView.setImeOptions( EditorInfo.IME_ACTION_SEARCH);//设置虚拟键盘的按钮为搜索
        searchView.setSubmitButtonEnabled(true);//与上面相呼应

        // Every keystroke and every submit reloads the list with the current text; returning false
        // keeps the SearchView's default handling, and submit also takes focus off the field.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                reloadBrands(s);
                searchView.clearFocus();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                reloadBrands(s);
                return false;
            }
        });

        initTitleBar();
    }

    public class Adapt extends RecyclerView.Adapter<HolderCV>{
        public List<PopupUIItemDTO> items = new ArrayList<>();

        /**
         * A null list leaves the current items as they are; otherwise the entries are copied, so
         * later changes to the caller's list reach the adapter only on the next call.
         */
        public void replaceItems(List<PopupUIItemDTO> list){
            if (list == null)
                return;
            items.clear();
            items.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public HolderCV onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.layout_choose_vendor_list_item, parent, false);
            return new HolderCV(view);
        }

        @Override
        public void onBindViewHolder(HolderCV holder, @SuppressLint("RecyclerView") final int position) {

            // The row shows data from items, but the click below reads brands at the same
            // position; reloadBrands keeps the two lists equal.
            PopupUIItemDTO dto = items.get(position);
            holder.nameText.setText(dto.getDisplayString());
            holder.iconLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The result is the intent that started this activity, so its original extras
                    // go back together with brandName and brandId.
                    Intent intent = getIntent();
                    intent.putExtra("brandName", brands.get(position).getDisplayString());
                    intent.putExtra("brandId", brands.get(position).getItemId());
                    // Uses a custom result code, so the caller has to check for
                    // CHOOSE_BRAND_RESULT_CODE to read the chosen brand.
                    setResult(GlobalParams.CHOOSE_BRAND_RESULT_CODE, intent);
                    finish();
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * Holds the name text and the clickable row layout of one list row, looked up once when the
     * row is created.
     */
    public class HolderCV extends RecyclerView.ViewHolder{

        public TextView nameText;
        public LinearLayout iconLayout;
        public HolderCV(View itemViewz) {
            super(itemViewz);
            nameText = itemViewz.findViewById(R.id.choose_vendor_list_item_name);
            iconLayout = itemViewz.findViewById(R.id.choose_vendor_list_item_icon);
        }
    }


}
