/*
 * Shows the sizes of one ItemSizeGroup as a four-column grid of toggle buttons where any number
 * can be picked, keyed by row id in selectedSizes. The constructor builds nothing, so the caller
 * runs initRecyclerView, which sets up the grid and adapter and passes it the group's size list.
 * preselectSizes is meant to run before rows are bound so those sizes show as picked. A tap goes
 * through handleSizeClick to toggleSize, which flips the map entry, repaints just that button and
 * calls onSizeSelected or onSizeDeselected.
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
import com.caldetix.sjq.module.setting.ItemSizeDTO;
import com.caldetix.sjq.module.setting.ItemSizeGroup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class SizeSelector {
    public RecyclerView recyclerView;
    public ItemSizeGroup sizeGroup;
    public Context context;
    public  NormalAdapter adapter;
    /**
     * A row id is present only while that size is picked, so a null lookup means unselected.
     */
    public Map<Long, ItemSizeDTO> selectedSizes;
    public SizeSelector(RecyclerView recyclerView,
                             ItemSizeGroup sizeGroup,
                             Context context) {
        this.recyclerView = recyclerView;
        this.sizeGroup = sizeGroup;
        this.context = context;
        this.selectedSizes = new HashMap<Long, ItemSizeDTO>();
    }

    /**
     * Items must be ItemSizeDTO and the holder must be a SelectSizeItemHolder. The selected look
     * is the button drawable with background-color text; the other look is button2 with the
     * default font color.
     */
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position, final List items) {
        SelectSizeItemHolder directHolder = (SelectSizeItemHolder) holder;
        ItemSizeDTO sizeDTO =(ItemSizeDTO) (items.get(position));
        directHolder.button.setText(((ItemSizeDTO)items.get(position)).getSize());
        if (selectedSizes.get(sizeDTO.getRowid()) != null) {
            directHolder.button.setBackgroundResource(R.drawable.button);
            directHolder.button.setTextColor(context.getResources().getColor(R.color.base_background_color));
        } else {
            directHolder.button.setBackgroundResource(R.drawable.button2);
            directHolder.button.setTextColor(context.getResources().getColor(R.color.colorFontDefault));
        }
        // The captured position is the one from this bind.
        directHolder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleSizeClick(SizeSelector.this, v, (ItemSizeDTO) items.get(position));
            }
        });
    }
    public static void handleSizeClick(SizeSelector sizeSelector , View view, ItemSizeDTO size) {
        sizeSelector.toggleSize(view, size);
    }
    /**
     * Example: tapping the size with row id 12 twice first adds 12 and calls onSizeSelected, then
     * removes it and calls onSizeDeselected. The adapter is not refreshed, and the view must be a
     * Button.
     */
    public final void toggleSize(View view, ItemSizeDTO sizeDTO) {
        if (selectedSizes.get(sizeDTO.getRowid()) == null) {
            selectedSizes.put(sizeDTO.getRowid(), sizeDTO);
            view.setBackgroundResource(R.drawable.button);
            ((Button) view).setTextColor(context.getResources().getColor(R.color.base_background_color));
            onSizeSelected(sizeDTO);
        } else {
            selectedSizes.remove(sizeDTO.getRowid());
            view.setBackgroundResource(R.drawable.button2);
            ((Button) view).setTextColor(context.getResources().getColor(R.color.colorFontDefault));
            onSizeDeselected(sizeDTO);
        }
    }

    public abstract void onSizeDeselected(ItemSizeDTO size);

    public abstract void onSizeSelected(ItemSizeDTO size);
    public void initRecyclerView(){
        adapter=
                new NormalAdapter(context, R.layout.new_size_list_sub_item, SelectSizeItemHolder.class,2){
                    @Override
                    public void bindItem(RecyclerView.ViewHolder holder, int position, List items) {
                        SizeSelector.this.bindViewHolder(holder,position,items);
                    }
                };
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4,LinearLayout.VERTICAL,false));
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // sizeGroup must be non-null here.
        adapter.setData(sizeGroup.getItemSizeList());
    }
    /**
     * Adds sizes without repainting rows that are already bound. A repeated row id keeps the last
     * entry, and a null list throws.
     */
    public void preselectSizes(List<ItemSizeDTO> sizeDTOs) {
        for(ItemSizeDTO sizeDTO:sizeDTOs){
            selectedSizes.put(sizeDTO.getRowid(), sizeDTO);
        }
    }
}
