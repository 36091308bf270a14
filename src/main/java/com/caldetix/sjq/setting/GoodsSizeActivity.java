/*
 * Shows the size entries of the item passed in the Intent as a list and opens a detail popup when
 * a row is tapped. onCreate builds the handler, views, title bar, list and popup settings, then
 * loadSizes queries the sizes through ServiceHub. A non-empty reply is copied into sizeList, and a
 * message to uiHandler moves that list into SizeAdapter. The same handler, which is also passed to
 * each SizeDetailPopup, triggers a fresh query when it gets a message whose what is 1.
 */
package com.caldetix.sjq.setting;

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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.api.ServiceHub;
import app.media.StatusBarUtil;
import app.media.UiUtils;
import app.popup.SizeDetailPopup;

import com.caldetix.common.utils.TitleBar;
import com.caldetix.sjq.common.ZCallback;
import com.caldetix.sjq.module.setting.ItemSizeDTO;
import com.caldetix.sjq.shop.R;

import java.util.ArrayList;
import java.util.List;

public class GoodsSizeActivity extends AppCompatActivity {
    public TitleBar titleBar;
    public RecyclerView recyclerView;
    public SizeAdapter adapter;
    public LinearLayout headerLayout;
    //从Intent中传入的尺码参数
    public ItemSizeDTO itemSize;
    /**
     * Holds the latest non-empty server reply; the adapter keeps its own copy, so changes here
     * show only after the next handler message.
     */
    public List<ItemSizeDTO> sizeList = new ArrayList<>();
    //弹窗Handler，用于更新adapter数据
    public Handler uiHandler;
    //用于Dialog的设置
    public PopupWindow popupWindow;
    public View popupView;
    /**
     * Display size in pixels, read once in initPopup and used to size and place the popup.
     */
    public int screenWidth,screenHeight;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_setting);
        StatusBarUtil.setStatusBar(this, true, R.color.base_background_color);
        itemSize = (ItemSizeDTO) getIntent().getSerializableExtra("itemSizeDTO");
        // initViews must run before initTitleBar and initRecyclerView, which use the views it
        // finds; the handler is created first so it exists before any reply arrives.
        initHandler();
        initViews();
        initTitleBar();
        initRecyclerView();
        initPopup();
        //设置界面控件，进入后直接调用刷新界面操作
        refreshSizes();
    }
    public void refreshSizes(){
        //界面初始化时调用，保证第一次进入界面时数据是最新的
        loadSizes(itemSize);
    }
    /**
     * The adapter starts empty, so the list shows no rows until the first replaceData.
     */
    public void initRecyclerView(){
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SizeAdapter();
        recyclerView.setAdapter(adapter);
    }
    public void initHandler(){
        // The no-argument Handler binds to the looper of the thread that creates it, here the main
        // thread from onCreate, so handleMessage can touch the adapter.
        uiHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                if(msg.what == 0x1){
                    //重新加载尺码数据
                    loadSizes(itemSize);
                }else {
                    // Any what other than 1, including the default 0 sent by loadSizes, copies
                    // sizeList into the adapter.
                    adapter.replaceData(sizeList);
                }
            }
        };
    }
    public void initTitleBar(){
        titleBar.setName(getResources().getString(R.string.size_setting));
        titleBar.setBackVisiable(true);
        titleBar.setLineVisiable(true);
        titleBar.addBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    public void initViews(){
        titleBar = (TitleBar) findViewById(R.id.common_setting_title_bar);
        recyclerView = (RecyclerView) findViewById(R.id.common_setting_list);
        headerLayout = (LinearLayout) findViewById(R.id.common_setting_linearLayout);
        TextView firstText = (TextView) headerLayout.findViewById(R.id.common_first_text);
        TextView secondText = (TextView) headerLayout.findViewById(R.id.common_second_text);
        // Column headings for the list: category name and size sequence number.
        firstText.setText("类别名称");
        secondText.setText("尺码序号");
    }
    public void initPopup(){
        //弹窗显示位置所依附的视图
        popupView = LayoutInflater.from(this).inflate(R.layout.activity_common_setting,null);
        // One PopupWindow is shared by every row; each tap replaces its content rather than
        // building a new window.
        popupWindow = new PopupWindow();
        //获取屏幕尺寸
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }
    /**
     * Always queries with the Intent's itemSize, so a reload repeats the same request.
     */
    public void loadSizes(ItemSizeDTO params){
        ServiceHub.getInstance().getItemImageApi().querySizeTypes(params, getApplicationContext(), new ZCallback<List<ItemSizeDTO>>() {
            @Override
            public void onResponse(List<ItemSizeDTO> data) {
                // A null or empty reply returns early, so the old rows stay on screen rather than
                // being cleared.
                if(data == null || data.size() == 0){
                    return;
                }else {
                    sizeList.clear();
                    sizeList.addAll(data);
                    //给Adapter所在UI主线程发送消息进行更新工作
                    uiHandler.sendMessage(new Message());
                }
            }
        });
    }

    /**
     * 内部类：SizeAdapter
     */
    public class SizeAdapter extends RecyclerView.Adapter<ItemViewHolder>{
        public List<ItemSizeDTO> items = new ArrayList<>();

        public SizeAdapter(){}

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(GoodsSizeActivity.this).inflate(R.layout.list_item_common_info,parent,false);
            return new ItemViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            final ItemSizeDTO item = items.get(position);
            // The row number starts at 1, so position 0 shows "1".
            holder.idText.setText(String.valueOf(position+1));
            holder.firstText.setText(item.getSize());
            holder.secondText.setText(String.valueOf(item.getSequency()));
            // The fourth column shows "in use" when getUsed is true and "disabled" otherwise.
            if(item.getUsed()){
                holder.thirdText.setText("使用中");
            }else {
                holder.thirdText.setText("已停用");
            }
            //设置弹窗
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // item is final so the click listener can hand this row's entry, the shared
                    // popup and uiHandler to the detail view.
                    SizeDetailPopup sizeDetailPopup = new SizeDetailPopup(GoodsSizeActivity.this,popupWindow,uiHandler,item);
                    popupWindow.setContentView(sizeDetailPopup.getView());
                    // The popup is four fifths of the screen wide; on a 1080-pixel-wide screen
                    // that is 864 pixels.
                    popupWindow.setWidth(screenWidth*4/5);
                    popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                    // A transparent background is set on the popup window before it is shown.
                    popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
                    popupWindow.setFocusable(true);
                    // Placed at the top with a downward offset of one fifth of the height, e.g.
                    // 384 pixels on a 1920-pixel-tall screen.
                    popupWindow.showAtLocation(popupView, Gravity.TOP,0,screenHeight/5);
                    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            // Restores full opacity when the popup closes, undoing the dimming
                            // applied below.
                            UiUtils.setWindowAlpha(1.0f,getWindow());
                        }
                    });
                    //设置浮窗时窗口透明度提高到50%
                    UiUtils.setWindowAlpha(0.5f,getWindow());
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
        /**
         * Copies the given list rather than keeping it, so later clears of sizeList do not empty
         * the rows; null is ignored.
         */
        public void replaceData(List<ItemSizeDTO> items) {
            if(items == null){
                return;
            }
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    /**
     * 内部类：ItemViewHolder
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder{
        public LinearLayout itemLayout;
        public TextView idText,firstText,secondText,thirdText;

        /**
         * Looks up the row views once so onBindViewHolder can reuse them for each position.
         */
        public ItemViewHolder(View itemView) {
            super(itemView);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.list_item_common_layout);
            idText = (TextView) itemView.findViewById(R.id.common_list_item_id);
            firstText = (TextView) itemView.findViewById(R.id.common_list_first_text);
            secondText = (TextView) itemView.findViewById(R.id.common_list_second_text);
            thirdText = (TextView) itemView.findViewById(R.id.common_list_third_text);
        }
    }
}
