/*
 * Shows a paged list of sales trades with sort tabs, a filter popup, a customer search box and
 * new-order shortcuts. Every query goes through fetchTrades, which copies the fragment's sort,
 * date, deleted, saler and customer fields into a condition DTO and sends it to the stock API. The
 * callback appends the page to the shared trades list and posts a code to messageHandler, which
 * refreshes the adapter and sets canLoadMore. Resets clear the list, set pageNo to 1 and bump
 * queryGeneration so that stale replies are dropped. Results from the chooser, details and order
 * screens come back through onActivityResult and onResume.
 */
package com.caldetix.sjq.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SearchView;
import android.widget.TextView;

import app.media.StatusBarUtil;
import app.media.UiUtils;
import app.api.ServiceHub;
import app.share.PaymentSummary;

import com.caldetix.common.BaseFragment;
import com.caldetix.common.adapter.CommonAdapter;
import com.caldetix.common.choosed.ChooseCustomerActivity;
import com.caldetix.common.choosed.ChooseStaffActivity;
import com.caldetix.common.holder.FootViewHolder;
import com.caldetix.common.holder.ViewHolder;
import com.caldetix.common.utils.LoadMoreListener;
import com.caldetix.common.utils.TabViewLayout;
import com.caldetix.common.utils.TitleBar;
import com.caldetix.sjq.OrderActivity;
import com.caldetix.sjq.R;
import com.caldetix.sjq.SalesDetailsActivity;
import com.caldetix.sjq.common.DataCache;
import com.caldetix.sjq.common.GlobalParams;
import com.caldetix.sjq.common.ZCallback;
import com.caldetix.sjq.module.shop.ShopDTO;
import com.caldetix.sjq.module.trade.TradeDTO;
import com.caldetix.sjq.module.trade.TradeDataPage;
import com.caldetix.sjq.request.QueryTradeConditionDTO;
import com.caldetix.sjq.request.trade.QueryTradeItemConditionDTO;
import com.caldetix.sjq.view.SaleOrProcurementSelectView;

import org.apache.commons.lang3.StringUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Fragment whose fields hold both the widgets and the current query state; fetchTrades reads the
 * sort, date, deleted, saler and customer fields on every request, so a change to one only takes
 * effect at the next fetch.
 */
public class Sales extends BaseFragment {
    public TabViewLayout defaultTab;
    public TabViewLayout buyTab;
    public TabViewLayout moneyTab;
    public TabViewLayout filterTab;
    public Button newOrderButton;
    public LinearLayout defaultSortLayout, buyTabLayout, moneyTabLayout, filterTabLayout;

    public RecyclerView recyclerView;
    public EditText staffNameEdit;
    public TitleBar titleBar;
    public SearchView searchView;
    public TextView resetText;
    public SaleOrProcurementSelectView selectView;
    public CommonAdapter adapter;
    /**
     * Receives the page-result codes posted by fetchTrades' callback, and is also handed to the
     * filter popup's select view.
     */
    public Handler messageHandler;
    /**
     * Sent as-is with each query; when both sort fields are null the query carries no sort. The
     * sort tabs set sortField to totalBuy or totalMoney and sortDirection to desc or asc.
     */
    public String sortField;
    public String sortDirection;
    /**
     * Set from the customer chooser's result, but sent only while the search box shows text.
     */
    public Long customerId;
    /**
     * Set from the staff chooser's result and cleared by handler code 4.
     */
    public Long salerId;
    /**
     * Set, together with beginTime and endTime, from the filter popup's item condition.
     */
    public Integer deletedFilter;
    public String beginTime;
    public String endTime;
    public LoadMoreListener loadMoreListener;
    /**
     * One-based number of the page to request; the load-more listener increments it before
     * fetching, and every reset puts it back to 1.
     */
    public int pageNo = 1;
    /**
     * Counter bumped by each reset; fetchTrades captures it per request, and its callback drops a
     * reply whose captured value no longer matches. Example: a reset moves it from 3 to 4, so a
     * page-2 reply still in flight under 3 is ignored.
     */
    private int queryGeneration;
    public SwipeRefreshLayout refreshLayout;
    /**
     * Shared list that each accepted reply appends to and that the handler passes to the adapter;
     * resets clear it before the new first page arrives.
     */
    public List<TradeDTO> trades = new ArrayList<>();
    public LinearLayoutManager layoutManager;
    public List<ShopDTO> shops = null;
    public Boolean isBoss = false;
    /**
     * Set when the order screen is opened, so onResume reloads once on return and then clears it.
     */
    public boolean needRefresh;

    /**
     * Gate for the load-more listener: false after a short page, true after a full one.
     */
    public boolean canLoadMore = true;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sales, null);

        // Init view
        StatusBarUtil.setStatusBarColor(getActivity(), true, R.color.main_color);
        defaultTab = (TabViewLayout) view.findViewById(R.id.tx_sales_default);
        buyTab = (TabViewLayout) view.findViewById(R.id.tx_buy);
        moneyTab = (TabViewLayout) view.findViewById(R.id.tx_money);
        filterTab = (TabViewLayout) view.findViewById(R.id.tx_filter);
        newOrderButton = (Button) view.findViewById(R.id.bt_sales_neworder);

        defaultSortLayout = (LinearLayout) view.findViewById(R.id.default_sort_layout);
        buyTabLayout = (LinearLayout) view.findViewById(R.id.buy_tab_layout);
        moneyTabLayout = (LinearLayout) view.findViewById(R.id.money_tab_layout);
        filterTabLayout = (LinearLayout) view.findViewById(R.id.filter_tab_layout);


        // Each tab and its surrounding layout get the same string resource id as tag, so
        // ItemClickListener treats a tap on either one alike by parsing the tag back to an int.
        defaultTab.setTag(R.string.default_sort);
        defaultSortLayout.setTag(R.string.default_sort);
        buyTab.setTag(R.string.test_to_sort_field);
        buyTabLayout.setTag(R.string.test_to_sort_field);
        moneyTab.setTag(R.string.test_sort_field);
        moneyTabLayout.setTag(R.string.test_sort_field);
        filterTab.setTag(R.string.sales_filter_to_layout_text);
        filterTabLayout.setTag(R.string.sales_filter_to_layout_text);
        newOrderButton.setTag(R.string.sale_order);
        ItemClickListener itemClickListener = new ItemClickListener();
        defaultTab.setOnClickListener(itemClickListener);
        buyTab.setOnClickListener(itemClickListener);
        moneyTab.setOnClickListener(itemClickListener);
        filterTab.setOnClickListener(itemClickListener);
        defaultSortLayout.setOnClickListener(itemClickListener);
        buyTabLayout.setOnClickListener(itemClickListener);
        moneyTabLayout.setOnClickListener(itemClickListener);
        filterTabLayout.setOnClickListener(itemClickListener);

        newOrderButton.setOnClickListener(itemClickListener);

        // Runs the rest of the setup, including the first reloadTrades, so the first query goes
        // out before the view is returned.
        initViews(view);

        return view;
    }

    public final void initViews(View v) {
        // shops and isBoss are read from DataCache once, when the view is built.
        this.shops = DataCache.getShopDTOS();
        this.isBoss = DataCache.isBoss();
        searchView = v.findViewById(R.id.search_customer);
        if (searchView != null) {
            try {
                Class<?> argClass = searchView.getClass();
                // mSearchPlate
                Field ownField = argClass.getDeclaredField("mSearchPlate");
                ownField.setAccessible(true);
                View mView = (View) ownField.get(searchView);
                mView.setBackgroundResource(R.drawable.search_view_bg);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Finds the framework's query text field by its platform id name. It is made
            // non-focusable so a tap opens the customer chooser instead of the keyboard, and the
            // chosen name later fills it through setQuery.
            int searchIconId = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
            TextView textView = (TextView) searchView.findViewById(searchIconId);
            textView.setFocusable(false);
            textView.setTextSize(12f);
            textView.setOnClickListener(view -> onChooseCustomerClick(view));
        }
        titleBar = (TitleBar) v.findViewById(R.id.title_bar);
        resetText = (TextView) v.findViewById(R.id.sales_reset_text);
        recyclerView = (RecyclerView) v.findViewById(R.id.trades);
        // Order matters: the adapter and then the handler must exist before reloadTrades, because
        // the reply callback posts to messageHandler, whose cases call adapter.updateData.
        initTitleBar();
        initRecyclerView(v);
        initHandler();
        initResetListener();
        reloadTrades();
    }

    public final void initHandler() {
        // 1: only one short page, 2: last page reached, 3: more pages available, 4: clear the staff filter
        this.messageHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // The what code is chosen by fetchTrades' callback from the page number and size.
                // Cases 1 and 2 stop further loading, and case 3 allows it.
                switch (msg.what) {
                    case 1: {
                        canLoadMore = false;
                        // Only one page exists, so the footer is hidden instead of showing a
                        // load-more prompt.
                        FootViewHolder.hideFooter();
                        adapter.updateData(trades, refreshLayout, false);
                        break;
                    }
                    case 2: {
                        canLoadMore = false;
                        // The third updateData argument is true only here, when later pages were
                        // loaded and the last one came back short.
                        adapter.updateData(trades, refreshLayout, true);
                        break;
                    }
                    case 3:
                        canLoadMore = true;
                        FootViewHolder.showLoadMoreText();
                        adapter.updateData(trades, refreshLayout, false);
                        break;
                    case 4:
                        // Clears both the visible staff name and the id, so the next fetch sends
                        // no saler filter.
                        staffNameEdit.setText(null);
                        salerId = null;
                        break;
                    default:
                        break;
                }
            }
        };
    }

    private void onResetClick(View view) {
        // Reloads from page 1 but keeps the current sort, dates, deleted flag, saler and customer.
        reloadTrades();
    }

    private void onNewOrderClick(View view) {
        // Lets onResume reload the list when the user comes back from the order screen.
        needRefresh = true;
        Intent intent = new Intent(getContext(), OrderActivity.class);
        intent.putExtra("type", GlobalParams.NUMBER_VALUE_TWO);
        startActivity(intent);
    }

    private void onChooseCustomerClick(View view) {
        // The chooser's result comes back in onActivityResult under SALES_FRAGMENT_REQUEST_CODE.
        startActivityForResult(new Intent(getActivity(), ChooseCustomerActivity.class), GlobalParams.SALES_FRAGMENT_REQUEST_CODE);
    }

    public void initResetListener() {
        resetText.setOnClickListener(view -> onResetClick(view));
    }

    private void onRefresh() {
        // Pull-to-refresh behaves like the reset link: a full reload with the current filters.
        reloadTrades();
    }

    public final void initTitleBar() {
        // The title bar's right text is a second new-order entry, alongside the new-order button.
        titleBar.setName(getResources().getString(R.string.tx_sales));
        TextView rightTV = titleBar.getRightTV();
        rightTV.setVisibility(View.VISIBLE);
        rightTV.setText(getResources().getString(R.string.new_order));
        rightTV.setTextSize(17);
        rightTV.setTextColor(getResources().getColor(R.color.new_order_color));
        rightTV.setOnClickListener(view -> onNewOrderClick(view));
        titleBar.setBackVisiable(false);
    }

    public void initRecyclerView(View v) {
        // Handler bound to the thread that runs setup, used to post each next-page fetch.
        final Handler handler = new Handler();
        layoutManager = new LinearLayoutManager(this.getContext());
        refreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.refresh_layout);
        // The adapter delegates each row to bindTradeItem, with the list it was last given through
        // updateData.
        adapter = new CommonAdapter<TradeDTO>(this.getContext(), R.layout.trade_item, loadMoreListener) {

            @Override
            public void bindItem(ViewHolder holder, int position, List<TradeDTO> tradeDTOs) {
                bindTradeItem(holder, position, tradeDTOs);
            }

        };

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light);
        refreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        refreshLayout.setOnRefreshListener(() -> onRefresh());
        loadMoreListener = new LoadMoreListener() {
            @Override
            public void onLoadMore(int i, int itemCount) {
                // Ignores the scroll arguments and relies on canLoadMore, which the handler sets
                // after each page; while it is false, nothing is requested.
                if (!canLoadMore) {
                    return;
                }
                // pageNo is raised before the request, so page 2 follows page 1. The runnable
                // posted with zero delay runs on a later pass of the thread's loop.
                pageNo = pageNo + 1;
                handler.postDelayed(() -> loadNextPage(), 0);
            }

            private void loadNextPage() {
                FootViewHolder.showProgressBar();
                // The fresh condition carries only the page number, and fetchTrades fills in the
                // filters. queryGeneration is not bumped here, so the reply is appended after the
                // rows already shown.
                QueryTradeItemConditionDTO queryConditionDTO = new QueryTradeItemConditionDTO();
                queryConditionDTO.setPageNo(pageNo);
                String msg = "current query pageNo is:" + pageNo;
                fetchTrades(queryConditionDTO);
            }
        };
        recyclerView.addOnScrollListener(loadMoreListener);
    }

    /**
     * tradeId and deleted are always put, and customerId only when the trade has one. A matching
     * result code from the details screen brings a reload in onActivityResult.
     */
    private void openTradeDetails(TradeDTO tradeDTO, View itemView) {
        Bundle bundle = new Bundle();
        bundle.putLong("tradeId", tradeDTO.getTradeId());
        if (tradeDTO.getCustomerId() != null) {
            bundle.putLong("customerId", tradeDTO.getCustomerId());
        }
        bundle.putBoolean("deleted", tradeDTO.getDeleted());
        Intent intent = new Intent(getActivity(), SalesDetailsActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, GlobalParams.SALE_REQUEST_CODE);
    }

    /**
     * Fills one row from the trade at position. The row's views are looked up again on each bind
     * by wrapping holder.itemView in a new TradeViewHolder.
     */
    public void bindTradeItem(RecyclerView.ViewHolder holder, int position, List<TradeDTO> tradeDTOS) {
        TradeViewHolder tradeViewHolder = new TradeViewHolder(holder.itemView);
        TradeDTO tradeDTO = tradeDTOS.get(position);
        // A null customer shows as empty text; a modified trade gets a pink # before the name.
        String customerName = tradeDTO.getCustomer() == null ? "" : tradeDTO.getCustomer();
        if (tradeDTO.isModified()) {
            TradeViewHolder.getCustomerText(tradeViewHolder).setText(Html.fromHtml("<font color='#FF5F95'>#</font>" + customerName));
        } else {
            TradeViewHolder.getCustomerText(tradeViewHolder).setText(customerName);
        }
        TradeViewHolder.getCustomerText(tradeViewHolder).setTextSize(16f);
        TradeViewHolder.getCustomerText(tradeViewHolder).setTextColor(getResources().getColor(R.color.common_color));
        // A date longer than 16 characters shows characters 5 to 15, dropping the first five and
        // everything from index 16 on. A shorter or null date leaves the date text unset.
        if (tradeDTO.getTradeDate() != null && tradeDTO.getTradeDate().length() > 16) {
            TradeViewHolder.getDateText(tradeViewHolder).setText(tradeDTO.getTradeDate().substring(5, 16));
            TradeViewHolder.getDateText(tradeViewHolder).setTextSize(12f);
            TradeViewHolder.getDateText(tradeViewHolder).setTextColor(getResources().getColor(R.color.flip_text_color));
        }
        // Amounts are shown as whole numbers, and longValue truncates, so 12.9 shows as 12. When
        // thisFee is positive, the unpaid part is added in pink.
        if (tradeDTO.getThisFee() <= 0) {
            TradeViewHolder.getPayText(tradeViewHolder).setText("应付: ￥" + new Double(tradeDTO.getShouldPay()).longValue());

        } else {
            String msg = "应付: ￥" + new Double(tradeDTO.getShouldPay()).longValue() + " / "
                    + "<font color='#FF5F95'> 未付: ￥" + new Double(tradeDTO.getThisFee()).longValue() + "</font>";
            TradeViewHolder.getPayText(tradeViewHolder).setText(Html.fromHtml(msg));
        }

        // Any paid amount overrides the text set just above, replacing the unpaid part with the
        // short payment summary from PaymentSummary.
        if (tradeDTO.getPayedFee() > 0) {
            String paymentText = PaymentSummary.formatPaymentsShort(tradeDTO);
            String msg = "应付: ￥" + new Double(tradeDTO.getShouldPay()).longValue() + " / "
                    + " 付款:" + paymentText + "</font>";
            TradeViewHolder.getPayText(tradeViewHolder).setText(Html.fromHtml(msg));
        }
        TradeViewHolder.getPayText(tradeViewHolder).setTextSize(15f);
        TradeViewHolder.getPayText(tradeViewHolder).setTextColor(getResources().getColor(R.color.common_color));
        // Outstanding balance is history owed plus unpaid this time, less history balance and this
        // balance. Example: 100 + 30 - 20 - 10 = 100 gives 余欠: ￥100, and a total of exactly 0
        // leaves the text empty.
        double totalFee = tradeDTO.getOwnedFeeHistory() + tradeDTO.getUnpayedThis() - tradeDTO.getBalanceFeeHistory() - tradeDTO.getBalanceThis();
        StringBuffer buffer = new StringBuffer();
        if (totalFee != 0) {
            buffer.append("余欠: ￥" + new Double(totalFee).longValue() + "  ");
        }

        TradeViewHolder.getBalanceText(tradeViewHolder).setText(buffer.toString());
        TradeViewHolder.getBalanceText(tradeViewHolder).setTextSize(15f);
        TradeViewHolder.getBalanceText(tradeViewHolder).setTextColor(getResources().getColor(R.color.common_color));
        // Shows the bought total, then the returned total, separated by a comma.
        TradeViewHolder.getSalesText(tradeViewHolder).setText("售出：" + tradeDTO.getTotalBuy() + ", " + tradeDTO.getTotalReturn());
        // The icon container is emptied first because row views are reused; it then gets one
        // status image and a 10-pixel-wide spacer.
        TradeViewHolder.getIconContainer(tradeViewHolder).removeAllViews();
        ImageView statusImage = new ImageView(getContext());
        // A deleted trade shows the empty icon and an unprinted live trade the gray print icon; a
        // printed live trade gets an image with no background.
        if (tradeDTO.getDeleted()) {
            statusImage.setBackgroundResource(R.drawable.ic_empty);
        } else {
            if (!tradeDTO.getPrinted()) {
                statusImage.setBackgroundResource(R.drawable.ic_print_gray);
            }
        }
        TradeViewHolder.getIconContainer(tradeViewHolder).addView(statusImage);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(10, LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView textView = new TextView(getContext());
        textView.setLayoutParams(params);
        TradeViewHolder.getIconContainer(tradeViewHolder).addView(textView);

        // The listener captures this row's trade, so a reused row is rebound to its new trade on
        // the next bind.
        TradeViewHolder.getItemLayout(tradeViewHolder).setOnClickListener(v -> {
            openTradeDetails(tradeDTO, v);
        });
    }

    /**
     * Looks up the row views of trade_item by id; the static getters take the holder as an
     * argument and return its fields.
     */
    public static class TradeViewHolder extends RecyclerView.ViewHolder {
        public TextView customerText, dateText, payText, balanceText, salesText, plusText;
        public ViewGroup iconContainer;
        public LinearLayout itemLayout;

        public TradeViewHolder(View itemView) {
            super(itemView);
            this.customerText = (TextView) itemView.findViewById(R.id.customer_text);
            this.dateText = (TextView) itemView.findViewById(R.id.date_text);
            this.iconContainer = (ViewGroup) itemView.findViewById(R.id.media_container);
            this.payText = (TextView) itemView.findViewById(R.id.pay_text);
            this.balanceText = (TextView) itemView.findViewById(R.id.balance_text);
            this.salesText = (TextView) itemView.findViewById(R.id.sales_text);
            this.itemLayout = (LinearLayout) itemView.findViewById(R.id.item_container);
            this.plusText = (TextView) itemView.findViewById(R.id.plus_text);
        }

        public static ViewGroup getIconContainer(TradeViewHolder viewHolder){
            return viewHolder.iconContainer;
        }

        public static LinearLayout getItemLayout(TradeViewHolder viewHolder) {
            return viewHolder.itemLayout;
        }

        public static TextView getCustomerText(TradeViewHolder viewHolder) {
            return viewHolder.customerText;
        }

        public static TextView getDateText(TradeViewHolder viewHolder) {
            return viewHolder.dateText;
        }

        public static TextView getPayText(TradeViewHolder viewHolder) {
            return viewHolder.payText;
        }

        public static TextView getBalanceText(TradeViewHolder viewHolder) {
            return viewHolder.balanceText;
        }

        public static TextView getSalesText(TradeViewHolder viewHolder) {
            return viewHolder.salesText;
        }
    }

    /**
     * Starts a new query from page 1 with the current filters. It clears the list, resets pageNo
     * and bumps queryGeneration before fetching, so any reply still pending for an older query is
     * discarded.
     */
    public void reloadTrades() {
        this.trades.clear();
        this.pageNo = 1;
        this.queryGeneration++;
        QueryTradeItemConditionDTO queryConditionDTO = new QueryTradeItemConditionDTO();
        fetchTrades(queryConditionDTO);
    }

    /**
     * Copies the fragment's filters into the given condition, overwriting any value already there,
     * then sends it; the page number is left as the caller set it.
     */
    public final void fetchTrades(QueryTradeItemConditionDTO queryConditionDTO) {
        queryConditionDTO.setSortField(this.sortField);
        queryConditionDTO.setSortDirection(this.sortDirection);
        queryConditionDTO.setBegin_time(this.beginTime);
        queryConditionDTO.setEnd_time(this.endTime);
        queryConditionDTO.setDeleted(this.deletedFilter);
        queryConditionDTO.setSalerId(this.salerId);
        // customerId is sent only while the search box shows text, so the stored id has no effect
        // once the query text is empty.
        if (searchView.getQuery().toString().length() > 0) {
            queryConditionDTO.setCustomerId(customerId);
        } else {
            queryConditionDTO.setCustomerId(null);
        }
        // Captured per request and compared when the reply arrives; see queryGeneration.
        final int generation = queryGeneration;
        ServiceHub.getInstance().getStockApi().queryTrades(queryConditionDTO, this.getContext(), new ZCallback<TradeDataPage>() {
            @Override
            public void onResponse(TradeDataPage page) {
                if (generation != queryGeneration)
                    return;
                Message msg = new Message();
                List<TradeDTO> tradeDTOList = page.getTradeDTOs();
                // a page with fewer than 15 trades is the last one
                if (page.getPageNo().equals(GlobalParams.NUMBER_VALUE_ONE)
                        && tradeDTOList.size() < 15) {
                    msg.what = GlobalParams.NUMBER_VALUE_ONE;
                } else {
                    if (tradeDTOList.size() < 15) {
                        msg.what = GlobalParams.NUMBER_VALUE_TWO;
                    } else {
                        msg.what = GlobalParams.NUMBER_VALUE_THREE;
                    }
                }
                // Rows are appended before the message is posted, so the handler hands the updated
                // list to the adapter. Example: page 1 with 9 rows sends the one-page code, page 3
                // with 15 rows the more-pages code, and page 3 with 4 rows the last-page code.
                trades.addAll(tradeDTOList);
                messageHandler.sendMessage(msg);
            }
        });
    }

    /**
     * Handles taps on the four tabs, their layouts and the new-order button, picking the branch by
     * the view's tag.
     */
    public class ItemClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // The list is cleared before the fetching branches. The new-order and filter branches
            // do not fetch, so they leave it as it is.
            int tag = Integer.parseInt(view.getTag().toString());
            if (tag != R.string.sale_order && tag != R.string.sales_filter_to_layout_text) {
                trades.clear();
                pageNo = 1;
                queryGeneration++;
            }
            // Sort branches pass this empty condition to fetchTrades, which fills it from the
            // fields each branch has just changed.
            QueryTradeItemConditionDTO queryConditionDTO = new QueryTradeItemConditionDTO();
            switch (tag) {
                case R.string.sale_order: {
                    // Same steps as onNewOrderClick.
                    needRefresh = true;
                    Intent intent = new Intent(getActivity(), OrderActivity.class);
                    intent.putExtra("type", GlobalParams.NUMBER_VALUE_TWO);
                    startActivity(intent);
                    break;
                }
                case R.string.sales_filter_to_layout_text: {
                    // Opening the filter clears the sort fields and resets the sort tab icons, but
                    // fetches nothing until the popup reports a condition.
                    sortDirection = null;
                    sortField = null;
                    filterTab.getTextView().setTextColor(getResources().getColor(R.color.text_color_activity));
                    filterTab.getImageView().setImageResource(R.drawable.ic_filter);
                    buyTab.getImageView().setImageResource(R.drawable.ic_arrow_larger_gray);
                    moneyTab.getImageView().setImageResource(R.drawable.ic_arrow_larger_gray);
                    defaultTab.getTextView().setTextColor(getResources().getColor(R.color.common_color));
                    buyTab.getTextView().setTextColor(getResources().getColor(R.color.common_color));
                    moneyTab.getTextView().setTextColor(getResources().getColor(R.color.common_color));
                    LayoutInflater inflater1 = LayoutInflater.from(getContext());
                    View mainView1 = inflater1.inflate(R.layout.sales, null);
                    PopupWindow popupWindow1 = new PopupWindow();
                    // The select view is built once and reused on later openings, keeping its
                    // state.
                    if (selectView == null) {
                        selectView = new SaleOrProcurementSelectView(getContext(), R.layout.sale_or_procurement_select, true) {
                            @Override
                            public void onTradeConditionChanged(QueryTradeConditionDTO queryTradeConditionDTO) {
                            }

                            @Override
                            public void onItemConditionChanged(QueryTradeItemConditionDTO queryTradeItemConditionDTO) {
                                // Stores the popup's dates and deleted flag so later fetches reuse
                                // them, then restarts from page 1 with the popup's condition.
                                // fetchTrades overwrites that condition's sort, saler and customer
                                // fields with the fragment's.
                                beginTime = queryTradeItemConditionDTO.getBegin_time();
                                endTime = queryTradeItemConditionDTO.getEnd_time();
                                deletedFilter = queryTradeItemConditionDTO.getDeleted();
                                trades.clear();
                                pageNo = 1;
                                queryGeneration++;
                                fetchTrades(queryTradeItemConditionDTO);
                            }
                        };
                    }
                    // Gives the select view the fragment's handler, whose case 4 clears the staff
                    // name and salerId.
                    selectView.setHandler(messageHandler);
                    View rootView1 = selectView.getPopupView();
                    // The reused popup view may still be attached to a FrameLayout from an earlier
                    // showing, so it is detached before it becomes the new window's content.
                    ViewParent parent1 = rootView1.getParent();
                    if (parent1 != null) {
                        ((FrameLayout) parent1).removeView(rootView1);
                    }
                    // 800 pixels wide and full height, anchored to the right edge; focusable so
                    // that it takes touches and can be dismissed.
                    popupWindow1.setWidth(800);
                    popupWindow1.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
                    popupWindow1.setContentView(rootView1);
                    popupWindow1.setBackgroundDrawable(new ColorDrawable(0x0000000));
                    popupWindow1.setFocusable(true);
                    popupWindow1.setOnDismissListener(() -> dismissPopup());
                    popupWindow1.showAtLocation(mainView1, Gravity.RIGHT, 0, 0);
                    selectView.setPopupWindow(popupWindow1);
                    // The activity window is dimmed to half alpha while the popup shows;
                    // dismissPopup restores it.
                    UiUtils.setWindowAlpha(0.5f, Sales.this.getActivity().getWindow());
                    // Looked up again on each opening; onActivityResult and handler case 4 write
                    // to this field.
                    staffNameEdit = rootView1.findViewById(R.id.et_sale_or_purchase_choose);
                    staffNameEdit.setOnClickListener(v -> onChooseStaffClick(v));
                    break;
                }
                case R.string.test_sort_field:
                    moneyTab.getTextView().setTextColor(getResources().getColor(R.color.text_color_activity));
                    sortField = "totalMoney";
                    ImageView imageView1 = moneyTab.getImageView();
                    // The tag drives the arrow cycle: no tag or the down icon switches to the
                    // white arrow and desc, and the white arrow switches to down and asc. So the
                    // first tap sorts desc, the second asc and the third desc again. Setting other
                    // tabs' images leaves this tag unchanged.
                    if (imageView1.getTag() == null || Integer.parseInt(imageView1.getTag().toString()) == R.drawable.ic_down) {
                        imageView1.setImageResource(R.drawable.ic_arrow_larger_white);
                        imageView1.setTag(R.drawable.ic_arrow_larger_white);
                        sortDirection = "desc";
                    } else {
                        if (Integer.parseInt(imageView1.getTag().toString()) == R.drawable.ic_arrow_larger_white) {
                            imageView1.setImageResource(R.drawable.ic_down);
                            imageView1.setTag(R.drawable.ic_down);
                            sortDirection = "asc";
                        }
                    }
                    buyTab.getImageView().setImageResource(R.drawable.ic_arrow_larger_gray);
                    filterTab.getImageView().setImageResource(R.drawable.ic_filter_50);
                    defaultTab.getTextView().setTextColor(getResources().getColor(R.color.common_color));
                    buyTab.getTextView().setTextColor(getResources().getColor(R.color.common_color));
                    filterTab.getTextView().setTextColor(getResources().getColor(R.color.common_color));
                    fetchTrades(queryConditionDTO);
                    break;
                // Clears both sort fields, so the query carries no sort.
                case R.string.default_sort: {
                    defaultTab.getTextView().setTextColor(getResources().getColor(R.color.text_color_activity));
                    buyTab.getImageView().setImageResource(R.drawable.ic_arrow_larger_gray);
                    moneyTab.getImageView().setImageResource(R.drawable.ic_arrow_larger_gray);
                    filterTab.getImageView().setImageResource(R.drawable.ic_filter_50);
                    buyTab.getTextView().setTextColor(getResources().getColor(R.color.common_color));
                    moneyTab.getTextView().setTextColor(getResources().getColor(R.color.common_color));
                    filterTab.getTextView().setTextColor(getResources().getColor(R.color.common_color));
                    sortDirection = null;
                    sortField = null;
                    fetchTrades(queryConditionDTO);
                    break;
                }
                case R.string.test_to_sort_field:
                    buyTab.getTextView().setTextColor(getResources().getColor(R.color.text_color_activity));
                    ImageView imageView = buyTab.getImageView();
                    sortField = "totalBuy";
                    // Same tag cycle as the money tab, applied to totalBuy.
                    if (imageView.getTag() == null || Integer.parseInt(imageView.getTag().toString()) == R.drawable.ic_down) {
                        imageView.setImageResource(R.drawable.ic_arrow_larger_white);
                        imageView.setTag(R.drawable.ic_arrow_larger_white);
                        sortDirection = "desc";
                    } else {
                        if (Integer.parseInt(imageView.getTag().toString()) == R.drawable.ic_arrow_larger_white) {
                            imageView.setImageResource(R.drawable.ic_down);
                            imageView.setTag(R.drawable.ic_down);
                            sortDirection = "asc";
                        }
                    }
                    moneyTab.getImageView().setImageResource(R.drawable.ic_arrow_larger_gray);
                    filterTab.getImageView().setImageResource(R.drawable.ic_filter_50);
                    defaultTab.getTextView().setTextColor(getResources().getColor(R.color.common_color));
                    moneyTab.getTextView().setTextColor(getResources().getColor(R.color.common_color));
                    filterTab.getTextView().setTextColor(getResources().getColor(R.color.common_color));
                    fetchTrades(queryConditionDTO);
                    break;
                default:
                    break;
            }
        }

        private void dismissPopup() {
            // Runs on every dismiss: it calls the select view's restoreSelection, then sets the
            // window back to full alpha.
            selectView.restoreSelection();
            UiUtils.setWindowAlpha(1f, Sales.this.getActivity().getWindow());
        }

        private void onChooseStaffClick(View view) {
            // The chosen staff comes back in onActivityResult, matched by result code.
            startActivityForResult(new Intent(getContext(), ChooseStaffActivity.class), GlobalParams.CHOOSE_STAFF_RESULT_CODE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This branch is chosen by resultCode alone. A non-empty staff name is shown, while
        // salerId is set from staffId either way. The new saler filter is applied by the next
        // fetch, not here.
        if (GlobalParams.CHOOSE_STAFF_RESULT_CODE == resultCode) {
            Bundle bundle = data.getExtras();
            String staffName = bundle.getString("staffName");
            salerId = data.getExtras().getLong("staffId");
            if (StringUtils.isNotEmpty(staffName)) {
                staffNameEdit.setText(staffName);
            }

        } else if (requestCode == GlobalParams.SALES_FRAGMENT_REQUEST_CODE
                && resultCode == GlobalParams.CHOOSE_CUSTOMER_RESULT_CODE) {
            // setQuery must come before reloadTrades, because fetchTrades only sends customerId
            // when the search text is non-empty.
            if (data != null) {
                Bundle bundle = data.getExtras();
                searchView.setQuery(bundle.getString("customerName"), false);
                customerId = bundle.getLong("customerId");
                reloadTrades();
                // Focus is dropped so that the search field does not raise the keyboard.
                searchView.clearFocus();
                searchView.setFocusable(false);
            }

        } else if (GlobalParams.SALE_REQUEST_CODE == requestCode) {
            // The details screen signals a change by returning SALE_REQUEST_CODE as its result
            // code; any other result leaves the list alone.
            if (GlobalParams.SALE_REQUEST_CODE == resultCode) {
                reloadTrades();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads once after the order screen was opened, then clears the flag so that later
        // resumes do not reload.
        if (needRefresh) {
            reloadTrades();
        }
        needRefresh = false;
    }
}
