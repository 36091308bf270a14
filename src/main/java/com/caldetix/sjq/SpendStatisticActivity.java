/*
 * Shows the spend-statistics screen. onCreate inflates the layout, tints the status bar and looks
 * up the title bar and list, then wires the title and back button before attaching a vertical
 * RecyclerView with SpendAdapter. SpendAdapter inflates one row layout per holder, and
 * SpendItemHolder caches the five row TextViews so later binding need not search the row's view
 * tree again.
 */
package com.caldetix.sjq;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.media.StatusBarUtil;

import com.caldetix.common.utils.TitleBar;
import com.caldetix.sjq.purchase.R;

public class SpendStatisticActivity extends AppCompatActivity {
    public TitleBar titleBar;
    public RecyclerView recyclerView;

    /**
     * The title text comes from a string resource, and the back listener finishes this activity so
     * the user returns to whatever launched it.
     */
    public void initTitleBar() {
        titleBar.setName(getResources().getString(R.string.spend_statistic));

        titleBar.setBackVisiable(true);
        titleBar.addBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpendStatisticActivity.this.finish();
            }
        });
    }

    /**
     * Without a layout manager a RecyclerView lays out no rows, so the manager is attached before
     * the adapter.
     */
    public void initList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(new SpendAdapter());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spend_statistic);

        StatusBarUtil.setStatusBar(this,true,R.color.base_background_color);

        // Both lookups must follow setContentView, and they must come before initTitleBar and
        // initList because those methods dereference these fields.
        titleBar = findViewById(R.id.spend_statistic_title_bar);
        recyclerView = findViewById(R.id.spend_statistic_list_item);

        initTitleBar();
        initList();

    }

    /**
     * Looks up the five row TextViews once per created holder, so a recycled row reuses the cached
     * references.
     */
    public class SpendItemHolder extends RecyclerView.ViewHolder {
        public TextView spendProjectView;
        public TextView priceView;
        public TextView numView;
        public TextView totalView;
        public TextView timeView;

        public SpendItemHolder(View itemView) {
            super(itemView);
            spendProjectView = itemView.findViewById(R.id.spend_statistic_list_item_spend_project);
            priceView = itemView.findViewById(R.id.spend_statistic_list_item_price);
            numView = itemView.findViewById(R.id.spend_statistic_list_item_num);
            totalView = itemView.findViewById(R.id.spend_statistic_list_item_total);
            timeView = itemView.findViewById(R.id.spend_statistic_list_item_time);
        }
    }

    public class SpendAdapter extends RecyclerView.Adapter<SpendItemHolder> {

        @NonNull
        @Override
        public SpendItemHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // attachToRoot is false because RecyclerView adds the row itself; passing the parent
            // still lets the row's layout params be resolved against the list.
            View itemView = LayoutInflater.from(SpendStatisticActivity.this)
                    .inflate(R.layout.layout_spend_statistic_list_item,viewGroup,false);
            return new SpendItemHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull SpendItemHolder spendHolder, int i) {

        }

        @Override
        public int getItemCount() {
            return 10;
        }
    }

}
