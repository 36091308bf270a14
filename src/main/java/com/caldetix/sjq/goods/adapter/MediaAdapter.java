/*
 * Shows one empty_image_item row per entry of an untyped list. Binding changes nothing, so the
 * number of entries sets the row count and their contents are never read.
 */
package com.caldetix.sjq.goods.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.caldetix.sjq.purchase.R;

import java.util.List;

public class MediaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<Object> items;

    public MediaAdapter(List<Object> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing.
        return items != null ? items.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MediaViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    public class MediaViewHolder extends RecyclerView.ViewHolder {

        public MediaViewHolder(ViewGroup parent) {
            // attachToRoot is false; RecyclerView attaches the row itself.
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.empty_image_item, parent, false));
        }
    }
}
