/*
 * Lists goods from ItemDao.getGoodsFZList in a numbered RecyclerView and hands back the one the
 * user taps to the activity that started this one. onCreate builds the DAO and a Handler, finds
 * the views, sets up the title bar and its popup, creates the adapter and then loads the list. The
 * title bar's right text opens an ItemAddPopup inside a PopupWindow and dims the window; the popup
 * gets the handler, and any message on it closes the popup and reloads the list. Tapping a row
 * fetches the full goods record by the row's item id, puts it in the starting intent under
 * "specialGoods", sets the result code and finishes.
 */
package com.caldetix.sjq.setting;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.media.StatusBarUtil;
import app.media.UiUtils;
import app.popup.ItemAddPopup;

import com.caldetix.common.utils.TitleBar;
import com.caldetix.sjq.SqliteDao.ItemDao;
import com.caldetix.sjq.SqliteDao.ItemDaoImpl;
import com.caldetix.sjq.common.GlobalParams;
import com.caldetix.sjq.dbutils.DBManager;
import com.caldetix.sjq.module.setting.PopupUIItemDTO;
import com.caldetix.sjq.shop.R;

import java.util.ArrayList;
import java.util.List;

public class SelectSpecialGoodActivity extends AppCompatActivity {
    private TitleBar titleBar;
    private RecyclerView recyclerView;
    private TextView listTextView;
    private SpecialGoodAdapter adapter;
    private View popUpView;
    private View anchorView;
    private LinearLayout addTypeLayout;
    private PopupWindow popupWindow;
    private Handler handler;
    private int screenWidth;
    private int screenHeight;
    private DisplayMetrics displayMetrics;
    /**
     * Fixed at false in this class, so initViews hides the list header text and every view holder
     * hides its status text.
     */
    private boolean showListText = false;

    /**
     * Holds the same entries as the adapter after each successful loadGoods; row clicks index into
     * this list by position.
     */
    private List<PopupUIItemDTO> goodsList = new ArrayList<>();
    private ItemDao itemDao;

    private void reload(){
        loadGoods();
    }


    private void initTitleBar(){
        titleBar.setName(getResources().getString(R.string.special_goods));
        titleBar.setBackVisiable(true);
        titleBar.setLineVisiable(true);
        // The title bar's right text becomes the add-type button that opens the popup below.
        TextView right = titleBar.getRightTV();
        right.setText(getResources().getString(R.string.add_type));
        right.setVisibility(View.VISIBLE);
        right.setTextColor(getResources().getColor(R.color.colorBtnStander));
        right.setTextSize(17);
        titleBar.addBackListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Inflated separately and never set as content; it is only passed as the parent view to
        // showAtLocation.
        anchorView = LayoutInflater.from(this).inflate(R.layout.activity_special_good, null);
        // Inflated once and reused by every popup opened from this screen, along with the single
        // popupWindow.
        popUpView = LayoutInflater.from(this).inflate(R.layout.layout_pop_up3, null);
        //获取itemadd弹出的布局中的控件
        addTypeLayout = popUpView.findViewById(R.id.pop_up_add_type);
        addTypeLayout.setVisibility(View.VISIBLE);
        popUpView.findViewById(R.id.pop_up_add_type).setVisibility(View.VISIBLE);


        //获取屏幕分辩率
        displayMetrics = new DisplayMetrics();
        // Screen size is read once here; the popup's width and offset are derived from it on each
        // tap.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        //初始化一个PopupWindow控件
        popupWindow = new PopupWindow();
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new ItemAddPopup is built per tap, but it gets the shared handler, popupWindow
                // and popUpView, which is how it later closes the popup and triggers a reload.
                ItemAddPopup tmp = new ItemAddPopup(SelectSpecialGoodActivity.this, SelectSpecialGoodActivity.this, handler, popupWindow, popUpView);
                popupWindow.setContentView(tmp.getView());
                // Example: a 1080 px wide screen gives 1080 * 4 / 5 = 864 px; the height of -2 is
                // ViewGroup.LayoutParams.WRAP_CONTENT.
                popupWindow.setWidth(screenWidth * 4 / 5);
                popupWindow.setHeight(-2);

                //设置成透明，可以过度到父布局的颜色
                popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                //触摸PopupWindow外部，popup消失
                popupWindow.setFocusable(true);

                // Placed at the top with a vertical offset of a fifth of the screen, for example
                // 1920 / 5 = 384 px.
                popupWindow.showAtLocation(anchorView, Gravity.TOP, 0, screenHeight / 5);
                //设置父布局颜色一直
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        UiUtils.setWindowAlpha(1f, SelectSpecialGoodActivity.this.getWindow());
                    }
                });
                UiUtils.setWindowAlpha(0.5f, SelectSpecialGoodActivity.this.getWindow());
            }
        });

    }

    private void initViews(){
        titleBar = findViewById(R.id.special_goods_title_bar);
        recyclerView = findViewById(R.id.special_goods_list);
        listTextView = findViewById(R.id.special_goods_list_text);
        if(!showListText) listTextView.setVisibility(View.GONE);

    }

    private void setupRecyclerView(){
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SpecialGoodAdapter();
        recyclerView.setAdapter(adapter);

    }

    /**
     * An empty query result (null from the DAO) returns early, so the list and adapter keep whatever they showed
     * before.
     */
    public void loadGoods(){
        List<PopupUIItemDTO> list = itemDao.getGoodsFZList();
        if(list == null || list.size() == 0){
            return;
        }else{
            // clear then addAll replaces the contents while goodsList stays the same object the
            // row click listeners read from.
            goodsList.clear();
            goodsList.addAll(list);
            // setItems copies into the adapter's own list and calls notifyDataSetChanged, so later
            // changes to goodsList do not show until it is called again.
            adapter.setItems(goodsList);
        }
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_good);
        StatusBarUtil.setStatusBarColor(SelectSpecialGoodActivity.this, true, R.color.base_background_color);
        // Created before the handler and reload, both of which read through itemDao.
        itemDao = new ItemDaoImpl(DBManager.getInstance(this));
        // Created on the main thread in onCreate, so handleMessage runs on the UI thread; it
        // ignores the message's contents.
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                popupWindow.dismiss();
                SelectSpecialGoodActivity.this.loadGoods();
            }
        };
        // Order matters: initViews finds titleBar and recyclerView, initTitleBar then uses
        // titleBar, and setupRecyclerView must create the adapter before reload calls setItems on
        // it.
        initViews();
        initTitleBar();
        setupRecyclerView();
        reload();

    }

    class SpecialGoodAdapter extends RecyclerView.Adapter<SpecialGoodViewHolder>{
        List<PopupUIItemDTO> items = new ArrayList<>();

        /**
         * A null list is ignored and the current rows stay; otherwise the adapter keeps its own
         * copy of the entries.
         */
        public void setItems(List<PopupUIItemDTO> items){
            if(items == null) return;
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        @Override
        public SpecialGoodViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_special_goods,
                            parent,
                            false);
            return new SpecialGoodViewHolder(v);
        }

        @Override
        public void onBindViewHolder(SpecialGoodViewHolder holder, int position) {
            PopupUIItemDTO dto = items.get(position);

            // Rows are numbered from 1: position 0 shows "1", position 4 shows "5".
            holder.idText.setText(String.valueOf((position+1)));
            holder.numberText.setText(dto.getDisplayString());

            // A new listener is attached on every bind, replacing the one from the holder's
            // previous position.
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = SelectSpecialGoodActivity.this.getIntent();
                    PopupUIItemDTO specialGoodItemDTO = SelectSpecialGoodActivity.this.goodsList.get(position);
                    intent.putExtra("specialGoods",SelectSpecialGoodActivity.this.itemDao.getGoodsDTOById(Long.valueOf(specialGoodItemDTO.getItemId())));
                    // The result carries the intent that started this activity, with the fetched
                    // record added under "specialGoods".
                    SelectSpecialGoodActivity.this.setResult(GlobalParams.SElECT_SPECIAL_GOODS_RESULT,intent);
                    SelectSpecialGoodActivity.this.finish();
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * Looks up every row view once per holder; the status text is hidden when showListText is
     * false.
     */
    class SpecialGoodViewHolder extends RecyclerView.ViewHolder{
        private TextView idText;
        private TextView numberText;
        private TextView nameText;
        private TextView statusText;
        private ImageView iconView;
        private LinearLayout itemLayout;
        public SpecialGoodViewHolder(View itemView) {
            super(itemView);
            this.numberText = itemView.findViewById(R.id.special_goods_list_item_num);
            this.idText = itemView.findViewById(R.id.special_goods_list_item_id);
            this.nameText = itemView.findViewById(R.id.special_goods_list_item_name);
            this.statusText = itemView.findViewById(R.id.special_goods_list_item_status);
            this.iconView = itemView.findViewById(R.id.special_goods_list_item_icon);
            this.itemLayout = itemView.findViewById(R.id.special_goods_list_item_layout);
            if(!showListText) statusText.setVisibility(View.GONE);
        }
    }
}
