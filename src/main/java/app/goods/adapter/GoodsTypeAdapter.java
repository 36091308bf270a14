package app.goods.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.goods.model.GoodsTypeInfo;

import com.caldetix.common.R;

import java.util.List;

/**
 * Rows of the style-number type popup, one goods_type_item per GoodsTypeInfo in list order.
 */
public class GoodsTypeAdapter extends BaseAdapter {

    public List<GoodsTypeInfo> items;

    public GoodsTypeAdapter(List<GoodsTypeInfo> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // GoodsTypeInfo holds nothing to bind yet, so a recycled row is returned as it is.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.goods_type_item, parent, false);
        }
        return convertView;
    }
}
