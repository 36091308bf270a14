package com.caldetix.common.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.caldetix.common.R;

/**
 * List footer (layout_footer) with four states: hidden (all its views gone, so the row takes no
 * height), "load more" text, spinner and end text.
 * The static calls switch the most recently created footer; the last state asked for is also kept
 * and applied to a footer created afterwards. Each state has several names used by the screens.
 */
public class FootViewHolder extends RecyclerView.ViewHolder {
    private static final int HIDDEN = 0;
    private static final int LOAD_MORE = 1;
    private static final int LOADING = 2;
    private static final int END = 3;

    private static FootViewHolder current;
    private static int state = HIDDEN;

    private final View loadMoreText;
    private final View progressBar;
    private final View endText;

    public FootViewHolder(View itemView) {
        super(itemView);
        loadMoreText = itemView.findViewById(R.id.footer_load_more);
        progressBar = itemView.findViewById(R.id.loading);
        endText = itemView.findViewById(R.id.footer_end);
        current = this;
        apply();
    }

    private void apply() {
        loadMoreText.setVisibility(state == LOAD_MORE ? View.VISIBLE : View.GONE);
        progressBar.setVisibility(state == LOADING ? View.VISIBLE : View.GONE);
        endText.setVisibility(state == END ? View.VISIBLE : View.GONE);
    }

    private static void show(int newState) {
        state = newState;
        if (current != null) {
            current.apply();
        }
    }

    public static void hideFooter() {
        show(HIDDEN);
    }

    public static void showLoadMoreText() {
        show(LOAD_MORE);
    }

    public static void showLoadMore() {
        show(LOAD_MORE);
    }

    public static void showLoadComplete() {
        show(LOAD_MORE);
    }

    public static void showProgressBar() {
        show(LOADING);
    }

    public static void showLoading() {
        show(LOADING);
    }

    public static void showNoMore() {
        show(END);
    }

    public static void showNoMoreData() {
        show(END);
    }

    public static void showEndFooter() {
        show(END);
    }
}
