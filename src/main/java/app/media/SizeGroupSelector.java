/*
 * Shows a list of ItemSizeGroup entries as a four-column grid of buttons, keyed by row id in
 * selectedGroups; toggleGroup and selectGroup keep at most one group picked. The constructor
 * already runs initRecyclerView but gives the adapter no data. The groups appear only once
 * refreshAdapter, or a tap that selects a group, calls setData with sizeGroups. Selecting through
 * toggleGroup replaces the map content and redraws every row, while deselecting repaints only the
 * tapped button. Each change ends in the matching subclass hook.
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
import com.caldetix.sjq.module.setting.ItemSizeGroup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class SizeGroupSelector {
    public RecyclerView recyclerView;
    public List<ItemSizeGroup> sizeGroups;
    public Context context;
    /**
     * Holds zero or one entry, because selectGroup clears the map before adding.
     */
    public Map<Long, ItemSizeGroup> selectedGroups;
    public  NormalAdapter adapter;
    public SizeGroupSelector(RecyclerView recyclerView,
                             List<ItemSizeGroup> groups,
                             Context context) {
        this.recyclerView = recyclerView;
        this.sizeGroups = groups;
        this.context = context;
        this.selectedGroups = new HashMap<Long, ItemSizeGroup>();
        // Runs after the fields are assigned, because initRecyclerView reads context and
        // recyclerView.
        initRecyclerView();
    }

    /**
     * A row is drawn selected only when its row id is in selectedGroups at bind time.
     */
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position, final List items) {
        SelectSizeItemHolder directHolder = (SelectSizeItemHolder) holder;
        ItemSizeGroup sizeGroup =(ItemSizeGroup) (items.get(position));
        directHolder.button.setText(sizeGroup.getSizeName());
        if (selectedGroups.get(sizeGroup.getRowid()) != null) {
            directHolder.button.setBackgroundResource(R.drawable.button);
            directHolder.button.setTextColor(context.getResources().getColor(R.color.base_background_color));
        } else {
            directHolder.button.setBackgroundResource(R.drawable.button2);
            directHolder.button.setTextColor(context.getResources().getColor(R.color.colorFontDefault));
        }
        directHolder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleGroupClick(SizeGroupSelector.this, v, (ItemSizeGroup) items.get(position));
            }
        });
    }
    public static void handleGroupClick(SizeGroupSelector sizeGroupSelector , View view, ItemSizeGroup sizeGroup) {
        sizeGroupSelector.toggleGroup(view, sizeGroup);
    }
    public final void toggleGroup(View view, ItemSizeGroup sizeGroup) {
        if (selectedGroups.get(sizeGroup.getRowid()) == null) {
            // single selection: replace the current group and redraw the whole list
            selectGroup(sizeGroup);
            // Redrawing all rows repaints the previously picked button. Example: with group 5
            // picked, tapping group 7 leaves only 7 in the map, and the redraw shows 5 as
            // unselected and 7 as selected.
            adapter.setData(sizeGroups);
            onGroupSelected(sizeGroup);
        } else {
            // Removal leaves the map empty, so no group is picked.
            selectedGroups.remove(sizeGroup.getRowid());
            view.setBackgroundResource(R.drawable.button2);
            ((Button) view).setTextColor(context.getResources().getColor(R.color.colorFontDefault));
            onGroupDeselected(sizeGroup);
        }
    }

    public abstract void onGroupDeselected(ItemSizeGroup sizeGroup);

   public abstract void onGroupSelected(ItemSizeGroup sizeGroup);
    public void initRecyclerView(){
        adapter=
                new NormalAdapter(context, R.layout.new_size_list_sub_item, SelectSizeItemHolder.class,2){
                    @Override
                    public void bindItem(RecyclerView.ViewHolder holder, int position, List items) {
                        SizeGroupSelector.this.bindViewHolder(holder,position,items);
                    }
                };
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4,LinearLayout.VERTICAL,false));
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }
    /**
     * Makes the given group the only selection without redrawing; null just clears the selection.
     */
    public void selectGroup(ItemSizeGroup sizeGroup) {
       selectedGroups.clear();
       if(sizeGroup!=null)
            selectedGroups.put(sizeGroup.getRowid(), sizeGroup);
    }
    /**
     * Only replaces the list; call refreshAdapter to show it.
     */
    public  void setSizeGroups(List<ItemSizeGroup> groups){
        this.sizeGroups =groups;
    }
    public void refreshAdapter(){
        adapter.setData(sizeGroups);
    }
}
