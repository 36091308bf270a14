/*
 * Fills each list row with a MenuItem's image resource and description, using the layout id given
 * at construction.
 */
package app.popup.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.media.MenuItem;

import com.caldetix.common.R;

import java.util.List;

public class PopupIconAdapter extends ArrayAdapter<MenuItem> {
    public int layoutResId;
    public PopupIconAdapter(@NonNull Context context, int lid,
                            @NonNull List<MenuItem> objects) {
        super(context, lid, objects);
        // Kept so getView inflates the same layout the superclass was given; that layout must
        // contain top_right_picture and top_right_desc.
        layoutResId = lid;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        MenuItem item = getItem(position);
        // A new view is inflated for every row; convertView is never reused.
        View view = LayoutInflater.from(getContext()).inflate(layoutResId, parent, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.top_right_picture);
        TextView textView = (TextView) view.findViewById(R.id.top_right_desc);
        imageView.setImageResource(item.getImageResId());
        textView.setText(item.getDescription());

        return view;
    }
}
