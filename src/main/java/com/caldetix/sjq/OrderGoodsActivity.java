/*
 * Shows a paged list of trade order items, in purchase mode or sales mode as chosen by the
 * "order_list" intent extra, and lets the user sort, filter, search and page through them. Every
 * trigger (resume, the sort tabs, the search button, swipe refresh and scrolling to the end) edits
 * the one shared queryCondition and then calls loadOrders. loadOrders sends that condition to one
 * of two remote APIs through ServiceHub. The callback fills the shared items list and posts a
 * status code to a Handler, which refreshes the adapter and the list footer. Filter choices
 * returned through onActivityResult only change queryCondition, so they apply on the next load.
 */
package com.caldetix.sjq;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SearchView;
import android.widget.TextView;

import app.media.DefaultImageOptions;
import app.media.StatusBarUtil;
import app.api.ServiceHub;

import com.caldetix.common.adapter.CommonAdapter;
import com.caldetix.common.holder.FootViewHolder;
import com.caldetix.common.holder.ViewHolder;
import com.caldetix.common.utils.LoadMoreListener;
import com.caldetix.common.utils.RoundedCornerImageView;
import com.caldetix.common.utils.TabViewLayout;
import com.caldetix.common.utils.TitleBar;
import com.caldetix.sjq.common.DataCache;
import com.caldetix.sjq.common.GlobalParams;
import com.caldetix.sjq.common.MyGlideUrl;
import com.caldetix.sjq.common.ZCallback;
import com.caldetix.sjq.dbutils.TypeUtil;
import com.caldetix.sjq.module.trade.OrderDataPage;
import com.caldetix.sjq.module.trade.TradeItemDTO;
import com.caldetix.sjq.module.user.UserDTO;
import com.caldetix.sjq.request.trade.QueryTradeItemConditionDTO;
import com.caldetix.sjq.view.GoodsSelectView;

import org.apache.commons.lang3.StringUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class OrderGoodsActivity extends AppCompatActivity {

    /**
     * Read once, when the activity instance is created; OrderItemHolder uses it to hide prices for
     * the "cgy" role.
     */
    public  UserDTO currentUser= DataCache.getUser();

    /**
     * Backing list handed to the adapter on every update; fresh loads clear it and load-more pages
     * append to it.
     */
    public List<TradeItemDTO> items=new ArrayList<TradeItemDTO>();

    public TitleBar titleBar;

    public  TabViewLayout  timeTab;

    public  TabViewLayout  timeTab2;

    public  TabViewLayout  filterTab;

    public   TabViewLayout priceTab;

    public   SwipeRefreshLayout refreshLayout;

    public LoadMoreListener loadMoreListener;

    public RecyclerView recyclerView;

    public CommonAdapter adapter;

    public SearchView searchView;

    public SearchView keywordSearchView;

    public TextView searchButton;

    public PopupWindow filterPopup;

    /**
     * Shared, mutable request state: sort field and direction, page number, keyword and filter ids
     * all live here between loads.
     */
    public QueryTradeItemConditionDTO queryCondition=new QueryTradeItemConditionDTO();

    /**
     * Page counter for load-more; it moves ahead of queryCondition's page only in onLoadMore, and
     * a fresh load sets it back to 1.
     */
    public int pageNo;

    public  String keyword;

    public  LinearLayout sortTimeLayout;

    public  LinearLayout sortCountLayout;

    public   GoodsSelectView goodsSelectView;

    public String orderListType;

    /**
     * True only when "order_list" equals "purchase_list_goods" ignoring case; it picks the API,
     * the title and which price fields a row shows.
     */
    public  boolean  purchaseMode=false;

    /**
     * Copies a picked brand, category or vendor into the filter panel's text box and into
     * queryCondition (both id and name). No reload happens here; the activity resumes after a
     * result, and onResume then reloads with the new filter.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
         if(requestCode== GlobalParams.GOODS_FRAGMENT_RESULT_CODE && resultCode== GlobalParams.CHOOSE_BRAND_RESULT_CODE){

             Bundle  bundle=data.getExtras();
             EditText editText = goodsSelectView.getBrandEdit();
             editText.setText(bundle.getString("brandName"));
             queryCondition.setBrandId(bundle.getLong("brandId"));
             queryCondition.setItemBrand(bundle.getString("brandName"));

         }else if(requestCode== GlobalParams.GOODS_FRAGMENT_RESULT_CODE && resultCode== GlobalParams.CHOOSE_CATEGORY_RESULT_CODE){

             Bundle  bundle=data.getExtras();
             EditText editText=goodsSelectView.getCategoryEdit();
             editText.setText(bundle.getString("categoryName"));
             queryCondition.setCategoryId(bundle.getLong("categoryId"));
             queryCondition.setCategory(bundle.getString("categoryName"));

         }else if(requestCode== GlobalParams.GOODS_FRAGMENT_RESULT_CODE && resultCode== GlobalParams.CHOOSE_VENDOR_RESULT_CODE){

             Bundle bundle=data.getExtras();
             EditText editText = goodsSelectView.getCompanyEdit();
             editText.setText(bundle.getString("companyName"));

             queryCondition.setCompanyId(bundle.getLong("companyId"));
             queryCondition.setItemCompany(bundle.getString("companyName"));
         }
    }

    @Override
    @Nullable
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_goods_layout);

        // A missing extra gives null, and equalsIgnoreCase(null) is false, so the screen falls
        // back to sales mode.
        orderListType=this.getIntent().getStringExtra("order_list");

        if("purchase_list_goods".equalsIgnoreCase(orderListType)){
            purchaseMode=true;
        }

        StatusBarUtil.setStatusBar(this, true,R.color.status_bar_bg);

        pageNo=1;
        queryCondition.setPageNo(1);

        // the tag tells TabClickListener which tab was clicked
        sortTimeLayout= findViewById(R.id.sort_time);
        sortTimeLayout.setTag(R.string.tab_default);

        timeTab=findViewById(R.id.tab_time);

        sortCountLayout= findViewById(R.id.sort_count);
        sortCountLayout.setTag(R.string.goods_count);

        // One listener serves both sort layouts and tells them apart by the resource-id tags set
        // above.
        TabClickListener    tabClickListener=new TabClickListener();

        sortTimeLayout.setOnClickListener(tabClickListener);

        sortCountLayout.setOnClickListener(tabClickListener);

        // Runs last because updateTitle inside it reads purchaseMode, which is set above.
        initViews();
    }

    /**
     * Reloads every time the screen comes back to the foreground, for example after the details
     * screen or a picker closes; the sort direction and filters stay as they were last set.
     */
    @Override
    public void onResume(){
        super.onResume();
        reloadByTime();
    }

    /**
     * Goes back to page 1 sorted by update time and clears the list; the sort direction is not
     * touched.
     */
    public void reloadByTime(){

        queryCondition.setSortField("itemUpdatedOn");

        queryCondition.setPageNo(1);

        loadOrders(queryCondition,true);
    }


    /**
     * All callers in this class pass the field queryCondition, so the parameter and
     * this.queryCondition are the same object. With freshFlag true the list is cleared and pageNo
     * reset before the request; with false the response is appended.
     */
    public final void loadOrders(final QueryTradeItemConditionDTO queryCondition, final boolean freshFlag){

        // Created on the calling (UI) thread, so the network callback can post to it and the
        // adapter is only touched on that thread.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // 接收消息并且去更新UI线程上的控件内容

                switch(msg.what){

                    // Code 1: more pages exist, so the footer shows load-complete and the scroll
                    // listener stays registered.
                    case 1:

                        FootViewHolder.showLoadComplete();

                        adapter.updateData(items,refreshLayout,false);
                        break;

                    // Code 2: the last page of a longer result has arrived; paging stops and the
                    // footer shows no-more.
                    case 2:


                        recyclerView.removeOnScrollListener(loadMoreListener);


                        adapter.updateData(items,refreshLayout,true);

                        FootViewHolder.showNoMore();

                        break;

                    // Code 3: the first page was the whole result, so there is nothing more to
                    // page.
                    case 3:

                        FootViewHolder.showNoMore();

                        recyclerView.removeOnScrollListener(loadMoreListener);


                        adapter.updateData(items,refreshLayout,false);

                        break;

                    default:
                        break;

                }

            }

        };

        // An empty search box drops any earlier keyword, so a cleared box searches everything.
        String keywordStr=keywordSearchView.getQuery().toString();

        if(keywordStr.length()==0){
            queryCondition.setKuanHao(null);
        }

        // Falls back to update-time sorting when no sort field has been chosen yet.
        if(this.queryCondition.getSortField()==null){

            queryCondition.setSortField("itemUpdatedOn");
        }



       if(freshFlag){
           items.clear();
           pageNo=1;
       }

        // The two branches differ only in the API called and in which list they read from the
        // page: purchase items or order items.
        if(purchaseMode) {
            ServiceHub.getInstance().getCgTradeApi().queryCgOrderItems(queryCondition, getApplicationContext(), new ZCallback<OrderDataPage>() {

                @Override
                public void onResponse(OrderDataPage orderDataPage) {

                    Message msg = new Message();


                    // A first page that is null or holds fewer than 15 rows counts as complete.
                    // Example: page 1 with 9 rows gives code 3; page 1 with 15 rows and
                    // hasMorePages true gives code 1; page 3 with hasMorePages false gives code 2.
                    if (orderDataPage.getPageNo().intValue() == 1 && (orderDataPage.getItemCGOrderDTOs() == null || orderDataPage.getItemCGOrderDTOs().size() < 15)) {

                        recyclerView.removeOnScrollListener(loadMoreListener);
                        msg.what = 3;

                    } else if (orderDataPage.getHasMorePages()) {
                        msg.what = 1;

                    } else {

                        recyclerView.removeOnScrollListener(loadMoreListener);
                        msg.what = 2;
                    }

                    // Cleared again here so that, on a fresh load, the list ends up holding only
                    // this response's rows, even if rows were added while the request was running.
                    if(freshFlag){
                        items.clear();
                    }

                    if (orderDataPage.getItemCGOrderDTOs() != null) {
                        items.addAll(orderDataPage.getItemCGOrderDTOs());
                    }

                    // UI updates are left to the handler, and this callback only fills the list.
                    handler.sendMessage(msg);


                }
            });
        }else{

                ServiceHub.getInstance().getStockApi().queryTradeOrderItems(queryCondition, getApplicationContext(), new ZCallback<OrderDataPage>() {

                    @Override
                    public void onResponse(OrderDataPage orderDataPage) {

                        Message msg = new Message();

                        // Same 15-row rule and status codes as the purchase branch above.
                        if (orderDataPage.getPageNo().intValue() == 1 && (orderDataPage.getOrderDTOs() == null || orderDataPage.getOrderDTOs().size() < 15)) {

                            recyclerView.removeOnScrollListener(loadMoreListener);
                            msg.what = 3;

                        } else if (orderDataPage.getHasMorePages()) {
                            msg.what = 1;

                        } else {

                            recyclerView.removeOnScrollListener(loadMoreListener);
                            msg.what = 2;
                        }

                        if(freshFlag){
                            items.clear();
                        }

                        if (orderDataPage.getOrderDTOs() != null) {
                            items.addAll(orderDataPage.getOrderDTOs());
                        }

                        handler.sendMessage(msg);


                    }
                });
            }

        }


    /**
     * Handles taps on the sort and filter tabs. The tag on the tapped view, a resource id, decides
     * which sort or panel applies.
     */
    public class TabClickListener implements View.OnClickListener {


        private void restoreWindowAlpha(){

            OrderGoodsActivity.setWindowAlpha(1f,getWindow());
        }

        public TabClickListener() {
        }


        @Override
        public void onClick(View view) {

            // Removing first stops the listener from being registered twice; re-adding restores
            // paging after an earlier load that reached the end removed it.
            recyclerView.removeOnScrollListener(loadMoreListener);

            recyclerView.addOnScrollListener(loadMoreListener);

            queryCondition.setPageNo(1);


            // Tags are stored as Integer resource ids, so their string form parses back to the
            // same constant the switch compares against.
            final int tag = Integer.parseInt(view.getTag().toString());

            switch (tag) {

                // Resets the time tab's look and sorts newest-updated first. The icon's tag is
                // left as it is, so the next count tap carries on from the last direction.
                case R.string.tab_default:

                    timeTab.getImageView().setImageResource(R.drawable.ic_tab_sort_normal);

                    timeTab.getTextView().setTextColor(OrderGoodsActivity.this.getResources().getColor(R.color.sort_tab_text_normal));


                    queryCondition.setSortField("itemUpdatedOn");

                    queryCondition.setSortDirection("desc");

                    loadOrders(queryCondition,true);

                    break;

                // Sorts by total count and flips the direction on each tap, with the icon's tag
                // holding the current state.
                case R.string.goods_count:

                    timeTab.getTextView().setTextColor(OrderGoodsActivity.this.getResources().getColor(R.color.sort_tab_text_selected));

                    ImageView imageView2=timeTab.getImageView();

                    queryCondition.setSortField("totalCount");


                    // No tag or an ascending tag gives descending. Example: the first tap gives
                    // desc, the second asc, the third desc again.
                    if (imageView2.getTag()==null || Integer.parseInt(imageView2.getTag().toString()) == R.drawable.ic_tab_sort_asc) {

                        imageView2.setImageResource(R.drawable.ic_tab_sort_desc);

                        imageView2.setTag(R.drawable.ic_tab_sort_desc);

                        queryCondition.setSortDirection("desc");

                    }else if(Integer.parseInt(imageView2.getTag().toString()) == R.drawable.ic_tab_sort_desc) {

                            imageView2.setImageResource(R.drawable.ic_tab_sort_asc);

                            imageView2.setTag(R.drawable.ic_tab_sort_asc);

                            queryCondition.setSortDirection("asc");

                    }


                    loadOrders(queryCondition,true);

                    break;

                // Highlights the filter tab, resets the other tabs, then opens the goods filter
                // panel on the right and dims the window.
                case R.string.select:

                  filterTab.getTextView().setTextColor(OrderGoodsActivity.this.getResources().getColor(R.color.sort_tab_text_selected));

                  filterTab.getImageView().setImageResource(R.drawable.ic_tab_filter_selected);

                  priceTab.getImageView().setImageResource(R.drawable.ic_tab_sort_normal);

                  timeTab.getImageView().setImageResource(R.drawable.ic_tab_sort_normal);

                  timeTab2.getTextView().setTextColor(OrderGoodsActivity.this.getResources().getColor(R.color.sort_tab_text_normal));

                  priceTab.getTextView().setTextColor(OrderGoodsActivity.this.getResources().getColor(R.color.sort_tab_text_normal));

                  timeTab.getTextView().setTextColor(OrderGoodsActivity.this.getResources().getColor(R.color.sort_tab_text_normal));

                  final  View bgView= LayoutInflater.from(getApplicationContext()).inflate(R.layout.activity_home, null);

                  filterPopup= new PopupWindow();

                  View  goods_selector=goodsSelectView.getGoodsSelectView();

                  // The popup is 800 pixels wide and as tall as the screen, and it holds the
                  // filter view from goodsSelectView.
                  filterPopup.setWidth(800);

                  filterPopup.setHeight(ActionBar.LayoutParams.MATCH_PARENT);

                  filterPopup.setContentView(goods_selector);

                  ColorDrawable colorDrawable =new ColorDrawable(Color.TRANSPARENT);

                  filterPopup.setBackgroundDrawable(colorDrawable);

                  filterPopup.setFocusable(true);

                  // Brings the window back to full brightness however the popup is closed, undoing
                  // the 0.5 dimming below.
                  filterPopup.setOnDismissListener(() -> restoreWindowAlpha());

                  filterPopup.showAtLocation(bgView,Gravity.RIGHT,0,0);

                  //让Activity变暗
                  OrderGoodsActivity.setWindowAlpha(0.5f,getWindow());

                  break;

                default:

            }

        }

    }

    /**
     * Looks up the views, then sets the title, the search button and the list. The search button
     * and recycler view have to be found before the two calls that use them.
     */
    public final void initViews() {

        titleBar = (TitleBar) findViewById(R.id.title);

        this.searchView= (SearchView)findViewById(R.id.apply_activity_keyword);

        if(this.searchView!=null){

            // The search plate is a private SearchView field reached by reflection. If the lookup
            // fails, the stack trace is printed and the default background stays.
            try {
                //通过反射，设置mSearchPlate的背景
                Class<?> argClass = searchView.getClass();
                Field ownField = argClass.getDeclaredField("mSearchPlate");
                ownField.setAccessible(true);
                View mView = (View) ownField.get(searchView);
                mView.setBackgroundResource(R.drawable.bg_search_plate);

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Finds the platform's internal text field of the SearchView by name to shrink its
            // text to 12.
            int id = ((SearchView) searchView). getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
            TextView textView =  searchView.findViewById(id);
            textView.setTextSize(12);
        }

        // Looked up with the same id as searchView, so both fields point to the same widget.
        this.keywordSearchView=(SearchView)findViewById(R.id.apply_activity_keyword);

        this.searchButton=(TextView) findViewById(R.id.apply_search_btn);

        recyclerView=(RecyclerView) findViewById(R.id.orderItemList);

        updateTitle();

        bindSearchClick();

        setupRecyclerView();

    }


    /**
     * Swipe-to-refresh handler that reloads page 1 with the current keyword and clears the list.
     */
    private void reloadOnRefresh(){

        this.keyword = keywordSearchView.getQuery().toString();

        // kuanHao is set only when StringUtils.isNotEmpty accepts the keyword. Otherwise loadOrders clears it, if
        // the box is empty.
        if(StringUtils.isNotEmpty(keyword)){
            this.queryCondition.setKuanHao(keyword);
        }

        this.queryCondition.setPageNo(1);

        loadOrders(this.queryCondition,true);
    }


    /**
     * Sets up the list, the load-more listener, the adapter and swipe refresh. The listener is
     * created before the adapter, because the adapter is built with it.
     */
    public final void setupRecyclerView(){

        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getApplicationContext());

        this.recyclerView.setLayoutManager(linearLayoutManager);


        // Created during onCreate, so posted work runs on the UI thread.
        final Handler handler = new Handler();

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.apply_activity_swipe_refresh_layout);

        this.loadMoreListener=new LoadMoreListener() {
            @Override
            public void onLoadMore(int lastPosition,int currentSize) {


                // pageNo counts pages requested by scrolling. A fresh load in loadOrders sets it
                // back to 1.
                pageNo=pageNo+1;

                queryCondition.setPageNo(pageNo);

                // A zero delay still moves the load out of the scroll callback into a later turn
                // of the UI message loop.
                handler.postDelayed((Runnable) () -> {
                    FootViewHolder.showLoading();
                    loadOrders(queryCondition,false);
                }, 0);
            }
        };

        this.recyclerView.addOnScrollListener(this.loadMoreListener);

        // Each row is bound by bindOrderItem, using the row layout order_goods_list_item.
        this.adapter=new CommonAdapter<TradeItemDTO>(this.getApplicationContext(),R.layout.order_goods_list_item,this.loadMoreListener) {
            @Override
            public void bindItem(ViewHolder viewHolder, int position, List<TradeItemDTO> dataList) {

                OrderGoodsActivity.this.bindOrderItem(viewHolder,position,dataList);

            }

        };

        this.recyclerView.setAdapter(adapter);

        this.recyclerView.setItemAnimator(new DefaultItemAnimator());

        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light);

        refreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);

        // Pulling down reloads from page 1 with the current keyword.
        refreshLayout.setOnRefreshListener(() -> reloadOnRefresh());

    }

    /**
     * Fills one list row from items. Purchase mode shows the supplier, the buyer price (if
     * allowed) and the sell price; sales mode shows the customer and the sell price only.
     */
    public void bindOrderItem(RecyclerView.ViewHolder rawHolder,int position,List<TradeItemDTO> dataList) {

        // A fresh holder wraps the row's view on every bind, so the view lookups and the
        // role-based hiding in its constructor run again each time.
        OrderItemHolder viewHolder=new OrderItemHolder(rawHolder.itemView);

        TradeItemDTO item=dataList.get(position);

        // Nulls become "" so they do not show as "null" in the title.
        if(item.getKuanHao()==null){

            item.setKuanHao("");
        }

        if(item.getName()==null){

            item.setName("");
        }

        // The title is shown as HTML with the style code in one colour and the name in black.
        // Example: style "A12" and name "Coat" display as "A12 - Coat".
        String  title="<font color='#D62561'>"+item.getKuanHao()+"</font><font color='#000000'> - "+item.getName()+"</font>";

        viewHolder.titleText.setText(Html.fromHtml(title));

        viewHolder.titleText.setTextSize(16);

        if(purchaseMode){

            viewHolder.nameText.setText(TypeUtil.getNotNullString(item.getItemCompany()));

            // The buyer price is shown only when DataCache allows it.
            if(DataCache.canShowBuyerPrice()){

                viewHolder.priceText.setText("进价:"+TypeUtil.getLongValueStr(item.getBuyerPrice()));

            }

            viewHolder.sellPriceText.setVisibility(View.VISIBLE);

            viewHolder.sellPriceText.setText("售价:"+TypeUtil.getLongValueStr(item.getItemPrice()));


        }else{

            viewHolder.nameText.setText(TypeUtil.getNotNullString(item.getCustomerName()));

            viewHolder.sellPriceText.setVisibility(View.GONE);

            viewHolder.priceText.setText("售价:"+TypeUtil.getLongValueStr(item.getItemPrice()));

        }


        viewHolder.dateText.setText(TypeUtil.getSimpleTime(item.getTradeDate()));


        // Count is shown with a piece suffix, except when the item type is 1, where the bare
        // number replaces it.
        viewHolder.countText.setText(item.getTotalCount()+"件");

        if (item.getItemType()==1){
            viewHolder.countText.setText(""+item.getTotalCount());
        }
        // In purchase mode the subtotal is hidden unless the buyer price may be shown; sales mode
        // always shows it.
        if(purchaseMode){
            if(DataCache.canShowBuyerPrice()){

                viewHolder.totalText.setText("小计:"+TypeUtil.getLongValueStr(item.getTotal()));

            }else{
                viewHolder.totalText.setVisibility(View.GONE);
            }

        }else {

            viewHolder.totalText.setText("小计:"+TypeUtil.getLongValueStr(item.getTotal()));

        }

        viewHolder.totalText.setTextSize(15);


        // "none" is passed to the image loader whenever StringUtils.isNotBlank rejects the item's picture.
        String imageUrl="none";

        if(StringUtils.isNotBlank(item.getItemPic())){

            imageUrl=item.getItemPic();

        }

        // Loads the picture through Glide with the app's shared default options into the row's
        // rounded image.
        com.bumptech.glide.Glide.with(getApplicationContext()).load(new MyGlideUrl(imageUrl))
                .apply(DefaultImageOptions.buildOptions()).into(viewHolder.imageView);

        // Tapping a row opens its details.
        viewHolder.container.setOnClickListener((v)->{

           openDetails(item,v);
        });


    }

    /**
     * Starts SalesDetailsActivity with the trade id and a flag telling it whether the row is a
     * purchase item.
     */
    private void openDetails(TradeItemDTO order, View v) {

        Bundle bundle=new Bundle();

        bundle.putBoolean("isCgType",purchaseMode);

        bundle.putLong("tradeId",order.getTradeId());

        Intent intent=new Intent(getApplicationContext(),SalesDetailsActivity.class);

        intent.putExtras(bundle);


        startActivity(intent);
    }

    /**
     * Runs a keyword search from page 1. The keyword is set even when it is empty, and loadOrders
     * then clears it because the box is empty.
     */
    private void searchFromInput(View v){


        keyword =this.searchView.getQuery().toString();

        queryCondition.setKuanHao(keyword);

        queryCondition.setPageNo(1);

        items.clear();

        // Re-registers the paging listener once, in case an earlier load that reached the end
        // removed it.
        recyclerView.removeOnScrollListener(loadMoreListener);
        recyclerView.addOnScrollListener(loadMoreListener);

        loadOrders(queryCondition,true);



    }

    public final void bindSearchClick(){

        searchButton.setOnClickListener((view) -> {

            searchFromInput(view);
        });


    }

    /**
     * Picks the title text by purchaseMode.
     */
    public final void updateTitle(){

        if(purchaseMode){
            titleBar.setName(getResources().getString(R.string.purchase_goods_list));
        }else{
            titleBar.setName(getResources().getString(R.string.order_goods_list));

        }


    }


    /**
     * Holds the views of one order row. When the current user's role is "cgy", the constructor
     * hides the price and subtotal, using INVISIBLE so the row keeps its layout space. Without a
     * current user it hides nothing.
     */
    public class OrderItemHolder extends RecyclerView.ViewHolder {

       public TextView nameText;

       public TextView priceText;

       public TextView sellPriceText;


       public TextView dateText;

       public TextView countText;

       public TextView totalText;

       public  RoundedCornerImageView imageView;


       public LinearLayout container;

       public TextView   titleText;


        public OrderItemHolder(View itemView) {
            super(itemView);

            imageView=itemView.findViewById(R.id.file_image);

            this.nameText=itemView.findViewById(R.id.order_goods_name);

            this.dateText=itemView.findViewById(R.id.order_date);

            this.titleText=itemView.findViewById(R.id.order_item_title);

            this.countText=itemView.findViewById(R.id.order_count);

            this.priceText=itemView.findViewById(R.id.order_price);

            this.sellPriceText=itemView.findViewById(R.id.order_price_sell);

            this.totalText=itemView.findViewById(R.id.order_total);

            this.container=itemView.findViewById(R.id.order_container);

            if(currentUser==null){
                return;
            }

            if("cgy".equals(currentUser.getRoles())){

                this.priceText.setVisibility(View.INVISIBLE);

                this.totalText.setVisibility(View.INVISIBLE);

            }

        }

    }


    /**
     * Sets the window's opacity; 0.5 dims the screen behind the filter popup and 1 restores it.
     * setAttributes must be called again for the new value to take effect.
     */
    public static void setWindowAlpha (float alpha , Window window){
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.alpha = alpha;
        window.setAttributes(layoutParams);
    }




}
