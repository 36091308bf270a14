/*
 * Feeds a RecyclerView from a list of GoodsTypeTag, inflating one goods_item row per entry through
 * GoodsViewHolder. Binding looks up the row's image and text views and gives the detail view a
 * PopupClickListener. A click on that view opens a PopupWindow at the top right of the screen
 * holding a ListView over five blank GoodsTypeInfo entries, and choosing any entry closes it.
 */
package com.caldetix.sjq.purchase.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.media.DensityUtil;
import app.goods.adapter.GoodsTypeAdapter;
import app.goods.model.GoodsTypeInfo;
import app.goods.model.GoodsTypeTag;

import com.caldetix.sjq.purchase.R;

import java.util.ArrayList;
import java.util.List;

public class GoodsAdapter extends RecyclerView.Adapter<GoodsAdapter.GoodsViewHolder>{
    /**
     * Has no fields, so one instance per bind holds no state; every click builds a new popup and a
     * new list instead of reusing them.
     */
    public static class PopupClickListener implements View.OnClickListener {

        /**
         * Builds the popup content: a rounded background, dividers whose height is
         * DensityUtil.dp2px for 1, and a GoodsTypeAdapter over five freshly constructed
         * GoodsTypeInfo objects, so the adapter always receives exactly five items.
         */
        public final ListView createListView(Context context) {
            ListView listView = new ListView(context);
            listView.setBackgroundResource(R.drawable.rounded_rectangle_ebebeb);
            listView.setDivider(context.getResources().getDrawable(R.drawable.kuanhao_type_divider));
            listView.setDividerHeight(DensityUtil.dp2px(context, 1));
            List<GoodsTypeInfo> list = new ArrayList<>();
            for(int i = 0; i < 5; i++) {
                list.add(new GoodsTypeInfo());
            }
            GoodsTypeAdapter adapter = new GoodsTypeAdapter(list);
            listView.setAdapter(adapter);
            return listView;
        }

        @Override
        public void onClick(View v) {
            // Declared final so the item-click listener below can capture it and dismiss this same
            // window.
            final PopupWindow popupWindow = new PopupWindow(v.getContext());
            ListView listView = createListView(v.getContext());
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    popupWindow.dismiss();
                }
            });
            popupWindow.setContentView(listView);
            // A non-null background together with setOutsideTouchable(true) lets a touch outside
            // the window dismiss it.
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setOutsideTouchable(true);
            // Width is DensityUtil.dp2px for 300, the same value subtracted in the x offset below.
            popupWindow.setWidth(DensityUtil.dp2px(v.getContext(), 300));

            // The x offset is display width minus the popup width, so the popup's right edge meets
            // the screen's right edge: on a 1080-pixel-wide display where dp2px gives 900, x is
            // 180. With Gravity.TOP and y 0 it sits at the top.
            popupWindow.showAtLocation(v, Gravity.TOP, v.getResources().getDisplayMetrics().widthPixels - DensityUtil.dp2px(v.getContext(), 300), 0);
        }
    }

    /**
     * Held by reference, not copied; null is allowed and counts as zero items in getItemCount, so
     * onBindViewHolder is then never asked for a row.
     */
    public List<GoodsTypeTag> goods;

    public GoodsAdapter(List<GoodsTypeTag> data) {
        super();
        this.goods = data;
    }

    @Override
    public void onBindViewHolder(@NonNull GoodsViewHolder holder, int position) {
        // RecyclerView passes a position in 0..getItemCount()-1, so it indexes goods directly.
        holder.bind(goods.get(position));
    }

    @NonNull
    @Override
    public GoodsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GoodsViewHolder(parent);
    }

    @Override
    public int getItemCount() {
        return goods != null ? goods.size() : 0;
    }

    public static class GoodsViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        public TextView nameView;
        public TextView buyPriceUpView;
        public TextView sellPriceUpView;
        public TextView amountUpView;
        public TextView sumUpView;
        public TextView detailView;
        public TextView remarkView;

        public GoodsViewHolder(ViewGroup parent) {
            // Inflates with attachToRoot false because RecyclerView attaches the row itself;
            // parent only supplies layout params.
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.goods_item, parent, false));
        }

        /**
         * Runs on every bind, repeating all eight findViewById lookups and replacing the detail
         * view's click listener with a new PopupClickListener each time.
         */
        public void bind(GoodsTypeTag tag) {
            imageView = (ImageView) itemView.findViewById(R.id.goods_item_image);
            nameView = (TextView) itemView.findViewById(R.id.goods_item_name);
            buyPriceUpView = (TextView) itemView.findViewById(R.id.goods_item_buy_price_up);
            sellPriceUpView = (TextView) itemView.findViewById(R.id.goods_item_sell_price_up);
            amountUpView = (TextView) itemView.findViewById(R.id.goods_item_amount_up);
            sumUpView = (TextView) itemView.findViewById(R.id.goods_item_sum_up);
            detailView = (TextView) itemView.findViewById(R.id.goods_item_detail);
            remarkView = (TextView) itemView.findViewById(R.id.goods_item_remark);
            detailView.setOnClickListener(new PopupClickListener());
        }
    }
}
