/*
 * Lets the user fill in per-item sale prices on a trade handed over in the launching intent, then
 * submits the trade and returns its id to the caller. initViews wires the tab headers and title
 * bar, then initRecycler builds the adapter and loadTrade fills the header texts and rows. Each
 * row's PriceTextWatcher writes typed prices into the shared TradeItemDTO objects and records the
 * row in editedPrices. On confirm, onConfirmClicked makes the edited items the trade's item list,
 * hands the trade to CgTradeApi.fillTrade and finishes. The tab headers only switch arrow icons
 * and highlight colours.
 */
package com.caldetix.sjq;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.api.CgTradeApi;
import app.media.StatusBarUtil;
import org.apache.commons.lang3.StringUtils;

import com.caldetix.common.utils.TabViewLayout;
import com.caldetix.common.utils.TitleBar;
import com.caldetix.sjq.common.DataCache;
import com.caldetix.sjq.common.ZCallback;
import com.caldetix.sjq.module.trade.TradeDTO;
import com.caldetix.sjq.module.trade.TradeItemDTO;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SalePriceBQActivity extends AppCompatActivity {

    public RecyclerView recyclerView;

    public TextView customerText;  //客户名称
    public TextView salerText;  //销售人名称
    public TextView dateText;  //单据日期

    public TabViewLayout tabOrder;
    public TabViewLayout salerPriceTab;
    public TabViewLayout buyerPriceTab;
    public TabViewLayout tabTotal;
    public TabViewLayout tabItemPrice;

    public TitleBar titleBar;

    public MyAdapt adapter;

    public TradeDTO trade;

    /**
     * Starts empty and is filled only in onConfirmClicked, from the values of editedPrices; it
     * then becomes the trade's item list.
     */
    public List<TradeItemDTO> orderItems = new ArrayList<>();
    /**
     * Keyed by adapter position, so editing the same row several times leaves one entry. The value
     * is the same object held in the adapter's list, already carrying the new price.
     */
    public Map<Integer, TradeItemDTO> editedPrices = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because every findViewById in initViews and
        // initRecycler depends on it.
        setContentView(R.layout.activity_sale_price_bq);
        StatusBarUtil.setStatusBarColor(this, true, R.color.red);
        initViews();
    }

    /**
     * Tabs are hidden when DataCache denies the matching price, but they still get a click
     * listener. The call order matters: initRecycler ends in loadTrade, so the trade is read
     * during onCreate.
     */
    public void initViews() {
        titleBar = findViewById(R.id.layout_titlebar);
        recyclerView = findViewById(R.id.recyclerView);
        tabOrder = findViewById(R.id.tab_orderItem);
        buyerPriceTab = findViewById(R.id.tab_buyer_price);
        // salerPriceTab is bound to tab_item_price, while tabItemPrice is bound to tab_sale_price
        // below; the switch in TabClickListener uses these ids.
        salerPriceTab = findViewById(R.id.tab_item_price);
        if(!DataCache.canShowBuyerPrice()) {
            buyerPriceTab.setVisibility(View.GONE);
        }
        if(!DataCache.canShowSalerPrice()) {
            salerPriceTab.setVisibility(View.GONE);
        }
        tabTotal = findViewById(R.id.tab_total_price);
        tabItemPrice = findViewById(R.id.tab_sale_price);
        // Each tab gets its own TabClickListener instance; the listener keeps no state, so one
        // shared instance would behave the same.
        tabOrder.setOnClickListener(new TabClickListener());
        salerPriceTab.setOnClickListener(new TabClickListener());
        buyerPriceTab.setOnClickListener(new TabClickListener());
        tabTotal.setOnClickListener(new TabClickListener());
        tabItemPrice.setOnClickListener(new TabClickListener());
        initTitleBar();
        initRecycler();
    }

    public void initTitleBar() {
        titleBar.setName("补齐销售价");
        // The right-hand title text acts as the confirm button for this screen.
        final TextView rightTV = titleBar.getRightTV();
        rightTV.setText(getResources().getString(R.string.cg_rk));
        rightTV.setTextSize(16);
        rightTV.setTextColor(getResources().getColor(R.color.red__));
        titleBar.setmRightTVVisable(true);
        titleBar.setLineVisiable(true);
        // Back only finishes, so no result is set and editedPrices is dropped.
        titleBar.addBackListener((view)->{onBackClicked(view);});
        rightTV.setOnClickListener((view)->{onConfirmClicked(view);});
    }

    private void onBackClicked(View v) {
        finish();
    }

    /**
     * Items are appended in HashMap iteration order, which the code does not tie to row order. For
     * example, with three rows where only rows 0 and 2 were edited, the trade is submitted with a
     * two-item list.
     */
    private void onConfirmClicked(View v) {
        for(TradeItemDTO tradeItemDTO : editedPrices.values()) {
            orderItems.add(tradeItemDTO);
        }
        trade.setOrderDTOs(orderItems);
        // submitTrade only starts the request, and the toast comes from its callback. The result
        // and finish below run straight after the call returns, without waiting for that callback.
        submitTrade(trade);
        Intent intent = new Intent();
        intent.putExtra("isCgType", true);
        intent.putExtra("tradeId", trade.getTradeId());
        // The caller gets isCgType set to true and the trade id under result code 100.
        setResult(100, intent);
        finish();
    }

    public void initRecycler() {
        customerText = findViewById(R.id.txt_customer_name);
        salerText = findViewById(R.id.txt_saler_name);
        dateText = findViewById(R.id.txt_orderDate);
        // The adapter must exist before loadTrade runs, because loadTrade passes the items to
        // adapter.setItems.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MyAdapt();
        recyclerView.setAdapter(adapter);
        loadTrade();
    }

    /**
     * The launching intent must carry a TradeDTO under "tradeDTO", since its fields are read right
     * after the cast.
     */
    public void loadTrade() {
        trade = (TradeDTO)getIntent().getSerializableExtra("tradeDTO");
        customerText.setText(trade.getCustomer());
        salerText.setText(trade.getSalerName());
        // Parsing then re-formatting with yyyy-MM-dd keeps only the year-month-day part.
        // DateFormat.parse ignores trailing text such as a time, and a string that fails to parse
        // leaves dateText untouched.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = format.parse(trade.getTradeDate());
            dateText.setText(String.valueOf(format.format(date)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A null item list is ignored by setItems, so the rows stay empty.
        adapter.setItems(trade.getOrderDTOs());
    }

    /**
     * Holds its own list, copied from the trade, whose elements are the same TradeItemDTO objects
     * the watchers modify.
     */
    public class MyAdapt extends RecyclerView.Adapter<MyHolder> {

        public List<TradeItemDTO> items = new ArrayList<>();

        /**
         * A null argument keeps the current rows. Otherwise the contents are replaced and the
         * whole list is redrawn.
         */
        public void setItems(List<TradeItemDTO> items) {
            if(items == null) {
                return;
            }
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public MyHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            // attachToRoot is false because RecyclerView attaches the row itself; the parent is
            // passed only so the layout params resolve.
            View view = inflater.inflate(R.layout.sale_price_bq_item, viewGroup, false);
            return new MyHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyHolder myHolder, int i) {
            TradeItemDTO tradeItemDTO =items.get(i);
            myHolder.getKuanHaoEdit().setText(tradeItemDTO.getKuanHao());
            myHolder.getBuyerPriceEdit().setText(String.valueOf(Math.round(tradeItemDTO.getBuyerPrice())));
            myHolder.getCountEdit().setText(String.valueOf(tradeItemDTO.getBuyCount()));
            myHolder.getTotalEdit().setText(String.valueOf(Math.round(tradeItemDTO.getTotal())));
            // A recycled holder still carries the watcher from its previous position. Without
            // removing it, the setText below would write this row's displayed price into the old
            // row's item and add it to editedPrices.
            if(myHolder.priceWatcher != null) {
                myHolder.getItemPriceEdit().removeTextChangedListener(myHolder.priceWatcher);
            }
            // Only a positive price is written here. For zero or negative prices this bind clears
            // the field's text.
            if(tradeItemDTO.getItemPrice() > 0) {
                myHolder.getItemPriceEdit().setText(String.valueOf(Math.round(tradeItemDTO.getItemPrice())));
            } else {
                myHolder.getItemPriceEdit().setText("");
            }
            // The watcher captures the position at bind time and the adapter's list, so its edits
            // go to the item shown in this row.
            myHolder.priceWatcher = new PriceTextWatcher(i, items);
            myHolder.getItemPriceEdit().addTextChangedListener(myHolder.priceWatcher);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * Only the item price field stays editable; the other four are made non-focusable, and the
     * buyer or item price field is hidden when DataCache denies it.
     */
    public class MyHolder extends RecyclerView.ViewHolder {

        public EditText kuanHaoEdit;
        public EditText buyerPriceEdit;
        public EditText itemPriceEdit;
        public EditText countEdit;
        public EditText totalEdit;

        /**
         * Kept so the next bind can detach the watcher before changing the text.
         */
        public PriceTextWatcher priceWatcher;

        public EditText getKuanHaoEdit() {
            return kuanHaoEdit;
        }

        public EditText getBuyerPriceEdit() {
            return buyerPriceEdit;
        }

        public EditText getCountEdit() {
            return countEdit;
        }

        public EditText getTotalEdit() {
            return totalEdit;
        }

        public EditText getItemPriceEdit() {
            return itemPriceEdit;
        }

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            kuanHaoEdit = itemView.findViewById(R.id.edit_kuanHao);
            buyerPriceEdit = itemView.findViewById(R.id.edit_buyerPrice);
            itemPriceEdit = itemView.findViewById(R.id.edit_item_price);
            countEdit = itemView.findViewById(R.id.edit_count);
            totalEdit = itemView.findViewById(R.id.edit_total);
            if(!DataCache.canShowBuyerPrice()) {
                buyerPriceEdit.setVisibility(View.GONE);
            }
            if(!DataCache.canShowSalerPrice()) {
                itemPriceEdit.setVisibility(View.GONE);
            }
            kuanHaoEdit.setFocusable(false);
            buyerPriceEdit.setFocusable(false);
            totalEdit.setFocusable(false);
            countEdit.setFocusable(false);
        }
    }

    /**
     * Ties one row's price field to the item at a fixed position in the adapter's list.
     */
    public class PriceTextWatcher implements TextWatcher {

        public int position;

        public List<TradeItemDTO> items;

        public PriceTextWatcher(int pos, List<TradeItemDTO> items) {
            this.position = pos;
            this.items = items;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs on every keystroke. Typing 1, 2, 5 stores 1.0, then 12.0, then 125.0. Deleting
            // all three digits passes through 12 and 1 before the text is empty, so the item keeps
            // 1.0.
            TradeItemDTO tradeItemDTO = items.get(position);
            String numStr = s.toString();
            // The price is stored and the row recorded only when StringUtils.isNotEmpty accepts the text. Otherwise
            // the item keeps its last stored price.
            if(StringUtils.isNotEmpty(numStr)) {
                // Double.valueOf throws NumberFormatException for text that is not a number, such
                // as a lone ".".
                tradeItemDTO.setItemPrice(Double.valueOf(numStr));
                editedPrices.put(position, tradeItemDTO);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * A click colours the clicked tab's text blue and flips its arrow between down and up,
     * remembering the state in the icon's tag. It then resets the other four tabs to a grey right
     * arrow and black500 text.
     */
    public class TabClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tab_orderItem: {
                    TabViewLayout tabLayout = (TabViewLayout)v;
                    tabLayout.getTextView().setTextColor(getResources().getColor(R.color.blue));
                    ImageView iconView = tabLayout.getImageView();
                    // A null tag counts as "up", so the first click shows down, and later clicks
                    // alternate. The other tabs' tags are not cleared when their icons turn grey.
                    // So a tab left at down, then greyed by another tab's click, shows up on its
                    // next click.
                    if(iconView.getTag() == null || Integer.parseInt(iconView.getTag().toString()) == R.drawable.icon_up) {
                        iconView.setImageResource(R.drawable.icon_down);
                        iconView.setTag(R.drawable.icon_down);
                    } else if(Integer.parseInt(iconView.getTag().toString()) == R.drawable.icon_down) {
                        iconView.setImageResource(R.drawable.icon_up);
                        iconView.setTag(R.drawable.icon_up);
                    }
                    buyerPriceTab.getImageView().setImageResource(R.drawable.icon_right_grey);
                    salerPriceTab.getImageView().setImageResource(R.drawable.icon_right_grey);
                    tabTotal.getImageView().setImageResource(R.drawable.icon_right_grey);
                    tabItemPrice.getImageView().setImageResource(R.drawable.icon_right_grey);

                    buyerPriceTab.getTextView().setTextColor(getResources().getColor(R.color.black500));
                    salerPriceTab.getTextView().setTextColor(getResources().getColor(R.color.black500));
                    tabTotal.getTextView().setTextColor(getResources().getColor(R.color.black500));
                    tabItemPrice.getTextView().setTextColor(getResources().getColor(R.color.black500));
                }
                    break;
                case R.id.tab_buyer_price: {
                    TabViewLayout tabLayout = (TabViewLayout)v;
                    tabLayout.getTextView().setTextColor(getResources().getColor(R.color.blue));
                    ImageView iconView = tabLayout.getImageView();
                    if(iconView.getTag() == null || Integer.parseInt(iconView.getTag().toString()) == R.drawable.icon_up) {
                        iconView.setImageResource(R.drawable.icon_down);
                        iconView.setTag(R.drawable.icon_down);
                    } else if(Integer.parseInt(iconView.getTag().toString()) == R.drawable.icon_down) {
                        iconView.setImageResource(R.drawable.icon_up);
                        iconView.setTag(R.drawable.icon_up);
                    }
                    tabOrder.getImageView().setImageResource(R.drawable.icon_right_grey);
                    salerPriceTab.getImageView().setImageResource(R.drawable.icon_right_grey);
                    tabTotal.getImageView().setImageResource(R.drawable.icon_right_grey);
                    tabItemPrice.getImageView().setImageResource(R.drawable.icon_right_grey);

                    tabOrder.getTextView().setTextColor(getResources().getColor(R.color.black500));
                    salerPriceTab.getTextView().setTextColor(getResources().getColor(R.color.black500));
                    tabTotal.getTextView().setTextColor(getResources().getColor(R.color.black500));
                    tabItemPrice.getTextView().setTextColor(getResources().getColor(R.color.black500));
                }
                break;
                case R.id.tab_item_price: {
                    TabViewLayout tabLayout = (TabViewLayout)v;
                    tabLayout.getTextView().setTextColor(getResources().getColor(R.color.blue));
                    ImageView iconView = tabLayout.getImageView();
                    if(iconView.getTag() == null || Integer.parseInt(iconView.getTag().toString()) == R.drawable.icon_up) {
                        iconView.setImageResource(R.drawable.icon_down);
                        iconView.setTag(R.drawable.icon_down);
                    } else if(Integer.parseInt(iconView.getTag().toString()) == R.drawable.icon_down) {
                        iconView.setImageResource(R.drawable.icon_up);
                        iconView.setTag(R.drawable.icon_up);
                    }
                    tabOrder.getImageView().setImageResource(R.drawable.icon_right_grey);
                    buyerPriceTab.getImageView().setImageResource(R.drawable.icon_right_grey);
                    tabTotal.getImageView().setImageResource(R.drawable.icon_right_grey);
                    tabItemPrice.getImageView().setImageResource(R.drawable.icon_right_grey);

                    tabOrder.getTextView().setTextColor(getResources().getColor(R.color.black500));
                    buyerPriceTab.getTextView().setTextColor(getResources().getColor(R.color.black500));
                    tabTotal.getTextView().setTextColor(getResources().getColor(R.color.black500));
                    tabItemPrice.getTextView().setTextColor(getResources().getColor(R.color.black500));
                }
                break;
                case R.id.tab_total_price: {
                    TabViewLayout tabLayout = (TabViewLayout)v;
                    tabLayout.getTextView().setTextColor(getResources().getColor(R.color.blue));
                    ImageView iconView = tabLayout.getImageView();
                    if(iconView.getTag() == null || Integer.parseInt(iconView.getTag().toString()) == R.drawable.icon_up) {
                        iconView.setImageResource(R.drawable.icon_down);
                        iconView.setTag(R.drawable.icon_down);
                    } else if(Integer.parseInt(iconView.getTag().toString()) == R.drawable.icon_down) {
                        iconView.setImageResource(R.drawable.icon_up);
                        iconView.setTag(R.drawable.icon_up);
                    }
                    tabOrder.getImageView().setImageResource(R.drawable.icon_right_grey);
                    buyerPriceTab.getImageView().setImageResource(R.drawable.icon_right_grey);
                    salerPriceTab.getImageView().setImageResource(R.drawable.icon_right_grey);
                    tabItemPrice.getImageView().setImageResource(R.drawable.icon_right_grey);

                    tabOrder.getTextView().setTextColor(getResources().getColor(R.color.black500));
                    buyerPriceTab.getTextView().setTextColor(getResources().getColor(R.color.black500));
                    salerPriceTab.getTextView().setTextColor(getResources().getColor(R.color.black500));
                    tabItemPrice.getTextView().setTextColor(getResources().getColor(R.color.black500));
                }
                break;
                case R.id.tab_sale_price: {
                    TabViewLayout tabLayout = (TabViewLayout)v;
                    tabLayout.getTextView().setTextColor(getResources().getColor(R.color.blue));
                    ImageView iconView = tabLayout.getImageView();
                    if(iconView.getTag() == null || Integer.parseInt(iconView.getTag().toString()) == R.drawable.icon_up) {
                        iconView.setImageResource(R.drawable.icon_down);
                        iconView.setTag(R.drawable.icon_down);
                    } else if(Integer.parseInt(iconView.getTag().toString()) == R.drawable.icon_down) {
                        iconView.setImageResource(R.drawable.icon_up);
                        iconView.setTag(R.drawable.icon_up);
                    }
                    tabOrder.getImageView().setImageResource(R.drawable.icon_right_grey);
                    buyerPriceTab.getImageView().setImageResource(R.drawable.icon_right_grey);
                    tabTotal.getImageView().setImageResource(R.drawable.icon_right_grey);
                    salerPriceTab.getImageView().setImageResource(R.drawable.icon_right_grey);

                    tabOrder.getTextView().setTextColor(getResources().getColor(R.color.black500));
                    buyerPriceTab.getTextView().setTextColor(getResources().getColor(R.color.black500));
                    tabTotal.getTextView().setTextColor(getResources().getColor(R.color.black500));
                    salerPriceTab.getTextView().setTextColor(getResources().getColor(R.color.black500));
                }
                break;
            }
        }
    }

    /**
     * 提交补齐销售单
     */
    public void submitTrade(TradeDTO trade) {
        // The activity is passed as the context. Only onResponse is handled here, and
        // runOnUiThread makes sure the toast is shown on the main thread whichever thread the
        // callback arrives on.
        CgTradeApi cgTradeApi = new CgTradeApi();
        cgTradeApi.fillTrade(trade, this, new ZCallback() {
            @Override
            public void onResponse(Object obj) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(SalePriceBQActivity.this, "操作完成", Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
    }
}
