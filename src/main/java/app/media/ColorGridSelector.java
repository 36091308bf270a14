/*
 * Shows the colors of one ItemColorGroup as a four-column grid of toggle buttons and tracks which
 * ones are picked, keyed by row id in selectedColors. The constructor builds nothing, so the
 * caller runs initRecyclerView, which sets up the grid and adapter and passes it the group's color
 * list. preselectColors is meant to run before rows are bound, because each bound row reads
 * selectedColors to choose its look. A tap goes through handleColorClick to toggleColor, which
 * flips the map entry, repaints only the tapped button and then calls onColorSelected or
 * onColorDeselected.
 */
package app.media;

import android.content.Context;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.caldetix.common.R;
import com.caldetix.common.holder.SelectSizeItemHolder;
import com.caldetix.common.utils.NormalAdapter;
import com.caldetix.sjq.module.setting.ItemColorDTO;
import com.caldetix.sjq.module.setting.ItemColorGroup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class ColorGridSelector {
    public RecyclerView recyclerView;
    public ItemColorGroup colorGroup;
    public Context context;
    /**
     * A row id is present only while its color is picked, so a null lookup means unselected.
     */
    public Map<Long, ItemColorDTO> selectedColors;
    public  NormalAdapter adapter;
    public ColorGridSelector(RecyclerView recyclerView,
                             ItemColorGroup colorGroup,
                             Context context) {
        this.recyclerView = recyclerView;
        this.colorGroup = colorGroup;
        this.context = context;
        selectedColors = new HashMap<Long, ItemColorDTO>();
    }

    /**
     * Paints one grid cell with the selected look when the row id is in selectedColors and the
     * default look otherwise, then wires the tap. Items must be ItemColorDTO and the holder must
     * be a SelectSizeItemHolder, or the casts throw.
     */
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position, final List items) {
        SelectSizeItemHolder directHolder = (SelectSizeItemHolder) holder;
        ItemColorDTO colorDTO =(ItemColorDTO) (items.get(position));
        directHolder.button.setText(((ItemColorDTO)items.get(position)).getColor());
        if (selectedColors.get(colorDTO.getRowid()) != null) {
            directHolder.button.setBackgroundResource(R.drawable.button);
            directHolder.button.setTextColor(context.getResources().getColor(R.color.base_background_color));
        } else {
            directHolder.button.setBackgroundResource(R.drawable.button2);
            directHolder.button.setTextColor(context.getResources().getColor(R.color.colorFontDefault));
        }
        // The listener captures position from this bind, so it toggles whatever item sat at that
        // index when the row was bound.
        directHolder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleColorClick(ColorGridSelector.this, v, (ItemColorDTO) items.get(position));
            }
        });
    }
    public static void handleColorClick( ColorGridSelector colorGridSelector , View view, ItemColorDTO color) {
        colorGridSelector.toggleColor(view, color);
    }
    /**
     * Example: with nothing picked, tapping the color with row id 3 puts 3 in the map and calls
     * onColorSelected. Tapping it again removes 3 and calls onColorDeselected. The view must be a
     * Button for the text-color cast.
     */
    public final void toggleColor(View view, ItemColorDTO color) {
        if (selectedColors.get(color.getRowid()) == null) {
            selectedColors.put(color.getRowid(), color);
            // Only the tapped view is repainted here; the adapter is not refreshed.
            view.setBackgroundResource(R.drawable.button);
            ((Button) view).setTextColor(context.getResources().getColor(R.color.base_background_color));
            onColorSelected(color);
        } else {
            selectedColors.remove(color.getRowid());
            view.setBackgroundResource(R.drawable.button2);
            ((Button) view).setTextColor(context.getResources().getColor(R.color.colorFontDefault));
            onColorDeselected(color);
        }
    }

    public abstract void onColorDeselected(ItemColorDTO color);

    public abstract void onColorSelected(ItemColorDTO color);
    public void initRecyclerView(){
        adapter=
                new NormalAdapter(context, R.layout.new_size_list_sub_item, SelectSizeItemHolder.class,2){
                    @Override
                    public void bindItem(RecyclerView.ViewHolder holder, int position, List items) {
                        ColorGridSelector.this.bindViewHolder(holder,position,items);
                    }
                };
        // Four columns, vertical, not reversed.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4,LinearLayout.VERTICAL,false));
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Rows bound after this call reflect selectedColors as it stands at bind time.
        adapter.setData(colorGroup.getItemColorList());
    }
    /**
     * Adds each color to the selection by row id without repainting rows that are already bound. A
     * repeated row id keeps the last entry, and a null list throws when iterated.
     */
    public void preselectColors(List<ItemColorDTO> optCols) {
        for(ItemColorDTO optCol:optCols){
            selectedColors.put(optCol.getRowid(), optCol);
        }
    }
}
