/*
 * Lists StatisticDetail rows in a RecyclerView. Each row shows a detail's name and value, is
 * colored when its value matches the spending string resource, and opens SpendStatisticActivity
 * when tapped only if it matches. The holder looks up its views in bind, so views and click
 * listener are set again each time a row is bound.
 */
package app.statistics.ui;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.statistics.model.StatisticItem;

import com.caldetix.sjq.SpendStatisticActivity;
import com.caldetix.sjq.purchase.R;

import java.util.List;

/**
 * StatisticAdapter 统计页面流水项的适配器
 */
public class StatisticAdapter extends RecyclerView.Adapter<StatisticAdapter.ItemViewHolder> {
    /**
     * Kept as given; a null list shows no rows instead of failing.
     */
    public List<StatisticItem.StatisticDetail> items;

    public StatisticAdapter(List<StatisticItem.StatisticDetail> items) {
        this.items = items;
    }

    /**
     * 绘制内部条目渲染视图
     */
    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is not used, so every row uses the same layout.
        return new ItemViewHolder(parent);
    }

    /**
     * 绑定并渲染视图
     */
    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        StatisticItem.StatisticDetail item = items.get(position);
        holder.bind(item);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView countText;
        public TextView nameText;
        public LinearLayout entryLayout;

        /**
         * 视图组件绑定
         */
        public ItemViewHolder(ViewGroup parent) {
            // attachToRoot is false because the RecyclerView adds the row view itself.
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.statistics_entity_item, parent, false));
        }
        /**
         * 条目赋值
         */
        public void bind(StatisticItem.StatisticDetail item) {
            this.countText = itemView.findViewById(R.id.count);
            this.nameText = itemView.findViewById(R.id.name);
            this.entryLayout = itemView.findViewById(R.id.statistics_entry_item_income_spending);
            // The count view gets the detail's name and the name view gets its value.
            this.countText.setText(item.getName());
            this.nameText.setText(item.getValue());
            // The color is applied only on a match; the text color is not set back when a row is
            // bound to another value.
            if (itemView.getContext().getResources().getString(R.string.spending).equals(item.getValue())) {
                nameText.setTextColor(itemView.getContext().getResources().getColor(R.color.colorBtnStander));
            }
            entryLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TextView nameText = entryLayout.findViewById(R.id.name);
                    // The view's text is read at tap time and not captured from the item, so the
                    // check uses whatever the name view shows when tapped.
                    if (view.getContext().getResources().getString(R.string.spending).equals(nameText.getText().toString())) {
                        view.getContext().startActivity(new Intent(view.getContext(), SpendStatisticActivity.class));
                    }
                }
            });
        }
    }
}
