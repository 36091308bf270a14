/*
 * Lists the item colors returned by the remote image API and opens a ChangeColorView in a shared
 * PopupWindow, either to add a color or to edit a row. onCreate wires the handler first, then the
 * views, title bar, adapter and popup, and finally fetches the colors. A handler message with what
 * 1 fetches again, and any other what copies the colors field into the adapter, which fetchColors
 * triggers after a non-empty response. The popup is configured once in initPopup, and each click
 * only swaps its content.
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

import com.caldetix.common.choosed.ChangeColorView;
import com.caldetix.common.utils.TitleBar;
import com.caldetix.sjq.common.ZCallback;
import com.caldetix.sjq.module.setting.ItemColorDTO;
import com.caldetix.sjq.shop.R;

import java.util.ArrayList;
import java.util.List;

public class ColorActivity extends AppCompatActivity {

    public TitleBar titleBar;
    public RecyclerView recyclerView;
    public LinearLayout linearLayout;

    public ColorAdapter adapter;

    public List<ItemColorDTO> colors = new ArrayList<>();

    /**
     * Runs on the main thread: what 1 means fetch again, and anything else means show the colors
     * field.
     */
    public Handler handler;

    /**
     * Passed to the add popup together with true; rows pass their own color with false instead.
     */
    public ItemColorDTO selectedColor;

    public PopupWindow popupWindow;
    public View colorView;
    public int screenWidth;
    public int screenHeight;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_setting);
        StatusBarUtil.setStatusBarColor(this,true,R.color.base_background_color);

        // The handler must exist before the title bar and the rows hand it to ChangeColorView.
        // initViews must precede initTitleBar and initRecycler, which use the views it finds, and
        // initRecycler must precede loadData because the handler writes to adapter.
        initHandler();
        initViews();
        initTitleBar();
        initRecycler();
        initPopup();

        loadData();


    }

    public void initTitleBar(){
        titleBar.setName(getResources().getString(R.string.color_setting));

        TextView rightText = titleBar.getRightTV();
        rightText.setText(getResources().getString(R.string.add_color));
        rightText.setTextSize(17f);
        titleBar.setmRightTVVisable(true);
        rightText.setTextColor(getResources().getColor(R.color.colorBtnStander));

        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new ChangeColorView is built on every click and bound to the shared popup and
                // handler.
                ChangeColorView addColorView = new ChangeColorView(ColorActivity.this,popupWindow,
                        handler,selectedColor,true,ColorActivity.this);

                popupWindow.setContentView(addColorView.getRootView());
                // Anchored to colorView and shown screenHeight/5 below the top, which is 384
                // pixels on a 1920-pixel-high display.
                popupWindow.showAtLocation(colorView, Gravity.TOP, 0, screenHeight/5);
                UiUtils.setWindowAlpha(0.5f, getWindow());
            }
        });

        titleBar.setBackVisiable(true);
        titleBar.setLineVisiable(true);
        titleBar.addBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ColorActivity.this.finish();
            }
        });
    }

    public void initViews(){
        titleBar = findViewById(R.id.common_setting_title_bar);
        recyclerView = findViewById(R.id.common_setting_list);

        linearLayout = findViewById(R.id.common_setting_linearLayout);
        TextView firstText = linearLayout.findViewById(R.id.common_first_text);
        TextView secondText = linearLayout.findViewById(R.id.common_second_text);
        // Header labels: the first column is the color name, and the second is hidden to match
        // ColorViewHolder.
        firstText.setText("颜色名称");
        secondText.setVisibility(View.GONE);
    }

    public void loadData(){
        fetchColors();
    }

    public void initHandler(){
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                if(msg.what == 1 ){
                    fetchColors();
                }else {
                    adapter.setItems(colors);
                }
            }
        };
    }

    public void initRecycler(){
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ColorAdapter();
        recyclerView.setAdapter(adapter);
    }

    /**
     * Width, background, focus and the alpha-restoring dismiss listener are set once here, and the
     * clicks only swap content and show. The width is 4/5 of the screen, 864 pixels on a 1080-wide
     * display, while the height wraps the content.
     */
    public void initPopup(){
        // 获取窗口管理器类
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;

        // Unattached copy of the layout, used only as the showAtLocation anchor.
        colorView = LayoutInflater.from(this).inflate(R.layout.activity_common_setting,null);
        popupWindow = new PopupWindow();

        popupWindow.setWidth(screenWidth* 4 / 5);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                UiUtils.setWindowAlpha(1.0f, getWindow());
            }
        });

    }

    public void fetchColors(){
        ServiceHub.getInstance().getItemImageApi().getItemColors(this, new ZCallback<List<ItemColorDTO>>() {
            @Override
            public void onResponse(List<ItemColorDTO> data) {
                // A null or empty response returns early and leaves the previous list on screen.
                if(data == null || data.size() == 0){
                    return;
                }
                // Replaces rather than appends, so repeated fetches do not duplicate rows.
                colors.clear();
                colors.addAll(data);
                // An empty Message has what 0, so the handler refreshes the adapter on the main
                // thread.
                handler.sendMessage(new Message());
            }
        });
    }



    public class ColorAdapter extends RecyclerView.Adapter<ColorViewHolder>{
        public List<ItemColorDTO> items = new ArrayList<>();

        @Override
        public ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(ColorActivity.this)
                    .inflate(R.layout.list_item_common_info, parent, false);
            return new ColorViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ColorViewHolder holder, int position) {
            final ItemColorDTO color = items.get(position);

            // Numbering starts at 1, so position 0 shows "1".
            holder.idText.setText(String.valueOf(position + 1));
            holder.firstText.setText(color.getColor());

            // The status reads in use when getUsed is true and stopped otherwise.
            if(color.getUsed()){
                holder.statusText.setText("使用中");
            }else {
                holder.statusText.setText("已停用");
            }

            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChangeColorView changeColorView = new ChangeColorView(
                            ColorActivity.this,popupWindow,handler,color,false,ColorActivity.this);
                    popupWindow.setContentView(changeColorView.getRootView());
                    popupWindow.showAtLocation(colorView, Gravity.TOP, 0, screenHeight/5);
                    UiUtils.setWindowAlpha(0.5f, getWindow());
                }
            });


        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Null is ignored; otherwise the list is copied into items and the whole list view is
         * refreshed.
         */
        public void setItems(List<ItemColorDTO> items) {
            if(items==null)return;
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    public class ColorViewHolder extends RecyclerView.ViewHolder{

        public LinearLayout itemLayout;
        public TextView idText, firstText, secondText, statusText;

        public ColorViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.list_item_common_layout);
            idText = itemView.findViewById(R.id.common_list_item_id);
            secondText = itemView.findViewById(R.id.common_list_second_text);
            firstText = itemView.findViewById(R.id.common_list_first_text);
            statusText = itemView.findViewById(R.id.common_list_third_text);

            // Hidden because a color row has one text column, matching the header column hidden in
            // initViews.
            secondText.setVisibility(View.GONE);
        }
    }
}
