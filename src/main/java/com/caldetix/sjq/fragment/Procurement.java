/*
 * Shows a paged, sortable and filterable list of purchase trades, and lets the user open a trade,
 * pick a vendor or start a new order. Each fresh query clears trades, resets pageNo to 1 and bumps
 * queryGeneration. requestTrades then copies the current sort, date, deleted and vendor fields
 * onto a QueryTradeConditionDTO and calls the trade API. The callback drops answers from an older
 * generation, appends the rest to trades and posts a message to refreshHandler, which sets
 * canLoadMore and hands the list to the adapter. Scrolling fetches later pages through
 * loadMoreListener; swipe refresh, the search label, the sort and reset tabs, the filter popup,
 * resume and activity results start fresh queries.
 */
package com.caldetix.sjq.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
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
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import app.api.ServiceHub;
import app.media.StatusBarUtil;
import app.media.UiUtils;

import com.caldetix.common.BaseFragment;
import com.caldetix.common.adapter.CommonAdapter;
import com.caldetix.common.choosed.ChooseVendorActivity;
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
import com.caldetix.sjq.module.trade.ItemCGTradePage;
import com.caldetix.sjq.module.trade.TradeDTO;
import com.caldetix.sjq.request.QueryTradeConditionDTO;
import com.caldetix.sjq.request.trade.QueryTradeItemConditionDTO;
import com.caldetix.sjq.view.SaleOrProcurementSelectView;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Procurement extends BaseFragment {

    public TitleBar titleBar;
    public SearchView searchView;
    public Button orderButton;
    /**
     * Each tab and its container carry the same string resource id as a view tag. TabClickListener
     * parses that tag to choose its branch, so a tab and its container behave alike.
     */
    public TabViewLayout resetTab;
    public TabViewLayout buyTab;
    public TabViewLayout moneyTab;
    public TabViewLayout filterTab;

    public LinearLayout headerLayout;

    public TextView searchTextView;

    public LinearLayout resetContainer;
    public LinearLayout buyContainer;
    public LinearLayout moneyContainer;
    public LinearLayout filterContainer;

    public SaleOrProcurementSelectView selectView;
    /**
     * Holds every page loaded since the last fresh query, in arrival order. The same list object
     * is passed to the adapter on each update.
     */
    public List<TradeDTO> trades = new ArrayList<>();
    public List<ShopDTO> shops = null;
    public Boolean boss = false;

    public SharedPreferences rolePrefs;
    /**
     * True only when the stored role id is 3; bindTradeItem then leaves the pay and balance texts
     * unset.
     */
    public boolean limitedRole;

    /**
     * Comes from the vendor chooser result. requestTrades sends it only while the search view
     * holds text.
     */
    public Long vendorId;

    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;
    public LoadMoreListener loadMoreListener;
    /**
     * Starts at 1 and is reset to 1 by every fresh query. onLoadMore raises it before fetching the
     * next page.
     */
    public int pageNo = 1;
    /**
     * Stamp for the current query. Each request captures it, and a response whose captured value
     * no longer matches is ignored, so a slow answer to an old sort or filter cannot be appended
     * to a newer list.
     */
    private int queryGeneration;
    public Handler refreshHandler;
    public CommonAdapter adapter;
    /**
     * Set by refreshHandler after each response. onLoadMore fetches a further page only while this
     * is true.
     */
    public boolean canLoadMore = true;

    /**
     * Either both null after a reset, or a column name ("totalBuy" or "totalMoney") with "desc" or
     * "asc" from the sort tabs.
     */
    public String sortField;
    public String sortDirection;
    /**
     * Copied from the filter popup's condition. The reset tab leaves these untouched, so a date or
     * deleted filter stays in force until the popup changes it.
     */
    public Integer deletedFilter;
    public String beginTime;
    public String endTime;

    /**
     * Set when an order screen is opened, so the list is reloaded once when the user returns;
     * onResume clears it either way.
     */
    public boolean needRefreshOnResume;
    public LinearLayoutManager layoutManager;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.purchase, null);
        StatusBarUtil.setStatusBarColor(getActivity(), true, R.color.statusbarColor);

        // The tag is a boxed resource id, so v.getTag().toString() in the listener parses back to
        // the same int used in the switch cases.
        buyTab =  view.findViewById(R.id.purchase_buy_tab);
        buyTab.setTag(R.string.btn_purchase_in);
        moneyTab =  view.findViewById(R.id.purchase_money_tab);
        moneyTab.setTag(R.string.btn_sale_money_change);
        resetTab =  view.findViewById(R.id.purchase_reset_tab);
        resetTab.setTag(R.string.btn_reset);

        filterTab = view.findViewById(R.id.purchase_filter_tab);
        filterTab.setTag(R.string.btn_filter);

        orderButton = view.findViewById(R.id.order_button);
        orderButton.setTag(R.string.create_order);

        resetContainer =  view.findViewById(R.id.purchase_reset_container);
        buyContainer =  view.findViewById(R.id.purchase_buy_container);
        moneyContainer =  view.findViewById(R.id.purchase_money_container);
        filterContainer = view.findViewById(R.id.purchase_filter_container);

        resetContainer.setTag(R.string.btn_reset);
        buyContainer.setTag(R.string.btn_purchase_in);
        moneyContainer.setTag(R.string.btn_sale_money_change);
        filterContainer.setTag(R.string.btn_filter);


        TabClickListener listener = new TabClickListener();
        buyTab.setOnClickListener(listener);
        moneyTab.setOnClickListener(listener);
        resetTab.setOnClickListener(listener);
        filterTab.setOnClickListener(listener);
        orderButton.setOnClickListener(listener);

        resetContainer.setOnClickListener(listener);
        buyContainer.setOnClickListener(listener);
        moneyContainer.setOnClickListener(listener);
        filterContainer.setOnClickListener(listener);

        // initViews ends with the first reloadTrades, so every click target must already be bound
        // before it runs.
        initViews(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The flag is cleared after the check, so a later resume without another order click does
        // not reload again.
        if(needRefreshOnResume){
            reloadTrades();
        }
        needRefreshOnResume = false;
    }

    public final void initViews(View view){

        titleBar = view.findViewById(R.id.purchase_title_bar);
        searchView = view.findViewById(R.id.company_search_txt);
        shops = DataCache.getShopDTOS();
        boss = DataCache.isBoss();

        if(searchView != null){
            // replace the background of the search plate through reflection
            try
            {
                Field field = searchView.getClass().getDeclaredField("mSearchPlate");
                field.setAccessible(true);
                View mView = (View) field.get(searchView);
                mView.setBackgroundResource(R.drawable.search_sale_view_round);
            }
            catch (Exception e)
            {
                // If the field lookup or access fails, the error is only printed and the search
                // plate keeps its default background.
                e.printStackTrace();
            }
            // Looks up the framework's id for the query text field by name, because the field is
            // part of SearchView's own layout rather than this fragment's.
            int inputID = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
            // 获取到输入框
            TextView input = searchView.findViewById(inputID);
            input.setTextSize(12);
            // Making the field non-focusable stops the keyboard from opening. A tap instead opens
            // the vendor chooser, whose result comes back in onActivityResult.
            input.setFocusable(false);
            input.setOnClickListener((v)->{
                startActivityForResult(new Intent(getActivity(), ChooseVendorActivity.class), GlobalParams.PROCUREMENT_FRAGMENT_REQUEST_CODE);
            });
        }

        searchTextView = view.findViewById(R.id.search_tv);
        headerLayout = view.findViewById(R.id.header);

        recyclerView = view.findViewById(R.id.recyclerview);
        // refreshHandler and the adapter must exist before reloadTrades below, because its
        // response posts to refreshHandler, which calls adapter.updateData.
        setupTitleBar();
        initRefreshHandler();
        initList(view);
        bindSearchClick();

        reloadTrades();
    }

    public final void setupTitleBar(){

        titleBar.setName(getResources().getString(R.string.title_procurement));
        TextView right = titleBar.getRightTV();
        right.setVisibility(View.VISIBLE);
        right.setText(R.string.title_procurement_right);
        right.setTextSize(17);
        right.setTextColor(getResources().getColor(R.color.button_text_blue));
        // The right-hand title text does the same as the create-order tab: it marks the list for a
        // reload and opens OrderActivity.
        right.setOnClickListener((v)->{
            onOrderClick(v);
        });
        titleBar.setBackVisiable(false);
    }

    /**
     * A fresh query: clearing trades and resetting pageNo before the request keeps appended
     * results from mixing with the previous list. Bumping queryGeneration makes any response still
     * in flight be dropped.
     */
    public final void reloadTrades(){
        QueryTradeConditionDTO conditionDTO = new QueryTradeConditionDTO();
        trades.clear();
        pageNo = 1;
        queryGeneration++;
        requestTrades(conditionDTO);
    }

    public void bindSearchClick(){
        searchTextView.setOnClickListener((v)->{
            onRefreshClick(v);
        });
    }

    private void onRefreshClick(View v){
        reloadTrades();
    }

    private void onOrderClick(View view){
        needRefreshOnResume = true;
        Intent intent = new Intent(getContext(), OrderActivity.class);
        intent.putExtra("type", GlobalParams.NUMBER_VALUE_ONE);
        startActivity(intent);
    }

    public final void initRefreshHandler(){
        // Created on the thread that runs onCreateView, so adapter updates run there whatever
        // thread the API callback used. message.what is one of the three GlobalParams constants
        // set in requestTrades.
        refreshHandler = new Handler(){
            @Override
            public void handleMessage(Message message) {
                switch (message.what) {
                    // Short first page: nothing more to fetch, so paging stops and the footer
                    // shows the end of the data.
                    case 1:
                        canLoadMore = false;
                        FootViewHolder.showNoMoreData();
                        adapter.updateData(trades, swipeRefreshLayout, false);
                        break;
                    // Short later page: paging stops; the adapter gets true instead of false and
                    // no footer call is made.
                    case 2:
                        canLoadMore = false;
                        adapter.updateData(trades,swipeRefreshLayout,true);
                        break;
                    // Full page: paging stays on and the footer is switched back to its load-more
                    // state.
                    case 3:
                        canLoadMore = true;
                        FootViewHolder.showLoadMore();
                        adapter.updateData(trades,swipeRefreshLayout,false);
                        break;
                }
            }
        };
    }

    public final void initList(View view){

        // role 3 is not shown the payment figures of a trade
        rolePrefs = getContext().getSharedPreferences("current_role", 0);
        // Reads 0 when no role has been stored, which counts as an unrestricted role.
        Long currentRoleId = rolePrefs.getLong("roleId", 0L);
        if(currentRoleId == 3L){
            limitedRole = true;
        }

        Handler handler = new Handler();
        layoutManager = new LinearLayoutManager(getContext());
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout);
        // Row binding is delegated to bindTradeItem with the adapter's current data list.
        adapter = new CommonAdapter<TradeDTO>(getContext(), R.layout.adapter_purchase, loadMoreListener) {
            @Override
            public void bindItem(ViewHolder holder, int position, List<TradeDTO> data) {
                bindTradeItem(holder, position, data);
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        // Pulling down discards the loaded pages and queries again from page 1.
        swipeRefreshLayout.setOnRefreshListener(() -> onRefresh());

        loadMoreListener = new LoadMoreListener() {
            private void loadNextPage() {
                FootViewHolder.showLoading();
                QueryTradeConditionDTO conditionDTO = new QueryTradeConditionDTO();
                // Sends the pageNo already raised by onLoadMore. queryGeneration is not bumped
                // here, so this page counts as part of the current query and is appended.
                conditionDTO.setPageNo(pageNo);
                String logMessage = "current query pageNo is:" + pageNo;
                requestTrades(conditionDTO);
            }

            @Override
            public void onLoadMore(int position, int dragOffset) {
                // pageNo is raised before the post, so two pages requested one after the other ask
                // for 2 and then 3. The zero-delay post runs loadNextPage after the current scroll
                // callback returns.
                if (canLoadMore) {
                    pageNo++;
                    handler.postDelayed(()->loadNextPage(), 0);
                }
            }
        };
        recyclerView.addOnScrollListener(loadMoreListener);
    }

    private void onRefresh(){
        reloadTrades();
    }

    public final void requestTrades(QueryTradeConditionDTO conditionDTO){

        // Overwrites whatever the caller set for sort, dates and deleted with the fragment's
        // fields. For the filter popup these are the values just copied from that same condition.
        conditionDTO.setSortField(sortField);
        conditionDTO.setSortDirection(sortDirection);
        conditionDTO.setBegin_time(beginTime);
        conditionDTO.setEnd_time(endTime);
        conditionDTO.setDeleted(deletedFilter);
        // The vendor filter applies only while the search view shows text; with empty text
        // companyId is cleared even if vendorId still holds an old choice.
        if(searchView.getQuery().toString().length() > 0){
            conditionDTO.setCompanyId(vendorId);
        }else{
            conditionDTO.setCompanyId(null);
        }

        new Handler(){
            @Override
            public void handleMessage(Message msg) {
                Toast.makeText(getContext(), "失败", Toast.LENGTH_LONG).show();
            }
        };

        // Captured at send time. A request sent at generation 4, whose response arrives after a
        // sort tap has moved queryGeneration to 5, returns early without touching trades.
        final int generation = queryGeneration;
        ServiceHub.getInstance()
                .getCgTradeApi()
                .queryCgTrades(conditionDTO, getContext(), new ZCallback<ItemCGTradePage>() {
                    @Override
                    public void onResponse(ItemCGTradePage responseDTO) {
                        if (generation != queryGeneration)
                            return;

                        Message msg = new Message();
                        List tradeList = responseDTO.getItemCGTradeDTOs();
                        if(tradeList != null) {
                            // A page under 15 items is treated as the last. A page numbered 1
                            // returning 9 items selects the first case, page 3 returning 9 selects
                            // the second, and any page returning 15 selects the third and keeps
                            // paging on.
                            if (responseDTO.getPageNo().equals(GlobalParams.NUMBER_VALUE_ONE) && tradeList.size() < 15) {
                                msg.what = GlobalParams.NUMBER_VALUE_ONE;
                            } else if (tradeList.size() < 15) {
                                msg.what = GlobalParams.NUMBER_VALUE_TWO;
                            } else {
                                msg.what = GlobalParams.NUMBER_VALUE_THREE;
                            }
                        }else{
                            // A missing list counts as an empty, final result, so nothing is
                            // appended and paging stops.
                            tradeList = Collections.EMPTY_LIST;
                            msg.what = GlobalParams.NUMBER_VALUE_ONE;
                        }

                        // Results are always appended. A fresh query starts empty only because
                        // reloadTrades, the tab clicks and the filter callback clear the list
                        // before requesting.
                        trades.addAll(tradeList);
                        // The list is changed here, but the adapter only sees the change when
                        // refreshHandler handles this message.
                        refreshHandler.sendMessage(msg);
                    }
                });
    }

    public class TabClickListener implements View.OnClickListener{

        /**
         * Runs when the filter popup closes. It restores the select view's selection and undoes
         * the 0.5 window dimming applied when the popup opened.
         */
        private void onPopupDismiss(){
            selectView.restoreSelection();
            UiUtils.setWindowAlpha(1.0F, getActivity().getWindow());
        }

        @Override
        public void onClick(View v) {

            QueryTradeConditionDTO conditionDTO = new QueryTradeConditionDTO();

            // The list is cleared before the sort and reset requests. The order and filter cases
            // send no request of their own here, so they leave it as it is.
            int tag = Integer.parseInt(v.getTag().toString());
            if(tag != R.string.create_order && tag != R.string.btn_filter){
                trades.clear();
                pageNo = 1;
                queryGeneration++;
            }

            switch (Integer.parseInt(v.getTag().toString())){
                case R.string.btn_purchase_in:
                    buyTab.getTextView().setTextColor(getResources().getColor(R.color.button_sale_bk));
                    sortField = "totalBuy";
                    ImageView iv = buyTab.getImageView();
                    // Toggles direction on each tap: with no tag or an up arrow it goes
                    // descending, after a down arrow it goes ascending. So the first tap gives
                    // "desc", the second "asc" and the third "desc" again.
                    if(iv.getTag() == null || (Integer.parseInt(iv.getTag().toString()) == R.drawable.arrow_up)) {
                        iv.setImageResource(R.drawable.arrow_down);
                        iv.setTag(R.drawable.arrow_down);
                        sortDirection = "desc";
                    }else if(Integer.parseInt(iv.getTag().toString()) == R.drawable.arrow_down) {
                        iv.setImageResource(R.drawable.arrow_up);
                        iv.setTag(R.drawable.arrow_up);
                        sortDirection = "asc";
                    }

                    // Only the other tabs' images are reset, not their tags. A tab keeps its last
                    // direction, so returning to it continues the toggle from there rather than
                    // starting at "desc".
                    moneyTab.getImageView().setImageResource(R.drawable.arrow_default);
                    filterTab.getImageView().setImageResource(R.drawable.arrow_default_filter);
                    resetTab.getTextView().setTextColor(getResources().getColor(R.color.item_text_bk));
                    moneyTab.getTextView().setTextColor(getResources().getColor(R.color.item_text_bk));
                    filterTab.getTextView().setTextColor(getResources().getColor(R.color.item_text_bk));
                    requestTrades(conditionDTO);

                    break;
                case R.string.btn_sale_money_change:
                    moneyTab.getTextView().setTextColor(getResources().getColor(R.color.button_sale_bk));
                    sortField = "totalMoney";
                    ImageView iv1 = moneyTab.getImageView();
                    if(iv1.getTag() == null || (Integer.parseInt(iv1.getTag().toString()) == R.drawable.arrow_up)){
                        iv1.setImageResource(R.drawable.arrow_down);
                        iv1.setTag(R.drawable.arrow_down);
                        sortDirection = "desc";
                    }else if(Integer.parseInt(iv1.getTag().toString()) == R.drawable.arrow_down){
                        iv1.setImageResource(R.drawable.arrow_up);
                        iv1.setTag(R.drawable.arrow_up);
                        sortDirection = "asc";
                    }

                    buyTab.getImageView().setImageResource(R.drawable.arrow_default);
                    filterTab.getImageView().setImageResource(R.drawable.arrow_default_filter);
                    resetTab.getTextView().setTextColor(getResources().getColor(R.color.item_text_bk));
                    buyTab.getTextView().setTextColor(getResources().getColor(R.color.item_text_bk));
                    filterTab.getTextView().setTextColor(getResources().getColor(R.color.item_text_bk));
                    requestTrades(conditionDTO);
                    break;
                case R.string.btn_reset:
                    resetTab.getTextView().setTextColor(getResources().getColor(R.color.button_sale_bk));
                    buyTab.getImageView().setImageResource(R.drawable.arrow_default);
                    moneyTab.getImageView().setImageResource(R.drawable.arrow_default);
                    filterTab.getImageView().setImageResource(R.drawable.arrow_default_filter);
                    buyTab.getTextView().setTextColor(getResources().getColor(R.color.item_text_bk));
                    moneyTab.getTextView().setTextColor(getResources().getColor(R.color.item_text_bk));
                    filterTab.getTextView().setTextColor(getResources().getColor(R.color.item_text_bk));
                    // Clears the sort so the next request carries no ordering. Dates, the deleted
                    // filter and the vendor stay as they are.
                    sortField = sortDirection = null;
                    requestTrades(conditionDTO);
                    break;
                case R.string.create_order:
                    // Same action as the title bar's right text: the list is reloaded in onResume
                    // after the order screen closes.
                    needRefreshOnResume = true;
                    Intent intent = new Intent(getContext(), OrderActivity.class);
                    intent.putExtra("type", GlobalParams.NUMBER_VALUE_ONE);
                    startActivity(intent);
                    break;
                case R.string.btn_filter:
                    filterTab.getTextView().setTextColor(getResources().getColor(R.color.button_sale_bk));
                    ImageView iv2 = filterTab.getImageView();
                    iv2.setImageResource(R.drawable.arrow_down_filter);

                    buyTab.getImageView().setImageResource(R.drawable.arrow_default);
                    moneyTab.getImageView().setImageResource(R.drawable.arrow_default);

                    resetTab.getTextView().setTextColor(getResources().getColor(R.color.item_text_bk));
                    buyTab.getTextView().setTextColor(getResources().getColor(R.color.item_text_bk));
                    moneyTab.getTextView().setTextColor(getResources().getColor(R.color.item_text_bk));

                    PopupWindow mPopupWindow =new PopupWindow();
                    View filterListView = LayoutInflater.from(getContext()).inflate(R.layout.purchase, null);

                    // The select view is built on the first filter tap and reused afterwards, so
                    // the choices made in it carry over between popups.
                    if(selectView == null) {
                        selectView = new SaleOrProcurementSelectView(getContext(), R.layout.sale_or_procurement_select_view, false) {
                            @Override
                            public void onTradeConditionChanged(QueryTradeConditionDTO conditionDTO) {
                                // Keeps the chosen filter in the fragment's fields so later sort,
                                // paging and reload requests repeat it. It then starts a fresh
                                // query with the popup's condition.
                                deletedFilter = conditionDTO.getDeleted();
                                beginTime = conditionDTO.getBegin_time();
                                endTime = conditionDTO.getEnd_time();
                                Procurement.this.trades.clear();
                                Procurement.this.pageNo = 1;
                                Procurement.this.queryGeneration++;

                                requestTrades(conditionDTO);
                            }

                            @Override
                            public void onItemConditionChanged(QueryTradeItemConditionDTO itemConditionDTO) {

                            }
                        };
                    }
                    View popView = selectView.getPopupView();
                    // The select view's qrcodeLayout section is hidden in this popup.
                    LinearLayout qrcodeLayout = popView.findViewById(R.id.qrcodeLayout);
                    qrcodeLayout.setVisibility(View.GONE);

                    // the popup view is reused, so detach it from its previous parent first
                    ViewParent vp = popView.getParent();
                    // The reused popup view may still be attached to the container of a previous
                    // popup. Adding it to the new window while it has a parent would throw, so it
                    // is removed first.
                    if(vp != null){
                        FrameLayout parent = (FrameLayout)vp;
                        parent.removeView(popView);
                    }
                    mPopupWindow.setWidth(800);
                    // -1 is MATCH_PARENT, so the panel fills the screen height; the width is a
                    // fixed 800 pixels.
                    mPopupWindow.setHeight(-1);
                    mPopupWindow.setContentView(popView);
                    // The transparent background together with focusability lets a tap outside or
                    // the back key dismiss the popup, which fires onPopupDismiss.
                    mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
                    mPopupWindow.setFocusable(true);
                    mPopupWindow.setOnDismissListener(()->{
                        onPopupDismiss();
                    });

                    mPopupWindow.showAtLocation(filterListView, Gravity.RIGHT, 0, 0);
                    selectView.setPopupWindow(mPopupWindow);
                    // Dims the activity window behind the popup; onPopupDismiss sets the alpha
                    // back to 1.0.
                    UiUtils.setWindowAlpha(0.5F, getActivity().getWindow());
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Result from the vendor chooser opened by tapping the search field. The name fills the
        // search view so requestTrades will send the new vendorId.
        if(requestCode == GlobalParams.PROCUREMENT_FRAGMENT_REQUEST_CODE
                && resultCode == GlobalParams.CHOOSE_VENDOR_RESULT_CODE){
            if(data != null) {
                Bundle bundle = data.getExtras();

                searchView.setQuery(bundle.getString("companyName"), false);
                // Bundle.getLong gives 0 when the key is missing.
                vendorId = bundle.getLong("companyId");
                reloadTrades();

                searchView.clearFocus();
                searchView.setFocusable(false);
            }
        }else if(resultCode == GlobalParams.PROCUREMENT_REQUEST_CODE && requestCode == GlobalParams.PROCUREMENT_REQUEST_CODE){
            reloadTrades();
        }
    }

    /**
     * Opens the details screen marked as a purchase trade, passing the trade id, its deleted flag
     * and the company id when present. The activity result may trigger a reload.
     */
    private void openTradeDetails(TradeDTO tradeDTO, View v){
        Bundle bundle = new Bundle();
        bundle.putBoolean("isCgType", true);
        bundle.putLong("tradeId", tradeDTO.getTradeId());
        if(tradeDTO.getCompanyId() != null) {
            bundle.putLong("companyId", tradeDTO.getCompanyId());
        }
        bundle.putBoolean("deleted", tradeDTO.getDeleted());
        Intent intent = new Intent(getActivity(), SalesDetailsActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, GlobalParams.PROCUREMENT_REQUEST_CODE);
    }
    public void bindTradeItem(ViewHolder holder, final int position, final List<TradeDTO> data) {
        // Builds a fresh AdapterHolder over the recycled item view on every bind, only to find the
        // row's child views.
        AdapterHolder adapterHolder = new AdapterHolder(holder.itemView);
        final TradeDTO trade = data.get(position);

        String companyName = trade.getCompany() == null ? "" :trade.getCompany();
        adapterHolder.companyText.setText(companyName);
        adapterHolder.companyText.setTextSize(16);
        adapterHolder.companyText.setTextColor(getResources().getColor(R.color.item_text_bk));

        // Month-day hour:minute in the device's default locale; the year is not shown.
        SimpleDateFormat sdf  =   new SimpleDateFormat( "MM-dd HH:mm" );
        adapterHolder.dateText.setText(String.valueOf(sdf.format(trade.getCreatedOn())));
        adapterHolder.dateText.setTextSize(12);
        adapterHolder.dateText.setTextColor(getResources().getColor(R.color.item_total_text_bk));

        double payMoney = trade.getThisFee();
        // Limited roles skip this block, so their rows show no pay or balance figures.
        if(!limitedRole) {
            // A positive getThisFee adds an unpaid amount in pink after the payable amount;
            // otherwise only the payable amount is shown. Amounts are truncated toward zero by
            // longValue, so 120.9 shows as 120.
            if (payMoney <= 0) {
                adapterHolder.payText.setText("应付: ￥" + new Double(trade.getShouldPay()).longValue());
            } else {
                String str = "应付: ￥" + new Double(trade.getShouldPay()).longValue() + "/<font color='#FF5F95'> 未付: ￥" + new Double(trade.getThisFee()).longValue() + "</font>";
                adapterHolder.payText.setText(Html.fromHtml(str));
            }
            adapterHolder.payText.setTextColor(getResources().getColor(R.color.item_text_bk));
            adapterHolder.payText.setTextSize(15);

            // Owed and unpaid amounts minus the two balance amounts. For example 500 + 120 − 200 −
            // 20 gives 400; a fractional result such as 399.7 is shown as 399.
            double balance = trade.getOwnedFeeHistory() + trade.getUnpayedThis() - trade.getBalanceFeeHistory() - trade.getBalanceThis();
            adapterHolder.balanceText.setText("余欠: ￥" + new Double(balance).longValue());
            adapterHolder.balanceText.setTextColor(getResources().getColor(R.color.item_text_bk));
            adapterHolder.balanceText.setTextSize(15);
        }

        // Total bought and total returned, joined by a comma.
        adapterHolder.totalText.setText("进货: " + trade.getTotalBuy() + "," + trade.getTotalReturn());
        adapterHolder.totalText.setBackgroundColor(getResources().getColor(R.color.item_total_bk));
        adapterHolder.totalText.setTextSize(13);

        // Clearing first is needed because rows are recycled; without it each bind would add
        // another icon and spacer to the old ones.
        adapterHolder.iconContainer.removeAllViews();
        ImageView iconView = new ImageView(getContext());
        if(!trade.getPrinted()){
            iconView.setBackgroundResource(R.drawable.printe);
        }
        // Set after the printed check, so a deleted trade shows the delete icon even when it is
        // also unprinted. A printed, undeleted trade gets an empty icon view.
        if(trade.getDeleted()){
            iconView.setBackgroundResource(R.drawable.delete_icon);
        }
        adapterHolder.iconContainer.addView(iconView);

        // Fixed 10-pixel-wide spacer placed after the icon.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(10, LinearLayout.LayoutParams.WRAP_CONTENT);
        TextView spaceView = new TextView(getContext());
        spaceView.setLayoutParams(params);
        adapterHolder.iconContainer.addView(spaceView);

        adapterHolder.itemLayout.setOnClickListener((v)->{
            openTradeDetails(trade, v);
        });
    }

    /**
     * Lookup wrapper over a purchase row's child views. It is only used inside bindTradeItem,
     * never returned to the RecyclerView as its view holder.
     */
    public class AdapterHolder extends RecyclerView.ViewHolder {

        public TextView companyText;
        public TextView dateText;
        public TextView payText;
        public TextView balanceText;
        public TextView totalText;
        public TextView remarkText;
        public LinearLayout itemLayout;
        public ViewGroup iconContainer;

        public AdapterHolder(View itemView) {
            super(itemView);
            companyText = itemView.findViewById(R.id.purchase_item_company_text);
            dateText = itemView.findViewById(R.id.purchase_item_date_text);
            iconContainer = itemView.findViewById(R.id.icon_container);
            payText = itemView.findViewById(R.id.purchase_item_pay_text);
            balanceText = itemView.findViewById(R.id.purchase_item_balance_text);
            totalText = itemView.findViewById(R.id.purchase_item_total_text);
            itemLayout = itemView.findViewById(R.id.purchase_item);
            remarkText = (TextView) itemView.findViewById(R.id.purchase_item_seller_text);
        }
    }
}
