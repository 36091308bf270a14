/*
 * Shows a searchable list of enabled categories, each labelled with its size type, and returns the
 * tapped category to the caller. onCreate creates the handler, then the add-category popup that
 * receives it, the views, the adapter and the initial load, each needing fields set by an earlier
 * step. The handler closes the popup and reloads on what=3, and on what=1 starts
 * SizeChooseActivity for a result. That result comes back through onActivityResult and is
 * forwarded as a message to the popup's size handler. Search text refills the shared categories
 * list, which the adapter copies.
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

import app.popup.AddCategoryPopup;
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

public class ChooseCategoryActivity extends AppCompatActivity {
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
    public List<PopupUIItemDTO> categories = new ArrayList<>();
    public View rootView;
    /**
     * Kept as a field because onActivityResult must reach its size handler after
     * SizeChooseActivity returns.
     */
    public AddCategoryPopup categoryPopup;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only request code 1, the code used to start SizeChooseActivity, together with result
        // code 0 is handled; a null intent is skipped because its extras are the payload.
        if (requestCode == 1 && resultCode == 0) {
            if (intent != null){
                Message msg = new Message();
                // The returned extras bundle becomes the message data; what is left at its default
                // of 0.
                msg.setData(intent.getExtras());
                categoryPopup.getSizeHandler().sendMessage(msg);
            }
        }
    }

    //弹出框中的内容布局初始化
    public final void initPopup(){
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_choose_category, null);
        popupWindow = new PopupWindow();
        // The popup receives the handler field's current value, so onCreate must assign the
        // handler before this runs.
        categoryPopup = new AddCategoryPopup(this, popupWindow, handler, this);
        popupContent = categoryPopup.getContentView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_category);

        // 沉浸式状态栏
        StatusBarUtil.setStatusBarColor(this, true, R.color.base_background_color);
        //状态处理

        this.handler = new Handler(){
            public void handleMessage(Message msg){
                //停止弹框，并清理显示列表
                if (msg.what == 3) {
                    popupWindow.dismiss();
                    categories.clear();
                    reloadCategories(null);
                } else if (msg.what == 1) { //弹出规格页面
                    Intent intent = new Intent(ChooseCategoryActivity.this, SizeChooseActivity.class);
                    intent.putExtra("status", true);
                    // The answer comes back through onActivityResult with request code 1.
                    ChooseCategoryActivity.this.startActivityForResult(intent, 1);
                }
            }
        };

        itemSettingDao = new ItemSettingDaoImpl(DBManager.getInstance(this));

        //获取屏幕高宽
        displayMetrics =new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth=displayMetrics.widthPixels;
        screenHeight=displayMetrics.heightPixels;

        // Order matters: the title bar set up in initViews uses the popup fields, initRecycler
        // needs recyclerView from initViews, and reloadCategories needs the adapter.
        initPopup();

        initViews();

        initRecycler();

        reloadCategories(null);
    }




    public void initRecycler(){
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new Adapt();
        recyclerView.setAdapter(adapter);
    }

    public void initTitleBar(){
        //初始化标题栏内容
        titleBar.setName("选择类别");

        TextView mRightTV = titleBar.getRightTV();
        mRightTV.setText("新增类别");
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
        //添加类别设置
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
                        UiUtils.setWindowAlpha(1.0f, ChooseCategoryActivity.this.getWindow());
                    }
                });

                //设置背景透明度
                UiUtils.setWindowAlpha(0.5f, ChooseCategoryActivity.this.getWindow());

            }
        });




    }
    public void initViews(){
        titleBar = findViewById(R.id.choose_category_tittle_bar);
        recyclerView = findViewById(R.id.choose_category_list_item);
        searchView = findViewById(R.id.choose_category_query_category);
        searchView.setImeOptions( EditorInfo.IME_ACTION_SEARCH);//设置虚拟键盘的按钮为搜索
        searchView.setSubmitButtonEnabled(true);//与上面相呼应

        // Every keystroke and every submit reloads the list with the current text; returning false
        // keeps the SearchView's default handling, and submit also takes focus off the field.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                reloadCategories(s);
                searchView.clearFocus();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                reloadCategories(s);
                return false;
            }
        });

        initTitleBar();
    }

    /**
     * Clears and refills categories from the DAO, then hands them to the adapter, so the adapter
     * must exist first.
     */
    public void reloadCategories(String keywords){
        categories.clear();
        List<PopupUIItemDTO> ss = queryCategories(keywords);
        categories.addAll(ss);
        adapter.replaceItems(categories);
    }
    public List<PopupUIItemDTO> queryCategories(String keywords){
        return itemSettingDao.getItemCatEnabled(keywords);
    }

    public class Adapt extends RecyclerView.Adapter<HolderCV>{
        public List<PopupUIItemDTO> items = new ArrayList<>();

        /**
         * A null list leaves the current items as they are; otherwise the entries are copied and
         * the whole list is redrawn.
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

            PopupUIItemDTO dto = items.get(position);
            // The label is the name followed by the size type text in brackets; getTemSizeType
            // indexes SIZE_STRING directly, so it must be a valid index, and type 0 shows the name
            // plus SIZE_STRING[0].
            holder.nameText.setText(dto.getDisplayString() + "(" + GlobalParams.SIZE_STRING[dto.getTemSizeType()] + ")");
            holder.iconLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The result is the intent that started this activity, so its original extras
                    // go back together with categoryName and categoryId, read from categories,
                    // which matches items by position.
                    Intent intent = getIntent();
                    intent.putExtra("categoryName", categories.get(position).getDisplayString());
                    intent.putExtra("categoryId", categories.get(position).getItemId());
                    // Uses a custom result code, so the caller has to check for
                    // CHOOSE_CATEGORY_RESULT_CODE to read the chosen category.
                    setResult(GlobalParams.CHOOSE_CATEGORY_RESULT_CODE, intent);
                    finish();
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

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
