/*
 * Backs a RecyclerView with one row per TradeModelMarker in the list, inflating buyer_item for
 * each row. Binding does nothing to the inflated view, so every row shows only what the layout
 * itself holds, whatever the list contains.
 */
package com.caldetix.sjq.goods.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.trade.model.TradeModelMarker;

import com.caldetix.sjq.purchase.R;

import java.util.List;

public class BuyerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<TradeModelMarker> items;

    public BuyerAdapter(List<TradeModelMarker> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of a NullPointerException.
        return items != null ? items.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BuyerViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    }


    public class BuyerViewHolder extends RecyclerView.ViewHolder {

        public BuyerViewHolder(ViewGroup parent) {
            // attachToRoot is false so RecyclerView adds the view itself, while the parent still
            // supplies its layout params.
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.buyer_item, parent, false));


        }
    }
}
