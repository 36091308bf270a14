/*
 * Row holder that keeps no view references of its own: create inflates the given layout and wraps
 * it, leaving callers to find views through itemView.
 */
package com.caldetix.common.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Plain row holder; callers reach the row's views through itemView.
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    public ViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Inflates against parent so the root gets the parent's layout params, but with attachToRoot
     * false because RecyclerView adds the row itself.
     */
    public static ViewHolder create(Context context, ViewGroup parent, int layoutId) {
        return new ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }
}
