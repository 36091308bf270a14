/*
 * Binds one order-entry row of a RecyclerView to a TradeItemDTO and keeps the two in step. The
 * constructor picks the layout variant's views from the isPo flag and the ColorAndSize and
 * Discount preferences. It then attaches NumberTextWatcher subclasses that write typed values into
 * the current item and call refreshItem, which runs mergeItem to recompute the subtotal and may
 * notify the passed-in handler with message 2. A private Handler receives results from the style
 * code search helper: message 1 fills the row from a catalogue item and message 2 blanks it. bind,
 * fillFromItem, resetItem and clearFields detach watchers before writing into fields, so that text
 * they set is not fed back into the item, and reattach them afterwards.
 */
package com.caldetix.sjq.order;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.media2.MediaHelper;
import app.media.DefaultImageOptions;
import app.media.NumberTextWatcher;
import app.media.UiUtils;
import app.popup2.ItemSearchHelper;

import com.caldetix.sjq.OrderActivity;
import com.caldetix.sjq.R;
import com.caldetix.sjq.SqliteDao.CustomerDaoImpl;
import com.caldetix.sjq.common.MyGlideUrl;
import com.caldetix.sjq.dbutils.DBManager;
import com.caldetix.sjq.module.customer.CustomerItemPriceDTO;
import com.caldetix.sjq.module.item.ItemDTO;
import com.caldetix.sjq.module.trade.TradeItem;
import com.caldetix.sjq.module.trade.TradeItemDTO;
import com.caldetix.sjq.tradeCalculate.BillTradeItemModel;

import org.apache.commons.lang3.StringUtils;

import java.util.List;
import java.util.Map;

public class OrderHolder extends RecyclerView.ViewHolder {
    /**
     * Row model the watchers write into. bind swaps it per recycled row and resetItem replaces it
     * with a fresh TradeItemDTO, so the watchers act on whichever object the field holds when they
     * fire.
     */
    public TradeItemDTO item;
    public OrderActivity activity;
    /**
     * Search helper for the style code field. It is built with this.handler, so its messages reach
     * the handler created in the constructor.
     */
    public ItemSearchHelper autoComplete;
    public ImageView itemImage;
    public NumberTextWatcher styleCodeWatcher;
    public NumberTextWatcher buyPriceWatcher;
    public NumberTextWatcher discountWatcher;
    public NumberTextWatcher countWatcher;
    public NumberTextWatcher salePriceWatcher;
    /**
     * Which of these are found depends on the mode: purchasePriceEdit only when isPo, discountEdit
     * only with the Discount preference, and colorSizeEdit and remarkEdit only with ColorAndSize.
     * The others stay null, which is why later code null-checks them.
     */
    public EditText styleCodeEdit, countEdit, salePriceEdit, subtotalEdit, remarkEdit, discountEdit, purchasePriceEdit, colorSizeEdit;
    public LinearLayout footerLayout, secondFooterLayout, discountColorLayout, colorSizeLayout,discountPriceLayout,priceLayout;
    /**
     * Read from the Discount and ColorAndSize preferences in the constructor. Together they choose
     * the layout variant and decide whether the discount watcher exists.
     */
    public boolean discount = false;
    public boolean colorAndSize = false;
    /**
     * The holder's own handler for search results. Outgoing messages 2 and 3 go instead to
     * handlers passed in as parameters.
     */
    public Handler handler;
    public BillTradeItemModel billModel = new BillTradeItemModel();
    public LinearLayout extraLayoutA,extraLayoutB;

    /**
     * Adapter position stored by bind. getPosition and moveFocusOnKey read it to find neighbouring
     * entries in countEdits, and it is null until the first bind.
     */
    public Integer position;
    /**
     * When true, a count change clears focus from every field in countEdits instead of moving
     * focus to a neighbouring row.
     */
    public boolean clearFocusOnChange;
    public CustomerDaoImpl customerDao;

    /**
     * View ids and the watcher set depend on isPo and the two preferences, so a holder fits only
     * one mode. countEdits is shared across holders and keyed by adapter position.
     */
    public OrderHolder(OrderActivity act, View view, List<TradeItemDTO> tradeItems, Handler handler,
                       SharedPreferences mSharePreferences, Context context, boolean isPo, Integer position,
                       Map<Integer, EditText> countEdits, boolean clearFocusOnChange, boolean removeFooterIfNoContent) {
        super(view);
        this.activity = act;
        this.clearFocusOnChange = clearFocusOnChange;
        this.customerDao = new CustomerDaoImpl(DBManager.getInstance(act));

        // PO rows use the _b layout ids and hide extraLayoutB, while other rows use the unsuffixed
        // ids and hide extraLayoutA, so only one of the two extra layout fields is ever set.
        if (isPo) {
            colorSizeLayout = (LinearLayout) view.findViewById(R.id.color_size_layout_b);
            discountColorLayout = (LinearLayout) view.findViewById(R.id.discount_and_color_layout_b);
            priceLayout = (LinearLayout) view.findViewById(R.id.price_layout_b);
            discountPriceLayout = (LinearLayout) view.findViewById(R.id.discountprice_layout_b);
            extraLayoutB= (LinearLayout) view.findViewById(R.id.extra_layout_b);
            extraLayoutB.setVisibility(View.GONE);

        } else {
            colorSizeLayout = (LinearLayout) view.findViewById(R.id.color_size_layout);
            discountColorLayout = (LinearLayout) view.findViewById(R.id.discount_and_color_layout);
            priceLayout = (LinearLayout) view.findViewById(R.id.price_layout);
            discountPriceLayout = (LinearLayout) view.findViewById(R.id.discountprice_layout);
            extraLayoutA= (LinearLayout) view.findViewById(R.id.extra_layout_a);
            extraLayoutA.setVisibility(View.GONE);
        }


        // Both default to false, so with no stored preference only the plain price layout stays
        // visible.
        colorAndSize=mSharePreferences.getBoolean("ColorAndSize",false);
        discount=mSharePreferences.getBoolean("Discount",false);

        // With ColorAndSize on, the discount setting chooses which combined row is hidden:
        // discountColorLayout when Discount is on, colorSizeLayout otherwise. The separate
        // discount-price row is hidden in either case.
        if (colorAndSize) {
            if (discount){
                discountColorLayout.setVisibility(View.GONE);
            }else {
                colorSizeLayout.setVisibility(View.GONE);
            }
            discountPriceLayout.setVisibility(View.GONE);
        } else {
            // Without ColorAndSize, exactly one of the two price rows is shown and both color rows
            // are hidden.
            if (discount){
                discountPriceLayout.setVisibility(View.VISIBLE);
                priceLayout.setVisibility(View.GONE);
            }else {
                priceLayout.setVisibility(View.VISIBLE);
                discountPriceLayout.setVisibility(View.GONE);
            }
            discountColorLayout.setVisibility(View.GONE);
            colorSizeLayout.setVisibility(View.GONE);
        }

        // Receives messages from the style code search popup
        this.handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        ItemDTO itemDTO = (ItemDTO) msg.obj;
                        fillFromItem(itemDTO, handler, item, act, isPo);
                        break;
                    case 2:
                        resetItem(tradeItems, handler);
                        break;
                }
            }
        };

        // Eight variants follow from isPo, ColorAndSize and Discount. Each finds the same logical
        // fields under different view ids and sets their hints with a font size.
        if (isPo) {
            if (colorAndSize) {
                if (discount) {
                    colorSizeEdit = (EditText) view.findViewById(R.id.color_size_input_b);
                    UiUtils.setHintWithSize(colorSizeEdit, "点击选择颜色尺码", 13);

                    discountEdit = (EditText) view.findViewById(R.id.discount_input_d);
                    UiUtils.setHintWithSize(discountEdit, "折扣", 14);

                    remarkEdit = (EditText) view.findViewById(R.id.remarkEdit_b);
                    UiUtils.setHintWithSize(remarkEdit, "备注", 14);

                    // In PO mode the footer pair comes from the unsuffixed ids when Discount is on
                    // and from the _d ids when it is off.
                    footerLayout = (LinearLayout) view.findViewById(R.id.trade_item_footer);
                    secondFooterLayout = (LinearLayout) view.findViewById(R.id.trade_item_footer2);

                } else {
                    colorSizeEdit = (EditText) view.findViewById(R.id.color_size_input);
                    UiUtils.setHintWithSize(colorSizeEdit, "点击选择颜色尺码", 13);

                    remarkEdit = (EditText) view.findViewById(R.id.remarkEdit_c);
                    UiUtils.setHintWithSize(remarkEdit, "备注", 14);

                    footerLayout = (LinearLayout) view.findViewById(R.id.trade_item_footer_d);
                    secondFooterLayout = (LinearLayout) view.findViewById(R.id.trade_item_footer2_d);

                }

                itemImage = (ImageView) view.findViewById(R.id.item_image_b);

                subtotalEdit = (EditText) view.findViewById(R.id.subtotal_input_b);
                UiUtils.setHintWithSize(subtotalEdit, "小计", 14);
                countEdit = (EditText) view.findViewById(R.id.count_input_b);
                UiUtils.setHintWithSize(countEdit, "数量", 14);
                salePriceEdit = (EditText) view.findViewById(R.id.price_input_b);
                UiUtils.setHintWithSize(salePriceEdit, "售价", 14);
                purchasePriceEdit = (EditText) view.findViewById(R.id.buy_price_input_b);
                UiUtils.setHintWithSize(purchasePriceEdit, "进价", 14);
                styleCodeEdit = (EditText) view.findViewById(R.id.kuanhao_input_b);
                UiUtils.setHintWithSize(styleCodeEdit, "款号名称", 14);

                // With ColorAndSize on, the countEdits entry for this position is the style code
                // field and the count field is made non-focusable. The non-PO ColorAndSize branch
                // below does the same.
                countEdits.put(position, styleCodeEdit);
                countEdit.setFocusable(false);
                autoComplete = new ItemSearchHelper(this.handler, context, R.id.kuanhao_input_b, act, view, 2);

            } else {
                if (discount) {
                    itemImage = (ImageView) view.findViewById(R.id.item_image_d);
                    subtotalEdit = (EditText) view.findViewById(R.id.subtotal_input_d);
                    UiUtils.setHintWithSize(subtotalEdit, "小计", 14);
                    countEdit = (EditText) view.findViewById(R.id.count_input_d);
                    UiUtils.setHintWithSize(countEdit, "数量", 14);
                    purchasePriceEdit = (EditText) view.findViewById(R.id.buy_price_input_d);
                    UiUtils.setHintWithSize(purchasePriceEdit, "进价", 14);
                    salePriceEdit = (EditText) view.findViewById(R.id.price_input_d);
                    UiUtils.setHintWithSize(salePriceEdit, "售价", 14);
                    discountEdit = (EditText) view.findViewById(R.id.discount_input_d2);
                    UiUtils.setHintWithSize(discountEdit, "折扣", 14);
                    styleCodeEdit = (EditText) view.findViewById(R.id.kuanhao_input_d);
                    UiUtils.setHintWithSize(styleCodeEdit, "款号名称", 14);
                    autoComplete = new ItemSearchHelper(this.handler, context, styleCodeEdit.getId(), act, view, 2);

                    footerLayout = (LinearLayout) view.findViewById(R.id.trade_item_footer);
                    secondFooterLayout = (LinearLayout) view.findViewById(R.id.trade_item_footer2);

                } else {
                    itemImage = (ImageView) view.findViewById(R.id.item_image_b);

                    subtotalEdit = (EditText) view.findViewById(R.id.subtotal_input_b);
                    UiUtils.setHintWithSize(subtotalEdit, "小计", 14);
                    countEdit = (EditText) view.findViewById(R.id.count_input_b);
                    UiUtils.setHintWithSize(countEdit, "数量", 14);
                    salePriceEdit = (EditText) view.findViewById(R.id.price_input_b);
                    UiUtils.setHintWithSize(salePriceEdit, "售价", 14);
                    purchasePriceEdit = (EditText) view.findViewById(R.id.buy_price_input_b);
                    UiUtils.setHintWithSize(purchasePriceEdit, "进价", 14);
                    styleCodeEdit = (EditText) view.findViewById(R.id.kuanhao_input_b);
                    UiUtils.setHintWithSize(styleCodeEdit, "款号名称", 14);

                    autoComplete = new ItemSearchHelper(this.handler, context, styleCodeEdit.getId(), act, view, 2);
                    footerLayout = (LinearLayout) view.findViewById(R.id.trade_item_footer_d);
                    secondFooterLayout = (LinearLayout) view.findViewById(R.id.trade_item_footer2_d);

                }
            }
        } else {
            if (colorAndSize) {
                if (discount) {
                    colorSizeEdit = (EditText) view.findViewById(R.id.color_size_input_c);
                    UiUtils.setHintWithSize(colorSizeEdit, "点击选择颜色尺码", 13);

                    discountEdit = (EditText) view.findViewById(R.id.discount_input_c);
                    UiUtils.setHintWithSize(discountEdit, "折扣", 14);

                    remarkEdit = (EditText) view.findViewById(R.id.remarkEdit_d);
                    UiUtils.setHintWithSize(remarkEdit, "备注", 14);
                } else {
                    colorSizeEdit = (EditText) view.findViewById(R.id.color_size_input_a);
                    UiUtils.setHintWithSize(colorSizeEdit, "点击选择颜色尺码", 13);

                    remarkEdit = (EditText) view.findViewById(R.id.remarkEdit_a);
                    UiUtils.setHintWithSize(remarkEdit, "备注", 14);
                }

                itemImage = (ImageView) view.findViewById(R.id.item_image_a);

                subtotalEdit = (EditText) view.findViewById(R.id.total_input_a);
                UiUtils.setHintWithSize(subtotalEdit, "小计", 14);
                countEdit = (EditText) view.findViewById(R.id.count_input_a);
                UiUtils.setHintWithSize(countEdit, "数量", 14);
                salePriceEdit = (EditText) view.findViewById(R.id.price_input_a);
                UiUtils.setHintWithSize(salePriceEdit, "售价", 14);
                styleCodeEdit = (EditText) view.findViewById(R.id.kuanhao_input_a);
                UiUtils.setHintWithSize(styleCodeEdit, "款号名称", 14);

                countEdits.put(position, styleCodeEdit);
                countEdit.setFocusable(false);
                autoComplete = new ItemSearchHelper(this.handler, context, styleCodeEdit.getId(), act, view, 2);

            } else {
                if (discount) {
                    itemImage = (ImageView) view.findViewById(R.id.item_image_c);
                    subtotalEdit = (EditText) view.findViewById(R.id.subtotal_input_c);
                    UiUtils.setHintWithSize(subtotalEdit, "小计", 14);
                    countEdit = (EditText) view.findViewById(R.id.count_input_c);
                    UiUtils.setHintWithSize(countEdit, "数量", 14);
                    salePriceEdit = (EditText) view.findViewById(R.id.price_input_c);
                    UiUtils.setHintWithSize(salePriceEdit, "售价", 14);
                    discountEdit = (EditText) view.findViewById(R.id.discount_input_c2);
                    UiUtils.setHintWithSize(discountEdit, "折扣", 14);
                    styleCodeEdit = (EditText) view.findViewById(R.id.kuanhao_input_c);
                    UiUtils.setHintWithSize(styleCodeEdit, "款号名称", 14);

                    autoComplete = new ItemSearchHelper(this.handler, context, styleCodeEdit.getId(), act, view, 2);

                } else {
                    itemImage = (ImageView) view.findViewById(R.id.item_image_a);

                    subtotalEdit = (EditText) view.findViewById(R.id.total_input_a);
                    UiUtils.setHintWithSize(subtotalEdit, "小计", 14);
                    countEdit = (EditText) view.findViewById(R.id.count_input_a);
                    UiUtils.setHintWithSize(countEdit, "数量", 14);
                    salePriceEdit = (EditText) view.findViewById(R.id.price_input_a);
                    UiUtils.setHintWithSize(salePriceEdit, "售价", 14);
                    styleCodeEdit = (EditText) view.findViewById(R.id.kuanhao_input_a);
                    UiUtils.setHintWithSize(styleCodeEdit, "款号名称", 14);

                    autoComplete = new ItemSearchHelper(this.handler, context, styleCodeEdit.getId(), act, view, 2);

                }

            }
        }


        // Focusing the sale price field empties it, so a new price is typed from scratch.
        salePriceEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    salePriceEdit.setText("");
                }
            }
        });


        // Hides both footer rows when the caller asks for rows without extra content.
        if (removeFooterIfNoContent) {
            footerLayout.setVisibility(View.GONE);
            secondFooterLayout.setVisibility(View.GONE);
        }

        // The count field shows Next on the soft keyboard, and any key event on it moves focus to
        // the countEdits entry two positions ahead.
        countEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        countEdit.setOnKeyListener((view1, i, keyEvent) -> moveFocusOnKey(countEdits, view1, i, keyEvent));

        // Style code text goes into the item's style code on each change. Unlike the numeric
        // watchers, this one does not recompute the subtotal.
        styleCodeWatcher = new NumberTextWatcher(1, styleCodeEdit) {
            @Override
            public void onStringChanged(String changeValue) {
                item.setKuanHao(changeValue);
            }

            @Override
            public void onDoubleChanged(double doubleValue) {
            }

            @Override
            public void onIntChanged(int e) {

            }

            @Override
            public void onIntegerChanged(Integer integer) {
            }

            @Override
            public void onDecimalChanged(double decimal) {

            }
        };

        styleCodeEdit.addTextChangedListener(styleCodeWatcher);

        if (isPo) {
            // Only PO rows have a buy price field. A parsed double is stored as the buyer price
            // and the row is then recomputed.
            buyPriceWatcher = new NumberTextWatcher(4, purchasePriceEdit) {
                @Override
                public void onStringChanged(String text) {

                }

                @Override
                public void onDoubleChanged(double buyPrice) {
                    item.setBuyerPrice(buyPrice);
                    refreshItem(OrderHolder.this, item, tradeItems, handler, context, isPo, discount);
                }

                @Override
                public void onIntChanged(int e) {

                }

                @Override
                public void onIntegerChanged(Integer integer) {

                }

                @Override
                public void onDecimalChanged(double decimal) {

                }
            };


            purchasePriceEdit.addTextChangedListener(buyPriceWatcher);
        }

        if (discount) {
            // The discount arrives as an int and is stored on the item before the row is
            // recomputed.
            discountWatcher = new NumberTextWatcher(5, discountEdit) {
                @Override
                public void onStringChanged(String text) {

                }

                @Override
                public void onDoubleChanged(double e) {

                }

                @Override
                public void onIntChanged(int discountValue) {
                    item.setDisCount(discountValue);
                    refreshItem(OrderHolder.this, item, tradeItems, handler, context, isPo, discount);
                }

                @Override
                public void onIntegerChanged(Integer integer) {

                }

                @Override
                public void onDecimalChanged(double decimal) {

                }
            };

            discountEdit.addTextChangedListener(discountWatcher);
        }

        salePriceWatcher = new NumberTextWatcher(2, salePriceEdit) {
            @Override
            public void onStringChanged(String text) {

            }

            @Override
            public void onDoubleChanged(double salePrice) {

            }

            @Override
            public void onIntChanged(int e) {

            }

            @Override
            public void onIntegerChanged(Integer integer) {

            }

            // A row whose style code is set but has no item id, such as a code typed but never
            // picked from search, is tinted red. It goes back to white once an item id is present.
            @Override
            public void onDecimalChanged(double salePrice) {
                item.setItemPrice(salePrice);
                if (item.getItemId() == null && item.getKuanHao() != null) {
                    view.setBackgroundColor(act.getResources().getColor(R.color.asRed));
                } else {
                    view.setBackgroundColor(act.getResources().getColor(R.color.asWhite));
                }
                refreshItem(OrderHolder.this, item, tradeItems, handler, context, isPo, discount);
            }
        };

        salePriceEdit.addTextChangedListener(salePriceWatcher);

        countWatcher = new NumberTextWatcher(3, countEdit) {
            @Override
            public void onStringChanged(String text) {

            }

            @Override
            public void onDoubleChanged(double e) {

            }

            @Override
            public void onIntChanged(int e) {

            }

            @Override
            public void onIntegerChanged(Integer countValue) {
                // The count is stored first, then focus is moved, then the row is recomputed.
                item.setTotalCount(countValue);
                if (OrderHolder.this.clearFocusOnChange) {
                    for (EditText element : countEdits.values()) {
                        element.clearFocus();
                    }
                } else if (!act.isModify && !act.isCustomerOrder && !act.isCgTrade && !countEdits.isEmpty() && countEdits.size() > 0) {
                    EditText nextEdit = countEdits.get(getPosition(OrderHolder.this) + 2);
                    EditText prevEdit = countEdits.get(getPosition(OrderHolder.this) + 1);
                    if (prevEdit != null && StringUtils.isNotEmpty(prevEdit.getText().toString())) {
                        prevEdit.clearFocus();
                    }

                    if (nextEdit != null && countValue > 0) {
                        if (StringUtils.isBlank(nextEdit.getText().toString())) {
                            nextEdit.requestFocus();
                        } else {
                            nextEdit.clearFocus();
                        }
                    }
                }
                refreshItem(OrderHolder.this, item, tradeItems, handler, context, isPo, discount);
            }

            @Override
            public void onDecimalChanged(double e) {

            }
        };


        countEdit.addTextChangedListener(countWatcher);
    }

    /**
     * Returns false so the key event still reaches the field's normal handling. Both key down and
     * key up reach this method, and a missing entry at position + 2 leaves focus where it is.
     */
    private boolean moveFocusOnKey(Map<Integer, EditText> countEdits, View view1, int i, KeyEvent keyEvent) {
        EditText nextEdit = countEdits.get(position + 2);
        if (nextEdit != null) {
            nextEdit.requestFocus();
        }
        return false;
    }

    /**
     * Count and sale price watchers are detached while the fields are filled, and the buy price
     * watcher while its field is. This keeps setText from writing back into the item or
     * recalculating, and they are reattached at the end.
     */
    public void bind(TradeItemDTO item, Handler handler, Integer position) {

        countEdit.removeTextChangedListener(countWatcher);
        salePriceEdit.removeTextChangedListener(salePriceWatcher);

        this.item = item;

        // A missing picture URL becomes the literal "none". That is not blank, so Glide is still
        // asked to load it; only an empty or whitespace URL skips the load and leaves the
        // ImageView unchanged.
        String itemPic = "none";

        if (item.getItemPic() != null) {
            itemPic = item.getItemPic();
        }
        if (StringUtils.isNotBlank(itemPic)) {
            com.bumptech.glide.Glide.with(this.activity)
                    .load(new MyGlideUrl(itemPic))
                    .apply(DefaultImageOptions.buildOptions())
                    .into(itemImage);

        }
        // The image opens the item only when it has an id. Otherwise the listener is cleared, so a
        // recycled view cannot send the previous row's id.
        if (item.getItemId() != null) {
            itemImage.setOnClickListener(new ItemClickListener(handler, item.getItemId()));
        } else {
            itemImage.setOnClickListener(null);
        }

        if (StringUtils.isNotEmpty(item.getKuanHao())) {
            autoComplete.editText.setText(item.getKuanHao());
        } else {
            autoComplete.editText.setText(null);
        }


        // Zero values are not written, so those fields keep whatever text they already hold. The
        // sale price is rounded (12.6 shows as 13), while the buyer price below is truncated
        // through longValue (12.6 shows as 12).
        if (item.getItemPrice() != 0) {
            Long tp = Math.round(item.getItemPrice());
            salePriceEdit.setText(tp.toString());

        }
        if (item.getTotalCount() != 0)
            countEdit.setText(item.getTotalCount() + "");
        // The subtotal is rounded the same way. It has no watcher, so it needs no detaching.
        if (item.getTotal() != 0) {
            subtotalEdit.setText(String.valueOf(Math.round(item.getTotal())));
        }

        if (discountEdit != null) {
            if (item.getDisCount() != 0) {
                discountEdit.setText(String.valueOf(item.getDisCount()));
            }
        }
        if (purchasePriceEdit != null) {
            if (item.getBuyerPrice() != 0) {
                String cp = String.valueOf(new Double(item.getBuyerPrice()).longValue());
                // Only this setText is wrapped here, because buyPriceWatcher exists only when
                // purchasePriceEdit does.
                purchasePriceEdit.removeTextChangedListener(buyPriceWatcher);
                purchasePriceEdit.setText(cp);
                purchasePriceEdit.addTextChangedListener(buyPriceWatcher);
            }

        }
        // Storing the position lets count changes made after binding find neighbours relative to
        // this row.
        this.position = position;
        salePriceEdit.addTextChangedListener(salePriceWatcher);


        countEdit.addTextChangedListener(countWatcher);


    }

    /**
     * Handles message 1. Prices are written with salePriceWatcher and buyPriceWatcher detached and
     * set on the item directly, so nothing in this method recomputes the subtotal. The item's id,
     * style code and name are copied only after the fields are filled.
     */
    public void fillFromItem(ItemDTO itemdto, Handler handler, TradeItemDTO item, OrderActivity act, boolean isPo) {

        String imageUrl = "none";
        // A literal "null" string counts as no picture. In that case Glide loads "none" and the
        // item's picture is left unchanged.
        if (StringUtils.isNotEmpty(itemdto.getPictureUrl()) && !itemdto.getPictureUrl().equals("null")) {
            imageUrl = MediaHelper.getImageUrl(itemdto.getPictureUrl(), act.getApplicationContext());
            item.setItemPic(imageUrl);
        }

        com.bumptech.glide.Glide.with(act)
                .load(new MyGlideUrl(imageUrl))
                .apply(DefaultImageOptions.buildOptions())
                .into(itemImage);

        itemImage.setOnClickListener(new ItemClickListener(handler, itemdto.getItemId()));

        salePriceEdit.removeTextChangedListener(salePriceWatcher);

        // Items whose getIsFzItem is true get a touch-focusable count field and a non-focusable
        // color/size field. Other items lose touch focus on the count field when ColorAndSize is
        // on.
        if (itemdto.getIsFzItem()) {
            countEdit.setFocusableInTouchMode(true);
            if (colorSizeEdit != null)
                colorSizeEdit.setFocusable(false);
        } else {
            if (colorAndSize) {
                countEdit.setFocusableInTouchMode(false);
            }
        }
        // The price is chosen in this order: a positive last price stored for this customer and
        // item, then a positive catalogue sale price, and otherwise focus goes to the sale price
        // field for manual entry. Example: a last price of 88.0 against a sale price of 99.0 shows
        // 88 with the numberfield background, while equal prices use the plain edit_text
        // background.
        if (itemdto.getSalePrice() != null) {

            CustomerItemPriceDTO customerItemPrice = customerDao.queryByCustomerAndItem(act.customerId, itemdto.getItemId());
            if (customerItemPrice != null && customerItemPrice.getLastPrice() > 0) {
                salePriceEdit.setText(String.valueOf(new Double(customerItemPrice.getLastPrice()).longValue()));
                item.setItemPrice(customerItemPrice.getLastPrice());
                if (customerItemPrice.getLastPrice() != itemdto.getSalePrice()) {//不是默认价格
                    salePriceEdit.setBackgroundResource(R.drawable.numberfield_background);
                } else {
                    salePriceEdit.setBackgroundResource(R.drawable.edit_text);
                }

                // Focus moves to count once a price is known, unless ColorAndSize is on for a
                // non-Fz item. In that case the color/size picker is opened at the end instead.
                if (!colorAndSize || itemdto.getIsFzItem()) {
                    countEdit.requestFocus();
                }
            } else {

                salePriceEdit.setBackgroundResource(R.drawable.edit_text);
                if (itemdto.getSalePrice() > 0) {
                    // intValue truncates, so a sale price of 99.9 shows as 99 while the item keeps
                    // 99.9.
                    salePriceEdit.setText(itemdto.getSalePrice().intValue() + "");
                    item.setItemPrice(itemdto.getSalePrice());

                    if (!colorAndSize || itemdto.getIsFzItem()) {
                        countEdit.requestFocus();
                    }
                } else {
                    salePriceEdit.requestFocus();
                }
            }

        } else {

            salePriceEdit.requestFocus();
        }
        // In PO mode the buyer price is rounded for display (12.5 shows as 13) and stored
        // unrounded. With ColorAndSize off, focus then moves to count, or to the buy price field
        // when no buyer price is known. Because this runs after the sale price step, its focus
        // request replaces the earlier one.
        if (isPo) {
            purchasePriceEdit.removeTextChangedListener(buyPriceWatcher);
            if (itemdto.getBuyerPrice() != null) {
                purchasePriceEdit.setText(String.valueOf(Math.round(itemdto.getBuyerPrice())));
                item.setBuyerPrice(itemdto.getBuyerPrice());
                if (!colorAndSize) {
                    countEdit.requestFocus();
                }
            } else {

                if (!colorAndSize) {
                    purchasePriceEdit.requestFocus();
                }
            }
            purchasePriceEdit.addTextChangedListener(buyPriceWatcher);
        }
        salePriceEdit.addTextChangedListener(salePriceWatcher);

        // The item takes the catalogue identity here, replacing any style code the watcher stored
        // while the user typed. A null item type leaves the existing one in place.
        item.setItemId(itemdto.getItemId());
        item.setKuanHao(itemdto.getKuanHao());
        item.setName(itemdto.getName());
        item.setItemCategoryId(itemdto.getItemCategoryId());
        if (itemdto.getItemType() != null) {
            item.setItemType(itemdto.getItemType());
        }
        // Non-Fz items on color/size rows open the picker straight away through a synthetic click.
        if (colorSizeEdit != null && !itemdto.getIsFzItem()) {
            colorSizeEdit.performClick();
        }
        // Clears the red tint that the sale price watcher applies to rows with a style code but no
        // item id.
        itemView.setBackgroundColor(act.getResources().getColor(R.color.asWhite));
    }


    /**
     * Recalculates the row total; a row whose style code is not yet in the list is added to it.
     */
    public final void mergeItem(TradeItemDTO item, List<TradeItemDTO> tradeItems, Handler handler, Context context, boolean isPo, boolean hideColorSize) {
        TradeItem unit;
        // The match ignores case, so "abc" matches "ABC". The first matching entry ends the loop,
        // and it may be item itself. The subtotal is computed from item, not from the matched
        // entry.
        for (TradeItemDTO ti : tradeItems) {
            if (ti.getKuanHao() != null && ti.getKuanHao().equalsIgnoreCase(item.getKuanHao())) {
                // PO rows are priced from the buy price: setUseBuyPrice(true) is set before
                // caluteSum.
                if (isPo) {
                    item.setUseBuyPrice(true);
                    unit = BillTradeItemModel.caluteSum(item);
                } else {
                    unit = BillTradeItemModel.caluteSum(item);
                }
                // The int cast truncates, so a total of 59.9 shows as 59.
                subtotalEdit.setText("" + (int) unit.getTotal());
                // Message 2 goes to the handler argument after each recompute. Through
                // refreshItem, that argument is the holder constructor's handler parameter.
                Message msg = new Message();
                msg.what = 2;
                handler.sendMessage(msg);
                return;
            }
        }
        // A row without a style code is neither added to the list nor recomputed, and no message
        // is sent. When it is added, the list receives the TradeItem that caluteSum returns,
        // through a raw cast.
        if (item.getKuanHao() != null) {
            if (isPo) {
                item.setUseBuyPrice(true);
                unit = BillTradeItemModel.caluteSum(item);

            } else {
                unit = BillTradeItemModel.caluteSum(item);
            }
            ((List) tradeItems).add(unit);
            subtotalEdit.setText("" + (int) unit.getTotal());
            Message msg = new Message();
            msg.what = 2;
            handler.sendMessage(msg);
        }
    }

    /**
     * Handles message 2 from the search helper. Every list entry equal to the current item is
     * replaced by a fresh TradeItemDTO, and this.item is pointed at it, so the watchers reattached
     * below write into the new object. If nothing matches, this.item stays as it was.
     */
    public void resetItem(List<TradeItemDTO> tradeItems, Handler handler) {

        // The count, sale price and discount watchers are detached so that clearing these fields
        // does not reach their callbacks.
        countEdit.removeTextChangedListener(countWatcher);
        salePriceEdit.removeTextChangedListener(salePriceWatcher);

        if (discountEdit != null) {
            discountEdit.removeTextChangedListener(discountWatcher);
        }
        for (int i = 0; i < tradeItems.size(); i++) {
            if (tradeItems.get(i).equals(this.item)) {
                tradeItems.set(i, new TradeItemDTO());
                this.item = tradeItems.get(i);
            }
        }
        autoComplete.editText.setText("");
        itemImage.setImageDrawable(null);
        salePriceEdit.setText("");
        countEdit.setText("");
        subtotalEdit.setText("");
        if (remarkEdit != null) {
            remarkEdit.setText("");
        }
        if (discountEdit != null) {
            discountEdit.setText("");
        }
        if (colorSizeEdit != null)
            colorSizeEdit.setText("");

        if (purchasePriceEdit != null) {
            purchasePriceEdit.setText("");
        }
        if (discountEdit != null)
            discountEdit.addTextChangedListener(discountWatcher);

        salePriceEdit.addTextChangedListener(salePriceWatcher);
        countEdit.addTextChangedListener(countWatcher);

        // Ends by sending message 2 to the handler argument, as mergeItem does.
        Message msg = new Message();
        msg.what = 2;
        handler.sendMessage(msg);
    }

    /**
     * Clears the inputs with the watchers detached, so no recalculation is triggered.
     */
    public void clearFields() {

        // Unlike resetItem, this leaves the item and the list untouched and sends no message. It
        // also detaches buyPriceWatcher while its field is cleared.
        countEdit.removeTextChangedListener(countWatcher);
        salePriceEdit.removeTextChangedListener(salePriceWatcher);
        if (discountEdit != null) {
            discountEdit.removeTextChangedListener(discountWatcher);
            discountEdit.setText("");
        }
        if (purchasePriceEdit != null) {
            purchasePriceEdit.removeTextChangedListener(buyPriceWatcher);
            purchasePriceEdit.setText("");
        }

        if (remarkEdit != null) {
            remarkEdit.setText("");
        }

        autoComplete.editText.setText("");
        itemImage.setImageDrawable(null);
        salePriceEdit.setText("");
        countEdit.setText("");
        subtotalEdit.setText("");

        salePriceEdit.addTextChangedListener(salePriceWatcher);
        countEdit.addTextChangedListener(countWatcher);

        if (discountEdit != null)
            discountEdit.addTextChangedListener(discountWatcher);
        if (purchasePriceEdit != null) {
            purchasePriceEdit.addTextChangedListener(buyPriceWatcher);
        }
    }

    /**
     * Static entry point used by the watchers. The discount flag is passed as mergeItem's
     * hideColorSize argument.
     */
    public static void refreshItem(OrderHolder holder, TradeItemDTO item, List<TradeItemDTO> tradeItems, Handler handler, Context context, boolean isPo, boolean discount) {

        holder.mergeItem(item, tradeItems, handler, context, isPo, discount);
    }

    /**
     * Returns the position stored by bind, or null before the first bind.
     */
    public static Integer getPosition(OrderHolder holder) {

        return holder.position;
    }

    /**
     * Image click listener that forwards the item id to its handler as message 3, with the id
     * boxed in obj. An id of 0 sends nothing.
     */
    public class ItemClickListener implements View.OnClickListener {
        public Handler handler;
        public long itemId;

        public ItemClickListener(Handler handler, long itemId) {
            this.handler = handler;
            this.itemId = itemId;
        }

        @Override
        public void onClick(View v) {
            if (itemId != 0) {
                Message msg = new Message();
                msg.what = 3;
                msg.obj = itemId;
                handler.sendMessage(msg);
            }
        }
    }
}
