/*
 * Shows a paged, searchable list of customers with sort tabs, a filter popup, an add-customer
 * popup, and per-row detail and reconcile actions. queryFirstPage or the scroll listener builds a
 * CustomerQueryDTO, and queryCustomers fills it from the search box and the current sort and
 * filter fields before sending it through ServiceHub. The callback appends the returned page to
 * customerList and posts a code to the handler, which refreshes the adapter and sets canLoadMore
 * from the page size. queryGeneration tags each fresh query so late responses from an older query
 * are dropped. onCreate must run initViews before any query, because that is where the handler,
 * adapter and search view are set up.
 */
package com.caldetix.sjq.customer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.multidex.MultiDex;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SearchView;
import android.widget.TextView;

import app.api.ServiceHub;
import app.ui.popup.CustomerDetailDialog;
import app.share.BillExportDialog;
import app.media.StatusBarUtil;
import app.media.UiUtils;
import app.popup.AddCustomerPopup;
import app.wxshare.WxShareHelper;

import com.caldetix.common.adapter.CommonAdapter;
import com.caldetix.common.holder.FootViewHolder;
import com.caldetix.common.holder.ViewHolder;
import com.caldetix.common.utils.LoadMoreListener;
import com.caldetix.common.utils.TabViewLayout;
import com.caldetix.common.utils.TitleBar;
import com.caldetix.sjq.R;
import com.caldetix.sjq.common.DataCache;
import com.caldetix.sjq.common.GlobalParams;
import com.caldetix.sjq.common.ZCallback;
import com.caldetix.sjq.module.customer.CustomerDataPage;
import com.caldetix.sjq.module.customer.CustomerSimpleDTO;
import com.caldetix.sjq.module.shop.ShopDTO;
import com.caldetix.sjq.request.customer.CustomerQueryDTO;
import com.caldetix.sjq.request.customer.QueryItemCompanyConditionDTO;
import com.caldetix.sjq.view.CustomerOrVendorSelectView;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CustomerActivity extends Activity{

    public SearchView searchView;
    /**
     * Holds every page loaded so far and is handed to the adapter on each update. Responses only
     * append, so callers clear it before starting a fresh first-page query.
     */
    public List<CustomerSimpleDTO> customerList = new ArrayList<>();
    public WxShareHelper accountManager;
    /**
     * The search text read on each query; an empty box is sent as a null name/phone condition.
     */
    public String queryText;
    public CustomerOrVendorSelectView selectView;
    /**
     * Set only by the filter popup's selection, and kept for every later query, including sort-tab
     * and load-more requests.
     */
    public Integer usedFilter;
    /**
     * Set by the sort tabs; the all tab and the select tab reset both to null, so the query
     * carries no sort.
     */
    public String sortField,sortDirection;
    public Handler handler;
    /**
     * 1-based page to request. It is reset to 1 by queryFirstPage and tabClick, and raised by one
     * in onLoadMore before the next page is sent.
     */
    public int pageNo = 1;
    /**
     * Bumped at each fresh query and captured by every request. For example, page 2 is in flight
     * with value 3 and the user taps a tab, making it 4; the page 2 response then no longer
     * matches and is ignored.
     */
    private int queryGeneration;
    public CommonAdapter adapter;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public SwipeRefreshLayout refreshLayout;
    public LoadMoreListener loadMoreListener;
    public TextView filterTextView;
    public List<ShopDTO> shopList = null;
    /**
     * Created on the first reconcile tap and reused afterwards, with the customer id and file
     * prefix swapped in before each show.
     */
    public BillExportDialog reconcileDialog;
    public TabViewLayout allTab,unpayedFeeTab,balanceFeeTab,tradeDaysTab,selectTab;
    /**
     * Starts as an empty instance from initViews and is replaced by a new popup each time the
     * select tab is tapped.
     */
    public PopupWindow popupWindow;
    public String tradeDays;
    public Boolean bossFlag = false;
    /**
     * Set by the handler from the size of the last page and checked by onLoadMore before
     * requesting another page.
     */
    public boolean canLoadMore = true;

    public TitleBar titleBar;
    private void onBackClicked(View view){
        finish();
    }

    /**
     * Opens the add-customer popup centred on screen and dims the window. The inflated layout
     * serves only as the parent view passed to showAtLocation.
     */
    private void showMoreMenu(View view){
        View contentView = LayoutInflater.from(this).inflate(R.layout.activity_account_list,null);

        PopupWindow addPopup = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Created on the UI thread from a click, so handleMessage runs there. Any message from
        // AddCustomerPopup clears the list, reloads from page 1 and closes the popup.
        Handler addCustomerFinish = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                customerList.clear();
                queryFirstPage();
                addPopup.dismiss();
            }
        };

        AddCustomerPopup customerPopup = new AddCustomerPopup(this,addCustomerFinish,this);
        addPopup.setContentView(customerPopup.getContentView());
        // A transparent background together with outside-touchable and focusable lets taps outside
        // the popup or the back key close it.
        addPopup.setBackgroundDrawable(new ColorDrawable(0));
        addPopup.setOutsideTouchable(true);
        addPopup.setClippingEnabled(true);
        addPopup.setFocusable(true);

        // Whatever way the popup closes, the window returns to full opacity here.
        addPopup.setOnDismissListener(() -> restoreWindowAlphaFromMenu());

        addPopup.showAtLocation(contentView, Gravity.CENTER,0,0);
        setWindowAlpha(0.5f);
    }

    private void restoreWindowAlphaFromMenu(){
        setWindowAlpha(1.0f);
    }

    /**
     * Runs when the filter popup closes: the select view reapplies its selection, then the window
     * dimming is undone.
     */
    private void onSelectViewDismissed(){
        selectView.reapplySelection();
        setWindowAlpha(1.0f);
    }

    /**
     * Binds one row; the adapter's bindItem calls it for each position. A new AdapterHolder wraps
     * the row view on every bind, so the findViewById lookups repeat each time.
     */
    public final void bindViewHolder(RecyclerView.ViewHolder holder, int position,List<CustomerSimpleDTO> customerDTOs){

        AdapterHolder adapterHolder = new AdapterHolder(holder.itemView);

        final CustomerSimpleDTO customer = customerDTOs.get(position);
        String orderCustomerName = "客户: " + customer.getName();
        adapterHolder.nameText.setText(orderCustomerName);
        adapterHolder.nameText.setTextSize(16);
        adapterHolder.nameText.setTextColor(getResources().getColor(R.color.defaultTextColor));

        // Math.round rounds half up to a whole number, so 12.5 shows as ￥13 and 12.4 shows as ￥12.
        String unpayedFee = "欠款: ￥" + Math.round(customer.getUnpayedFee());
        adapterHolder.feeText.setText(unpayedFee);
        adapterHolder.feeText.setTextSize(15);
        adapterHolder.feeText.setTextColor(this.getResources().getColor(R.color.defaultTextColor));

        // The pattern has no year and uses the device's default locale and time zone; a trade on 5
        // March at 14:07 shows as "03-05 14:07".
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
        Date tradeDate = customer.getLastestTradeTime();
        if(tradeDate != null){
            String latestTime = "最后交易时间: " + dateFormat.format(tradeDate);
            adapterHolder.lastTradeText.setText(latestTime);
        }else{
            // With no trade time, only the label is shown, so a recycled row does not keep another
            // customer's date.
            adapterHolder.lastTradeText.setText("最后交易时间:");
        }
        adapterHolder.lastTradeText.setTextSize(13);

        String tradeDaysString = "未交易天数: " + customer.getTradeDays();
        adapterHolder.tradeDaysText.setText(tradeDaysString);
        adapterHolder.tradeDaysText.setBackgroundColor(getResources().getColor(R.color.colorwarning));

        //如果停用
        if(!customer.isUsed()){
            // Both branches set visibility because row views are recycled. INVISIBLE rather than
            // GONE keeps the row layout the same width whether or not the flag shows.
            adapterHolder.flagImage.setVisibility(View.VISIBLE);
            adapterHolder.flagImage.setBackgroundResource(R.drawable.stopflag);
        }
        else{
            adapterHolder.flagImage.setVisibility(View.INVISIBLE);
        }

        // Listeners are replaced on each bind so they capture this row's customer, not the one the
        // recycled view last showed.
        adapterHolder.container.setOnClickListener(v -> showCustomerMenu(customer,v));

        adapterHolder.reconcileButton.setOnClickListener(v -> showReconcileDialog(customer,v));
    }

    /**
     * 显示顾客菜单
     * @param customer 顾客实例
     */
    private void showCustomerMenu(CustomerSimpleDTO customer,View view){
        // The cancel handler lets the detail view close this popup. The popup width is four fifths
        // of the screen, multiplied before dividing in int arithmetic: for example, 1080 px gives
        // 4320 / 5 = 864 px.
        PopupWindow popupWindow = new PopupWindow(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Handler cancelHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                popupWindow.dismiss();
            }
        };

        View contentView = LayoutInflater.from(this).inflate(R.layout.activity_account_list,null);

        // The overrides route the detail view's navigation and dial intents through this
        // activity's startActivity.
        CustomerDetailDialog dialog = new CustomerDetailDialog(this,cancelHandler,customer.getCustomerId(),true,this){

            @Override
            public void startIntent(Intent intent) {
                CustomerActivity.this.startActivity(intent);
            }

            @Override
            public void startDialIntent(Intent intent) {
                CustomerActivity.this.startActivity(intent);
            }
        };
        WindowManager windowManager = this.getWindowManager();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        int screenWidth = UiUtils.getScreenWidth(windowManager, displayMetrics);

        popupWindow.setWidth(4*screenWidth/5);
        popupWindow.setContentView(dialog.getRootView());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        // The window is dimmed to half while the detail popup is shown, and the dismiss listener
        // restores it however the popup closes.
        popupWindow.setOnDismissListener(() -> restoreWindowAlphaFromMenu());
        popupWindow.showAtLocation(contentView, Gravity.CENTER,0,0);
        setWindowAlpha(0.5f);

        LinearLayout llyt_tel = (LinearLayout)dialog.getRootView().findViewById(R.id.llyt_tel);
        TextView peerMsgText = (TextView) dialog.getRootView().findViewById(R.id.tv_peerMessage);
    }

    /**
     * 客户对账
     * @param view 点击的对账button
     */
    private void showReconcileDialog(CustomerSimpleDTO customer,View view){
        // On first use the dialog receives whatever popupWindow holds at that moment; later calls
        // keep that instance and only change the customer data.
        if(reconcileDialog == null)
            reconcileDialog = new BillExportDialog(this,popupWindow,accountManager,null);

        reconcileDialog.setCustomerId(customer.getCustomerId());
        reconcileDialog.setFileNamePrefix(customer.getName());

        reconcileDialog.show3();
    }

    /**
     * Pull-to-refresh handler. The list is cleared first because the query callback only appends,
     * so a reload would otherwise duplicate rows.
     */
    private void reloadList(){
        customerList.clear();
        queryFirstPage();
    }

    /**
     * Same reload as reloadList, triggered by tapping the filter text.
     */
    private void reloadOnClick(View view){
        customerList.clear();
        queryFirstPage();
    }

    /**
     * Fills the given DTO from the current UI state and sends it. Page number and any filter
     * values already set by the caller are kept, except that used and tradeDays are overwritten
     * from the stored filter fields; these match what the filter popup passes in.
     */
    public void queryCustomers(CustomerQueryDTO queryDTO){
        queryText = searchView.getQuery().toString();

        queryDTO.setNameAndPhone(queryText.length() == 0 ? null : queryText);
        queryDTO.setSortField(sortField);
        queryDTO.setSortDirection(sortDirection);
        queryDTO.setUsed(usedFilter);
        queryDTO.setTradeDays(tradeDays);

        // Snapshot of the generation at send time, compared in the callback to detect a superseded
        // query.
        final int generation = queryGeneration;
        ServiceHub.getInstance().getOrderApi().queryCustomers(queryDTO, this, new ZCallback<CustomerDataPage>() {
            @Override
            public void onResponse(CustomerDataPage result) {
                if(generation != queryGeneration)
                    return;
                Message message = new Message();
                List<CustomerSimpleDTO> customers = result.getCustomerDTOs();
                // A page with fewer than 15 items is read as the last one. For example, page 1
                // with 8 items picks the first branch (everything fits one page), page 3 with 8
                // items picks the second, and any page with 15 or more picks the third (more may
                // follow).
                if(result.getPageNo().equals(GlobalParams.NUMBER_VALUE_ONE) && customers.size() < 15)
                    message.what = GlobalParams.NUMBER_VALUE_ONE;
                else if(customers.size() < 15)
                    message.what = GlobalParams.NUMBER_VALUE_TWO;
                else
                    message.what = GlobalParams.NUMBER_VALUE_THREE;

                // Rows are appended before the message is posted, so the handler sees the new page
                // when it updates the adapter on its own thread.
                customerList.addAll(customers);
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Changes the alpha of the whole activity window: 0.5 dims it behind a popup and 1.0 restores
     * it.
     */
    public final void setWindowAlpha(float alpha){
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Looks up a row's views by id. The reconcile button text is set here once per wrap, not in
     * bindViewHolder.
     */
    public class AdapterHolder extends RecyclerView.ViewHolder{
        public TextView nameText,tradeDaysText,lastTradeText,extraText,feeText;
        public Button reconcileButton;
        public LinearLayout container;
        public ImageView flagImage;
        public AdapterHolder(View itemView) {
            super(itemView);

            nameText = (TextView) itemView.findViewById(R.id.customer_name_text);
            reconcileButton = (Button)itemView.findViewById(R.id.button_reconcile);
            reconcileButton.setText("对账");
            feeText = (TextView) itemView.findViewById(R.id.rebate_fee);
            lastTradeText = (TextView)itemView.findViewById(R.id.tx_shouldGiveFeeFlag);
            tradeDaysText = (TextView)itemView.findViewById(R.id.tradeDaysText);
            flagImage = (ImageView)itemView.findViewById(R.id.image_query_flag);
            container = (LinearLayout)itemView.findViewById(R.id.llyt_fetchcustomer_container);
            extraText = (TextView)itemView.findViewById(R.id.balanceFeeText);
        }
    }

    /**
     * Resets to page 1 and bumps the generation so in-flight responses are dropped. It does not
     * clear customerList, so callers do that first.
     */
    public void queryFirstPage() {
        pageNo = 1;
        queryGeneration++;
        CustomerQueryDTO queryDTO = new CustomerQueryDTO();

        queryCustomers(queryDTO);
    }

    /**
     * Created on the thread running onCreate, so adapter updates run on the UI thread even if the
     * network callback does not. In code 1, no more pages exist and the footer is hidden. Code 2
     * also stops paging but passes true to updateData. Code 3 allows paging and shows the
     * load-more text. Code 4 clears the list and reloads from page 1.
     */
    public final void initHandler(){
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what){
                    case 1:
                        canLoadMore = false;
                        FootViewHolder.hideFooter();
                        adapter.updateData(customerList,refreshLayout,false);
                        break;
                    case 2:
                        canLoadMore = false;
                        adapter.updateData(customerList,refreshLayout,true);
                        break;
                    case 3:
                        canLoadMore = true;
                        FootViewHolder.showLoadMoreText();
                        adapter.updateData(customerList,refreshLayout,false);
                        break;
                    case 4:
                        customerList.clear();
                        queryFirstPage();
                }
            }
        };
    }

    /**
     * Finds the tab views and the share helper, then lets initViews wire the screen and start the
     * first query.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_account_list);
        StatusBarUtil.setStatusBarColor(this,true,R.color.colorPrimary);

        this.allTab = (TabViewLayout)findViewById(R.id.all_tab);
        this.unpayedFeeTab = (TabViewLayout)findViewById(R.id.unpayedFee_tab);
        this.balanceFeeTab = (TabViewLayout)findViewById(R.id.balance_tab);
        this.tradeDaysTab = (TabViewLayout)findViewById(R.id.tradeDays_tab);
        this.selectTab = (TabViewLayout)findViewById(R.id.select_tab);
        this.accountManager = WxShareHelper.getInstance(this);

        MultiDex.install(this);
        initViews();
    }

    /**
     * Sets up the list, paging and pull-to-refresh. It must run before the first query, because
     * the handler uses adapter and refreshLayout.
     */
    public final void initRecyclerView(){

        final android.os.Handler postHandler = new android.os.Handler();
        layoutManager = new LinearLayoutManager(this);
        refreshLayout = (SwipeRefreshLayout)findViewById(R.id.refresh_layout);

        recyclerView = (RecyclerView)findViewById(R.id.recycler_view);

        // Paging does not bump the generation, so a next-page response is accepted unless a fresh
        // query starts before it arrives.
        loadMoreListener = new LoadMoreListener() {
            private void loadNextPage(){
                FootViewHolder.showProgressBar();
                CustomerQueryDTO queryDTO = new CustomerQueryDTO();
                queryDTO.setPageNo(pageNo);
                String loadingConsole = "current query pageNo is:" + pageNo;
                queryCustomers(queryDTO);
            }

            @Override
            public void onLoadMore(int currentPage,int itemCount) {
                // Only pages while the last response allowed more. For example, pageNo 2 becomes
                // 3, and loadNextPage then requests page 3.
                if(canLoadMore){
                    pageNo = pageNo + 1;

                    // A zero delay still posts the request as a later task, outside the scroll
                    // callback that triggered it.
                    postHandler.postDelayed(() -> loadNextPage(), 0L);
                }
            }
        };
        recyclerView.addOnScrollListener(loadMoreListener);
        // The adapter also receives the load-more listener, and it delegates each row to
        // bindViewHolder.
        adapter = new CommonAdapter<CustomerSimpleDTO>(this,R.layout.customer_item,loadMoreListener) {
            @Override
            public void bindItem(ViewHolder holder, int position, List<CustomerSimpleDTO> result) {
                CustomerActivity.this.bindViewHolder(holder,position,result);
            }
        };

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        // Pull-to-refresh shows three colours on a white spinner and reloads from page 1.
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light);
        refreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        refreshLayout.setOnRefreshListener(() -> reloadList());
    }


    public final void initFilterClick() {
        filterTextView.setOnClickListener(v -> reloadOnClick(v));
    }

    /**
     * The right-hand title text acts as the add button and opens the add-customer popup; the back
     * control finishes the activity.
     */
    public final void initTitleBar(){
        titleBar.setName(getResources().getString(R.string.customer_management));

        TextView txt = titleBar.getRightTV();
        txt.setVisibility(View.VISIBLE);
        txt.setText(R.string.customer_add_plus);
        txt.setTextSize(18.0f);
        txt.setTextColor(getResources().getColor(R.color.colorWhite));

        titleBar.addBackListener(view -> onBackClicked(view));
        txt.setOnClickListener(view -> showMoreMenu(view));
    }

    /**
     * Order matters here: the handler and recycler view are created before queryFirstPage, whose
     * callback uses both. popupWindow starts non-null so the reconcile dialog always receives an
     * instance.
     */
    public void initViews(){
        titleBar = (TitleBar)findViewById(R.id.titleBar);
        searchView = (SearchView)findViewById(R.id.customer_search_view);

        popupWindow = new PopupWindow();

        // Shop list and boss flag are copied from DataCache when the screen starts.
        shopList = DataCache.getShopDTOS();
        bossFlag = DataCache.isBoss();

        if(searchView != null){
            Class<?> argClass = searchView.getClass();
            try {
                // Reads SearchView's private search plate by reflection to change its background.
                // If the field is absent, the stack trace is printed and setup continues.
                Field ownField = argClass.getDeclaredField("mSearchPlate");
                ownField.setAccessible(true);
                View mView = (View)ownField.get(searchView);
                mView.setBackgroundResource(R.drawable.abc_textfield_search_activated_holo_light);
            }catch (Exception e){
                e.printStackTrace();
            }

            //通过code获取view对象，从而控制searchView内搜索字的大小
            int id = searchView.getContext()
                    .getResources()
                    .getIdentifier("android:id/search_src_text", null, null);

            // The framework id for the search text field is resolved at run time so its text size
            // can be set to 12.
            TextView textView = (TextView)searchView.findViewById(id);
            textView.setTextSize(12);
        }

        View underlineView = searchView.findViewById(android.support.design.R.id.search_plate);

        if(underlineView != null){
            // Colour 0 is fully transparent, which hides the plate's underline.
            underlineView.setBackgroundColor(0);//设置searchView下划线的透明度
        }

        filterTextView = (TextView)findViewById(R.id.customer_filter);
        initHandler();
        initTitleBar();
        initFilterClick();
        initRecyclerView();
        queryFirstPage();
    }


    /**
     * 只有一个textview和图标的tab点击事件，需要重置其他tab的textview颜色和图标
     */
    public void tabClick(View view){

        // Every tab tap starts a fresh query: the list is cleared, the page goes back to 1, and
        // the generation is bumped so older responses are ignored.
        customerList.clear();
        pageNo = 1;
        queryGeneration++;

        CustomerQueryDTO queryDTO = new CustomerQueryDTO();

        switch (view.getId()){
            case R.id.all_tab:
                TabViewLayout innerView = (TabViewLayout)view;
                innerView.getTextView().setTextColor(getResources().getColor(R.color.defaultColor));
                unpayedFeeTab.getImageView().setImageResource(R.drawable.sort_default);
                balanceFeeTab.getImageView().setImageResource(R.drawable.sort_default);
                tradeDaysTab.getImageView().setImageResource(R.drawable.sort_default);
                selectTab.getImageView().setImageResource(R.drawable.sort_select_default);

                unpayedFeeTab.getTextView().setTextColor(getResources().getColor(R.color.defaultTextColor));
                balanceFeeTab.getTextView().setTextColor(getResources().getColor(R.color.defaultTextColor));
                tradeDaysTab.getTextView().setTextColor(getResources().getColor(R.color.defaultTextColor));
                selectTab.getTextView().setTextColor(getResources().getColor(R.color.defaultTextColor));
                // The all tab drops sorting but keeps any used or trade-days filter from the
                // popup.
                sortField = null;
                sortDirection = null;
                queryCustomers(queryDTO);
                break;
            case R.id.unpayedFee_tab:
                TabViewLayout tab1 = (TabViewLayout)view;
                tab1.getTextView().setTextColor(getResources().getColor(R.color.defaultColor));
                ImageView unpayed = tab1.getImageView();
                sortField = "unpayedFee";
                // The icon's tag stores the drawable id of its current arrow. No tag or a down
                // arrow gives an up arrow and "desc"; an up arrow gives a down arrow and "asc".
                // Taps alternate desc, asc, desc. Other tabs reset only their icons, not their
                // tags, so returning to a tab continues from its last direction.
                if(unpayed.getTag() == null || Integer.parseInt(unpayed.getTag().toString()) == R.drawable.sort_down){
                    unpayed.setImageResource(R.drawable.sort_up);
                    unpayed.setTag(R.drawable.sort_up);
                    sortDirection = "desc";
                }
                else if(Integer.parseInt(unpayed.getTag().toString()) == R.drawable.sort_up){
                    unpayed.setImageResource(R.drawable.sort_down);
                    unpayed.setTag(R.drawable.sort_down);
                    sortDirection = "asc";
                }
                balanceFeeTab.getImageView().setImageResource(R.drawable.sort_default);//balanceFeeTab
                tradeDaysTab.getImageView().setImageResource(R.drawable.sort_default);
                selectTab.getImageView().setImageResource(R.drawable.sort_select_default);
                allTab.getTextView().setTextColor(getResources().getColor(R.color.defaultTextColor));//allTab
                balanceFeeTab.getTextView().setTextColor(getResources().getColor(R.color.defaultTextColor));//balanceFeeTab
                tradeDaysTab.getTextView().setTextColor(getResources().getColor(R.color.defaultTextColor));
                selectTab.getTextView().setTextColor(getResources().getColor(R.color.defaultTextColor));

                queryCustomers(queryDTO);
                break;
            case R.id.balance_tab:
                TabViewLayout tab2 = (TabViewLayout)view;
                tab2.getTextView().setTextColor(getResources().getColor(R.color.defaultColor));
                ImageView balanceFeeIcon = tab2.getImageView();
                // Same toggle as the unpaid-fee tab, keyed on this tab's own icon tag.
                sortField = "balanceFee";
                if(balanceFeeIcon.getTag() == null || Integer.parseInt(balanceFeeIcon.getTag().toString()) == R.drawable.sort_down){
                    balanceFeeIcon.setImageResource(R.drawable.sort_up);
                    balanceFeeIcon.setTag(R.drawable.sort_up);
                    sortDirection = "desc";
                }
                else if(Integer.parseInt(balanceFeeIcon.getTag().toString()) == R.drawable.sort_up){
                    balanceFeeIcon.setImageResource(R.drawable.sort_down);
                    balanceFeeIcon.setTag(R.drawable.sort_down);
                    sortDirection = "asc";
                }
                unpayedFeeTab.getImageView().setImageResource(R.drawable.sort_default);
                tradeDaysTab.getImageView().setImageResource(R.drawable.sort_default);
                selectTab.getImageView().setImageResource(R.drawable.sort_select_default);
                allTab.getTextView().setTextColor(getResources().getColor(R.color.defaultTextColor));
                unpayedFeeTab.getTextView().setTextColor(getResources().getColor(R.color.defaultTextColor));
                tradeDaysTab.getTextView().setTextColor(getResources().getColor(R.color.defaultTextColor));
                selectTab.getTextView().setTextColor(getResources().getColor(R.color.defaultTextColor));

                queryCustomers(queryDTO);
                break;
            case R.id.tradeDays_tab:
                TabViewLayout tab3 = (TabViewLayout)view;
                tab3.getTextView().setTextColor(getResources().getColor(R.color.defaultColor));
                ImageView tradeDaysImageView = tab3.getImageView();
                // Same toggle again, sorting by trade days.
                sortField = "tradeDays";
                if(tradeDaysImageView.getTag() == null || Integer.parseInt(tradeDaysImageView.getTag().toString()) == R.drawable.sort_down){
                    tradeDaysImageView.setImageResource(R.drawable.sort_up);
                    tradeDaysImageView.setTag(R.drawable.sort_up);
                    sortDirection = "desc";
                }
                else if(Integer.parseInt(tradeDaysImageView.getTag().toString()) == R.drawable.sort_up){
                    tradeDaysImageView.setImageResource(R.drawable.sort_down);
                    tradeDaysImageView.setTag(R.drawable.sort_down);
                    sortDirection = "asc";
                }
                unpayedFeeTab.getImageView().setImageResource(R.drawable.sort_default);
                balanceFeeTab.getImageView().setImageResource(R.drawable.sort_default);
                selectTab.getImageView().setImageResource(R.drawable.sort_select_default);
                allTab.getTextView().setTextColor(getResources().getColor(R.color.defaultTextColor));//allTab
                unpayedFeeTab.getTextView().setTextColor(getResources().getColor(R.color.defaultTextColor));
                balanceFeeTab.getTextView().setTextColor(getResources().getColor(R.color.defaultTextColor));
                selectTab.getTextView().setTextColor(getResources().getColor(R.color.defaultTextColor));

                queryCustomers(queryDTO);
                break;
            case R.id.select_tab:
                // Sort is cleared and the list already emptied, but no query is sent here; the
                // query runs only when a choice is made in the popup.
                sortField = null;
                sortDirection = null;
                TabViewLayout tab5 = (TabViewLayout)view;
                tab5.getTextView().setTextColor(getResources().getColor(R.color.defaultColor));
                tab5.getImageView().setImageResource(R.drawable.sort_select_up);
                unpayedFeeTab.getImageView().setImageResource(R.drawable.sort_default);
                balanceFeeTab.getImageView().setImageResource(R.drawable.sort_default);
                tradeDaysTab.getImageView().setImageResource(R.drawable.sort_default);

                allTab.getTextView().setTextColor(getResources().getColor(R.color.defaultTextColor));
                unpayedFeeTab.getTextView().setTextColor(getResources().getColor(R.color.defaultTextColor));
                balanceFeeTab.getTextView().setTextColor(getResources().getColor(R.color.defaultTextColor));
                tradeDaysTab.getTextView().setTextColor(getResources().getColor(R.color.defaultTextColor));


                View contentView = LayoutInflater.from(this).inflate(R.layout.activity_account_list, null);
                // The select view is built once and reused, so its selections persist between
                // openings; only the popup window is recreated each time.
                if(selectView == null){
                    selectView = new CustomerOrVendorSelectView(this,R.layout.activity_popup, true) {
                        @Override
                        public void onCustomerSelected(CustomerQueryDTO customerQueryDTO) {
                            // Stored so later sort-tab and paging queries keep this filter.
                            usedFilter = customerQueryDTO.getUsed();
                            tradeDays = customerQueryDTO.getTradeDays();

                            queryCustomers(customerQueryDTO);
                        }
                        @Override
                        public void onVendorSelected(QueryItemCompanyConditionDTO companyConditionDTO) {

                        }
                    };
                }
                View menuView = selectView.getPopupView();

                popupWindow = new PopupWindow();
                // Fixed 800 px wide; a height of -1 is MATCH_PARENT, so the panel fills the height
                // and is anchored to the right edge.
                popupWindow.setWidth(800);
                popupWindow.setHeight(-1);
                popupWindow.setContentView(menuView);
                popupWindow.setBackgroundDrawable(new ColorDrawable(0));
                popupWindow.setFocusable(true);

                popupWindow.setOnDismissListener(() -> onSelectViewDismissed());
                popupWindow.showAtLocation(contentView, Gravity.RIGHT,0,0);
                // The select view gets this popup so it can close the current window itself.
                selectView.setPopupWindow(popupWindow);
                setWindowAlpha(0.5f);
                break;
                default:break;
        }
    }
}
