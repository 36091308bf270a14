/*
 * Shows a paged, sortable list of per-salesperson sales totals for a date range, fetched through
 * ServiceHub's querySalerSum. Every query path (first load, sort tabs, date shortcuts, date
 * picker, filter popup, pull to refresh and scrolling to the end) ends in requestRecords. That
 * method fills in the dates from the two date fields, the salesperson id chosen by role, and the
 * sort, then appends the returned rows to records. Each response becomes a message code on
 * handler, which sets canLoadMore, updates the list footer and pushes records into the adapter.
 * Queries the user starts clear records, reset pageNo and bump queryGeneration so that late
 * responses from an earlier query are dropped; load-more requests keep the generation and only
 * raise pageNo.
 */
package com.caldetix.sjq.shop;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.media.DatePickerHelper;
import app.media.StatusBarUtil;
import app.api.ServiceHub;

import com.caldetix.common.adapter.CommonAdapter;
import com.caldetix.common.choosed.ChooseStaffActivity;
import com.caldetix.common.holder.FootViewHolder;
import com.caldetix.common.holder.ViewHolder;
import com.caldetix.common.utils.LoadMoreListener;
import com.caldetix.common.utils.TabViewLayout;
import com.caldetix.common.utils.TitleBar;
import com.caldetix.sjq.common.DataCache;
import com.caldetix.sjq.common.GlobalParams;
import com.caldetix.sjq.common.ZCallback;
import com.caldetix.sjq.module.report.SalerSumRecord;
import com.caldetix.sjq.module.shop.ShopDTO;
import com.caldetix.sjq.module.user.UserDTO;
import com.caldetix.sjq.request.common.GenerallyDataPage;
import com.caldetix.sjq.request.report.SalerCondition;

import org.apache.commons.lang3.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 营业员战绩
 */
public class ClerkActivity extends AppCompatActivity {


    private TabViewLayout saledMoneySortLayout; //销售金额排序
    private TabViewLayout saledCountSortLayout; //销售数量排序
    private TabViewLayout tradeCountSortLayout; //交易次数排序
    private TabViewLayout selectLayout;//高级筛选

    private SwipeRefreshLayout swipeRefreshLayout;
    private LoadMoreListener loadMoreListener;
    private CommonAdapter adapter;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    /**
     * Holds at most one quick-date button: each shortcut branch calls resetSortViews, which
     * empties the list, before adding its own button.
     */
    private List<TextView> sortViews = new ArrayList<>();   //选中的日期快捷按钮

    private TextView lastMonthView; //上个月
    private TextView theWeekView;   //本周
    private TextView theMonthView;  //本月
    private TextView threeMonthView;

    private TitleBar titleBar;


    private EditText startTimeEdit; //开始时间
    private EditText endTimeEdit2;  //结束时间
    private EditText staffNameEdit; //营业员名称
    private PopupWindow popupWindow;
    private SharedPreferences preferences;
    private boolean isXsy;  //是否为销售员

    private Handler handler;
    /**
     * Page wanted by the next load-more request. Each new query resets it to 1, but only the
     * load-more path writes it into a condition.
     */
    private int pageNo = 1;
    /**
     * Bumped by every new query; a response whose captured generation no longer matches is
     * ignored, so rows from an abandoned query never mix into the current list.
     */
    private int queryGeneration;
    /**
     * Null until a sort tab is tapped; requestRecords then falls back to "totalSaledMoney".
     */
    private String sortField;   //排序字段
    /**
     * Set to "desc" or "asc" by the sort-tab toggle and null until then; requestRecords sends it
     * as it is, null included.
     */
    private String sortDirection;   //排序方向
    private String beginTime;   //起始时间
    private String endTime; //截至时间
    private String staffName; //营业员名字
    /**
     * Filled from the staff chooser and cleared by the popup's reset button; requestRecords only
     * sends it when the user has the manager role.
     */
    private Long saleId; //营业员ID   (高级筛选)
    /**
     * Id of the cached logged-in user, sent as the salesperson filter for users without the
     * manager role; it stays null when DataCache had no user.
     */
    private Long userId;
    private Calendar calendar;
    private int year;
    /**
     * Holds the current month as a 1-based number, because Calendar.MONTH counts from 0.
     */
    private int endTimeEdit;
    private int dayOfMonth;
    private UserDTO user;
    /**
     * Rows collected across all pages of the current query; the handler passes this same list to
     * the adapter on every update.
     */
    private List<SalerSumRecord> records = new ArrayList<>();
    /**
     * Zero-padded yyyy-MM-dd, used by the shortcut buttons and the date picker when they write the
     * date fields.
     */
    private  SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    List<ShopDTO> shops = null;
    /**
     * True only when DataCache lists more than one shop; the filter popup then leaves the
     * shop-name row in its default state.
     */
    private Boolean multiShop = false;
    /**
     * Set by the handler after each response and checked by onLoadMore before it requests another
     * page.
     */
    private boolean canLoadMore = true;
    /**
     * A boolean field starts false, and while it is false bindRecord hides the profit column in
     * every row.
     */
    private boolean moneyVisible;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clerk);
        StatusBarUtil.setStatusBar(this,true, R.color.base_background_color);
        initViews();
        initRecyclerView();
        initHandler();
        loadDefaultRecords();
    }

    private void initHandler(){
        // Built on the main thread in onCreate, so adapter updates run on the main thread whatever
        // thread the service callback uses. requestRecords takes the what codes from GlobalParams
        // constants; here they are matched as 1, 2 and 3.
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what){
                    // First page came back with fewer than 15 rows: there is nothing more to load,
                    // so paging stops and the footer is hidden.
                    case  1:
                        canLoadMore=false;
                        FootViewHolder.hideFooter();
                        adapter.updateData(records,swipeRefreshLayout,false);
                        break;
                    // A later page came back short: paging stops, and updateData is called with
                    // true instead of false.
                    case 2:
                        canLoadMore = false;
                        adapter.updateData(records,swipeRefreshLayout,true);
                        break;
                    // A full page of 15 or more rows came back: paging stays on and the footer
                    // shows its load-more text.
                    case 3:
                        canLoadMore = true;
                        FootViewHolder.showLoadMoreText();
                        adapter.updateData(records,swipeRefreshLayout,false);
                        break;
                }
            }
        };
    }

    private void initRecyclerView() {
        // A plain handler on the main thread, used only to delay the load-more request by one
        // second.
        final Handler delayHandler = new Handler();
        layoutManager = new LinearLayoutManager(this);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.clark_swipe_refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.clerk_yeji_list);
        loadMoreListener = new LoadMoreListener(){
            @Override
            public void onLoadMore(int totalCount, int currentCount) {
                if (canLoadMore) {
                    // pageNo is raised before the delay, and the delayed request reads the field
                    // when it runs, not when it was scheduled.
                    pageNo+=1 ;
                    delayHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            FootViewHolder.showProgressBar();
                                // Only the page number is set here; requestRecords adds the
                                // current dates, salesperson and sort. queryGeneration is not
                                // bumped, so this page counts as part of the running query and is
                                // appended to its rows.
                                SalerCondition condition = new SalerCondition();
                                condition.setPageNo(pageNo);
                                String infoStr = "current query pageNo is:" + pageNo;
                                requestRecords(condition);

                        }
                    }, 1000);
                }
            }
        };
        recyclerView.addOnScrollListener(loadMoreListener);
        // bindItem hands each row to bindRecord; the load-more listener is also given to the
        // adapter.
        adapter = new CommonAdapter<SalerSumRecord>(this,R.layout.list_item_clerk_yeji,loadMoreListener) {
            @Override
            public void bindItem( ViewHolder holder, int position, List<SalerSumRecord> items) {
                    bindRecord(holder,position,items);
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,android.R.color.holo_red_light,android.R.color.holo_orange_light);
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        // Pull to refresh restarts the query from page 1 with the current date fields and sort.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                applyFilters();
            }
        });

        // The role flag and the cached user are read once here; userId stays null when DataCache
        // has no user.
        preferences = getSharedPreferences("current_role", Context.MODE_PRIVATE);
        if(DataCache.isXSY()){
            isXsy=true;
        }
        user = DataCache.getUser();
        if(user!=null){
            this.userId = user.getUserId();
        }
    }
    /**
     * Fills one list row from the record at position. It builds a new RecordHolder around the
     * row's itemView on every bind, so the view lookups happen each time a row is bound.
     */
    private void bindRecord(RecyclerView.ViewHolder holder, int position, List<SalerSumRecord> items) {
        RecordHolder recordHolder = new RecordHolder(holder.itemView);

        SalerSumRecord record = items.get(position);
        // An empty or missing salesperson name is shown as the fixed text "未知".
        if(StringUtils.isNotEmpty(record.getSalerName())){
            recordHolder.nameView.setText(record.getSalerName());
        }else{
            recordHolder.nameView.setText("未知");
        }

        recordHolder.totalNumView.setText(String.valueOf(record.getTotalCount()));
        // These counts are checked for null and shown as 0 when missing; the total count on the
        // line above is written as it is.
        recordHolder.tradeReturnNumView.setText(String.valueOf(record.getTotalReturnCount()==null?0:record.getTotalReturnCount()));

        recordHolder.saledNumView.setText(String.valueOf(record.getTotalSaledCount()==null?0:record.getTotalSaledCount()));
        recordHolder.jsNumView.setText(String.valueOf(record.getNumberPerTrade()==null?0:record.getNumberPerTrade()));
        recordHolder.tradeNumView.setText(String.valueOf(record.getTotalTradeCount()!=null?record.getTotalTradeCount():0));
        // Money values are cut to whole numbers by longValue, which drops the fraction toward
        // zero: 12.9 shows as 12 and -3.7 as -3.
        recordHolder.totalMoneyView.setText(String.valueOf(new Double(record.getTotalMoney()).longValue()));
        recordHolder.moneyReturnView.setText(String.valueOf(new Double(record.getTotalReturnMoney()).longValue()));
        recordHolder.moneySaledView.setText(String.valueOf(new Double(record.getTotalSaledMoney()).longValue()));
        recordHolder.pricePerTradeView.setText(String.valueOf(new Double(record.getPricePerTrade()).longValue()));

        //不显示利润时隐藏利润列
        if(!moneyVisible){
            ((TextView)holder.itemView.findViewById(R.id.list_item_clerk_yeji_moneyLR_title)).setVisibility(View.INVISIBLE);
            // INVISIBLE hides the profit title and value but keeps their space in the row layout.
            recordHolder.profitView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Finds the tabs, the shortcut buttons and the date fields, wires every one to a
     * FilterClickListener, sets up the title bar, and fills both date fields with today.
     */
    private void initViews() {
        saledMoneySortLayout = (TabViewLayout)findViewById(R.id.clerk_yeji_moneySX);
        // The sales-amount tab starts highlighted with the sort_up2 image but no tag. Its first
        // tap therefore takes the null-tag branch, which keeps the sort at "desc".
        saledMoneySortLayout.getTextView().setTextColor(getResources().getColor(R.color.colorBtnStander));
        saledMoneySortLayout.getImageView().setImageResource(R.drawable.sort_up2);
        saledCountSortLayout = (TabViewLayout)findViewById(R.id.clerk_yeji_numSX);
        tradeCountSortLayout = (TabViewLayout)findViewById(R.id.clerk_yeji_numKD);
        selectLayout = (TabViewLayout)findViewById(R.id.clerk_yeji_select);

        recyclerView = (RecyclerView)findViewById(R.id.clerk_yeji_list);
        titleBar = (TitleBar)findViewById(R.id.clerk_yeji_title_bar);

        //获取筛选按钮
        lastMonthView = (TextView) findViewById(R.id.clark_yeji_last_month);
        threeMonthView = (TextView) findViewById(R.id.clark_yeji_three_month);
        theWeekView = (TextView) findViewById(R.id.clark_yeji_the_week);
        theMonthView = (TextView) findViewById(R.id.clark_yeji_the_month);

        //开始 结束时间
        startTimeEdit = (EditText)findViewById(R.id.clerk_start_time);
        endTimeEdit2 = (EditText)findViewById(R.id.clerk_end_time);

        // Each view gets its own listener instance. The listener has no fields and picks its
        // action by view id, so the instances behave the same.
        saledMoneySortLayout.setOnClickListener(new FilterClickListener());
        saledCountSortLayout.setOnClickListener(new FilterClickListener());
        tradeCountSortLayout.setOnClickListener(new FilterClickListener());
        selectLayout.setOnClickListener(new FilterClickListener());
        lastMonthView.setOnClickListener(new FilterClickListener());
        threeMonthView.setOnClickListener(new FilterClickListener());
        theWeekView.setOnClickListener(new FilterClickListener());
        theMonthView.setOnClickListener(new FilterClickListener());
        startTimeEdit.setOnClickListener(new FilterClickListener());
        endTimeEdit2.setOnClickListener(new FilterClickListener());


        titleBar.setName(getResources().getString(R.string.clerkYJ));
        titleBar.setBackVisiable(true);
        titleBar.setLineVisiable(false);
        titleBar.addBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        endTimeEdit = calendar.get(Calendar.MONTH)+1;
        dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        // Month and day are not zero-padded here, so the initial text can differ in form from the
        // yyyy-MM-dd text that the shortcuts and the picker write later.
        String todayTime = year+"-"+ endTimeEdit+"-"+dayOfMonth;
        startTimeEdit.setText(todayTime);
        endTimeEdit2.setText(todayTime);
        // multiShop decides how the filter popup treats the shop-name row.
        shops= DataCache.getShopDTOS();
        if (shops != null && shops.size()>1){
            multiShop = true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This matches on the result code, not the request code, so the chooser must finish with
        // GlobalParams.CHOOSE_STAFF_RESULT_CODE as its result for the pick to be taken.
        if(GlobalParams.CHOOSE_STAFF_RESULT_CODE == resultCode){
            Bundle bundle = data.getExtras();
            staffName = bundle.getString("staffName");
            // Bundle.getLong returns 0 when the key is absent, so saleId becomes 0 rather than
            // null in that case.
            saleId = bundle.getLong("staffId");
            if(StringUtils.isNotEmpty(staffName)){
                staffNameEdit.setText(staffName);
            }
        }
    }

    /**
     * 首次加载，以销售金额排序查询
     */
    private  void  loadDefaultRecords(){
        // Runs once at startup while records is still empty, so nothing needs clearing.
        // requestRecords then adds the dates and the salesperson.
        SalerCondition condition = new SalerCondition();
        condition.setSortField("totalSaledMoney");
        requestRecords(condition);
    }


    /**
     * 初级筛选   针对特定简单的快速查询
     * 即    排序   销售金额，销售件数，交易次数
     */
    private class FilterClickListener implements View.OnClickListener{

        /**
         * Branches on the clicked view's id. The three sort tabs query at once; the shortcut
         * buttons set both dates and run applyFilters; the filter tab only opens the popup, and
         * the two date fields only open a picker. The last three start no query here, which is why
         * they are left out of the reset below.
         */
        @Override
        public void onClick(View v) {

            SalerCondition condition = new SalerCondition();
            // Runs before any branch for every click that starts a query at once, so a new query
            // never appends to rows from an earlier one.
            if (v.getId() != R.id.clerk_yeji_select && v.getId() != R.id.clerk_start_time
                    && v.getId() != R.id.clerk_end_time) {
                records.clear();
                pageNo = 1;
                queryGeneration++;
            }
            //销售金额默认倒排序
            if(v.getId() == R.id.clerk_yeji_moneySX){
                TabViewLayout tabViewLayout = (TabViewLayout)v;
                tabViewLayout.getTextView().setTextColor(getResources().getColor(R.color.colorBtnStander));
                ImageView imageView = tabViewLayout.getImageView();
                sortField = "totalSaledMoney";
                // A three-state toggle kept in the image's tag. No tag gives sort_up2 with "desc",
                // sort_up2 gives sort_up3 with "asc", and sort_up3 gives sort_up2 with "desc". The
                // tag is stored as an Integer and read back through toString.
                if(imageView.getTag() == null || Integer.parseInt(imageView.getTag().toString()) != R.drawable.sort_up3){

                    // A tag that is neither sort_up2 nor sort_up3 matches neither inner branch.
                    // The image then stays as it is, and sortDirection keeps whatever value it
                    // last had.
                    if(imageView.getTag() != null && Integer.parseInt(imageView.getTag().toString()) == R.drawable.sort_up2){
                        imageView.setImageResource(R.drawable.sort_up3);
                        imageView.setTag(R.drawable.sort_up3);
                        sortDirection = "asc";
                    }else if(imageView.getTag() == null){
                        imageView.setImageResource(R.drawable.sort_up2);
                        imageView.setTag(R.drawable.sort_up2);
                        sortDirection = "desc";
                    }
                }else{
                    imageView.setImageResource(R.drawable.sort_up2);
                    imageView.setTag(R.drawable.sort_up2);
                    sortDirection = "desc";
                }

                // The other tabs get their default look back, but their tags are kept. Tapping
                // count and then sales amount again makes the sales-amount tab, still tagged
                // sort_up2, switch to "asc".
                saledCountSortLayout.getTextView().setTextColor(getResources().getColor(R.color.colorFontDefault));
                saledCountSortLayout.getImageView().setImageResource(R.drawable.sort_up);
                tradeCountSortLayout.getTextView().setTextColor(getResources().getColor(R.color.colorFontDefault));
                tradeCountSortLayout.getImageView().setImageResource(R.drawable.sort_up);
                selectLayout.getTextView().setTextColor(getResources().getColor(R.color.colorFontDefault));
                selectLayout.getImageView().setImageResource(R.drawable.shaixuan);
                // The condition is empty here; requestRecords fills in everything, including this
                // tab's sortField and sortDirection.
                requestRecords(condition);
            }else if(v.getId() == R.id.clerk_yeji_numSX){
                TabViewLayout tabViewLayout = (TabViewLayout)v;
                tabViewLayout.getTextView().setTextColor(getResources().getColor(R.color.colorBtnStander));
                ImageView imageView = tabViewLayout.getImageView();
                sortField = "totalSaledCount";
                // The same three-state toggle as the sales-amount tab, kept in this tab's own
                // image tag.
                if(imageView.getTag() == null || Integer.parseInt(imageView.getTag().toString()) != R.drawable.sort_up3){
                    if(imageView.getTag() != null && Integer.parseInt(imageView.getTag().toString()) == R.drawable.sort_up2){
                        imageView.setImageResource(R.drawable.sort_up3);
                        imageView.setTag(R.drawable.sort_up3);
                        sortDirection = "asc";
                    }else if(imageView.getTag() == null){
                        imageView.setImageResource(R.drawable.sort_up2);
                        imageView.setTag(R.drawable.sort_up2);
                        sortDirection = "desc";
                    }
                }else{
                    imageView.setImageResource(R.drawable.sort_up2);
                    imageView.setTag(R.drawable.sort_up2);
                    sortDirection = "desc";
                }

                saledMoneySortLayout.getTextView().setTextColor(getResources().getColor(R.color.colorFontDefault));
                saledMoneySortLayout.getImageView().setImageResource(R.drawable.sort_up);
                tradeCountSortLayout.getTextView().setTextColor(getResources().getColor(R.color.colorFontDefault));
                tradeCountSortLayout.getImageView().setImageResource(R.drawable.sort_up);
                selectLayout.getTextView().setTextColor(getResources().getColor(R.color.colorFontDefault));
                selectLayout.getImageView().setImageResource(R.drawable.shaixuan);
                requestRecords(condition);
            }else if(v.getId() == R.id.clerk_yeji_numKD){
                TabViewLayout tabViewLayout = (TabViewLayout)v;
                tabViewLayout.getTextView().setTextColor(getResources().getColor(R.color.colorBtnStander));
                ImageView imageView = tabViewLayout.getImageView();
                sortField = "totalTradeCount";
                // The same three-state toggle, kept in the trade-count tab's own image tag.
                if(imageView.getTag() == null || Integer.parseInt(imageView.getTag().toString()) != R.drawable.sort_up3){
                    if(imageView.getTag() != null && Integer.parseInt(imageView.getTag().toString()) == R.drawable.sort_up2){
                        imageView.setImageResource(R.drawable.sort_up3);
                        imageView.setTag(R.drawable.sort_up3);
                        sortDirection = "asc";
                    }else if(imageView.getTag() == null){
                        imageView.setImageResource(R.drawable.sort_up2);
                        imageView.setTag(R.drawable.sort_up2);
                        sortDirection = "desc";
                    }
                }else{
                    imageView.setImageResource(R.drawable.sort_up2);
                    imageView.setTag(R.drawable.sort_up2);
                    sortDirection = "desc";
                }

                saledMoneySortLayout.getTextView().setTextColor(getResources().getColor(R.color.colorFontDefault));
                saledMoneySortLayout.getImageView().setImageResource(R.drawable.sort_up);
                saledCountSortLayout.getTextView().setTextColor(getResources().getColor(R.color.colorFontDefault));
                saledCountSortLayout.getImageView().setImageResource(R.drawable.sort_up);
                selectLayout.getTextView().setTextColor(getResources().getColor(R.color.colorFontDefault));
                selectLayout.getImageView().setImageResource(R.drawable.shaixuan);
                requestRecords(condition);
            }else if(v.getId() == R.id.clerk_yeji_select){//点击高级筛选触发弹窗，加载高级筛选条件
                //点亮高级筛选按钮，熄灭排序按钮
                TabViewLayout tabViewLayout = (TabViewLayout)v;
                tabViewLayout.getTextView().setTextColor(getResources().getColor(R.color.colorBtnStander));
                // Only the look of the tabs changes here. sortField and sortDirection keep their
                // values, so a submit from the popup still sorts by the last tab chosen.
                tabViewLayout.getImageView().setImageResource(R.drawable.shape);

                saledMoneySortLayout.getTextView().setTextColor(getResources().getColor(R.color.colorFontDefault));
                saledMoneySortLayout.getImageView().setImageResource(R.drawable.sort_up);
                saledCountSortLayout.getTextView().setTextColor(getResources().getColor(R.color.colorFontDefault));
                saledCountSortLayout.getImageView().setImageResource(R.drawable.sort_up);
                tradeCountSortLayout.getTextView().setTextColor(getResources().getColor(R.color.colorFontDefault));
                tradeCountSortLayout.getImageView().setImageResource(R.drawable.sort_up);
                // This inflated copy of the activity layout is used only as the view passed to
                // showAtLocation below.
                View v1 = LayoutInflater.from(ClerkActivity.this).inflate(R.layout.activity_clerk, null);
                LayoutInflater layoutInflater = LayoutInflater.from(ClerkActivity.this);
                View layout = layoutInflater.inflate(R.layout.layout_select,null);
                layout.findViewById(R.id.clerk_select).setVisibility(View.VISIBLE);
                LinearLayout clerkShopinfo = (LinearLayout)layout.findViewById(R.id.clerk_select_shop_info);
                EditText shopText = (EditText) layout.findViewById(R.id.clerk_input_shop_name);
                // With one shop or no shop list, the shop row is made visible and given a prompt
                // text.
                if(!multiShop){
                    clerkShopinfo.setVisibility(View.VISIBLE);
                    shopText.setText("请输入店铺名称");
                }
                popupWindow = new PopupWindow();
                // PopupWindow widths are in pixels, so the panel is 800 px wide on every screen
                // density and fills the height.
                popupWindow.setWidth(800);
                popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                popupWindow.setContentView(layout);
                // 设置背景色
                ColorDrawable dw = new ColorDrawable(0x00000000);
                popupWindow.setBackgroundDrawable(dw);
                popupWindow.setFocusable(true);
                // Dismissing the popup undoes the dimming applied after showAtLocation.
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        setWindowAlpha(1f);
                    }
                });
                popupWindow.showAtLocation(v1, Gravity.RIGHT,0,0);

                // Dims the whole activity window to half opacity while the popup is open.
                setWindowAlpha(0.5f);
                //绑定营业员的点击事件
                staffNameEdit = (EditText) layout.findViewById(R.id.clerk_input_name);
                if(StringUtils.isNotEmpty(staffName)){
                    staffNameEdit.setText(staffName);
                }
                staffNameEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(ClerkActivity.this,ChooseStaffActivity.class);
                        // GlobalParams.CHOOSE_STAFF_RESULT_CODE is also passed as the request
                        // code; onActivityResult checks it as the result code.
                        startActivityForResult(intent, GlobalParams.CHOOSE_STAFF_RESULT_CODE);
                    }
                });

                TextView submit = (TextView) layout.findViewById(R.id.clerk_submit);
                TextView reset = (TextView) layout.findViewById(R.id.clerk_reset);
                // Submit restarts the query with the chosen salesperson and the current dates;
                // this handler does not dismiss the popup.
                submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        applyFilters();
                    }
                });
                // Reset only clears the chosen salesperson and starts no query; the next submit or
                // refresh then asks for all salespeople, or for the user's own id if the user is
                // not a manager.
                reset.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saleId=null;
                        staffName = null;
                        staffNameEdit.setText(null);
                    }
                });

            }else if(v.getId() == R.id.clark_yeji_last_month){
                resetSortViews();
                Calendar calendar = Calendar.getInstance();
                // In any month M, this gives day 1 of month M-1 as the start. Adding a month
                // brings the calendar back to day 1 of M, and day 0 of M then rolls over to the
                // last day of M-1.
                calendar.add(Calendar.MONTH, -1);
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                startTimeEdit.setText(dateFormat.format(calendar.getTime()));
                calendar.add(Calendar.MONTH, 1);
                //设置天数为0，即为上个月的最后一天
                calendar.set(Calendar.DAY_OF_MONTH, 0);
                endTimeEdit2.setText(dateFormat.format(calendar.getTime()));
                sortViews.add(lastMonthView);
                highlightSortViews();
                applyFilters();

            }else if(v.getId() == R.id.clark_yeji_three_month){
                resetSortViews();
                Calendar calendar = Calendar.getInstance();
                // The range runs from day 1 of three months back to day 1 of the current month,
                // not to today.
                calendar.add(Calendar.MONTH, -3);
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                startTimeEdit.setText(dateFormat.format(calendar.getTime()));

                // A fresh Calendar is used for the end date; adding 0 months leaves it unchanged
                // before the day is set to 1.
                calendar = Calendar.getInstance();
                calendar.add(Calendar.MONTH, 0);
                //本月第一天
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                endTimeEdit2.setText(dateFormat.format(calendar.getTime()));
                sortViews.add(threeMonthView);
                highlightSortViews();
                applyFilters();
            }else if(v.getId() == R.id.clark_yeji_the_week){
                resetSortViews();
                Calendar calendar = Calendar.getInstance();
                // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7; this moves back to Monday of
                // the current week. On a Wednesday (4) it moves back 2 days, on a Sunday (1) 6 days.
                int daysFromMonday = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7;
                calendar.add(Calendar.DATE, -daysFromMonday);
                startTimeEdit.setText(dateFormat.format(calendar.getTime()));
                calendar = Calendar.getInstance();
                // This moves forward to Sunday of the current week. On a Wednesday it moves
                // forward 4 days; on a Sunday it stays on today.
                calendar.add(Calendar.DATE, 6 - daysFromMonday);
                endTimeEdit2.setText(dateFormat.format(calendar.getTime()));
                sortViews.add(theWeekView);
                highlightSortViews();
                applyFilters();
            }else if(v.getId() == R.id.clark_yeji_the_month){
                resetSortViews();
                // The range runs from day 1 of the current month to today; adding 0 months changes
                // nothing.
                Calendar calendar = Calendar.getInstance();
                /**
                 *  结束时间直接传入当前时间
                 */
                calendar.add(Calendar.MONTH, 0);
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                startTimeEdit.setText(dateFormat.format(calendar.getTime()));
                calendar.setTime(new Date());
                endTimeEdit2.setText(dateFormat.format(calendar.getTime()));
                sortViews.add(theMonthView);
                highlightSortViews();
                applyFilters();
            }else if(v.getId() == R.id.clerk_start_time){
                // Tapping a date field starts no query; applyFilters runs only when the picker's
                // confirm button is pressed.
                showDatePicker(v, startTimeEdit);
            }else if(v.getId() == R.id.clerk_end_time){
                showDatePicker(v, endTimeEdit2);
            }
        }

    }

    /**
     * 将按钮自身属性特征重置
     */
    private void resetSortViews(){
        // Gives the highlighted shortcut buttons their default text color and background back,
        // then empties the list. A date picked by hand also calls this, so no shortcut stays
        // highlighted.
        for (TextView textView : sortViews){
            textView.setTextColor(getResources().getColor(R.color.color_phoneNO));
            textView.setBackgroundResource(R.drawable.button3);
        }
        sortViews.clear();
    }
    /**
     * 高亮选中的按钮
     */
    private void highlightSortViews(){
        // Applies the selected text color and background to every button in sortViews.
        for (TextView textView : sortViews){
            textView.setTextColor(getResources().getColor(R.color.colorTab));
            textView.setBackgroundResource(R.drawable.button4);

        }
    }

    /**
     * 设置窗口背景透明度
     */
    public void setWindowAlpha(float bgAlpha){
        // Changes the alpha of the whole activity window, from 0 (fully transparent) to 1
        // (opaque); the filter popup sets 0.5 while open and 1 on dismiss.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        //0.0-1.0,完全透明到不透明
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    /**
     * 时间弹出选择
     * */
    private void showDatePicker(View view, final EditText editText){
        // Shows the picker through DatePickerHelper, then replaces its positive button. Confirming
        // clears the shortcut highlight, writes the chosen date into the given field as
        // yyyy-MM-dd, and restarts the query; any other way of closing leaves the field unchanged.
        final DatePickerHelper helper = new DatePickerHelper(view);
        helper.showDatePicker();

        helper.datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE,"确定",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                resetSortViews();

                DatePicker datePicker = helper.datePickerDialog.getDatePicker();
                Calendar calendar = Calendar.getInstance();
                // DatePicker.getMonth and Calendar both count months from 0, so the value passes
                // through without an offset.
                calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                editText.setText(dateFormat.format(calendar.getTime()));

                applyFilters();
            }
        });
    }


    /**
     * 应用筛选功能
     * 将用户选择的筛选条件进行处理
     */
    private void applyFilters() {
        // Starts a new query from page 1: it clears the rows and bumps the generation so any reply
        // still pending for the old query is ignored.
        records.clear();
        pageNo = 1;
        queryGeneration++;
        SalerCondition condition = new SalerCondition();

        beginTime = startTimeEdit.getText().toString();
        endTime = endTimeEdit2.getText().toString();

        // requestRecords reads the date fields and sets the sort and salesperson again, so what it
        // does decides the request actually sent.
        condition.setBegin_time(beginTime);
        condition.setEnd_time(endTime);
        if(sortField== null){
            condition.setSortField("totalSaledMoney");
        }else{
            condition.setSortField(sortField);
            condition.setSortDirection(sortDirection);
        }
       // requestRecords overwrites the salesperson id again by role, so this value only reaches
       // the server for managers.
       if(saleId !=null){
           condition.setSaleId(this.saleId);
       }
       requestRecords(condition);
    }

    /**
     * 调用服务获取营业员业绩明细
     */
    public void requestRecords(SalerCondition condition) {
        // Dates always come from the two fields, whatever the caller set, so every request,
        // load-more pages included, uses the range currently on screen.
        beginTime = startTimeEdit.getText().toString();
        endTime = endTimeEdit2.getText().toString();
        condition.setBegin_time(beginTime);
        condition.setEnd_time(endTime);
        // A manager queries the salesperson picked in the filter, or every salesperson when none
        // is picked; anyone else is limited to their own userId, which is null when DataCache had
        // no user.
        if(DataCache.hasManagerRole()){
            condition.setSaleId(saleId);
        }else{
            condition.setSaleId(userId);
        }
        // Before any sort tab is tapped, the default sort by sales amount is used.
        condition.setSortField(sortField != null ? sortField : "totalSaledMoney");
        condition.setSortDirection(sortDirection);


        // Captures the generation at request time; a response is accepted only if no new query has
        // started since.
        final int generation = queryGeneration;
        ServiceHub.getInstance().getCategoryApi().querySalerSum(condition, this, new ZCallback<GenerallyDataPage>() {
            @Override
            public void onResponse(GenerallyDataPage page) {
                // A stale response is dropped before it touches records or the handler.
                if (generation != queryGeneration)
                    return;
                List<SalerSumRecord> returnValues = page.getReturnValues();
                Message message = new Message();
                // Fewer than 15 rows marks the last page. Page 1 with 3 rows gives code one; page
                // 4 with 3 rows gives code two; any page with 15 rows gives code three.
                if (page.getPageNo().equals(GlobalParams.NUMBER_VALUE_ONE) && returnValues.size() < 15) {
                    //第一页且不足一页
                    message.what = GlobalParams.NUMBER_VALUE_ONE;
                } else if ((returnValues.size() < 15)) {
                    //不足以一页
                    message.what = GlobalParams.NUMBER_VALUE_TWO;
                } else {
                    //能够继续分页
                    message.what = GlobalParams.NUMBER_VALUE_THREE;
                }
                    // Rows are appended in every case, so load-more pages add to earlier pages of
                    // the same query.
                    records.addAll(returnValues);

                // Passes the list update to the main-thread handler, which picks the footer state
                // from message.what.
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Looks up the views of one list_item_clerk_yeji row by id once per bind.
     */
    private class RecordHolder extends RecyclerView.ViewHolder{

        private TextView nameView;
        private TextView totalNumView;  //总数
        private TextView tradeReturnNumView;    //退货量
        private TextView saledNumView;  //销售量
        private TextView jsNumView;    //每笔件数
        private TextView tradeNumView; //交易次数
        private TextView totalMoneyView; //总金额
        private TextView moneyReturnView;    //退货金额
        private TextView moneySaledView;    //销售额
        private TextView pricePerTradeView; //每笔金额
        private TextView profitView;    //毛利润
        private TextView shopNameView;
        public RecordHolder(View view) {
            super(view);
            nameView = (TextView)view.findViewById(R.id.list_item_clerk_name);
            totalNumView = (TextView)view.findViewById(R.id.list_item_clerk_yeji_totalNum);
            tradeReturnNumView = (TextView)view.findViewById(R.id.list_item_clerk_yeji_numTH);
            saledNumView = (TextView)view.findViewById(R.id.list_item_clerk_yeji_numSX);
            jsNumView= (TextView)view.findViewById(R.id.list_item_clerk_yeji_numJS);
            tradeNumView = (TextView)view.findViewById(R.id.list_item_clerk_yeji_numKD);
            totalMoneyView = (TextView)view.findViewById(R.id.list_item_clerk_yeji_totalMoney);
            moneyReturnView = (TextView)view.findViewById(R.id.list_item_clerk_yeji_moneyTH);
            moneySaledView = (TextView)view.findViewById(R.id.list_item_clerk_yeji_moneySX);
            pricePerTradeView = (TextView)view.findViewById(R.id.list_item_clerk_yeji_moneyJJ);
            profitView = (TextView)view.findViewById(R.id.list_item_clerk_yeji_moneyLR);
            shopNameView= (TextView) view.findViewById(R.id.list_item_clerk_shop_name);
        }
    }
}
