/*
 * Fetches the system item size groups from the remote API and lists them so the user can pick one,
 * which goes back to the caller as a Serializable extra. onCreate keeps the launching intent,
 * reads the status flag, then builds the handler, views, title bar and adapter before starting the
 * request. The API callback fills the activity's sizes list and posts an empty message. The
 * handler, created on the main thread, then copies that list into the adapter. Tapping a row puts
 * the chosen ItemSizeDTO on the same intent, sets result code 0 and finishes.
 */
package com.caldetix.common.choosed;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.ServiceHub;
import app.media.StatusBarUtil;

import com.caldetix.common.R;
import com.caldetix.common.utils.TitleBar;
import com.caldetix.sjq.common.ZCallback;
import com.caldetix.sjq.module.setting.ItemSizeDTO;

import java.util.ArrayList;
import java.util.List;

public class SizeChooseActivity extends AppCompatActivity {

    public TitleBar titleBar;
    public RecyclerView recyclerView;
    public LinearLayout contentLayout;
    public SizeAdapter adapter;
    public List<ItemSizeDTO> sizes = new ArrayList<>();
    /**
     * Read from the "status" extra, and false when the extra is absent.
     */
    public boolean statusFlag = false;
    public Handler messageHandler;
    /**
     * The launching intent is kept so the chosen size can be added to it as the result.
     */
    public Intent intent;


    public void loadSizes(){
        requestSizes();
    }


    /**
     * 初始化消息处理机制
     */
    public void initHandler(){
        // The handler ignores the message content, so any message triggers a refresh. It must
        // exist before the request callback posts to it.
        messageHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
               adapter.updateSizes(sizes);
            }
        };
    }

    public void initTitleBar(){
        titleBar.setName(getResources().getString(R.string.size_bind));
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
        titleBar = findViewById(R.id.common_setting_title_bar);
        recyclerView = findViewById(R.id.common_setting_list);
        contentLayout = findViewById(R.id.common_setting_linearLayout);
        // Only the list is shown; this content layout stays hidden.
        contentLayout.setVisibility(View.GONE);
    }

    public void initRecycler(){
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SizeAdapter();
        recyclerView.setAdapter(adapter);
    }

    public class SizeAdapter extends RecyclerView.Adapter<SizeHolder>{
        public List<ItemSizeDTO> sizes = new ArrayList<>();
        @Override
        public SizeHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(SizeChooseActivity.this).inflate(R.layout.list_item_common2, viewGroup,false );
            return new SizeHolder(v);
        }

        @Override
        public void onBindViewHolder(SizeHolder sizeHolder, int i) {
            // Declared final so that each row's click listener captures the DTO of that row.
            final ItemSizeDTO itemSizeDTO = this.sizes.get(i);
            sizeHolder.sizeView.setText(itemSizeDTO.getSize());
            sizeHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle b = new Bundle();
                    b.putSerializable("itemSizeDTO", itemSizeDTO);   //传结构实体
                    // The result rides on the same Intent object that started this activity, under
                    // the key itemSizeDTO.
                    intent.putExtras(b);
                    setResult(0, intent);
                    finish();
                }
            });

        }

        @Override
        public int getItemCount() {
            return this.sizes.size();
        }

        /**
         * A null argument leaves the current rows unchanged.
         */
        public void updateSizes(final List<ItemSizeDTO> sizes){
            if (sizes == null){
                return;
            }
            this.sizes.clear();
            this.sizes.addAll(sizes);
            notifyDataSetChanged();
        }
    }

    public class SizeHolder extends RecyclerView.ViewHolder{
        public TextView sizeView;
        public LinearLayout layout;

        public SizeHolder(View itemView) {
            super(itemView);
            layout = itemView.findViewById(R.id.size_setting_layout);
            sizeView = itemView.findViewById(R.id.size_tv1);

        }
    }

    public void requestSizes(){
        ServiceHub.getInstance().getItemImageApi()
                .getSystemItemSizeGroups(this.getApplicationContext(), new ZCallback<List<ItemSizeDTO>>() {
                    @Override
                    public void onResponse(List<ItemSizeDTO> content) {
                        // A null or empty response sends no message, so the list stays as it was,
                        // which is empty on the first load.
                        if (content != null && content.size() != 0){
                            sizes.clear();
                            sizes.addAll(content);
                            // The adapter is updated through the handler instead of directly from
                            // the callback.
                            messageHandler.sendMessage(new Message());
                        }
                    }
                });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_setting2);
        StatusBarUtil.setStatusBarColor(this, true, R.color.base_background_color);
        this.intent = getIntent();
        this.statusFlag = intent.getBooleanExtra("status", false);
        // The handler and the adapter must both exist before loadSizes, because the callback posts
        // to messageHandler and handleMessage calls adapter.updateSizes.
        initHandler();
        initViews();
        initTitleBar();
        initRecycler();
        loadSizes();
    }


}
