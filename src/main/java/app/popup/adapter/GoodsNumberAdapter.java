/*
 * Turns a list of PopupUIItemDTO entries into rows, each showing a display string and an image
 * loaded with Glide. setItems replaces the list contents. getView reuses row views and resolves
 * each item's picture path to a URL before loading it.
 */
package app.popup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.media2.MediaHelper;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import com.caldetix.common.R;
import com.caldetix.sjq.common.MyGlideUrl;
import com.caldetix.sjq.module.setting.PopupUIItemDTO;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class GoodsNumberAdapter extends BaseAdapter{

    /**
     * Owned by the adapter: setItems copies entries in, so later changes to the caller's list are
     * not seen.
     */
    public List<PopupUIItemDTO> items = new ArrayList<>();

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public void setItems(List<PopupUIItemDTO> itemDTOS){
        // With null the list is emptied but notifyDataSetChanged is skipped; the view is only
        // notified when a list is given.
        items.clear();
        if (itemDTOS != null){
            items.addAll(itemDTOS);
            notifyDataSetChanged();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.goods_number_item, parent, false);
        }
        ImageView imgvNumber = (ImageView) convertView.findViewById(R.id.goods_number_image);
        TextView tvNumber = (TextView) convertView.findViewById(R.id.goods_number_detail);
        PopupUIItemDTO item = items.get(position);
        tvNumber.setText(item.getDisplayString());
        Context context = parent.getContext();
        // A missing or empty path, or the literal text "null", becomes "none" instead of a
        // resolved URL; a failed load shows the error drawable set below.
        String imageUrl = StringUtils.isNotEmpty(item.getPicUrl()) && !item.getPicUrl().equals("null")
                ? MediaHelper.getImageUrl(item.getPicUrl(), context) : "none";
        RequestOptions options = new RequestOptions();
        // Results are cached on disk as decoded resources, cropped to fill and sized to 500 by 500
        // pixels.
        options.diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .centerCrop()
                .override(500, 500)
                .error(R.drawable.meitupian);

        // 使用 Glide 加载图片
        com.bumptech.glide.Glide.with(context)
                .load(new MyGlideUrl(imageUrl))
                .apply(options)
                .into(imgvNumber);

        return convertView;
    }


}
