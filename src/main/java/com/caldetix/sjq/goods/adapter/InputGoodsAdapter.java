/*
 * Backs a RecyclerView with one row per GoodsTypeTag in the list, inflating input_goods_item for
 * each row. Binding leaves the view untouched, so the list decides only how many rows appear, not
 * what they show.
 */
package com.caldetix.sjq.goods.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.goods.model.GoodsTypeTag;

import com.caldetix.sjq.purchase.R;

import java.util.List;

public class InputGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<GoodsTypeTag> items;

    public InputGoodsAdapter(List<GoodsTypeTag> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of a NullPointerException.
        return items != null ? items.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new InputGoodsViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    public class InputGoodsViewHolder extends RecyclerView.ViewHolder {
        public InputGoodsViewHolder(ViewGroup parent) {
            // attachToRoot is false so RecyclerView adds the view itself, while the parent
            // supplies its layout params.
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.input_goods_item, parent, false));
        }
    }
}
