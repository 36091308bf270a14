/*
 * Hosts the main screen: a bottom bar of five tabs that swap fragments in one container, per-role
 * menu lists, and a background shop-data sync. onCreate fixes the order: initTabs wires the tabs
 * and shows the home page, then initMenuItems builds every menu entry. Next, applyRoleVisibility
 * fills the menu lists from the user's role and hides tabs, and initDataDao is created before the
 * one-off base-data download and the repeating sync timer start. Tab clicks go to
 * TabClickListener, which refocuses the tabs and puts a cached fragment in the container, creating
 * it on first use. onDestroy cancels the timer so no further sync is scheduled.
 */
package com.caldetix.sjq;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;

import b.l.b.s2.item.ItemApi;
import app.share.SelectionRange;
import app.wxshare.WxShareHelper;

import com.caldetix.sjq.SqliteDao.InitDataDao;
import com.caldetix.sjq.SqliteDao.InitDataDaoImpl;
import com.caldetix.sjq.common.DataCache;
import com.caldetix.sjq.common.ZCallback;
import com.caldetix.sjq.dbutils.CreateSqlString;
import com.caldetix.sjq.dbutils.DBManager;
import com.caldetix.sjq.dbutils.InitDataUtil;
import com.caldetix.sjq.dbutils.MySQLiteHelper;
import com.caldetix.sjq.dbutils.UseDbRunnable;
import com.caldetix.sjq.fragment.Goods;
import com.caldetix.sjq.fragment.HomePage;
import com.caldetix.sjq.fragment.Procurement;
import com.caldetix.sjq.fragment.Sales;
import com.caldetix.sjq.fragment.Store;
import com.caldetix.sjq.module.sync.ShopBaseDataListDTO;
import com.caldetix.sjq.module.user.UserDTO;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Tabs, fragments and menu entries are public fields; the inner listener and callbacks read and
 * write them through the static get/set helpers below, which take the activity as an argument.
 */
public class HomeActivity extends FragmentActivity {

    /**
     * Primary menu entries for the current role, appended by initRoleMenus in display order; stays
     * empty when the role matches none of its cases.
     */
    public List<SelectionRange> menuItems = new ArrayList<>();

    /**
     * Second menu list, filled alongside menuItems; the kjy role adds nothing to it.
     */
    public List<SelectionRange> secondaryMenuItems = new ArrayList<>();

    //Tab视图
    public BootomLayout homeTab;//首页
    public BootomLayout procurementTab;//采购
    public BootomLayout goodsTab;//商品
    public BootomLayout salesTab;//销售
    public BootomLayout storeTab;//店铺

    // Fragment
    public HomePage homeFragment;
    /**
     * Fragments for the non-home tabs start null, are created by TabClickListener on the first
     * click of their tab, and are then kept so later clicks show the same instance.
     */
    public Procurement procurementFragment;
    public Goods goodsFragment;
    public Sales salesFragment;
    public Store storeFragment;

    /**
     * Menu entries built once by initMenuItems, each with an icon drawable as start and a label
     * string as end; initRoleMenus adds these same objects to the lists, so a change to one shows
     * wherever it is listed.
     */
    public SelectionRange reportMenu;
    public SelectionRange orderMenu;
    public SelectionRange historyMenu;
    public SelectionRange cashierMenu;
    public SelectionRange dashboardMenu;
    public SelectionRange productMenu;
    public SelectionRange inventoryCountMenu;
    public SelectionRange stockMenu;
    public SelectionRange staffMenu;
    public SelectionRange supplierMenu;
    public SelectionRange warehouseMenu;
    public SelectionRange customerMenu;
    public SelectionRange accountMenu;

    public SelectionRange stockTakeMenu;
    public SelectionRange restockMenu;
    public SelectionRange exportMenu;
    public SelectionRange importMenu;
    public SelectionRange priceMenu;
    public SelectionRange discountMenu;
    public SelectionRange memberMenu;
    public SelectionRange couponMenu;
    public SelectionRange ledgerMenu;
    /**
     * Created in onCreate before loadShopBaseData and startSyncTimer; the sync callback and the
     * timer's UseDbRunnable both use this instance.
     */
    public InitDataDao initDataDao;

    /**
     * Container whose id R.id.fragmentcontainer every fragment transaction in this class targets.
     */
    public LinearLayout fragmentContainer;
    /**
     * Support fragment manager, fetched in initTabs and again on each tab click.
     */
    public FragmentManager fragmentManager;

    /**
     * Each static accessor reads or writes one field of the given activity; the setters return the
     * value they store, so a caller can assign and use it in one expression.
     */
    public static InitDataDao getInitDataDao(HomeActivity homeActivity) {
        return homeActivity.initDataDao;
    }

    public static BootomLayout getHomeTab(HomeActivity homeActivity) {
        return homeActivity.homeTab;
    }

    public static BootomLayout getProcurementTab(HomeActivity homeActivity) {
        return homeActivity.procurementTab;
    }

    public static BootomLayout getGoodsTab(HomeActivity homeActivity) {
        return homeActivity.goodsTab;
    }

    public static Store getStoreFragment(HomeActivity homeActivity) {
        return homeActivity.storeFragment;
    }

    public static Store setStoreFragment(HomeActivity homeActivity, Store store) {
        homeActivity.storeFragment = store;
        return store;
    }

    public static BootomLayout getSalesTab(HomeActivity homeActivity) {
        return homeActivity.salesTab;
    }

    public static BootomLayout getStoreTab(HomeActivity homeActivity) {
        return homeActivity.storeTab;
    }


    public static HomePage getHomeFragment(HomeActivity homeActivity) {
        return homeActivity.homeFragment;
    }

    public static HomePage setHomeFragment(HomeActivity homeActivity, HomePage homePage) {
        homeActivity.homeFragment = homePage;
        return homePage;
    }

    public static Procurement getProcurementFragment(HomeActivity homeActivity) {
        return homeActivity.procurementFragment;
    }

    public static Procurement setProcurementFragment(HomeActivity homeActivity, Procurement procurement) {
        homeActivity.procurementFragment = procurement;
        return procurement;
    }

    public static Goods getGoodsFragment(HomeActivity homeActivity) {
        return homeActivity.goodsFragment;
    }

    public static Goods setGoodsFragment(HomeActivity homeActivity, Goods goodsFragment) {
        homeActivity.goodsFragment = goodsFragment;
        return goodsFragment;
    }

    public static Sales getSalesFragment(HomeActivity homeActivity) {
        return homeActivity.salesFragment;
    }

    public static Sales setSalesFragment(HomeActivity homeActivity, Sales salesFragment) {
        homeActivity.salesFragment = salesFragment;
        return salesFragment;
    }

    /**
     * @Description 定时器-timerTask用
     */
    public Timer refreshTimer;
    //5分钟执行一次定时器,milliseconds毫秒为单位
    private static final long SYNC_RUN_TIME = 1000 * 60 * 5;

    /**
     * Downloads shop base data once and, in the callback, writes each category of rows into the
     * local database through InitDataUtil, then caches the shop list. The same helper, SQL builder
     * and initDataDao go to every init call.
     */
    public void loadShopBaseData() {
        MySQLiteHelper helper = DBManager.getInstance(this);
        ItemApi shapApi = new ItemApi();
        CreateSqlString createString = new CreateSqlString();
        // loadShopBaseData returns once syncBaseData does; the tables are filled whenever
        // onResponse runs.
        shapApi.syncBaseData(null, this, new ZCallback<ShopBaseDataListDTO>() {
            @Override
            public void onResponse(ShopBaseDataListDTO listDTO) {
                //初始化品牌基础数据
                InitDataUtil.initItemBrand(createString, helper, listDTO.getItemBrandDTOs(), 400, getInitDataDao(HomeActivity.this));
                // Tables are filled in a fixed order: brand, category, discount, expense, order
                // memo, size, then color; each call gets the same value 400.
                InitDataUtil.initItemCat(createString, helper, listDTO.getItemCategoryList(), 400, getInitDataDao(HomeActivity.this));
                InitDataUtil.initItemDiscount(createString, helper, listDTO.getItemDiscountDTOs(), 400, getInitDataDao(HomeActivity.this));
                InitDataUtil.initItemExpense(createString, helper, listDTO.getItemExpenseList(), 400, getInitDataDao(HomeActivity.this));
                InitDataUtil.initItemOrderMemo(createString, helper, listDTO.getItemOrderMemoList(), 400, getInitDataDao(HomeActivity.this));
                InitDataUtil.initItemSize(createString, helper, listDTO.getItemSizeDTOS(), 400, getInitDataDao(HomeActivity.this));
                InitDataUtil.initItemColor(createString, helper, listDTO.getItemColorDTOS(), 400, getInitDataDao(HomeActivity.this));
                // The shop list reaches DataCache only after every init call above has returned.
                DataCache.setShopDTOS(listDTO.getShopDTOs());
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WxShareHelper.getInstance(this);
        setContentView(R.layout.activity_home);

        // Must run before applyRoleVisibility, which sets visibility on the tab fields assigned
        // here.
        initTabs();

        // Must also precede applyRoleVisibility: initRoleMenus adds these entry fields to the
        // lists, and until this call they are still null.
        initMenuItems();

        applyRoleVisibility();

        // The sync callback gets initDataDao through getInitDataDao when the response arrives,
        // which can be before the next line runs, so it is created first.
        initDataDao = new InitDataDaoImpl();
        loadShopBaseData();

        // 启动定时任务
        // 参数1,任务体
        // 参数2,第一次执行任务的延迟时间,milliseconds毫秒为单位
        // 参数3,每次执行任务的时间间隔时间,milliseconds毫秒为单位
        refreshTimer = new Timer();
        // startSyncTimer reads refreshTimer and initDataDao at the moment it is called, so both
        // must be set before this line.
        startSyncTimer();
    }

    @Override
    protected void onDestroy() {
        // Cancelling discards all scheduled runs; a run already in progress is left to finish. The
        // null check covers a refreshTimer that was never assigned.
        if (refreshTimer != null) {
            refreshTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Returns the live list, not a copy, so callers see and can change the same entries.
     */
    public List<SelectionRange> getMenuItems() {
        return menuItems;
    }

    public List<SelectionRange> getSecondaryMenuItems() {
        return secondaryMenuItems;
    }

    /**
     * Finds the five tabs, gives each its normal and focused icons and a label, attaches a click
     * listener, and puts a new HomePage in the container.
     */
    public final void initTabs() {
        //Tab视图 初始化
        homeTab = findViewById(R.id.home);
        procurementTab = findViewById(R.id.procurement);
        goodsTab = findViewById(R.id.goods);
        salesTab = findViewById(R.id.sales);
        storeTab = findViewById(R.id.store);
        //初始化底部视图
        homeTab.setNormalImage(R.drawable.ic_home_home_tab_normal);
        homeTab.setFocusedImage(R.drawable.ic_home_home_tab_focused);
        // Only the home tab starts focused, matching the HomePage shown at the end of this method.
        homeTab.setFocused(true);
        homeTab.setTvText("首页");
        //procurement
        procurementTab.setNormalImage(R.drawable.ic_home_procurement_tab_normal);
        procurementTab.setFocusedImage(R.drawable.ic_home_procurement_tab_focused);
        procurementTab.setTvText("采购");
        procurementTab.setFocused(false);
        //goods
        goodsTab.setNormalImage(R.drawable.ic_home_goods_tab_normal);
        goodsTab.setFocusedImage(R.drawable.ic_home_goods_tab_focused);
        goodsTab.setTvText("商品");
        goodsTab.setFocused(false);
        //sales
        salesTab.setNormalImage(R.drawable.ic_home_sales_tab_normal);
        salesTab.setFocusedImage(R.drawable.ic_home_sales_tab_focused);
        salesTab.setTvText("销售");
        salesTab.setFocused(false);
        //store
        storeTab.setNormalImage(R.drawable.ic_home_store_tab_normal);
        storeTab.setFocusedImage(R.drawable.ic_home_store_tab_focused);
        storeTab.setTvText("店铺");
        storeTab.setFocused(false);

        //为底部设置监听事件
        homeTab.setOnClickListener(new TabClickListener());
        // Each tab gets its own listener instance, but all share one onClick that branches on the
        // clicked view's id.
        procurementTab.setOnClickListener(new TabClickListener());
        goodsTab.setOnClickListener(new TabClickListener());
        salesTab.setOnClickListener(new TabClickListener());
        storeTab.setOnClickListener(new TabClickListener());

        //fragmentcontainer定义
        fragmentContainer = (LinearLayout) findViewById(R.id.fragmentcontainer);
        //初始化fragement管理
        fragmentManager = getSupportFragmentManager();
        // The home page is shown at startup; replace also drops a fragment restored into the
        // container. Later tab clicks swap the container's content with replace.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The same instance is stored in homeFragment, so a later click on the home tab reuses it
        // instead of building another.
        homeFragment = new HomePage();
        fragmentTransaction.replace(R.id.fragmentcontainer, homeFragment);
        fragmentTransaction.commit();
    }

    /**
     * Fills the menu lists by role, then hides bottom tabs for that role. Managers keep all five
     * tabs, and so does a role matching none of the checks.
     */
    public void applyRoleVisibility() {
        initRoleMenus(DataCache.getUser());

        // Managers return here, before any tab is hidden.
        if (DataCache.isManager()) {
            return;
        }
        // The first matching predicate wins; for example, a user for whom isKJY is true loses the
        // procurement and sales tabs, leaving home, goods and store.
        if (DataCache.isXSY()) {
            procurementTab.setVisibility(View.GONE);
        } else if (DataCache.isCXY()) {
            // 保留全部入口。
        } else if (DataCache.isKJY()) {
            procurementTab.setVisibility(View.GONE);
            salesTab.setVisibility(View.GONE);
        } else if (DataCache.isCGY()) {
            salesTab.setVisibility(View.GONE);
        } else if (DataCache.isBoss()) {
            // 老板保留全部入口。
        } else if (DataCache.isKDY()) {
            // For isKDY, procurement and goods are hidden, leaving home, sales and store.
            procurementTab.setVisibility(View.GONE);
            goodsTab.setVisibility(View.GONE);
        }
    }

    /**
     * Creates all menu entries and sets each one's icon (start) and label resource (end); must run
     * before initRoleMenus puts them into the lists.
     */
    public void initMenuItems() {
        dashboardMenu = new SelectionRange();
        productMenu = new SelectionRange();
        customerMenu = new SelectionRange();
        cashierMenu = new SelectionRange();
        staffMenu = new SelectionRange();
        supplierMenu = new SelectionRange();
        warehouseMenu = new SelectionRange();
        inventoryCountMenu = new SelectionRange();
        stockMenu = new SelectionRange();
        accountMenu = new SelectionRange();

        stockTakeMenu = new SelectionRange();
        restockMenu = new SelectionRange();
        exportMenu = new SelectionRange();
        importMenu = new SelectionRange();
        priceMenu = new SelectionRange();
        discountMenu = new SelectionRange();
        memberMenu = new SelectionRange();
        couponMenu = new SelectionRange();
        ledgerMenu = new SelectionRange();

        reportMenu = new SelectionRange();
        orderMenu = new SelectionRange();
        historyMenu = new SelectionRange();

        reportMenu.setStart(R.drawable.ic_home_report_menu_icon);
        reportMenu.setEnd(R.string.add_purchase);
        orderMenu.setStart(R.drawable.ic_home_menu_icon_1);
        orderMenu.setEnd(R.string.purchase_list);
        // orderMenu and historyMenu share one icon, as do supplierMenu and warehouseMenu, so only
        // their labels tell them apart.
        historyMenu.setStart(R.drawable.ic_home_menu_icon_1);
        historyMenu.setEnd(R.string.purchase_goods_list);
        cashierMenu.setStart(R.drawable.ic_home_cashier_menu_icon);
        cashierMenu.setEnd(R.string.sdl_w26);
        dashboardMenu.setStart(R.drawable.ic_home_dashboard_menu_icon);
        dashboardMenu.setEnd(R.string.sdl_w18);
        productMenu.setStart(R.drawable.ic_home_product_menu_icon);
        productMenu.setEnd(R.string.goods_list);
        inventoryCountMenu.setStart(R.drawable.ic_home_inventory_count_menu_icon);
        inventoryCountMenu.setEnd(R.string.caiwu_sheet);
        stockMenu.setStart(R.drawable.ic_home_stock_menu_icon);
        stockMenu.setEnd(R.string.sdl_w24);
        staffMenu.setStart(R.drawable.ic_home_staff_menu_icon);
        staffMenu.setEnd(R.string.sdl_w22);
        supplierMenu.setStart(R.drawable.ic_home_menu_icon_2);
        supplierMenu.setEnd(R.string.sale_list);
        warehouseMenu.setStart(R.drawable.ic_home_menu_icon_2);
        warehouseMenu.setEnd(R.string.order_goods_list);
        customerMenu.setStart(R.drawable.ic_home_customer_menu_icon);
        customerMenu.setEnd(R.string.sdl_w25);
        accountMenu.setStart(R.drawable.ic_home_account_menu_icon);
        accountMenu.setEnd(R.string.sdl_w21);

        stockTakeMenu.setStart(R.drawable.ic_home_stock_take_menu_icon);
        stockTakeMenu.setEnd(R.string.vendor_order);
        restockMenu.setStart(R.drawable.ic_home_restock_menu_icon);
        restockMenu.setEnd(R.string.store_setting);
        exportMenu.setStart(R.drawable.ic_home_export_menu_icon);
        exportMenu.setEnd(R.string.print_setting);
        importMenu.setStart(R.drawable.ic_home_import_menu_icon);
        importMenu.setEnd(R.string.commodity_setting);
        priceMenu.setStart(R.drawable.ic_home_price_menu_icon);
        priceMenu.setEnd(R.string.staff_manager);
        discountMenu.setStart(R.drawable.ic_home_discount_menu_icon);
        discountMenu.setEnd(R.string.express_manager);
        memberMenu.setStart(R.drawable.ic_home_member_menu_icon);
        memberMenu.setEnd(R.string.equipment_manager);
        couponMenu.setStart(R.drawable.ic_home_coupon_menu_icon);
        couponMenu.setEnd(R.string.qr_code_setting);
        ledgerMenu.setStart(R.drawable.ic_home_ledger_menu_icon);
        ledgerMenu.setEnd(R.string.order_setting);
    }

    /**
     * Appends entries for the user's role string to the two lists, comparing case-sensitively, so
     * "manager" and "BOSS" must match exactly. Nothing clears the lists first, so a second call
     * adds every entry again.
     */
    public void initRoleMenus(UserDTO user) {
        String role = user.getRoles();
        // equals is called on the literal, so a null role matches no branch and both lists stay
        // empty.
        if ("manager".equals(role)) {
            menuItems.add(reportMenu);
            menuItems.add(orderMenu);
            menuItems.add(historyMenu);
            menuItems.add(cashierMenu);
            menuItems.add(dashboardMenu);
            menuItems.add(productMenu);
            menuItems.add(inventoryCountMenu);
            menuItems.add(stockMenu);
            menuItems.add(staffMenu);
            menuItems.add(supplierMenu);
            menuItems.add(warehouseMenu);
            menuItems.add(customerMenu);
            menuItems.add(accountMenu);
            menuItems.add(stockTakeMenu);
            secondaryMenuItems.add(restockMenu);
            secondaryMenuItems.add(exportMenu);
            secondaryMenuItems.add(importMenu);
            secondaryMenuItems.add(priceMenu);
            secondaryMenuItems.add(memberMenu);
            secondaryMenuItems.add(couponMenu);
            secondaryMenuItems.add(ledgerMenu);
        } else if ("xsy".equals(role)) {
            menuItems.add(dashboardMenu);
            menuItems.add(productMenu);
            menuItems.add(reportMenu);
            menuItems.add(orderMenu);
            menuItems.add(staffMenu);
            menuItems.add(supplierMenu);
            menuItems.add(warehouseMenu);
            menuItems.add(inventoryCountMenu);
            menuItems.add(stockMenu);
            menuItems.add(customerMenu);
            menuItems.add(accountMenu);
            secondaryMenuItems.add(exportMenu);
            secondaryMenuItems.add(importMenu);
            secondaryMenuItems.add(ledgerMenu);
        } else if ("cxy".equals(role)) {
            menuItems.add(dashboardMenu);
            menuItems.add(productMenu);
            menuItems.add(reportMenu);
            menuItems.add(orderMenu);
            menuItems.add(staffMenu);
            menuItems.add(supplierMenu);
            menuItems.add(warehouseMenu);
            menuItems.add(inventoryCountMenu);
            menuItems.add(accountMenu);
            menuItems.add(customerMenu);
            menuItems.add(cashierMenu);
            secondaryMenuItems.add(exportMenu);
            secondaryMenuItems.add(importMenu);
            secondaryMenuItems.add(ledgerMenu);
        } else if ("kjy".equals(role)) {
            menuItems.add(productMenu);
            menuItems.add(inventoryCountMenu);
            menuItems.add(stockMenu);
            menuItems.add(customerMenu);
            menuItems.add(cashierMenu);
        } else if ("cgy".equals(role)) {
            // cgy gets five primary entries and the same three secondary entries as xsy and cxy.
            menuItems.add(dashboardMenu);
            menuItems.add(productMenu);
            menuItems.add(reportMenu);
            menuItems.add(orderMenu);
            menuItems.add(cashierMenu);
            secondaryMenuItems.add(exportMenu);
            secondaryMenuItems.add(importMenu);
            secondaryMenuItems.add(ledgerMenu);
        } else if ("BOSS".equals(role)) {
            menuItems.add(dashboardMenu);
            menuItems.add(productMenu);
            menuItems.add(customerMenu);
            menuItems.add(cashierMenu);
            menuItems.add(staffMenu);
            menuItems.add(supplierMenu);
            menuItems.add(warehouseMenu);
            menuItems.add(inventoryCountMenu);
            menuItems.add(stockMenu);
            menuItems.add(accountMenu);
            menuItems.add(stockTakeMenu);
            secondaryMenuItems.add(restockMenu);
            secondaryMenuItems.add(exportMenu);
            secondaryMenuItems.add(importMenu);
            secondaryMenuItems.add(priceMenu);
            secondaryMenuItems.add(memberMenu);
            secondaryMenuItems.add(couponMenu);
            secondaryMenuItems.add(ledgerMenu);
        } else if ("kdy".equals(role)) {
            // kdy's primary list has six entries: staff, supplier, warehouse, stock, customer and
            // account.
            menuItems.add(staffMenu);
            menuItems.add(supplierMenu);
            menuItems.add(warehouseMenu);
            menuItems.add(stockMenu);
            menuItems.add(customerMenu);
            menuItems.add(accountMenu);
            secondaryMenuItems.add(exportMenu);
            secondaryMenuItems.add(importMenu);
            secondaryMenuItems.add(ledgerMenu);
        }
    }

    /**
     * Schedules a repeating task on refreshTimer that calls syncShopData on the Timer's own
     * background thread; refreshTimer must already be non-null.
     */
    public final void startSyncTimer() {
        MySQLiteHelper helper = DBManager.getInstance(this);
        Context context = getApplicationContext();
        // Built once with the application context and the current initDataDao; every timer run
        // reuses this object.
        UseDbRunnable dbRunnable = new UseDbRunnable(helper, context, this.initDataDao);
        TimerTask task = new TimerTask() {
            public void run() {
                // Catching everything keeps a failed sync from escaping run, which would end the
                // Timer thread and with it all later syncs.
                try {
                    dbRunnable.syncShopData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // First run after 100 ms, then every SYNC_RUN_TIME = 1000 * 60 * 5 = 300000 ms, five
        // minutes; schedule is fixed-delay, so a late run pushes the following ones back.
        refreshTimer.schedule(task, 100, SYNC_RUN_TIME);
    }

    /**
     * Handles clicks on all five tabs: focuses only the clicked tab, shows its fragment, and
     * commits one transaction per click.
     */
    public class TabClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // A view id outside the five cases changes nothing, and the empty transaction is still
            // committed.
            switch (v.getId()) {
                case R.id.home:
                    //改变按钮关注状态
                    getHomeTab(HomeActivity.this).setFocused(true);
                    getProcurementTab(HomeActivity.this).setFocused(false);
                    getGoodsTab(HomeActivity.this).setFocused(false);
                    getSalesTab(HomeActivity.this).setFocused(false);
                    getStoreTab(HomeActivity.this).setFocused(false);
                    //若fragment为空则创建
                    if (getHomeFragment(HomeActivity.this) == null) {
                        setHomeFragment(HomeActivity.this, new HomePage());
                        fragmentTransaction.replace(R.id.fragmentcontainer, getHomeFragment(HomeActivity.this));
                    } else {
                        fragmentTransaction.replace(R.id.fragmentcontainer, getHomeFragment(HomeActivity.this));
                    }
                    break;
                case R.id.procurement:
                    //改变按钮关注状态
                    getHomeTab(HomeActivity.this).setFocused(false);
                    getProcurementTab(HomeActivity.this).setFocused(true);
                    getGoodsTab(HomeActivity.this).setFocused(false);
                    getSalesTab(HomeActivity.this).setFocused(false);
                    getStoreTab(HomeActivity.this).setFocused(false);
                    //若fragment为空则创建
                    if (getProcurementFragment(HomeActivity.this) == null) {
                        setProcurementFragment(HomeActivity.this, new Procurement());
                        fragmentTransaction.replace(R.id.fragmentcontainer, getProcurementFragment(HomeActivity.this));
                    } else {
                        fragmentTransaction.replace(R.id.fragmentcontainer, getProcurementFragment(HomeActivity.this));
                    }
                    break;
                case R.id.goods:
                    //改变按钮关注状态
                    getHomeTab(HomeActivity.this).setFocused(false);
                    getProcurementTab(HomeActivity.this).setFocused(false);
                    getGoodsTab(HomeActivity.this).setFocused(true);
                    getSalesTab(HomeActivity.this).setFocused(false);
                    getStoreTab(HomeActivity.this).setFocused(false);
                    //若fragment为空则创建
                    if (getGoodsFragment(HomeActivity.this) == null) {
                        setGoodsFragment(HomeActivity.this, new Goods());
                        fragmentTransaction.replace(R.id.fragmentcontainer, getGoodsFragment(HomeActivity.this));
                    } else {
                        fragmentTransaction.replace(R.id.fragmentcontainer, getGoodsFragment(HomeActivity.this));
                    }
                    break;
                case R.id.sales:
                    //改变按钮关注状态
                    getHomeTab(HomeActivity.this).setFocused(false);
                    getProcurementTab(HomeActivity.this).setFocused(false);
                    getGoodsTab(HomeActivity.this).setFocused(false);
                    getSalesTab(HomeActivity.this).setFocused(true);
                    getStoreTab(HomeActivity.this).setFocused(false);
                    //若fragment为空则创建
                    if (getSalesFragment(HomeActivity.this) == null) {
                        setSalesFragment(HomeActivity.this, new Sales());
                        fragmentTransaction.replace(R.id.fragmentcontainer, getSalesFragment(HomeActivity.this));
                    } else {
                        fragmentTransaction.replace(R.id.fragmentcontainer, getSalesFragment(HomeActivity.this));
                    }
                    break;
                case R.id.store:
                    //改变按钮关注状态
                    getHomeTab(HomeActivity.this).setFocused(false);
                    getProcurementTab(HomeActivity.this).setFocused(false);
                    getGoodsTab(HomeActivity.this).setFocused(false);
                    getSalesTab(HomeActivity.this).setFocused(false);
                    getStoreTab(HomeActivity.this).setFocused(true);

                    //若fragment为空则创建
                    if (getStoreFragment(HomeActivity.this) == null) {
                        setStoreFragment(HomeActivity.this, new Store());
                        fragmentTransaction.replace(R.id.fragmentcontainer, getStoreFragment(HomeActivity.this));
                    } else {
                        fragmentTransaction.replace(R.id.fragmentcontainer, getStoreFragment(HomeActivity.this));
                    }
                    break;
            }
            fragmentTransaction.commit();
        }
    }
}
