/*
 * Stand-in for the flow layout library's com.zhy.view.flowlayout.TagAdapter (not served by any
 * registry): supplies a TagFlowLayout's tag views and hears when a tag is picked or dropped.
 */
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

public abstract class TagAdapter<T> {

    private final List<T> datas;

    public TagAdapter(List<T> datas) {
        this.datas = datas;
    }

    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    public T getItem(int position) {
        return datas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Called after the tag at position was picked. */
    public void onSelected(int position, View view) {
    }

    /** Called after the tag at position was dropped. */
    public void unSelected(int position, View view) {
    }
}
