package com.caldetix.common.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.caldetix.common.R;

/**
 * One group row of new_size_list_item: the group title over a nested grid of chips. Public (View)
 * constructor: NormalAdapter creates it by reflection.
 */
public class SizeViewHolder extends RecyclerView.ViewHolder {
    public TextView title;
    public RecyclerView recyclerView;

    public SizeViewHolder(View itemView) {
        super(itemView);
        title = (TextView) itemView.findViewById(R.id.size_list_item_title);
        recyclerView = (RecyclerView) itemView.findViewById(R.id.size_list_item_rv);
    }
}
