/*
 * RecyclerView adapter that shows the items list followed by one footer row. updateData replaces
 * the list wholesale, refreshes the view, stops the swipe refresh spinner and, when isEnd is set,
 * asks FootViewHolder to show its end state; subclasses bind ordinary rows through bindItem.
 */
package com.caldetix.common.adapter;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.caldetix.common.R;
import com.caldetix.common.holder.FootViewHolder;
import com.caldetix.common.holder.ViewHolder;
import com.caldetix.common.utils.LoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<T> items = new ArrayList();
    public int layoutId;
    public LoadMoreListener loadMoreListener;


    public abstract void bindItem(ViewHolder viewHolder, int i, List<T> list);

    public CommonAdapter(Context context, int i, LoadMoreListener listener) {
        this.context = context;
        this.layoutId = i;
        loadMoreListener = listener;
    }

    public void updateData(List<T> list, SwipeRefreshLayout swipeRefreshLayout, boolean isEnd) {
        int size = list.size();
        List<T> list2 = this.items;
        Integer valueOf = Integer.valueOf(size / 15);
        if (valueOf.intValue() != 1) {
            valueOf.intValue();
        }
        // Clears and then copies, so the adapter keeps its own list rather than holding the
        // caller's.
        list2.clear();
        this.items.addAll(list);
        notifyDataSetChanged();
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (isEnd) {
            FootViewHolder.showEndFooter();
        }
    }

    @Override
    public int getItemCount() {
        // The extra position is the footer: with 3 items the count is 4, and position 3 gets view
        // type 1.
        return this.items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == this.items.size()) {
            return 1;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // Footer rows are skipped here; only view type 0 reaches bindItem.
        if (getItemViewType(i) == 0) {
            bindItem((ViewHolder) viewHolder, i, this.items);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == 1) {
            // Type 1 inflates layout_footer without attaching it to the parent; other types come
            // from ViewHolder.create with layoutId.
            return new FootViewHolder(LayoutInflater.from(this.context).inflate(R.layout.layout_footer, viewGroup, false));
        }
        return ViewHolder.create(this.context, viewGroup, this.layoutId);
    }
}
