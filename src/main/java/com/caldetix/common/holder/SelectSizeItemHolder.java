package com.caldetix.common.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.caldetix.common.R;

/**
 * One colour or size chip of new_size_list_sub_item. Public (View) constructor: NormalAdapter
 * creates it by reflection.
 */
public class SelectSizeItemHolder extends RecyclerView.ViewHolder {
    public Button button;

    public SelectSizeItemHolder(View itemView) {
        super(itemView);
        button = (Button) itemView.findViewById(R.id.size_list_item_button);
    }
}
