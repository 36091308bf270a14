/*
 * Shows the SKUs of a trade item, passed as the "tradeItemDTO" intent extra, as one list row per
 * color with a table of sizes and counts under it. onCreate reads the item and shows its total
 * count, then initViews groups the SKUs into colorSizeMap, records their keys in colorKeys and
 * attaches the adapter. The adapter maps each row position to a key in colorKeys and looks up that
 * key's SKU list in the map, so the two collections must stay in step.
 */
package com.caldetix.sjq;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import app.media.StatusBarUtil;

import com.caldetix.common.utils.TitleBar;
import com.caldetix.sjq.module.item.SkuPropertyDTO;
import com.caldetix.sjq.module.trade.TradeItemDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ColorSizeNumActivity extends AppCompatActivity {
    public RecyclerView recyclerView;
    public TextView countText;
    public TitleBar titleBar;
    public ColorGroupAdapter adapter;
    public Intent intent;
    /**
     * Raw map from a "color-colorId" key to the list of SkuPropertyDTO that share that key; only
     * groupSkus fills it.
     */
    public Map colorSizeMap=new HashMap();
    /**
     * Keys of colorSizeMap in first-seen order; its size is the row count, and its index is the
     * adapter position.
     */
    public List<String> colorKeys=new ArrayList<>();
    public List<SkuPropertyDTO> skuList;
    // Groups the SKUs under the key "color-colorId", keeping the keys in first-seen order
    public void groupSkus(){
        // A null or empty skuList leaves both collections empty, so the list shows no rows.
        // Calling this again would append every SKU to its group a second time; it runs once, from
        // initViews.
        if(skuList!=null&&skuList.size()>0){
            for(SkuPropertyDTO sku:skuList){
                // For SKUs (red,1,S), (blue,2,M), (red,1,L) the keys become [red-1, blue-2], and
                // red-1 maps to [S, L].
                List<SkuPropertyDTO> skus=(List<SkuPropertyDTO>)colorSizeMap.get(sku.getItemColor()+"-"+sku.getItemColorId());
                if(skus==null){
                    skus = new ArrayList<>();
                    skus.add(sku);
                    colorKeys.add(sku.getItemColor()+"-"+sku.getItemColorId());
                    colorSizeMap.put(sku.getItemColor()+"-"+sku.getItemColorId(),skus);
                }else{
                    skus.add(sku);
                }
            }
        }

    }

    public void initTitleBar(){
        titleBar.setName(getResources().getString(R.string.title_color_size_num));
        titleBar.addBackListener(view -> onBackClick(view));
        titleBar.setLineVisiable(true);
    }
    private void onBackClick(View v){
        finish();
    }
    public void initAdapter() {
        //设置布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        //设置适配器
        adapter=new ColorGroupAdapter();
        recyclerView.setAdapter(adapter);
    }
    public void initViews(){
        titleBar=(TitleBar)findViewById(R.id.colorsize_title);
        recyclerView=(RecyclerView)findViewById(R.id.rv_number_holder);
        initTitleBar();
        // Grouping happens before the adapter is attached, so the first layout already sees every
        // key.
        groupSkus();
        initAdapter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_color_size_num);
        StatusBarUtil.setStatusBarColor(this,true, R.color.mainColor);
        countText=(TextView)findViewById(R.id.selected_count_text);
        intent=getIntent();
        // skuList must be set here, before initViews, whose groupSkus reads it; without the extra
        // it stays null and the count text keeps its layout value.
        if(intent.getSerializableExtra("tradeItemDTO") != null){
            TradeItemDTO tradeItem = (TradeItemDTO) intent.getSerializableExtra("tradeItemDTO");
            this.skuList = tradeItem.getSkuPropertyDTOs();
            countText.setText(String.valueOf(tradeItem.getTotalCount()));

        }
        initViews();
    }

    public class ColorGroupAdapter extends RecyclerView.Adapter<ColorGroupViewHolder> {

        @Override
        public void onBindViewHolder(ColorGroupViewHolder holder, int position) {
            String colorIdKey=colorKeys.get(position);
            List<SkuPropertyDTO> skuGroup = (List<SkuPropertyDTO>)colorSizeMap.get(colorIdKey);
            holder.bind(skuGroup);
        }

        @Override
        public ColorGroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(ColorSizeNumActivity.this).inflate(R.layout.color_group_item, parent, false);
            return new ColorGroupViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return colorKeys.size();
        }
    }
    public class ColorGroupViewHolder extends RecyclerView.ViewHolder {
        public TextView colorName;
        public TableLayout sizeTable;
        public TableRow sizeRow;
        public View divider;
        public ColorGroupViewHolder(View itemView) {
            super(itemView);
            colorName = (TextView)itemView.findViewById(R.id.color_group_name);
            sizeTable = (TableLayout)itemView.findViewById(R.id.sc_rank_table);
            sizeRow = (TableRow)itemView.findViewById(R.id.tr_size_rank);
            divider=(View) itemView.findViewById(R.id.view_divider);
        }
        public void bind(List<SkuPropertyDTO> skuGroup) {
            // Holders are recycled across colors, so size rows left from a previous binding are
            // cleared before the new sizes are added.
            sizeTable.removeAllViews();
            // Every group holds at least one SKU, since groupSkus creates a list only when adding
            // to it, so get(0) gives the row's color name.
            colorName.setText(skuGroup.get(0).getItemColor());
            for(int i=0;i<skuGroup.size();i++){
                View sizeView=createSizeView(skuGroup.get(i));
                sizeTable.addView(sizeView);
            }
        }

        public View createSizeView(SkuPropertyDTO skuProperty){
            View v=LayoutInflater.from(ColorSizeNumActivity.this).inflate(R.layout.size_group_item,null);
            TextView itemSize=(TextView)v.findViewById(R.id.item_size);
            TextView itemCount=(TextView)v.findViewById(R.id.item_count);
            itemSize.setText(skuProperty.getItemSize());
            // The count is followed by the unit 件, so a count of 3 is shown as "3件".
            itemCount.setText(skuProperty.getCount()+"件");
            return v;
        }

    }
}
