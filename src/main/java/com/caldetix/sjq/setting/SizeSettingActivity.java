/*
 * Shows a list of item size groups fetched through ServiceHub and lets the user open one or pick
 * one for the calling screen. onCreate reads two boolean extras from the launching intent, builds
 * the views, title bar and list, and then loads either the system size groups (status mode) or the
 * regular ones. Each network callback copies the result into sizeList and posts a message to a
 * Handler, which pushes that list into the adapter. Tapping a row either opens GoodsSizeActivity
 * or returns the choice through the launching intent as result data.
 */
package com.caldetix.sjq.setting;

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

import app.media.StatusBarUtil;
import app.api.ServiceHub;

import com.caldetix.common.utils.TitleBar;
import com.caldetix.sjq.common.GlobalParams;
import com.caldetix.sjq.common.ZCallback;
import com.caldetix.sjq.module.setting.ItemSizeDTO;
import com.caldetix.sjq.shop.R;

import java.util.ArrayList;
import java.util.List;

public class SizeSettingActivity extends AppCompatActivity {
    public RecyclerView recyclerView;
    public SizeAdapter adapter;
    public List<ItemSizeDTO> sizeList = new ArrayList<>();
    public TitleBar titleBar;
    /**
     * Created in onCreate with no looper argument, so it is bound to the main thread's looper and
     * runs the adapter refresh there, whatever thread the callback uses.
     */
    public Handler handler;
    public boolean statusMode;
    public boolean checkedMode;
    /**
     * Kept so the click handler can add result extras to the launching intent and hand it back
     * through setResult.
     */
    public Intent intent;
    public LinearLayout hiddenLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_setting);
        StatusBarUtil.setStatusBarColor(this, true, R.color.base_background_color);   //修改状态栏颜色
        intent = getIntent();
        statusMode = intent.getBooleanExtra("status", false);
        checkedMode = intent.getBooleanExtra("isChecked",false);
        // Order matters: the handler and views must exist before the title bar and list are set
        // up, and the adapter must exist before loadSizes, whose callback refreshes it.
        initHandler();
        initViews();
        initTitleBar();
        initRecyclerView();
        loadSizes();
    }

    public void initTitleBar() {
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

    public void initViews() {
        titleBar = findViewById(R.id.common_setting_title_bar);
        recyclerView = findViewById(R.id.common_setting_list);
        hiddenLayout = findViewById(R.id.common_setting_linearLayout);
        // The extra section of the shared layout is not used by this screen, so it is hidden.
        hiddenLayout.setVisibility(View.GONE);
    }

    public void loadSizes() {
        if (statusMode) {
            loadStatusSizes();
        } else {
            loadSizesFromServer();
        }
    }

    public void initHandler() {
        // Any message, whatever its content, triggers a full refresh from sizeList.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                adapter.replaceItems(sizeList);
            }
        };
    }

    public void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SizeAdapter();
        recyclerView.setAdapter(adapter);
    }

    public void loadSizesFromServer() {
        ServiceHub.getInstance().getItemImageApi().getItemSizeGroups(getApplicationContext(), new ZCallback<List<ItemSizeDTO>>() {
            @Override
            public void onResponse(List<ItemSizeDTO> sizes) {
                // A null or empty response leaves sizeList and the adapter unchanged, so a first
                // load with no data shows an empty list.
                if (sizes == null || sizes.size() == 0) {
                    return;
                }
                // Clear then addAll replaces the old contents. The adapter copies this list in
                // replaceItems, so later changes here show only after the next message.
                sizeList.clear();
                sizeList.addAll(sizes);
                handler.sendMessage(new Message());
            }
        });
    }

    public void loadStatusSizes() {
        // Same flow as loadSizesFromServer, but it asks for the system size groups.
        ServiceHub.getInstance().getItemImageApi().getSystemItemSizeGroups(getApplicationContext(), new ZCallback<List<ItemSizeDTO>>() {
            @Override
            public void onResponse(List<ItemSizeDTO> sizes) {
                if (sizes == null || sizes.size() == 0) {
                    return;
                }
                sizeList.clear();
                sizeList.addAll(sizes);
                handler.sendMessage(new Message());
            }
        });
    }

    public class SizeAdapter extends RecyclerView.Adapter<SizeViewHolder2> {

        /**
         * The adapter's own copy of the rows, changed only by replaceItems.
         */
        public List<ItemSizeDTO> items = new ArrayList<>();

        @Override
        public void onBindViewHolder(SizeViewHolder2 holder, int position) {
            final ItemSizeDTO item = items.get(position);
            holder.sizeText.setText(item.getSize());
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Neither flag set opens the size detail screen; checked mode returns a
                    // choice; status mode alone returns the picked size group.
                    if (statusMode == false && checkedMode == false) {
                        Intent intent = new Intent(SizeSettingActivity.this, GoodsSizeActivity.class);
                        // Passing the DTO as an extra compiles only because ItemSizeDTO is
                        // Serializable or Parcelable.
                        intent.putExtra("itemSizeDTO", item);
                        startActivity(intent);
                    } else if (checkedMode == true) {
                        // The size type is added only when the item has one. The result code is
                        // still set, so the caller may get it without a SizeType extra.
                        if (item != null && item.getSizeType() != null) {
                            intent.putExtra("SizeType", item.getSizeType());
                        }
                        setResult(GlobalParams.CHOOSE_SIZE_GROUP_RESULT_CODE, intent);
                        finish();
                    } else {
                        // Status mode alone sends back the whole DTO with result code 0.
                        intent.putExtra("itemSizeDTO", item);
                        setResult(0, intent);
                        finish();
                    }
                }
            });
        }

        @Override
        public SizeViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(SizeSettingActivity.this).inflate(R.layout.list_item_common, parent, false);
            return new SizeViewHolder2(view);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public void replaceItems(List<ItemSizeDTO> dtoList) {
            // A null list is ignored, and the current rows stay.
            if (dtoList == null) {
                return;
            }
            items.clear();
            items.addAll(dtoList);
            // Redraws every row, because the list is fully replaced rather than changed item by
            // item.
            notifyDataSetChanged();
        }
    }

    /**
     * Holds the row's clickable layout and size label, both looked up once from list_item_common.
     */
    public class SizeViewHolder2 extends RecyclerView.ViewHolder {
        public TextView sizeText;
        public LinearLayout layout;

        public SizeViewHolder2(View itemView) {
            super(itemView);
            layout = (LinearLayout) itemView.findViewById(R.id.size_setting_layout);
            sizeText = (TextView) itemView.findViewById(R.id.size_tv1);
        }
    }
}
