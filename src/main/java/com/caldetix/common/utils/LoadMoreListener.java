package com.caldetix.common.utils;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Calls onLoadMore(lastVisiblePosition, itemCount) once per downward scroll that comes to rest with
 * the last row of a LinearLayoutManager list (the footer) in view.
 */
public abstract class LoadMoreListener extends RecyclerView.OnScrollListener {
    private boolean scrolledDown;

    public abstract void onLoadMore(int lastPosition, int itemCount);

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy != 0) {
            scrolledDown = dy > 0;
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState != RecyclerView.SCROLL_STATE_IDLE || !scrolledDown
                || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int last = manager.findLastVisibleItemPosition();
        int count = manager.getItemCount();
        if (count > 0 && last == count - 1) {
            scrolledDown = false;
            onLoadMore(last, count);
        }
    }
}
