/*
 * Shows a list of StatisticItem rows, where each row has an icon, a name, a detail label and a
 * nested grid of its sub-items. The outer adapter inflates one row layout for every position and
 * hands the item to ItemViewHolder.bind. bind fills the row and gives the inner RecyclerView a
 * StatisticAdapter over that item's sub-items.
 */
package com.caldetix.sjq.sheet.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.statistics.ui.StatisticAdapter;
import app.statistics.model.StatisticCategory;
import app.statistics.model.StatisticItem;

import com.caldetix.sjq.purchase.R;

import java.util.List;

public class StatisticsAdapter extends RecyclerView.Adapter<StatisticsAdapter.ItemViewHolder> {
  /**
   * getItemCount and onBindViewHolder read this directly; a null list shows as an empty list
   * rather than failing.
   */
  public List<StatisticItem> items;

  public StatisticsAdapter(List<StatisticItem> items) {
    this.items = items;
  }

  @Override
  public void onBindViewHolder(ItemViewHolder holder, int position) {
    holder.bind(items.get(position));
  }

  @Override
  public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Every view type gets the same statistics_item row. Passing false for attachToRoot leaves
    // attaching the row to the RecyclerView.
    return new ItemViewHolder(parent);
  }

  @Override
  public int getItemCount() {
    return items != null ? items.size() : 0;
  }

  public static class ItemViewHolder extends RecyclerView.ViewHolder {

    public ImageView icon;
    public TextView typeName;
    public TextView detail;
    public RecyclerView recycleView;

    public ItemViewHolder(ViewGroup parent) {
      super(LayoutInflater.from(parent.getContext())
          .inflate(R.layout.statistics_item, parent, false));
    }

    /**
     * Views are looked up again on every bind instead of once in the constructor. The nested list
     * also gets a new layout manager and adapter each time, so a recycled row never keeps the
     * previous item's sub-items or column count.
     */
    public void bind(final StatisticItem item) {
      this.icon = (ImageView) itemView.findViewById(R.id.icon);
      this.typeName = (TextView) itemView.findViewById(R.id.type_name);
      this.icon.setImageResource(item.getIconRes());
      this.typeName.setText(item.getName());
      this.detail = (TextView) itemView.findViewById(R.id.detail);
      this.recycleView = (RecyclerView) itemView.findViewById(R.id.recycle_view);

      // Only category items show the detail label
      if (item instanceof StatisticCategory) {
        detail.setVisibility(View.VISIBLE);
      } else {
        detail.setVisibility(View.GONE);
      }

      // The span count equals the number of sub-items (at least 1), so all of them sit in one row.
      // For example, 4 sub-items give 4 columns.
      GridLayoutManager linearLayoutManager =
          new GridLayoutManager(itemView.getContext(), Math.max(1, item.getSubItems().size()),
              GridLayoutManager.VERTICAL, false);

      this.recycleView.setLayoutManager(linearLayoutManager);
      this.recycleView.setAdapter(new StatisticAdapter(item.getSubItems()));
    }
  }
}
