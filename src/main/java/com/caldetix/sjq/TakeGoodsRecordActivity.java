/*
 * Shows the trade records of one goods item as a pull-to-refresh list loaded page by page, either
 * purchase records or take-goods (sales) records depending on an intent flag. onCreate reads the
 * item, the mode and an optional customer from the intent, builds the header and the list, then
 * loads the first page. fetchTrades adds the item and customer ids to every query and sends it to
 * the purchase or the sales API. Each list response is appended to the shared items list, and a
 * Handler message then refreshes the adapter and decides whether scrolling may load another page.
 * Refresh and the sort tabs clear the list and bump queryGeneration so that late responses to an
 * older query are dropped.
 */
package com.caldetix.sjq;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.api.CgTradeApi;
import app.api.ServiceHub;
import api.trade.TradeApi;

import app.media.DefaultImageOptions;

import com.caldetix.common.adapter.CommonAdapter;
import com.caldetix.common.holder.FootViewHolder;
import com.caldetix.common.holder.ViewHolder;
import com.caldetix.common.utils.LoadMoreListener;
import com.caldetix.common.utils.TabViewLayout;
import com.caldetix.common.utils.TitleBar;
import com.caldetix.sjq.common.GlobalParams;
import com.caldetix.sjq.common.MyGlideUrl;
import com.caldetix.sjq.common.ZCallback;
import com.caldetix.sjq.module.item.ItemDTO;
import com.caldetix.sjq.module.trade.OrderDataPage;
import com.caldetix.sjq.module.trade.TradeItemDTO;
import com.caldetix.sjq.request.trade.QueryTradeItemConditionDTO;

import org.apache.commons.lang3.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 拿货记录和采购记录
 */
public class TakeGoodsRecordActivity extends AppCompatActivity {
    /**
     * Looked up in initViews and configured in initRecycler, so initViews has to run first.
     */
    private RecyclerView recyclerView;
    /*
    记录商品id
     */
    private long itemId;
    /*
    客户id或者公司id
     */
    private Long customerId;
    /*
    展示的数据集合
     */
    private List<TradeItemDTO> items = new ArrayList<>();
    /*
    CommonAdapter实例
     */
    private CommonAdapter adapter;
    /**
     * 排序字段
     */
    private String sortField;
    /**
     * Either "asc" or "desc" once a sort tab has been clicked, null before that; together with
     * sortField it is reused by reload and by next-page loads, so paging keeps the chosen order.
     */
    private String sortDirection;
    /**
     * 当前页码
     */
    private int pageNo = 1;
    /**
     * Counter captured by every list request; reload and the sort tabs increment it, so a list
     * response whose captured value no longer matches is ignored instead of being appended to the
     * new list. Next-page loads leave it unchanged.
     */
    private int queryGeneration;
    /**
     * header信息
     */
    private TitleBar titleBar;
    private ImageView pictureView;
    private TextView productTitleText;
    private TextView priceText;
    private TextView updateTimeText;
    private TextView stockText;
    private TextView soldText;
    private SwipeRefreshLayout refreshLayout;
    private LinearLayoutManager layoutManager;
    /*
     判断是否还有更多数据，有数据方可滚动加载。
   */
    private boolean loading;
    private TextView summaryText;
    private TextView inText;
    private TextView returnText;
    private TextView actualBuyText;
    /**
     * Created in onCreate on the main thread; each list response posts one message here, and the
     * message code decides how the adapter and footer are updated.
     */
    private Handler handler;
    private TabViewLayout priceTab;
    private TabViewLayout buyCountTab;
    private TabViewLayout returnCountTab;
    private LinearLayout headerLayout;
    /**
     * true 表示采购记录 false 表示拿货记录
     */
    private boolean purchaseMode;
    /**
     * True only when the intent carried a non-zero customer id; it keeps the totals header visible
     * and makes list responses show the customer name.
     */
    private boolean hasCustomer;
    private String customerName;
    /**
     * Assigned in initRecycler and registered as the list's scroll listener; it asks for the next
     * page only while loading is true.
     */
    private LoadMoreListener loadMoreListener;

    /*
    打开销售详情页
     */
    private void openDetail(TradeItemDTO tradeItemDTO, View clickElement) {
        // The trade id and deleted flag are always passed; the customer id is added only when the
        // row has one, and isCgType tells the detail screen which mode the list is in.
        Bundle bundle = new Bundle();
        bundle.putLong("tradeId", tradeItemDTO.getTradeId());
        if (tradeItemDTO.getCustomerId() != null) {
            bundle.putLong("customerId", tradeItemDTO.getCustomerId());
        }
        bundle.putBoolean("deleted", tradeItemDTO.isDeleted());
        bundle.putBoolean("isCgType", purchaseMode);

        Intent intent = new Intent(this, SalesDetailsActivity.class);
        intent.putExtras(bundle);
        // Started for a result with SALE_REQUEST_CODE rather than plain startActivity.
        startActivityForResult(intent, GlobalParams.SALE_REQUEST_CODE);
    }

    /*
  重新加载
   */
    private void reload() {
        // Clearing the list, resetting the page to 1 and bumping the generation must happen before
        // the request, so stale responses are dropped and the new first page is not appended to
        // old rows.
        items.clear();
        pageNo = 1;
        queryGeneration++;
        // The new condition keeps the current sort field and direction but sets no page number.
        QueryTradeItemConditionDTO conditionDTO = new QueryTradeItemConditionDTO();
        conditionDTO.setSortField(sortField);
        conditionDTO.setSortDirection(sortDirection);
        fetchTrades(conditionDTO);
    }

    /*
      返回
     */
    private void goBack(View clickElement) {
        finish();
    }

    /*
      适配器逻辑，绑定数据
     */
    @SuppressLint("SetTextI18n")
    protected void bindItem(ViewHolder holder, int position, List<TradeItemDTO> tradeItemList) {
        // Wraps the bound row's view in a fresh ItemHolder to look up its text views.
        ItemHolder itemHolder = new ItemHolder(holder.itemView);
        final TradeItemDTO item = tradeItemList.get(position);
        // The customer name is written only when StringUtils.isNotEmpty accepts it.
        if (StringUtils.isNotEmpty(item.getCustomerName())) {
            itemHolder.customerNameView.setText(item.getCustomerName());
        } else {
            itemHolder.customerNameView.setText("");
        }
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm ");
        // Rows without a trade date get an empty date view.
        if (item.getTradeDate() != null) {
            String stockDate = formatter.format(item.getTradeDate());
            itemHolder.dateView.setText(stockDate);
        } else {
            itemHolder.dateView.setText("");
        }
        // The order id is prefixed as is, so a null id shows as "单号:null".
        String orderId = "单号:" + item.getOrderId();
        itemHolder.orderIdView.setText(orderId);
        // The price is concatenated directly, e.g. an item price of 12.5 shows as "单价:￥12.5".
        itemHolder.priceView.setText("单价:￥" + (item.getItemPrice()));
        // Buy and return counts share one label, e.g. buyCount 3 and returnCount 1 give "购买:3,1".
        String countStr = "购买:" + item.getBuyCount() + "," + item.getReturnCount();
        itemHolder.countView.setText(countStr);
        // The lambda captures this row's item, so a tap opens the detail screen for that trade.
        itemHolder.itemView.setOnClickListener(view -> openDetail(item, view));
    }

    /*
    首页加载
     */
    protected void loadFirstPage() {
        // The first load sets neither sort field nor direction nor page number, only the item and
        // customer ids added by fetchTrades.
        fetchTrades(new QueryTradeItemConditionDTO());
    }

    private void initHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message inputMessage) {
                // Message codes 1 and 2 end paging by clearing loading; code 3 keeps it on so the
                // scroll listener can fetch another page.
                switch (inputMessage.what) {
                    case 1:
                        // Code 1: the first page came back short, so no more pages exist and the
                        // footer is hidden.
                        loading = false;
                        FootViewHolder.hideFooter();
                        adapter.updateData(items, refreshLayout, false);
                        break;
                    case 2:
                        // Code 2: a later page came back short; paging stops and updateData gets
                        // true instead of false.
                        loading = false;
                        adapter.updateData(items, refreshLayout, true);
                        break;
                    case 3:
                        // A full page was returned, so more pages may follow
                        loading = true;
                        FootViewHolder.showLoadMoreText();
                        adapter.updateData(items, refreshLayout, false);
                        break;
                }
            }
        };
    }

    /**
     * 配置列表组件(RecyclerView)
     */
    protected void initRecycler() {
        // Used only to post next-page requests from the scroll listener onto the main thread's
        // queue.
        @SuppressLint("HandlerLeak")
        final Handler postHandler = new Handler();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshLayout = findViewById(R.id.refresh);
        // This layout manager replaces the one set a few lines above when it is attached to the
        // list.
        layoutManager = new LinearLayoutManager(getBaseContext());
        adapter = new CommonAdapter<TradeItemDTO>(getBaseContext(), R.layout.common_list_item_layout, loadMoreListener) {
            @Override
            public void bindItem(ViewHolder holder, int position, List<TradeItemDTO> list) {
                TakeGoodsRecordActivity.this.bindItem(holder, position, list);
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light);
        refreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        // Pulling down on the list runs reload, which restarts at page 1 with the current sort.
        refreshLayout.setOnRefreshListener(this::reload);
        loadMoreListener = new LoadMoreListener() {

            private void loadNextPage() {
                FootViewHolder.showProgressBar();
                QueryTradeItemConditionDTO conditionDTO = new QueryTradeItemConditionDTO();
                conditionDTO.setSortField(sortField);
                conditionDTO.setSortDirection(sortDirection);
                conditionDTO.setPageNo(pageNo);
                fetchTrades(conditionDTO);
            }

            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // Example: page 1 returns 15 rows, code 3 sets loading, scrolling to the end
                // raises pageNo to 2 and requests page 2; if that page returns 7 rows, code 2
                // clears loading and further scrolling does nothing.
                if (loading) {
                    pageNo = pageNo + 1;
                    // Posting with zero delay runs the request after the current scroll callback
                    // returns instead of inside it.
                    postHandler.postDelayed(this::loadNextPage, 0);
                }
            }
        };
        recyclerView.addOnScrollListener(loadMoreListener);
    }

    /*
      配置头部信息
     */
    @SuppressLint("SetTextI18n")
    protected void initViews(ItemDTO item) {
        titleBar = findViewById(R.id.title_bar);
        pictureView = findViewById(R.id.goods_img);
        productTitleText = findViewById(R.id.product_title);
        priceText = findViewById(R.id.price);
        updateTimeText = findViewById(R.id.update_time);
        stockText = findViewById(R.id.save_count);
        soldText = findViewById(R.id.sold_count);
        inText = findViewById(R.id.in_count);
        returnText = findViewById(R.id.return_count);
        actualBuyText = findViewById(R.id.actual_buy_count);
        headerLayout = findViewById(R.id.total_count);
        // Without a customer the totals block (bought, returned, actual) is removed from the
        // layout.
        if (!hasCustomer) {
            headerLayout.setVisibility(View.GONE);
        }
        priceTab = findViewById(R.id.price_tabs);
        buyCountTab = findViewById(R.id.buy_count_tab);
        returnCountTab = findViewById(R.id.return_count_tab);
        priceTab.setOnClickListener(new SortClickListener());
        buyCountTab.setOnClickListener(new SortClickListener());
        returnCountTab.setOnClickListener(new SortClickListener());
        recyclerView = findViewById(R.id.list_view);
        initTitleBar();
        if (item != null) {
            // The resource id is used only when the picture URL is non-empty; otherwise the
            // literal "none" is passed to MyGlideUrl.
            String pictureId = "none";
            // The resource id is used only when StringUtils.isNotEmpty accepts the picture URL. Otherwise the
            // literal "none" is passed to MyGlideUrl.
            if (StringUtils.isNotEmpty(item.getPictureUrl())) {
                pictureId = item.getResourceId();
            }
            com.bumptech.glide.Glide.with(this).load(new MyGlideUrl(pictureId))
                    .apply(DefaultImageOptions.buildOptions())
                    .into(pictureView);

            String title = item.getName();
            String kuanhao = item.getKuanHao();
            // Style number and name are joined by a dash, e.g. "A01" and "Coat" give "A01-Coat".
            productTitleText.setText(kuanhao + "-" + title);

            String price = "￥" + item.getSalePrice();
            priceText.setText(price);

            @SuppressLint("SimpleDateFormat")
            SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm");
            // The update time is formatted as month-day hour:minute and prefixed with "更新时间:".
            String updatedOn = formatter.format(item.getUpdatedOn());
            updateTimeText.setText("更新时间:" + updatedOn);

            String remainCount = "库存:" + item.getRemainCount();
            stockText.setText(remainCount);

            String saledCount = "售出：" + item.getSaledCount();
            soldText.setText(saledCount);
        }
    }

    private void queryPurchase(QueryTradeItemConditionDTO conditionDTO) {
        CgTradeApi cgTradeApi = ServiceHub.getInstance().getCgTradeApi();
        // The generation at send time is captured so the callback can tell whether a reload or
        // sort click happened since.
        final int generation = queryGeneration;
        cgTradeApi.queryCgOrderItems(conditionDTO, this, new ZCallback<OrderDataPage>() {
            @Override
            public void onResponse(OrderDataPage dataPage) {
                if (generation != queryGeneration)
                    return;
                // Purchase pages carry their rows in getItemCGOrderDTOs, unlike sales pages.
                List<TradeItemDTO> newItems = dataPage.getItemCGOrderDTOs();
                // A null list is treated as an empty page, so the list and the refresh indicator
                // are still updated.
                if (newItems == null) {
                    newItems = new ArrayList<>();
                }
                Message message = new Message();
                // Pages are treated as 15 rows: page 1 with fewer than 15 rows gives code one, any
                // other page with fewer than 15 gives code two, and 15 or more gives code three,
                // which keeps paging on.
                if (dataPage.getPageNo().equals(GlobalParams.NUMBER_VALUE_ONE) && newItems.size() < 15) {
                    message.what = GlobalParams.NUMBER_VALUE_ONE;
                } else if (newItems.size() < 15) {
                    message.what = GlobalParams.NUMBER_VALUE_TWO;
                } else {
                    message.what = GlobalParams.NUMBER_VALUE_THREE;
                }
                // Rows are appended before the message is sent, so the handler hands the adapter
                // the updated list.
                items.addAll(newItems);
                handler.sendMessage(message);
                // 如果存在客户id
                if (hasCustomer) {
                    // With a customer the summary line shows the customer name, or an empty string
                    // when the name is null.
                    summaryText = findViewById(R.id.summary_txt);
                    summaryText.setText(StringUtils.defaultString(customerName));
                }
            }
        });
        // Totals are requested only for a condition whose page number is at most 1, so paging does
        // not refresh them.
        if (conditionDTO.getPageNo() <= 1) {
            cgTradeApi.sumOrders(conditionDTO, this, new ZCallback<OrderDataPage>() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onResponse(OrderDataPage dataPage) {
                    // Purchase totals are labelled as goods in (进货), returned and actually bought.
                    inText.setText("进货:" + dataPage.getTotalBuyCount());
                    returnText.setText("退货:" + dataPage.getTotalReturnedCount());
                    actualBuyText.setText("实购:" + dataPage.getTotalCount());
                }
            });
        }
    }

    private void fetchTrades(QueryTradeItemConditionDTO conditionDTO) {
        // Every query, whatever its sort or page, is limited to this item and, when present, this
        // customer; a null customer id leaves the customer unset.
        conditionDTO.setItemId(itemId);
        conditionDTO.setCustomerId(customerId);
        // The mode chosen in onCreate decides which API serves all list and total requests.
        if (purchaseMode) {
            queryPurchase(conditionDTO);
        } else {
            querySales(conditionDTO);
        }
    }

    private void querySales(QueryTradeItemConditionDTO conditionDTO) {
        // Sales records come from the API returned by getStockApi.
        TradeApi tradeApi = ServiceHub.getInstance().getStockApi();
        final int generation = queryGeneration;
        tradeApi.queryTradeOrders(conditionDTO, this, new ZCallback<OrderDataPage>() {
            @Override
            public void onResponse(OrderDataPage dataPage) {
                // Responses from a query that reload or a sort click has replaced are discarded.
                if (generation != queryGeneration)
                    return;
                Message message = new Message();
                // Sales pages carry their rows in getOrderDTOs; a null list is treated as an empty
                // page.
                List<TradeItemDTO> newItems = dataPage.getOrderDTOs();
                if (newItems == null) {
                    newItems = new ArrayList<>();
                }
                // Same 15-row rule as the purchase query: a short first page ends paging with code
                // one, a short later page with code two, a full page keeps paging on.
                if (dataPage.getPageNo().equals(GlobalParams.NUMBER_VALUE_ONE) && newItems.size() < 15) {
                    message.what = GlobalParams.NUMBER_VALUE_ONE;
                } else if (newItems.size() < 15) {
                    message.what = GlobalParams.NUMBER_VALUE_TWO;
                } else {
                    message.what = GlobalParams.NUMBER_VALUE_THREE;
                }
                items.addAll(newItems);
                handler.sendMessage(message);
                // 如果存在客户id
                if (hasCustomer) {
                    summaryText = findViewById(R.id.summary_txt);
                    summaryText.setText(StringUtils.defaultString(customerName));
                }
            }
        });
        // Totals are fetched only with the first page, as for purchases.
        if (conditionDTO.getPageNo() <= 1) {
            tradeApi.sumTradeOrders(conditionDTO, this, new ZCallback<OrderDataPage>() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onResponse(OrderDataPage dataPage) {
                    // Sales totals show sold (售出) instead of goods in, with the same returned and
                    // actual labels.
                    inText.setText("售出:" + dataPage.getTotalSaledCount());
                    returnText.setText("退货:" + dataPage.getTotalReturnedCount());
                    actualBuyText.setText("实购:" + dataPage.getTotalCount());
                }
            });
        }
    }

    public void initTitleBar() {
        // The take-goods title is set first and replaced by the purchase title in purchase mode.
        titleBar.setName("拿货记录");
        if (purchaseMode) {
            titleBar.setName("采购记录");
        }
        titleBar.setLineVisiable(true);
        // The title bar's back action closes this screen.
        titleBar.addBackListener(this::goBack);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trade_active);
        // Missing extras fall back to item id 0 and take-goods mode.
        itemId = getIntent().getLongExtra("goodItemId", 0);
        purchaseMode = getIntent().getBooleanExtra("tradeType", false);
        customerId = getIntent().getLongExtra("customerOrCompanyId", 0);
        // A customer id of 0 means no customer: the field becomes null so queries carry no
        // customer, and hasCustomer stays false.
        if (customerId != 0) {
            hasCustomer = true;
            customerName = getIntent().getStringExtra("customerName");
        } else {
            customerId = null;
        }
        ItemDTO item = (ItemDTO) getIntent().getSerializableExtra("ItemDTO");
        // The order matters: initViews finds the list view, initRecycler builds the adapter and
        // refresh layout the handler uses, and the handler must exist before the first response
        // arrives.
        initViews(item);
        initRecycler();
        initHandler();
        loadFirstPage();
    }

    /**
     * Holds the five text views of one list row, found by id in the row's view.
     */
    private class ItemHolder extends RecyclerView.ViewHolder {
        public TextView customerNameView;
        public TextView dateView;
        public TextView orderIdView;
        public TextView priceView;
        public TextView countView;

        public ItemHolder(View itemView) {
            super(itemView);
            this.customerNameView = itemView.findViewById(R.id.customer_name);
            this.dateView = itemView.findViewById(R.id.stock_date);
            this.orderIdView = itemView.findViewById(R.id.order_id);
            this.priceView = itemView.findViewById(R.id.item_price);
            this.countView = itemView.findViewById(R.id.count);
        }
    }

    @SuppressLint("SetTextI18n")
    private class SortClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Each click starts a new first page: the list is cleared, the page reset and the
            // generation bumped before the request is sent.
            QueryTradeItemConditionDTO queryTradeItemConditionDTO = new QueryTradeItemConditionDTO();
            items.clear();
            pageNo = 1;
            queryGeneration++;
            switch (view.getId()) {
                case R.id.price_tabs:
                    TabViewLayout priceTabViewLayout = (TabViewLayout) view;
                    sortField = "itemPrice";
                    ImageView imageView = priceTabViewLayout.getImageView();
                    // The icon's tag records the current direction: no tag or ascending switches
                    // to descending, descending switches to ascending, so clicks go desc, asc,
                    // desc.
                    if (imageView.getTag() == null || Integer.parseInt(imageView.getTag().toString()) == R.drawable.sort_asc) {
                        imageView.setImageResource(R.drawable.sort_desc);
                        imageView.setTag(R.drawable.sort_desc);
                        sortDirection = "desc";
                    } else if (Integer.parseInt(imageView.getTag().toString()) == R.drawable.sort_desc) {
                        imageView.setImageResource(R.drawable.sort_asc);
                        imageView.setTag(R.drawable.sort_asc);
                        sortDirection = "asc";
                    }
                    queryTradeItemConditionDTO.setSortField(sortField);
                    queryTradeItemConditionDTO.setSortDirection(sortDirection);
                    priceTabViewLayout.getTextView().setTextColor(getResources().getColor(R.color.itemPic));
                    // Only the other tabs' icons and colours are reset; their tags are kept, so
                    // returning to one of them toggles from its last direction.
                    buyCountTab.getImageView().setImageResource(R.drawable.sort_default);
                    returnCountTab.getImageView().setImageResource(R.drawable.sort_default);
                    buyCountTab.getTextView().setTextColor(getResources().getColor(R.color.itemContent));
                    returnCountTab.getTextView().setTextColor(getResources().getColor(R.color.itemContent));
                    fetchTrades(queryTradeItemConditionDTO); // 更新
                    break;
                case R.id.buy_count_tab:
                    // The clicked view is the buy-count tab itself, so the field keeps pointing at
                    // the same tab.
                    buyCountTab = (TabViewLayout) view;
                    buyCountTab.getTextView().setTextColor(getResources().getColor(R.color.itemPic));
                    sortField = "buyCount";
                    ImageView imageView2 = buyCountTab.getImageView();
                    if (imageView2.getTag() == null || Integer.parseInt(imageView2.getTag().toString()) == R.drawable.sort_asc) {
                        imageView2.setImageResource(R.drawable.sort_desc);
                        imageView2.setTag(R.drawable.sort_desc);
                        sortDirection = "desc";
                    } else if (Integer.parseInt(imageView2.getTag().toString()) == R.drawable.sort_desc) {
                        imageView2.setImageResource(R.drawable.sort_asc);
                        imageView2.setTag(R.drawable.sort_asc);
                        sortDirection = "asc";
                    }
                    queryTradeItemConditionDTO.setSortField(sortField);
                    queryTradeItemConditionDTO.setSortDirection(sortDirection);
                    returnCountTab.getImageView().setImageResource(R.drawable.sort_default);
                    priceTab.getImageView().setImageResource(R.drawable.sort_default);
                    priceTab.getTextView().setTextColor(getResources().getColor(R.color.itemContent));
                    returnCountTab.getTextView().setTextColor(getResources().getColor(R.color.itemContent));
                    fetchTrades(queryTradeItemConditionDTO); // 更新
                    break;
                case R.id.return_count_tab:
                    TabViewLayout returnCountTabViewLayout = (TabViewLayout) view;
                    returnCountTabViewLayout.getTextView().setTextColor(getResources().getColor(R.color.itemPic));
                    // Return-count sorting follows the same tag toggle as the other tabs, starting
                    // at descending.
                    sortField = "returnCount";
                    ImageView imageView3 = returnCountTabViewLayout.getImageView();
                    if (imageView3.getTag() == null || Integer.parseInt(imageView3.getTag().toString()) == R.drawable.sort_asc) {
                        imageView3.setImageResource(R.drawable.sort_desc);
                        imageView3.setTag(R.drawable.sort_desc);
                        sortDirection = "desc";
                    } else if (Integer.parseInt(imageView3.getTag().toString()) == R.drawable.sort_desc) {
                        imageView3.setImageResource(R.drawable.sort_asc);
                        imageView3.setTag(R.drawable.sort_asc);
                        sortDirection = "asc";
                    }
                    queryTradeItemConditionDTO.setSortField(sortField);
                    queryTradeItemConditionDTO.setSortDirection(sortDirection);
                    returnCountTabViewLayout.getTextView().setTextColor(getResources().getColor(R.color.itemPic));
                    buyCountTab.getImageView().setImageResource(R.drawable.sort_default);
                    buyCountTab.getTextView().setTextColor(getResources().getColor(R.color.itemContent));
                    priceTab.getTextView().setTextColor(getResources().getColor(R.color.itemContent));
                    priceTab.getImageView().setImageResource(R.drawable.sort_default);
                    // The request carries only the new sort settings; fetchTrades adds the item
                    // and customer.
                    fetchTrades(queryTradeItemConditionDTO);
                    break;
            }
        }
    }
}
