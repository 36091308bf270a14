/*
 * Shows a bottom popup where quantities are entered per color and per size for one item, and
 * reports the chosen entries back to the caller. Opening the popup with show() reloads stored SKUs
 * through ItemDao, merges the caller's preset entries, and builds colorMap (color row id to name),
 * the size and color lists, and skuMap (color name to one entry per size). Color buttons swap the
 * list adapter to that color's entries, and each row's text watcher writes typed counts straight
 * into those shared entries. On save or dismiss, updateSummary gathers the nonzero entries into
 * the caller's preset list, fills the caller's inputs and calls the listener; setColors and
 * setSizes rebuild the per-size lists while keeping entered counts.
 */
package ui.colorsize;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import app.media.UiUtils;

import com.alibaba.fastjson.JSON;

import com.caldetix.common.R;
import com.caldetix.common.view.SelectNewColorActivity;
import com.caldetix.common.view.SelectNewSizeActivity;
import com.caldetix.sjq.SqliteDao.ItemDao;
import com.caldetix.sjq.SqliteDao.ItemDaoImpl;
import com.caldetix.sjq.common.ColorSizeListenern;
import com.caldetix.sjq.common.GlobalParams;
import com.caldetix.sjq.dbutils.DBManager;
import com.caldetix.sjq.module.item.SkuPropertyDTO;
import com.caldetix.sjq.module.item.ZTaoColorTextView;
import com.caldetix.sjq.module.setting.ItemColorDTO;
import com.caldetix.sjq.module.setting.ItemSizeDTO;
import com.caldetix.sjq.module.setting.ItemSizeGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps all picker state in fields shared by the nested handler, holder and adapter, so skuMap,
 * colorMap, colorViews and presetSkus must stay consistent with one another across calls.
 */
public class SpecPicker {

    private TextView saveView;
    private RecyclerView sizeList;
    private TableLayout colorTable;
    private TableRow.LayoutParams cellParams;
    private View contentView;
    private View anchorView;
    private Window window;
    private DisplayMetrics metrics;
    private PopupWindow popup;
    private SharedPreferences sizePrefs;
    private EditText countInput;
    private EditText summaryInput;
    private int popupWidth;
    private int popupHeight;
    private TextView totalView;
    private TextView totalCountView;
    private TextView totalAmountView;
    /**
     * Sum of the negative counts found by the last updateSummary, passed to the listener.
     */
    private int negativeTotal;
    /**
     * Sum of the zero-or-positive counts found by the last updateSummary, passed to the listener
     * and shown in totalCountView.
     */
    private int positiveTotal;
    private Activity activity;
    private Button switchButton;
    /**
     * Set by the save click so the dismiss listener skips its own report; the dismiss listener
     * resets it after every dismiss.
     */
    private boolean confirmed = false;
    private SpecAdapter adapter;
    /**
     * Raw map from color row id to color name; it is only created in loadSkus, as a HashMap, so
     * button order follows hash order rather than input order.
     */
    private Map colorMap;

    private List<ItemSizeDTO> sizes = new ArrayList<>();
    private List<ItemColorDTO> colors = new ArrayList<>();
    private ItemDao itemDao;
    private List<SkuPropertyDTO> skuList;
    private ColorSizeListenern listener;
    private Long itemId;
    /**
     * Map from color name to that color's per-size entry list; it also holds the raw stored list
     * under "skuPropertyDTOS" and colorMap under "colorList".
     */
    private Map skuMap;
    /**
     * List object supplied by the caller in setInputs; loadSkus merges its counts into stored SKUs
     * and updateSummary clears and refills it in place, so the caller's own list carries the
     * result.
     */
    private List<SkuPropertyDTO> presetSkus;
    /**
     * Color buttons in creation order; each button's index equals its position here, which the
     * click handler uses for highlighting.
     */
    private List<ZTaoColorTextView> colorViews;

    /**
     * Handles the save text, the size switch button and the close icon through one listener by
     * checking the clicked view id.
     */
    public class ClickHandler implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.goods_color_size_save) {
                // mark as confirmed so the dismiss listener does not report a plain dismiss
                confirmed = true;
                SpecPicker.this.popup.dismiss();
                // Runs after dismiss so the summary and presetSkus reflect every count typed while
                // the popup was open.
                SpecPicker.this.updateSummary();

                if (listener != null) {
                    listener.onConfirm(presetSkus, positiveTotal, negativeTotal);
                }
            } else {
                if (v.getId() == R.id.select_color_size_switch) {
                    // Opens size selection with the row ids of the sizes now in use; the result
                    // comes back to the activity under the size request code.
                    Intent intent = new Intent(anchorView.getContext(), SelectNewSizeActivity.class);
                    ArrayList<Long> sizeData = new ArrayList<Long>();
                    for (ItemSizeDTO itemSizeDTO : sizes) {
                        sizeData.add(itemSizeDTO.getRowid());
                    }
                    intent.putExtra(GlobalParams.SELECT_SIZE_TAG, sizeData);
                    activity.startActivityForResult(intent, GlobalParams.CHOOSE_ITEM_SIZE_REQUEST_CODE);
                } else if (v.getId() == R.id.select_color_size_icon) {
                    // Closing this way leaves confirmed false, so the dismiss listener summarizes
                    // and reports through windowsDissmiss instead of onConfirm.
                    SpecPicker.this.popup.dismiss();
                }
            }
        }
    }

    /**
     * One row per size of the selected color; the holder keeps a reference to the shared entry, so
     * edits land directly in the list stored in skuMap.
     */
    public class SpecViewHolder extends RecyclerView.ViewHolder {

        private SkuPropertyDTO boundSku;
        private ImageView addButton;
        private ImageView deleteButton;
        private TextWatcher watcher;
        private TextView sizeView;
        private TextView totalCountView;
        private EditText countInput;

        public SpecViewHolder(View itemView) {
            super(itemView);
            this.totalCountView = (TextView) itemView.findViewById(R.id.goods_size_color_total_count);
            this.countInput = (EditText) itemView.findViewById(R.id.goods_size_color_count);
            this.addButton = (ImageView) itemView.findViewById(R.id.goods_size_color_add);
            this.deleteButton = (ImageView) itemView.findViewById(R.id.goods_size_color_del);
            this.sizeView = (TextView) itemView.findViewById(R.id.goods_item_size);
            this.watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Empty text or the literal "null" sets the count to 0; a lone "-" (a negative
                    // number being typed) leaves the count unchanged; anything else goes through
                    // Integer.valueOf, which throws on text it cannot parse or that overflows int.
                    if (s == null || s.toString().equals("null") || s.toString().length() <= 0) {
                        boundSku.setCount(0);
                    } else if (!s.toString().equals("-")) {
                        boundSku.setCount(Integer.valueOf(s.toString()));
                    }

                    // refresh the per-color total shown on the matching color button
                    if (colorViews != null && colorViews.size() > 0) {
                        for (int j = 0; j < colorViews.size(); j++) {
                            if (colorViews.get(j).getColorId().equals(boundSku.getItemColorId())) {
                                int totalCount = 0;
                                // Sums every size of the edited entry's color; for example S:2 and
                                // M:-1 make the button read "Red(1)". Unlike renderColorTable, a
                                // total of 0 is still shown as "(0)".
                                List<SkuPropertyDTO> skus = (List<SkuPropertyDTO>) skuMap.get(colorViews.get(j).getColor());
                                for (SkuPropertyDTO sku : skus) {
                                    totalCount += sku.getCount();
                                }
                                colorViews.get(j).setText(colorViews.get(j).getColor() + "(" + totalCount + ")");
                            }
                        }
                    }
                    // Refreshes the popup total with the "positive,negative" pair from
                    // formatTotals.
                    totalView.setText("\u603b\u6570 :" + formatTotals());

                }
            };
        }

        /**
         * Binds a recycled row to a new entry; the watcher is detached first because clearViews
         * and the setText calls below would otherwise fire it and zero or overwrite the count of
         * the entry just bound.
         */
        public void bind(SkuPropertyDTO data) {
            this.boundSku = data;
            countInput.removeTextChangedListener(watcher);
            clearViews();
            this.sizeView.setText(data.getItemSize());
            // A count of 0 is shown as an empty field, not "0".
            if (data.getCount() == 0) {
                this.countInput.setText(null);
            } else {
                this.countInput.setText(String.valueOf(data.getCount()));
            }

            // Shows the entry's temTotalCount, or 0 when it is null.
            if (data.getTemTotalCount() != null) {
                this.totalCountView.setText(String.valueOf(data.getTemTotalCount()));
            } else {
                this.totalCountView.setText(String.valueOf(0));
            }
            countInput.addTextChangedListener(watcher);

        }

        public final void clearViews() {
            this.sizeView.setText(null);
            this.totalCountView.setText(null);
            this.countInput.setText(null);
        }
    }

    /**
     * Shows the entry list of one color; the list is the same object stored in skuMap, not a copy,
     * so row edits update skuMap directly.
     */
    public class SpecAdapter extends RecyclerView.Adapter<SpecViewHolder> {

        private List<SkuPropertyDTO> items;

        @Override
        public SpecViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View itemView = LayoutInflater.from(activity).inflate(R.layout.layout_select_color_size_list_item, parent, false);
            return new SpecViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final SpecViewHolder holder, int position) {
            // Click listeners are set on every bind so they act on this holder; adjustCount
            // changes the text, which fires the reattached watcher and updates the bound entry.
            holder.bind(items.get(position));

            holder.addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adjustCount(holder, true);
                }
            });


            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adjustCount(holder, false);
                }
            });


        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public void setItems(List<SkuPropertyDTO> items) {
            assignItems(items);
            notifyDataSetChanged();
        }

        /**
         * A null list is ignored and the previous list stays shown, e.g. when selectColor finds no
         * entries for a color.
         */
        public void assignItems(List<SkuPropertyDTO> items) {
            if (items != null) {
                this.items = items;
            }
        }
    }


    /**
     * Inflates the popup content once and keeps it for every later show; popup width is the full
     * screen width and the height is set in show to four fifths of the screen height.
     */
    public SpecPicker(View anchorView, Window window, Activity activity) {
        this.anchorView = anchorView;
        LayoutInflater inflater = LayoutInflater.from(anchorView.getContext());
        contentView = inflater.inflate(R.layout.layout_select_color_size, null);
        popup = new PopupWindow();
        metrics = new DisplayMetrics();
        this.window = window;
        popupWidth = UiUtils.getScreenWidth(window.getWindowManager(), metrics);
        popupHeight = UiUtils.getScreenHeight(window.getWindowManager(), metrics);
        this.activity = activity;
        cellParams = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,
                TableRow.LayoutParams.WRAP_CONTENT);
        cellParams.setMargins(10, 0, 10, 0);
        itemDao = new ItemDaoImpl(DBManager.getInstance(activity));
        // Private preferences read by loadSkus when an item has no stored SKUs.
        sizePrefs = activity.getSharedPreferences("sizeGroup_setting",
                Activity.MODE_PRIVATE);
        bindViews(contentView);
    }

    /**
     * External total views: updateSummary writes the positive total into totalCountView, and
     * clearInputs empties both.
     */
    public void setTotalViews(TextView totalCountView, TextView totalAmountView) {
        this.totalCountView = totalCountView;
        this.totalAmountView = totalAmountView;
    }

    /**
     * Replaces the color set and rebuilds colorMap in place, so it relies on colorMap already made
     * by loadSkus; recalcCounts then builds one entry per size for each color while keeping
     * entered counts, and the table is redrawn without reloading so those counts survive.
     */
    public void setColors(List<ItemColorDTO> colorDTOS) {
        this.colors.clear();
        this.colors.addAll(colorDTOS);
        colorMap.clear();
        for (ItemColorDTO itemColorDTO : colorDTOS) {
            colorMap.put(itemColorDTO.getRowid(), itemColorDTO.getColor());
        }
        recalcCounts();
        renderColorTable(false);
    }

    /**
     * Replaces the size set, then rebuilds each color's entries from it; counts for sizes no
     * longer present are dropped by recalcCounts.
     */
    public void setSizes(List<ItemSizeDTO> itemSizeDTOS) {
        this.sizes.clear();
        this.sizes.addAll(itemSizeDTOS);
        recalcCounts();
        renderColorTable(false);
    }

    public void showSpecDialog() {
        show();
    }

    /**
     * Every show reloads from the database, so counts not yet copied into presetSkus by a save or
     * dismiss are discarded; counts that were copied are merged back by loadSkus. Height example:
     * a 1920-pixel screen gives a 1536-pixel popup.
     */
    public void show() {
        renderColorTable(true);
        popup.setWidth(popupWidth);
        popup.setHeight(popupHeight * 4 / 5);
        popup.setContentView(contentView);
        popup.setOutsideTouchable(true);
        popup.setClippingEnabled(true);
        popup.setFocusable(true);
        // Restores the window alpha dimmed below, resets the total text, and reports a plain
        // dismiss only when the save click did not set confirmed.
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                UiUtils.setWindowAlpha(1f, window);
                totalView.setText("\u603b\u6570 :0");
                if (!confirmed) {
                    updateSummary();
                    if (listener != null) {
                        listener.windowsDissmiss(presetSkus, positiveTotal, negativeTotal);
                    }
                }
                confirmed = false;

            }
        });
        popup.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
        UiUtils.setWindowAlpha(0.5f, window);

        View closeview = contentView.findViewById(R.id.select_color_size_icon);

        closeview.setOnClickListener(new ClickHandler());

    }

    /**
     * Reads the current field text, treating empty or a lone "-" as 0, then steps it by one: "3"
     * becomes "4" on add, and "-" becomes "-1" on delete. The new text fires the row's watcher,
     * which stores the count.
     */
    public void adjustCount(SpecViewHolder holder, boolean increase) {
        String old = holder.countInput.getText().toString();
        int oldVal = 0;
        if (old != null && old.length() > 0 && !old.equals("-")) {
            oldVal = Integer.valueOf(old);
        }
        if (increase) {
            oldVal++;
        } else {
            oldVal--;
        }
        holder.countInput.setText(String.valueOf(oldVal));
    }

    /**
     * With reload true, skuMap and colorMap are rebuilt from the database first; then all color
     * buttons are recreated, four per row, with the add-color button appended last. For example
     * five colors give a full first row and a second row holding one color plus the add button;
     * four colors leave the add button alone in the second row.
     */
    public void renderColorTable(boolean reload) {
        if (reload) {
            skuMap = loadSkus(itemId);
        }
        colorTable = (TableLayout) contentView.findViewById(R.id.goods_color_list);
        colorTable.removeAllViews();
        int col = 0;
        TableRow row = new TableRow(activity.getApplicationContext());
        row.setPadding(0, 0, 0, 10);
        if (colorMap != null) {
            Set colorset = colorMap.keySet();
            colorViews = new ArrayList<>();
            for (Object id : colorset) {
                ZTaoColorTextView color = new ZTaoColorTextView(
                        activity.getApplicationContext());
                color.setSingleLine(true);
                color.setEllipsize(TextUtils.TruncateAt.END);
                color.setText(String.valueOf(colorMap.get(id)));
                color.setBackgroundResource(R.drawable.button2);
                // Position in colorViews, used later to highlight only the clicked button.
                color.setIndex(colorViews.size());
                // Buttons are one twenty-fourth of the screen height tall and one fifth of the
                // screen width wide; gravity 17 is Gravity.CENTER.
                color.setHeight(popupHeight / 24);
                color.setWidth(popupWidth / 5);
                color.setGravity(17);
                color.setColor(String.valueOf(colorMap.get(id)));
                color.setColorId((Long) id);

                int totalCount = 0;

                // Each color in colorMap is expected to have a list in skuMap, which loadSkus and
                // recalcCounts create for every color.
                List<SkuPropertyDTO> skus = (List<SkuPropertyDTO>) skuMap.get(colorMap.get(id));
                for (SkuPropertyDTO sku : skus) {
                    totalCount += sku.getCount();
                }

                // Totals of 0 are omitted, so an untouched color shows only its name.
                if (totalCount != 0) {
                    color.setText(color.getColor() + "(" + totalCount + ")");
                }

                color.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Shows the clicked color's entries and gives only that button the
                        // selected background and text color.
                        ZTaoColorTextView colorview = (ZTaoColorTextView) v;
                        selectColor(colorview.getColorId());
                        for (int i = 0; i < colorViews.size(); i++) {
                            if (i == colorview.getIndex()) {
                                colorViews.get(i).setBackgroundResource(R.drawable.button);
                                colorViews.get(i).setTextColor(activity.getResources().getColor(R.color.base_background_color));
                            } else {
                                colorViews.get(i).setBackgroundResource(R.drawable.button2);
                                colorViews.get(i).setTextColor(activity.getResources().getColor(R.color.colorFontDefault));
                            }
                        }
                    }
                });

                colorViews.add(color);
                row.addView(color, cellParams);
                col++;
                // four color buttons per table row
                if (col == 4) {
                    colorTable.addView(row);
                    row = new TableRow(activity.getApplicationContext());
                    row.setPadding(0, 0, 0, 10);
                    col = 0;
                }
            }

        }
        // Add-color button, sized slightly smaller than the color buttons; it opens color
        // selection with the row ids of the colors now in use.
        ZTaoColorTextView color = new ZTaoColorTextView(
                activity.getApplicationContext());
        color.setHeight(popupHeight / 25);
        color.setWidth(popupWidth / 7);
        color.setGravity(17);
        color.setBackgroundResource(R.drawable.addcolor2);
        color.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(anchorView.getContext(), SelectNewColorActivity.class);
                ArrayList<Long> colorData = new ArrayList<Long>();
                for (ItemColorDTO colorSizeDTO : colors) {
                    colorData.add(colorSizeDTO.getRowid());
                }
                intent.putExtra(GlobalParams.SELECT_COLOR_TAG, colorData);
                activity.startActivityForResult(intent, GlobalParams.CHOOSE_ITEM_COLOR_REQUEST_CODE);
            }
        });
        row.addView(color, cellParams);
        colorTable.addView(row);

        sizeList.setLayoutManager(new LinearLayoutManager(activity.getApplicationContext()));
        if (adapter == null) {
            adapter = new SpecAdapter();
        }
        List<SkuPropertyDTO> skusBycolor = new ArrayList<>();


        // The first button's color is selected and shown by default; with no colors an empty list
        // is shown.
        if (colorViews != null && colorViews.size() > 0) {
            skusBycolor = (List<SkuPropertyDTO>) skuMap.get(colorViews.get(0).getColor());
            colorViews.get(0).setBackgroundResource(R.drawable.button);
            colorViews.get(0).setTextColor(activity.getResources().getColor(R.color.base_background_color));
        }
        sizeList.setAdapter(adapter);
        adapter.setItems(skusBycolor);
        totalView.setText("\u603b\u6570 :" + formatTotals());


    }

    /**
     * Walks colors in button order and collects every nonzero entry. The color name is added once
     * per color, and " size:count," pieces are appended while the text is under 20 characters,
     * though later entries are still collected and totaled. Example: Red S:2, M:-1 and Blue L:3
     * give "Red S:2, M:-1,Blue L:3,", net total 4, positive 5, negative -1.
     */
    public void updateSummary() {
        String skuNames = "";
        List<SkuPropertyDTO> skuPropertyDTOS = new ArrayList<>();
        int totalCount = 0;
        int posi = 0;
        int nega = 0;
        for (int i = 0; i < colorViews.size(); i++) {
            List<SkuPropertyDTO> skuList = (List<SkuPropertyDTO>) skuMap.get(colorViews.get(i).getColor());
            if (skuList != null && skuList.size() > 0) {
                boolean hasPopulated = false;
                for (SkuPropertyDTO skuPropertyDTO : skuList) {
                    if (skuPropertyDTO.getCount() != 0) {
                        if (!hasPopulated) {
                            skuNames += skuList.get(0).getItemColor();
                            hasPopulated = true;
                        }
                        skuPropertyDTOS.add(skuPropertyDTO);
                        if (skuNames.length() < 20) {
                            skuNames += " " + skuPropertyDTO.getItemSize() + ":" + skuPropertyDTO.getCount() + ",";
                        }
                        totalCount += skuPropertyDTO.getCount();
                        if (skuPropertyDTO.getCount() >= 0) {
                            posi += skuPropertyDTO.getCount();
                        } else {
                            nega += skuPropertyDTO.getCount();
                        }
                    }
                }
            }
        }

        // Needs setInputs to have supplied presetSkus; the caller's list is cleared and refilled
        // in place.
        this.presetSkus.clear();
        this.presetSkus.addAll(skuPropertyDTOS);
        this.positiveTotal = posi;
        this.negativeTotal = nega;
        if (summaryInput != null) {
            summaryInput.setText(skuNames);
        }

        // The caller's count field shows the net total, or nothing when it is 0.
        if (countInput != null) {
            if (totalCount != 0) {
                countInput.setText(String.valueOf(totalCount));
            } else {
                countInput.setText("");
            }
        }
        // Only the positive sum is written here.
        if (totalCountView != null && totalCountView != null) {
            totalCountView.setText(String.valueOf(posi));
        }

    }


    /**
     * Looks up the color name by id, then that name's entry list; a missing list keeps the current
     * rows shown.
     */
    public void selectColor(Long colorId) {
        List skusBycolor = (List) skuMap.get(colorMap.get(colorId));
        adapter.setItems(skusBycolor);

    }

    /**
     * Snapshots entries with a nonzero count or temTotalCount, rebuilds each color's list from the
     * current sizes, then copies the saved values into new entries with the same color name and
     * size id. The snapshot keeps references to the old entry objects, which buildSkuList only
     * removes from the list without changing, so their values survive. Does nothing when colorMap
     * is empty.
     */
    public void recalcCounts() {
        if (colorMap.size() > 0) {
            Set colorset = colorMap.keySet();
            // remember entries that carry a count or stock before the lists are rebuilt
            List<SkuPropertyDTO> skuPropertyDTOS = new ArrayList<>();
            for (Object id : colorset) {
                List<SkuPropertyDTO> skus = (List<SkuPropertyDTO>) skuMap.get(colorMap.get(id));
                if (skus != null && skus.size() > 0) {
                    for (SkuPropertyDTO skuPropertyDTO : skus) {
                        if (skuPropertyDTO.getCount() != 0 || (skuPropertyDTO.getTemTotalCount() != null && !skuPropertyDTO.getTemTotalCount().equals(0))) {
                            skuPropertyDTOS.add(skuPropertyDTO);
                        }
                    }
                }
            }

            for (Object id : colorset) {
                buildSkuList(String.valueOf(colorMap.get(id)), (Long) id);
            }

            for (SkuPropertyDTO skuPropertyDTOS1 : skuPropertyDTOS) {
                List<SkuPropertyDTO> skus = (List<SkuPropertyDTO>) skuMap.get(skuPropertyDTOS1.getItemColor());
                if (skus != null && skus.size() > 0) {
                    for (SkuPropertyDTO skuPropertyDTO : skus) {
                        // Size ids are compared through intValue rather than as Long objects.
                        if (skuPropertyDTO.getItemSizeId().intValue() == skuPropertyDTOS1.getItemSizeId().intValue()) {
                            skuPropertyDTO.setCount(skuPropertyDTOS1.getCount());
                            skuPropertyDTO.setTemTotalCount(skuPropertyDTOS1.getTemTotalCount());
                        }
                    }
                }
            }

        }
    }

    /**
     * Reuses the existing list object when there is one, clearing it, so an adapter already
     * holding that list sees the new entries; builds one fresh entry per current size for the
     * given color and stores the list under the color name.
     */
    public final List<SkuPropertyDTO> buildSkuList(String color, Long colorId) {
        List<SkuPropertyDTO> skuPropertyDTOS = (List<SkuPropertyDTO>) skuMap.get(color);
        if (skuPropertyDTOS == null) {
            skuPropertyDTOS = new ArrayList<>();
        } else {
            skuPropertyDTOS.clear();
        }

        for (ItemSizeDTO itemSizeDTO : sizes) {
            SkuPropertyDTO skuPropertyDTO = new SkuPropertyDTO();
            skuPropertyDTO.setItemId(itemId);
            skuPropertyDTO.setItemSizeId(itemSizeDTO.getRowid());
            skuPropertyDTO.setItemSize(itemSizeDTO.getSize());
            skuPropertyDTO.setItemColorId(colorId);
            skuPropertyDTO.setItemColor(color);
            skuPropertyDTOS.add(skuPropertyDTO);

        }
        skuMap.put(color, skuPropertyDTOS);
        return skuPropertyDTOS;
    }

    /**
     * Looks up the fixed popup views once; save and the size switch share one ClickHandler.
     */
    public void bindViews(View contentView) {
        totalView = (TextView) contentView
                .findViewById(R.id.goods_color_size_total);
        sizeList = (RecyclerView) contentView
                .findViewById(R.id.select_color_size_list_item);
        saveView = (TextView) contentView
                .findViewById(R.id.goods_color_size_save);
        switchButton = (Button) contentView.findViewById(R.id.select_color_size_switch);
        ClickHandler handler = new ClickHandler();
        saveView.setOnClickListener(handler);
        switchButton.setOnClickListener(handler);

    }

    /**
     * The caller's count field is cleared only when a summary field was supplied, and
     * totalAmountView only when totalCountView was supplied.
     */
    public void clearInputs() {
        if (this.summaryInput != null) {
            this.summaryInput.setText("");
            this.countInput.setText("");
        }

        if (this.totalCountView != null) {
            this.totalCountView.setText("");
            this.totalAmountView.setText("");
        }
    }

    /**
     * Adds positive and negative counts separately across colors that have buttons; counts 2, -1
     * and 3 give "5,-1".
     */
    public String formatTotals() {
        int posi = 0;
        int nega = 0;
        for (int i = 0; i < colorViews.size(); i++) {

            List<SkuPropertyDTO> skuPropertyDTOS = (List<SkuPropertyDTO>) skuMap.get(colorViews.get(i).getColor());
            if (skuPropertyDTOS != null) {
                for (SkuPropertyDTO skuPropertyDTO : skuPropertyDTOS) {
                    if (skuPropertyDTO.getCount() != 0) {
                        if (skuPropertyDTO.getCount() > 0) {
                            posi += skuPropertyDTO.getCount();
                        } else {
                            nega += skuPropertyDTO.getCount();
                        }
                    }
                }
            }
        }
        return posi + "," + nega;
    }

    /**
     * Loads stored SKUs for the item and merges presets: a preset matching a stored entry's color
     * id and size id copies its count into it, and a preset with no match is appended. Then
     * derives sizes, colors and colorMap, and builds the color-name map of per-size lists.
     */
    public Map loadSkus(Long id) {
        skuList = itemDao.getGoodsSkuInstockWithById(id);
        // merge the preset counts into the stored SKUs, appending those not yet present
        if (presetSkus != null && presetSkus.size() > 0) {
            if (skuList.size() == 0) {
                skuList.addAll(presetSkus);
            } else {
                for (SkuPropertyDTO presetSkuDto : presetSkus) {
                    Boolean shouldAdd = false;
                    for (SkuPropertyDTO dbSkuDto : skuList) {
                        if (presetSkuDto.getItemColorId().equals(dbSkuDto.getItemColorId()) && presetSkuDto.getItemSizeId().equals(dbSkuDto.getItemSizeId())) {
                            shouldAdd = true;
                            dbSkuDto.setCount(presetSkuDto.getCount());
                        }
                    }

                    if (!shouldAdd) {
                        skuList.add(presetSkuDto);
                    }
                }
            }
        }

        switchButton.setVisibility(View.VISIBLE);

        Map colorSkuMap = new HashMap();
        colorMap = new HashMap();

        colorSkuMap.put("skuPropertyDTOS", skuList);

        sizes.clear();
        colors.clear();
        // Sizes come from the distinct size ids in the stored list, in the order first seen.
        if (skuList.size() > 0) {
            Map<Long, ItemSizeDTO> sizeDTOMap = new HashMap<>();
            for (SkuPropertyDTO skuPropertyDTO : skuList) {
                if (sizeDTOMap.get(skuPropertyDTO.getItemSizeId()) == null) {
                    ItemSizeDTO itemSizeDTO = new ItemSizeDTO();
                    itemSizeDTO.setRowid(skuPropertyDTO.getItemSizeId());
                    itemSizeDTO.setSize(skuPropertyDTO.getItemSize());
                    sizes.add(itemSizeDTO);
                    sizeDTOMap.put(skuPropertyDTO.getItemSizeId(), itemSizeDTO);
                }
            }
        } else {
            // no stored SKUs: fall back to the saved size group
            String sizeJson = sizePrefs.getString("sizeGroup_item",
                    null);
            // A parse failure is printed and leaves sizes empty; with no stored SKUs colorMap also
            // stays empty, so no color buttons appear.
            if (sizeJson != null) {
                try {
                    ItemSizeGroup sizeGroup = JSON.parseObject(sizeJson,
                            ItemSizeGroup.class);
                    sizes.addAll(sizeGroup.getItemSizeList());

                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

        }

        // The first entry of each color creates one entry per size and copies the count and
        // temTotalCount of its matching size; later entries of that color update their matching
        // size. For example stored Red/S:2, Red/M:1 and Blue/S:4 with sizes S and M give Red [S:2,
        // M:1] and Blue [S:4, M left at its default].
        for (SkuPropertyDTO skuPropertyDTO : skuList) {

            List<SkuPropertyDTO> skusize = (List<SkuPropertyDTO>) colorSkuMap.get(skuPropertyDTO.getItemColor());
            if (skusize == null) {
                colorMap.put(skuPropertyDTO.getItemColorId(), skuPropertyDTO.getItemColor());
                skusize = new ArrayList<SkuPropertyDTO>();
                for (ItemSizeDTO itemSizeDTO : sizes) {
                    SkuPropertyDTO skuProperty = new SkuPropertyDTO();
                    skuProperty.setItemId(id);
                    skuProperty.setItemSizeId(itemSizeDTO.getRowid());
                    skuProperty.setItemSize(itemSizeDTO.getSize());
                    skuProperty.setItemColorId(skuPropertyDTO.getItemColorId());
                    skuProperty.setItemColor(skuPropertyDTO.getItemColor());
                    if (skuProperty.getItemSizeId().intValue() == skuPropertyDTO.getItemSizeId().intValue()) {
                        skuProperty.setCount(skuPropertyDTO.getCount());
                        skuProperty.setTemTotalCount(skuPropertyDTO.getTemTotalCount());
                    }
                    skusize.add(skuProperty);
                }

                ItemColorDTO itemColorDTO = new ItemColorDTO();
                itemColorDTO.setRowid(skuPropertyDTO.getItemColorId());
                itemColorDTO.setColor(skuPropertyDTO.getItemColor());
                colors.add(itemColorDTO);

                colorSkuMap.put(skuPropertyDTO.getItemColor(), skusize);
                // The color map is stored alongside the color lists under a fixed key.
                colorSkuMap.put("colorList", colorMap);
            } else {
                for (SkuPropertyDTO skuProperty : skusize) {
                    if (skuProperty.getItemSizeId().intValue() == skuPropertyDTO.getItemSizeId().intValue()) {
                        skuProperty.setCount(skuPropertyDTO.getCount());
                        skuProperty.setTemTotalCount(skuPropertyDTO.getTemTotalCount());
                    }
                }
            }
        }
        return colorSkuMap;

    }

    /**
     * Must be called before the popup is saved or dismissed, because updateSummary clears and
     * refills presetSkus.
     */
    public void setInputs(EditText summary, EditText countInput, List<SkuPropertyDTO> presetSkus) {
        this.summaryInput = summary;
        this.countInput = countInput;
        this.presetSkus = presetSkus;
    }

    public void setListener(ColorSizeListenern listener) {
        this.listener = listener;
    }

    /**
     * Used by the next show to reload stored SKUs and set on entries built afterwards.
     */
    public void setItemId(Long id) {
        itemId = id;
    }
}
