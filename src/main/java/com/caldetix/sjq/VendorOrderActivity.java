/*
 * Lists vendor orders with paging, pull-to-refresh, sort and filter tabs, and a vendor picker.
 * Every request goes through queryOrders, which fills the condition from the stored sort, date and
 * vendor fields and, on response, appends the page to tradeList. It then sends messageHandler a
 * code that sets canLoadMore and the footer state and refreshes CommonAdapter. Each reset (swipe
 * refresh, vendor chosen, filter message 4) clears tradeList, sets pageNo back to 1 and bumps
 * queryGeneration before querying, so late responses to the previous query are dropped. The scroll
 * listener's onLoadMore advances pageNo only while canLoadMore is true.
 */
package com.caldetix.sjq;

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
import android.widget.SearchView;
import android.widget.TextView;

import app.api.ServiceHub;
import app.media.StatusBarUtil;

import com.caldetix.common.adapter.CommonAdapter;
import com.caldetix.common.choosed.ChooseVendorActivity;
import com.caldetix.common.holder.FootViewHolder;
import com.caldetix.common.holder.ViewHolder;
import com.caldetix.common.utils.LoadMoreListener;
import com.caldetix.common.utils.TabViewLayout;
import com.caldetix.common.utils.TitleBar;
import com.caldetix.sjq.common.GlobalParams;
import com.caldetix.sjq.common.ZCallback;
import com.caldetix.sjq.module.trade.TradeDTO;
import com.caldetix.sjq.module.trade.TradeDataPage;
import com.caldetix.sjq.request.item.QueryItemSaleConditionDTO;
import com.caldetix.sjq.view.VendorOrderView;

import java.util.ArrayList;
import java.util.List;

public class VendorOrderActivity extends AppCompatActivity {

    public RecyclerView recyclerView;
    public CommonAdapter orderAdapter;
    public LoadMoreListener loadMoreListener;
    public LinearLayoutManager layoutManager;
    public List<TradeDTO> tradeList = new ArrayList<>();
    public boolean canLoadMore = true;
    /**
     * Starts at 1, the page the first query returns. onLoadMore increments it before each further
     * page request.
     */
    public int pageNo = 1;
    /**
     * Incremented on every reset. queryOrders captures the value at request time, and its callback
     * returns early when the value no longer matches, so an earlier query's page cannot be
     * appended after tradeList was cleared.
     */
    private int queryGeneration;
    public String queryText;
    public Handler messageHandler;
    public VendorOrderView orderView;
    public SwipeRefreshLayout refreshLayout;
    public TextView filterText;
    public TabViewLayout tabFirst;
    public TabViewLayout tabSecond;
    public TabViewLayout tabThird;
    public SearchView searchView;
    public TitleBar titleBar;
    /**
     * Holds the vendor id from the picker. It is sent only while the search text is non-empty;
     * otherwise the query goes out with no vendor.
     */
    public Long customerId;
    /**
     * These sort and date fields persist between requests. queryOrders copies them into every
     * condition, so paging and refreshes keep the active sort and range.
     */
    public String sortField;
    public String sortDirection;
    public String beginTime;
    public String endTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vendor_order);

        StatusBarUtil.setStatusBar(this,true, R.color.base_background_color);

        initViews();

    }

    /**
     * Starts from a default condition; queryOrders still applies trade type 2 and the stored
     * fields, which are all null at this point.
     */
    public void loadInitialOrders() {
        queryOrders(new QueryItemSaleConditionDTO());
    }

    /**
     * Bound to swipe-to-refresh. queryOrders copies the same fields into the condition again, so
     * the result is one fresh first-page query with the current filters.
     */
    private void reloadFirstPage() {
        tradeList.clear();
        setPageNo(this, 1);
        queryGeneration++;
        QueryItemSaleConditionDTO conditionDTO = new QueryItemSaleConditionDTO();
        conditionDTO.setTradeType(2);
        conditionDTO.setSortField(sortField);
        conditionDTO.setSortDirection(sortDirection);
        conditionDTO.setBegin_time(beginTime);
        conditionDTO.setEnd_time(endTime);
        queryOrders(conditionDTO);
    }

    public void initViews() {
        titleBar = findViewById(R.id.vendor_order_title_bar);
        recyclerView = findViewById(R.id.vendor_order_list);
        filterText = findViewById(R.id.vendor_order_filter);
        tabFirst = findViewById(R.id.vendor_none_createdOnTab);
        tabSecond = findViewById(R.id.vendor_none_totalCountTab);
        tabThird = findViewById(R.id.vendor_none_thirdSortTab);
        searchView = findViewById(R.id.vendor_order_search);

        // Each of the four views gets its own SortTabClickListener over the same three tabs and
        // this activity, which can then reach the static setters below.
        filterText.setOnClickListener(new VendorOrderView.SortTabClickListener(this,
                this.getWindow(), tabFirst, tabSecond, tabThird));
        tabFirst.setOnClickListener(new VendorOrderView.SortTabClickListener(this,
                this.getWindow(), tabFirst, tabSecond, tabThird));
        tabSecond.setOnClickListener(new VendorOrderView.SortTabClickListener(this,
                this.getWindow(), tabFirst, tabSecond, tabThird));
        tabThird.setOnClickListener(new VendorOrderView.SortTabClickListener(this,
                this.getWindow(), tabFirst, tabSecond, tabThird));

        // initHandler must run before initRecyclerView because VendorOrderView is constructed with
        // messageHandler. The list and search view must be ready before loadInitialOrders, since
        // queryOrders reads the search text and responses update orderAdapter.
        initTitleBar();
        initHandler();
        initRecyclerView();
        initSearchView();
        loadInitialOrders();
    }

    public void initTitleBar() {
        titleBar.setName(getResources().getString(R.string.vendor_order));
        titleBar.addBackListener(this::onBackClick);
    }

    private void onChooseVendorClick(View v) {
        Intent intent = new Intent(this, ChooseVendorActivity.class);
        startActivityForResult(intent, GlobalParams.VENDOE_ORDER_REQUEST_CODE);
    }

    private void onBackClick(View v) {
        this.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reacts only when the vendor picker returns CHOOSE_VENDOR_RESULT_CODE for
        // VENDOE_ORDER_REQUEST_CODE; other results and a null Intent are ignored.
        if (requestCode == GlobalParams.VENDOE_ORDER_REQUEST_CODE
                && resultCode == GlobalParams.CHOOSE_VENDOR_RESULT_CODE) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                // Setting the query before queryOrders is what makes the vendor filter apply,
                // because queryOrders sends customerId only when the search text is non-empty. The
                // false argument fills the box without submitting, and getLong yields 0 when
                // "companyId" is absent.
                searchView.setQuery(bundle.getString("companyName"), false);
                QueryItemSaleConditionDTO conditionDTO = new QueryItemSaleConditionDTO();
                customerId = bundle.getLong("companyId");
                tradeList.clear();
                setPageNo(this, 1);
                queryGeneration++;
                queryOrders(conditionDTO);
                // Dropping focus keeps the keyboard closed, so the next tap reaches
                // onChooseVendorClick again.
                searchView.clearFocus();
                searchView.setFocusable(false);
            }
        }
    }

    /**
     * The static accessors are plain get/set wrappers on the fields, used by the anonymous handler
     * and listener here and open to any class holding the activity; each setter returns the stored
     * value.
     */
    public static boolean isCanLoadMore(VendorOrderActivity vendorOrderActivity) {
        return vendorOrderActivity.canLoadMore;
    }

    public static boolean setCanLoadMore(VendorOrderActivity vendorOrderActivity, boolean canLoadMore) {
        vendorOrderActivity.canLoadMore = canLoadMore;
        return vendorOrderActivity.canLoadMore;
    }

    public static int getPageNo(VendorOrderActivity vendorOrderActivity) {
        return vendorOrderActivity.pageNo;
    }

    public static int setPageNo(VendorOrderActivity vendorOrderActivity, int pageNo) {
        vendorOrderActivity.pageNo = pageNo;
        return vendorOrderActivity.pageNo;
    }

    public static void loadOrders(VendorOrderActivity vendorOrderActivity,
                                  QueryItemSaleConditionDTO conditionDTO) {
        vendorOrderActivity.queryOrders(conditionDTO);
    }

    public static Handler getMessageHandler(VendorOrderActivity vendorOrderActivity) {
        return vendorOrderActivity.messageHandler;
    }

    public static VendorOrderView getOrderView(VendorOrderActivity vendorOrderActivity) {
        return vendorOrderActivity.orderView;
    }

    public static List getTradeList(VendorOrderActivity vendorOrderActivity) {
        return vendorOrderActivity.tradeList;
    }

    public static SwipeRefreshLayout getRefreshLayout(VendorOrderActivity vendorOrderActivity) {
        return vendorOrderActivity.refreshLayout;
    }

    public static CommonAdapter getOrderAdapter(VendorOrderActivity vendorOrderActivity) {
        return vendorOrderActivity.orderAdapter;
    }

    public static String setSortField(VendorOrderActivity vendorOrderActivity, String sortField) {
        vendorOrderActivity.sortField = sortField;
        return sortField;
    }

    public static String setSortDirection(VendorOrderActivity vendorOrderActivity, String sortDirection) {
        vendorOrderActivity.sortDirection = sortDirection;
        return sortDirection;
    }

    public static String setBeginTime(VendorOrderActivity vendorOrderActivity, String beginTime) {
        vendorOrderActivity.beginTime = beginTime;
        return beginTime;
    }

    public static String setEndTime(VendorOrderActivity vendorOrderActivity, String endTime) {
        vendorOrderActivity.endTime = endTime;
        return endTime;
    }

    public final void initHandler() {
        messageHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Codes 1 to 3 follow a page response. 1 stops paging and shows the no-more-data
                // footer, 2 stops paging and passes true to updateData without touching the
                // footer, and 3 re-enables paging and shows the load-more footer. 4 carries a new
                // condition, and 5 opens the details screen with the message's Bundle as extras.
                switch (msg.what) {
                    case 1:
                        setCanLoadMore(VendorOrderActivity.this, false);
                        FootViewHolder.showNoMoreData();
                        orderAdapter.updateData(getTradeList(VendorOrderActivity.this),
                                getRefreshLayout(VendorOrderActivity.this), false);
                        break;
                    case 2:
                        setCanLoadMore(VendorOrderActivity.this, false);
                        orderAdapter.updateData(getTradeList(VendorOrderActivity.this),
                                getRefreshLayout(VendorOrderActivity.this), true);
                        break;
                    case 3:
                        setCanLoadMore(VendorOrderActivity.this, true);
                        FootViewHolder.showLoadMore();
                        orderAdapter.updateData(getTradeList(VendorOrderActivity.this),
                                getRefreshLayout(VendorOrderActivity.this), false);
                        break;
                    case 5:
                        Intent intent = new Intent(VendorOrderActivity.this,
                                VendorOrderDetailsActivity.class);
                        intent.putExtras(msg.getData());
                        startActivity(intent);
                        break;
                    case 4:
                        // Expects the condition serialized under "queryItemSaleConditionDTO". Its
                        // sort and date values are stored in the fields so later pages reuse them,
                        // then the list is reset and page 1 is queried.
                        QueryItemSaleConditionDTO dto = (QueryItemSaleConditionDTO)
                                msg.getData().getSerializable("queryItemSaleConditionDTO");
                        getTradeList(VendorOrderActivity.this).clear();
                        setPageNo(VendorOrderActivity.this, 1);
                        queryGeneration++;
                        dto.setTradeType(GlobalParams.NUMBER_VALUE_TWO);
                        setSortField(VendorOrderActivity.this, dto.getSortField());
                        setSortDirection(VendorOrderActivity.this, dto.getSortDirection());
                        setBeginTime(VendorOrderActivity.this, dto.getBegin_time());
                        setEndTime(VendorOrderActivity.this, dto.getEnd_time());
                        loadOrders(VendorOrderActivity.this, dto);
                        break;
                }
            }
        };
    }

    public void initRecyclerView() {
        orderView = new VendorOrderView(this, messageHandler);
        layoutManager = new LinearLayoutManager(this);
        refreshLayout = findViewById(R.id.vendor_order_refresh);
        // The listener's currentPage and pageSize are ignored because the activity tracks its own
        // pageNo. Posting with zero delay runs loadMore on a later pass of the handler's loop,
        // after this scroll callback has returned.
        loadMoreListener = new LoadMoreListener() {
            @Override
            public void onLoadMore(int currentPage, int pageSize) {
                if (isCanLoadMore(VendorOrderActivity.this)) {
                    setPageNo(VendorOrderActivity.this, getPageNo(VendorOrderActivity.this) + 1);
                    getMessageHandler(VendorOrderActivity.this).postDelayed(() -> loadMore(), 0);
                }
            }

            // Only the page number is set here; queryOrders adds the type, sort, dates and vendor
            // from the fields. Because queryGeneration is unchanged, the response is appended to
            // the rows already shown.
            private void loadMore() {
                FootViewHolder.showLoading();
                QueryItemSaleConditionDTO conditionDTO = new QueryItemSaleConditionDTO();
                conditionDTO.setPageNo(getPageNo(VendorOrderActivity.this));
                loadOrders(VendorOrderActivity.this, conditionDTO);
            }
        };
        recyclerView.addOnScrollListener(loadMoreListener);

        // Row binding is delegated to VendorOrderView, which gets the holder, the position and the
        // list that CommonAdapter passes in.
        orderAdapter = new CommonAdapter<TradeDTO>(this, R.layout.order_dir_list_item, loadMoreListener) {

            @Override
            public void bindItem(ViewHolder holder, int position, List<TradeDTO> list) {
                getOrderView(VendorOrderActivity.this).bindItem(holder, position, list);
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(orderAdapter);

        //设置刷新时动画的颜色
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light
        );
        refreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        refreshLayout.setOnRefreshListener(this::reloadFirstPage);
    }

    public void initSearchView() {
        // Finds the platform SearchView's inner text field by resource name. Making it
        // non-focusable turns a tap into a vendor-picker launch instead of typing.
        int id = searchView.getContext().getResources()
                .getIdentifier("android:id/search_src_text", null, null);
        TextView textView = searchView.findViewById(id);
        textView.setFocusable(false);
        textView.setOnClickListener(this::onChooseVendorClick);
    }

    public final void queryOrders(QueryItemSaleConditionDTO conditionDTO) {
        // The search text is read fresh on every request; non-empty text is what switches the
        // vendor filter on.
        queryText = searchView.getQuery().toString();

        conditionDTO.setTradeType(2);
        conditionDTO.setSortField(sortField);
        conditionDTO.setSortDirection(sortDirection);
        conditionDTO.setBegin_time(beginTime);
        conditionDTO.setEnd_time(endTime);

        //搜索框有内容时按所选供应商查询
        if (queryText.length() > 0) {
            conditionDTO.setCustomerId(customerId);
        } else {
            conditionDTO.setCustomerId(null);
        }
        // Example: a scroll requests page 3 under generation 4, then a refresh raises the
        // generation to 5 and clears the list. When page 3 arrives it is discarded instead of
        // landing in the new page-1 list.
        final int generation = queryGeneration;
        ServiceHub.getInstance().getStockApi().queryOrderTemps(conditionDTO, this, new ZCallback<TradeDataPage>() {
            @Override
            public void onResponse(TradeDataPage tradeDataPage) {
                if (generation != queryGeneration)
                    return;
                Message msg = new Message();
                List<TradeDTO> tradeDTOS = tradeDataPage.getTradeDTOs();
                Integer tempPageNo = tradeDataPage.getPageNo();
                // A short page (under 15 rows) whose page number equals NUMBER_VALUE_ONE gets
                // NUMBER_VALUE_ONE, any other short page gets NUMBER_VALUE_TWO, and 15 or more
                // rows get NUMBER_VALUE_THREE. For example, 15 rows on page 1 give THREE and 7
                // rows on page 4 give TWO.
                if (tempPageNo.equals(GlobalParams.NUMBER_VALUE_ONE)
                        && tradeDTOS.size() < 15) {
                    msg.what = GlobalParams.NUMBER_VALUE_ONE;
                } else {
                    if (tradeDTOS.size() < 15) {
                        msg.what = GlobalParams.NUMBER_VALUE_TWO;
                    } else {
                        msg.what = GlobalParams.NUMBER_VALUE_THREE;
                    }
                }
                // Rows are appended before the message is sent, so the handler's updateData
                // already sees them.
                getTradeList(VendorOrderActivity.this).addAll(tradeDataPage.getTradeDTOs());
                getMessageHandler(VendorOrderActivity.this).sendMessage(msg);
            }
        });
    }

}
