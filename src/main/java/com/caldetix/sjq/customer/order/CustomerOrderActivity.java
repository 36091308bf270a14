/*
 * Shows a paged list of customer orders (trade type 1) with pull-to-refresh, load-more on scroll,
 * swipe-to-delete and sort tabs. Every query goes through queryTrades, which adds the stored sort,
 * time range and, when the search box holds text, the chosen customer. Each response is appended
 * to tradeList, and a message to the handler then redraws the list and decides whether paging
 * continues. queryGeneration is bumped whenever the list is reset, so responses from an older
 * query are dropped. The handler also accepts a serialized new condition and a request to open an
 * order's details.
 */
package com.caldetix.sjq.customer.order;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import app.media.StatusBarUtil;
import app.api.ServiceHub;
import api.trade.TradeApi;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.caldetix.common.adapter.CommonAdapter;
import com.caldetix.common.choosed.ChooseCustomerActivity;
import com.caldetix.common.holder.FootViewHolder;
import com.caldetix.common.holder.ViewHolder;
import com.caldetix.common.utils.LoadMoreListener;
import com.caldetix.common.utils.TabViewLayout;
import com.caldetix.common.utils.TitleBar;
import com.caldetix.sjq.R;
import com.caldetix.sjq.common.DataCache;
import com.caldetix.sjq.common.GlobalParams;
import com.caldetix.sjq.common.ZCallback;
import com.caldetix.sjq.module.shop.ShopDTO;
import com.caldetix.sjq.module.trade.TradeDTO;
import com.caldetix.sjq.module.trade.TradeDataPage;
import com.caldetix.sjq.request.item.QueryItemSaleConditionDTO;
import com.caldetix.sjq.view.CustomerOrderView;

import java.util.ArrayList;
import java.util.List;

public class CustomerOrderActivity extends AppCompatActivity {

    public SwipeMenuRecyclerView recyclerView;
    public CommonAdapter adapter;
    public SwipeRefreshLayout refreshLayout;
    /**
     * Page for the next load; reset to 1 whenever the list is rebuilt and raised by the scroll
     * listener before each further page.
     */
    public int pageNo = 1;
    /**
     * Bumped on every reset (refresh, new condition, new customer). Each query captures it, and
     * its response is ignored if it has changed, so a late page from an old query cannot land in
     * the new list. Load-more requests don't bump it, so their pages count as the same query.
     */
    private int queryGeneration;
    /**
     * Set only from the customer chooser's result; queryTrades sends it only while the search box
     * shows text.
     */
    public Long customerId;
    public LoadMoreListener loadMoreListener;
    public LinearLayoutManager layoutManager;
    public Handler handler;
    public SearchView searchView;

    public TitleBar titleBar;
    public TabViewLayout tabFirst;
    public TabViewLayout tabSecond;
    public TabViewLayout tabThird;
    public TextView tabDefault;
    public CustomerOrderView customerOrderView;

    public String queryText;

    //记录各个标签的查询条件
    public String sortField;
    /**
     * All four stay null until a serialized condition reaches the handler; from then on every
     * query, including refreshes and later pages, copies them.
     */
    public String sortDirection;
    public String beginTime;
    public String endTime;

    /**
     * Only the right-hand menu gets an item, a single delete button, and the click listener acts
     * on that side only.
     */
    public SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            // This dimension sets the item width; the height fills the row.
            int width = getResources().getDimensionPixelSize(R.dimen.dimen_70dp);
            rightMenu.addMenuItem(new SwipeMenuItem(CustomerOrderActivity.this)
                    .setBackgroundColor(getResources().getColor(R.color.red_700))
                    .setTextColor(Color.WHITE)
                    .setTextSize(17)
                    .setText("删除")
                    .setWidth(width)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT));
        }
    };

    public List<TradeDTO> tradeList = new ArrayList<>(); //查询到的客户订单列表
    public TradeApi tradeService = ServiceHub.getInstance().getStockApi();

    private void closeActivity(View view) {
        this.finish();
    }

    /**
     * Pull-to-refresh path: resets paging and the list, and bumps queryGeneration before loading
     * so any response still in flight for the old list is discarded.
     */
    private void refreshData() {
        pageNo = 1;
        tradeList.clear();
        queryGeneration++;
        loadDefaultTrades();
    }


    //侧滑菜单点击监听
    public SwipeMenuItemClickListener swipeMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            menuBridge.closeMenu();

            int direction = menuBridge.getDirection();
            int adapterPosition = menuBridge.getAdapterPosition(); //该item在列表中的索引位置
            int menuPosition = menuBridge.getPosition();
            // -1 is the library's direction code for the right-side menu, the only side
            // swipeMenuCreator fills.
            if(direction==-1){
                // adapterPosition indexes tradeList directly; this works because the adapter is
                // always given tradeList itself.
                TradeDTO tradeDTO = tradeList.get(adapterPosition);
                // The delete response only shows a toast, posted to the UI thread through
                // runOnUiThread. The row is removed from tradeList and the adapter right after the
                // request is sent, without waiting for the reply.
                tradeService.deleteOrderTemp(tradeDTO.getTradeId(), CustomerOrderActivity.this, new ZCallback() {
                    @Override
                    public void onResponse(Object o) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(CustomerOrderActivity.this, "删除成功", Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                });
                tradeList.remove(adapterPosition);
                adapter.updateData(tradeList, refreshLayout, false);
            }
        }
    };

    public void initTitleBar() {
        titleBar.setName("客户订单");
        titleBar.addBackListener(view -> closeActivity(view));
    }

    /**
     * 选择客户按钮，用于跳转到客户选择界面，并把选择结果回显在查询窗口文本框中
     */
    private void openCustomerChooser(View view) {
        // The chooser's result comes back to onActivityResult under this same request code.
        Intent intent = new Intent(this, ChooseCustomerActivity.class);
        startActivityForResult(intent, GlobalParams.CUSTOMER_ORDER_REQUEST_CODE);
    }

    /**
     * 加载未删除的客户订单列表
     */
    public void loadDefaultTrades() {
        QueryItemSaleConditionDTO queryItemSaleConditionDTO = new QueryItemSaleConditionDTO();
        queryItemSaleConditionDTO.setDeleted(0); // 0 = 未删除
        queryTrades(queryItemSaleConditionDTO);
    }

    /**
     *
     * 按当前的排序与时间条件查询客户订单，搜索框有内容时按所选客户过滤
     */
    public final void queryTrades(QueryItemSaleConditionDTO queryItemSaleConditionDTO) {
        // Non-empty text is taken to mean a customer has been chosen, so customerId is applied; an
        // empty box sends no customer filter.
        queryText = searchView.getQuery().toString();
        queryItemSaleConditionDTO.setTradeType(1); //tradetype=1代表这单子是客户订单
        queryItemSaleConditionDTO.setSortField(sortField);
        queryItemSaleConditionDTO.setSortDirection(sortDirection);
        queryItemSaleConditionDTO.setBegin_time(beginTime);
        queryItemSaleConditionDTO.setEnd_time(endTime);
        if(queryText.length()>0){
            queryItemSaleConditionDTO.setCustomerId(customerId);
        }
        else{
            queryItemSaleConditionDTO.setCustomerId(null);
        }
        // Captured now so the callback can tell whether a reset happened while the request was
        // out.
        final int generation = queryGeneration;
        tradeService.queryOrderTemps(queryItemSaleConditionDTO,CustomerOrderActivity.this, new ZCallback<TradeDataPage>() {
            @Override
            public void onResponse(TradeDataPage tradeDataPage) {
                if (generation != queryGeneration)
                    return;
                Message message = new Message();
                List<TradeDTO> newItemList = tradeDataPage.getTradeDTOs();
                // 15 is the page size. Page 1 with 8 rows means the whole list fit on one page; a
                // later page with 8 rows ends the list; exactly 15 rows means another page may
                // exist, so the footer offers more.
                if (tradeDataPage.getPageNo().equals(GlobalParams.NUMBER_VALUE_ONE)&&newItemList.size()<15) { //如果是查询第一页，并且查询结果小于页数，说明没有更多了
                    message.what = GlobalParams.NUMBER_VALUE_ONE;
                } else if (newItemList.size()<15) { //如果查询到的结果数小于容量，也说明没有下一页了,没必要再刷新查询
                    message.what = GlobalParams.NUMBER_VALUE_TWO;
                } else {  //查询结果个数刚好是一页，需要刷新出尾项，看有没有下一页
                    message.what = GlobalParams.NUMBER_VALUE_THREE;
                }

                // Rows are appended to the shared list before the message is sent, so the handler
                // redraws with them included.
                tradeList.addAll(newItemList);
                // The handler was created on the main thread in initHandler, so the UI update runs
                // there whatever thread delivered the response.
                handler.sendMessage(message);  //发消息通知刷新UI
            }
        });
    }

    /**
     *
     * 初始化页面的简单的方法，包含title,recyclerView,searchView等控件
     */
    public void initViews() {
        titleBar = findViewById(R.id.mainActionbar);
        tabDefault =  findViewById(R.id.tab_default);
        tabFirst = findViewById(R.id.tab_first);
        tabSecond = findViewById(R.id.tab_second);
        tabThird = findViewById(R.id.tab_third);
        recyclerView = findViewById(R.id.rv_order_item_list);
        searchView = findViewById(R.id.search_input_view);

        // Every tab gets its own listener, each given the same three tabs and the window.
        tabDefault.setOnClickListener(new CustomerOrderView.SortTabClickListener(this, getWindow(), tabFirst, tabSecond, tabThird));
        tabFirst.setOnClickListener(new CustomerOrderView.SortTabClickListener(this, getWindow(), tabFirst, tabSecond, tabThird));
        tabSecond.setOnClickListener(new CustomerOrderView.SortTabClickListener(this, getWindow(), tabFirst, tabSecond, tabThird));
        tabThird.setOnClickListener(new CustomerOrderView.SortTabClickListener(this, getWindow(), tabFirst, tabSecond, tabThird));

        // Set only when more than one shop is cached; a null list or a single shop leaves it
        // false.
        shopList = DataCache.getShopDTOS();
        if(shopList!=null&&shopList.size()>1){
            hasMultipleShops = true;
        }
        // Order matters here. The handler must exist before initRecyclerView passes it to
        // CustomerOrderView, and the first load runs last because its response posts to the
        // handler and updates the adapter.
        initTitleBar();
        initHandler();
        initRecyclerView();
        initSearchView();
        loadDefaultTrades();
    }

    public Boolean hasMultipleShops = false;
    public List<ShopDTO> shopList = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_order);
        StatusBarUtil.setColor(this, true, R.color.colorPrimary);
        initViews();
    }
    /**
     * True when the last page came back full; the scroll listener asks for another page only while
     * it holds.
     */
    public boolean hasMore = true;

    public final void initHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Cases 1 to 3 set hasMore and the footer after a page arrives. Case 4 starts a
                // new query from a serialized condition, and case 5 opens an order's details.
                switch (msg.what) {
                    case 1:
                        hasMore = false;
                        FootViewHolder.showNoMore(); //没有更多数据
                        adapter.updateData(tradeList, refreshLayout, false);
                        break;
                    case 2:
                        hasMore = false;
                        // Unlike the other two page cases, no footer call is made here, and
                        // updateData gets true as its last argument.
                        adapter.updateData(tradeList, refreshLayout, true);
                        break;
                    case 3:
                        hasMore = true;
                        FootViewHolder.showLoadMore();
                        adapter.updateData(tradeList, refreshLayout, false);
                        break;
                    case 5:
                        // The message's bundle is forwarded as the details screen's extras.
                        Intent intent = new Intent(CustomerOrderActivity.this, CustomerOrderDetailsActivity.class).putExtras(msg.getData());
                        startActivity(intent);
                        break;
                    case 4:
                        Bundle bundle = msg.getData();
                        QueryItemSaleConditionDTO queryItemSaleConditionDTO = (QueryItemSaleConditionDTO) bundle.getSerializable("queryItemSaleConditionDTO");
                        // A new condition starts a fresh list at page 1, with queryGeneration
                        // bumped so earlier responses are dropped.
                        tradeList.clear();
                        pageNo = 1;
                        queryGeneration++;
                        queryItemSaleConditionDTO.setTradeType(GlobalParams.NUMBER_VALUE_ONE);
                        // Stored so that later pages and refreshes, which each build a fresh
                        // condition, keep the same sort and time range.
                        sortField = queryItemSaleConditionDTO.getSortField();
                        sortDirection = queryItemSaleConditionDTO.getSortDirection();
                        beginTime = queryItemSaleConditionDTO.getBegin_time();
                        endTime = queryItemSaleConditionDTO.getEnd_time();
                        queryTrades(queryItemSaleConditionDTO);
                    default:
                }
            }
        };
    }

    public void initRecyclerView() {
        // Built with the handler, which therefore must already exist when this runs.
        customerOrderView = new CustomerOrderView(this, handler);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setSwipeMenuItemClickListener(swipeMenuItemClickListener);
        /*刷新功能使用方法*/
        refreshLayout =(SwipeRefreshLayout)findViewById(R.id.main_swiperefreshlayout);
        loadMoreListener = new LoadMoreListener() {

            private void loadNextPage() {
                FootViewHolder.showLoading(); //显示正在加载
                // Only the page number and the undeleted filter are set here; queryTrades fills in
                // the sort, time range and customer filter from the fields.
                QueryItemSaleConditionDTO queryItemSaleConditionDTO = new QueryItemSaleConditionDTO();
                queryItemSaleConditionDTO.setDeleted(0); // 0 = 未删除
                queryItemSaleConditionDTO.setPageNo(pageNo);
                queryTrades(queryItemSaleConditionDTO);
            }

            @Override
            public void onLoadMore(int currentPage, int totalItemsCount) {
                // Paging stops once a short page has set hasMore to false. pageNo is raised before
                // the request so loadNextPage asks for the following page.
                if(hasMore){
                    pageNo++;
                    // A zero delay still queues the load on the handler's thread, so it runs after
                    // the current scroll callback returns.
                    handler.postDelayed(() -> {
                        loadNextPage();
                    },0);
                }
            }

        };
        //为recyclerView添加加载更多的监听器
        recyclerView.addOnScrollListener(loadMoreListener);

        adapter = new CommonAdapter<TradeDTO>(this, R.layout.customer_order_done_swipemenu_item, loadMoreListener) {
            @Override
            public void bindItem(ViewHolder holder, int position, List<TradeDTO> itemList) {
                customerOrderView.bindOrderHolder(holder, position, itemList);
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,android.R.color.holo_red_light,android.R.color.holo_orange_light);
        refreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        // Pulling down reloads from page 1 through refreshData.
        refreshLayout.setOnRefreshListener(() ->refreshData());
    }

    public void initSearchView(){
        // Looks up the platform SearchView's inner text field by its resource name so it can be
        // made unfocusable. A tap then opens the customer chooser instead of the keyboard.
        int searchSrcTextId = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        TextView searchText = (TextView) searchView.findViewById(searchSrcTextId);
        searchText.setFocusable(false);
        searchText.setOnClickListener(view -> {
            openCustomerChooser(view);
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a chosen customer with data reloads; a different result code or missing data leaves
        // the list as it is.
        if(requestCode==GlobalParams.CUSTOMER_ORDER_REQUEST_CODE&&resultCode==GlobalParams.CHOOSE_CUSTOMER_RESULT_CODE&&data!=null){
            Bundle bundle = data.getExtras();

            searchView.setQuery(bundle.getString("customerName"), false);  //false代表不提交，不进行跳转
            // A fresh condition with only the trade type set. queryTrades adds the stored sort and
            // time range and, since the box now shows the name, the new customerId.
            QueryItemSaleConditionDTO querySaleItemTemCondition = new QueryItemSaleConditionDTO();
            querySaleItemTemCondition.setTradeType(1); //tradetype=1代表这单子是客户订单
            customerId = bundle.getLong("customerId"); //回传出
            pageNo = 1;
            // Bumped before the query so that responses from the previous filter are dropped.
            queryGeneration++;
            queryTrades(querySaleItemTemCondition);
            tradeList.clear();
            searchView.clearFocus();
            searchView.setFocusable(false);
        }
    }
}
