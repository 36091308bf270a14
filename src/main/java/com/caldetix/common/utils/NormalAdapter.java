package com.caldetix.common.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a plain list: every row inflates layoutId and is wrapped in holderClass, which needs
 * a public (View) constructor. type is the view type of the rows (1 for group rows, 2 for grid
 * chips).
 */
public abstract class NormalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final int layoutId;
    private final Class<? extends RecyclerView.ViewHolder> holderClass;
    private final int type;
    private List items = new ArrayList();

    public NormalAdapter(Context context, int layoutId,
                         Class<? extends RecyclerView.ViewHolder> holderClass, int type) {
        this.context = context;
        this.layoutId = layoutId;
        this.holderClass = holderClass;
        this.type = type;
    }

    public abstract void bindItem(RecyclerView.ViewHolder holder, int position, List items);

    /** Replaces the rows with list (null means none) and redraws. */
    public void setData(List list) {
        items = list == null ? new ArrayList() : list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return type;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        try {
            return holderClass.getConstructor(View.class).newInstance(view);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + holderClass.getName(), e);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem(holder, position, items);
    }
}
