/*
 * Drives one order-entry screen that builds either a sale or a purchase trade, chosen from the
 * intent's type extra before any view is set up. The rows live in itemList, padded with blank
 * TradeItemDTO placeholders and drawn by ItemAdapter. refreshTrade pushes those rows into
 * BillTradeModel and then redraws the money labels through showTradeSummary. OrderRequestView and
 * each OrderHolder are given the Handler built in initHandler, which treats message 1 as a loaded
 * partner, 2 as changed rows, 3 as a chosen item and 4 as a saved trade. Picker screens report
 * back through onActivityResult. After a save, the stored currentTrade feeds sharing and the PC,
 * port and Bluetooth print routes.
 */
package com.caldetix.sjq;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.WriterException;
import app.api.ServiceHub;
import api.print.PrintStatusApi;
import app.core.client.view.bitmap.BitmapUtil;
import app.widget.dialog.loading.view.LoadingDialog;
import ui.colorsize.SpecPicker;
import app.trade.socket.SocketConnection;
import app.trade.socket.TradeMessenger;
import app.popup.adapter.PopupIconAdapter;
import app.wxshare.WxShareHelper;
import app.media.DatePickerHelper;
import app.media.DensityUtil;
import app.media.DiscountPopup;
import app.media.MenuItem;
import app.media.StatusBarUtil;
import app.media.UiUtils;
import org.apache.commons.lang3.StringUtils;

import com.caldetix.common.choosed.ChooseCustomerActivity;
import com.caldetix.common.choosed.ChooseStaffActivity;
import com.caldetix.common.choosed.ChooseVendorActivity;
import com.caldetix.common.utils.TabViewLayout;
import com.caldetix.common.utils.TitleBar;
import com.caldetix.sjq.SqliteDao.CustomerDaoImpl;
import com.caldetix.sjq.common.DataCache;
import com.caldetix.sjq.common.GlobalParams;
import com.caldetix.sjq.common.ZCallback;
import com.caldetix.sjq.customer.ArrearsRecordActivity;
import com.caldetix.sjq.dbutils.DBManager;
import com.caldetix.sjq.dbutils.ItemUpdateUtil;
import com.caldetix.sjq.dbutils.TypeUtil;
import com.caldetix.sjq.goods.GoodsNoteActivity;
import com.caldetix.sjq.module.customer.CustomerItemPriceDTO;
import com.caldetix.sjq.module.customer.CustomerSimpleDTO;
import com.caldetix.sjq.module.item.ItemCompanyDTO;
import com.caldetix.sjq.module.item.ItemDTO;
import com.caldetix.sjq.module.item.SkuPropertyDTO;
import com.caldetix.sjq.module.share.ShareCustomerDTO;
import com.caldetix.sjq.module.trade.MessageBean;
import com.caldetix.sjq.module.trade.Trade;
import com.caldetix.sjq.module.trade.TradeDTO;
import com.caldetix.sjq.module.trade.TradeItemDTO;
import com.caldetix.sjq.module.user.UserDTO;
import com.caldetix.sjq.order.OrderHolder;
import com.caldetix.sjq.printer.BasePrintActivity;
import com.caldetix.sjq.printer.BluetoothUtil;
import com.caldetix.sjq.printer.PrintTitleAndQRCodeDTO;
import com.caldetix.sjq.printer.PrintTradeFactory;
import com.caldetix.sjq.request.common.ConditationDTO;
import com.caldetix.sjq.setting.OrderSettingActivity;
import com.caldetix.sjq.setting.SelectSpecialGoodActivity;
import com.caldetix.sjq.tradeCalculate.BillTradeModel;
import com.caldetix.sjq.view.trade.OrderRequestView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderActivity extends BasePrintActivity {
    public TitleBar titleBar;
    /**
     * Number of rows the list is padded to. onCreate and resetTrade seed this many placeholders,
     * and getItemCount tops the list back up to it, so a list holding 12 typed items shows 28
     * blank rows beneath them.
     */
    public final Integer minRows = Integer.valueOf(40);
    /**
     * Rows appended once when ItemAdapter.pendingRefill is set, and also the size of the list
     * getItemCount builds when itemList is null. For example, 40 full rows plus one refill become
     * 45 rows.
     */
    public final Integer extraRows = Integer.valueOf(5);
    /**
     * Rows shown by ItemAdapter; blank rows are plain new TradeItemDTO objects. Several loaders
     * point this field at the trade's own order list, so the model and the screen can share one
     * list object. That is why the sort methods compare references before copying into it.
     */
    public List<TradeItemDTO> itemList = new ArrayList<>();
    public RecyclerView itemRecycler;
    public ItemAdapter itemAdapter;

    public SpecPicker skuSelector;
    public Long customerId;
    public TextView memoText;
    /**
     * Holds the trade being edited. Loaders swap its TradeDTO, refreshTrade feeds it the rows, and
     * every save route reads the trade back from it.
     */
    public BillTradeModel billModel = new BillTradeModel(this);
    public CustomerSimpleDTO customer;
    public ItemCompanyDTO vendor;
    public EditText partnerEdit;
    /**
     * One popup reused for the post-save share/print dialog, the payment dialog and the discount
     * keypad. Each use calls setContentView on it, so only one of those three can be on screen at
     * a time.
     */
    public PopupWindow popupWindow = new PopupWindow();
    public TextView dateText;
    public TextView saveButton;
    public CustomerDaoImpl customerDao;
    public TextView arrearsText;
    public TextView clearPayButton;
    public TextView payButton;
    public TextView debtText;
    public TextView repayText;
    public TextView payableText;
    public TextView newArrearsText;
    public TextView paidText;
    public TextView payedText;
    public TextView countText;
    public TextView saleDiscountText;
    public TextView purchaseDiscountText;
    public TextView noteButton;
    public OrderRequestView requestView;
    public EditText staffEdit;
    public TextView totalMoneyText;
    public TextView draftButton;
    /**
     * True when the intent type is NUMBER_VALUE_ONE, which is also the default. It selects a
     * vendor instead of a customer, company fees instead of customer fees, the purchase print
     * flags and the Cache_CG_Trade key.
     */
    public boolean isPurchase;
    public TabViewLayout totalTab;
    public TabViewLayout priceTab;
    public TabViewLayout countTab;
    public TabViewLayout kuanHaoTab;
    public SharedPreferences.Editor settingsEditor;
    /**
     * Set by loadIntentTrade when the cgTradeDTO extra was present. Together with isCustomerOrder
     * and isModify, it decides which request the save button sends.
     */
    public boolean isCgTrade;
    public LinearLayout purchaseLayout;
    public LinearLayout saleLayout;
    public TabViewLayout kuanHaoSortTab;
    public TabViewLayout buyerPriceSortTab;
    public TabViewLayout itemPriceSortTab;
    public TabViewLayout quantitySortTab;
    public TabViewLayout totalQuantitySortTab;
    public LinearLayout tradeInfoLayoutA;
    public LinearLayout tradeInfoLayoutB;
    public String cachedStaffName;
    public Long staffId;
    public SharedPreferences staffPrefs;
    public boolean isCustomerOrder;
    public WxShareHelper shareManager;
    public boolean isModify;
    /**
     * Trade returned by the last successful save (handler message 4). Sharing, printByPc,
     * printByPort and onConnected all read it, so before a first save it is still null.
     */
    public TradeDTO currentTrade;
    public SharedPreferences printSettings;
    /**
     * Paper-width flag passed to the Bluetooth print. printTrade sets it from the trade80 and
     * trade110 settings just before connecting.
     */
    public boolean is110Mm;
    /**
     * Created in initHandler and passed to OrderRequestView and to each OrderHolder. See
     * handleMessage for what each message code does.
     */
    public Handler handler;
    /**
     * Passed unchanged to every OrderHolder that onCreateViewHolder creates; this class does not
     * read it itself.
     */
    public Map<Integer, EditText> editTextMap = new HashMap<>();
    public SharedPreferences orderSettings;
    /**
     * Kept current by the scroll listener in initViews. onCreateViewHolder hands each new holder
     * the value at that moment as a boolean copy, which later scrolling does not change.
     */
    public boolean isScrolling;
    public boolean isXsyUser;
    /**
     * Reloaded from the UseCash setting on each refreshTrade call. When true, the payment dialog
     * pre-fills the cash field with the amount due.
     */
    public boolean useCash;
    public SharedPreferences roleSettings;

    /**
     * The static apply and set helpers below only forward to an instance method, or assign a field
     * and return the value given. TabClickListener and the handler call them with
     * OrderActivity.this.
     */
    public static void applyKuanHaoSort(OrderActivity orderActivity, boolean z) {
        orderActivity.sortByKuanHao(z);
    }

    public static void applyItemPriceSort(OrderActivity orderActivity, boolean z) {
        orderActivity.sortByItemPrice(z);
    }

    public static void applyTotalCountSort(OrderActivity orderActivity, boolean z) {
        orderActivity.sortByTotalCount(z);
    }

    public static void applyTotalSort(OrderActivity orderActivity, boolean z) {
        orderActivity.sortByTotal(z);
    }

    public static void applyBuyerPriceSort(OrderActivity orderActivity, boolean z) {
        orderActivity.sortByBuyerPrice(z);
    }

    /**
     * Swaps the list reference only. The adapter sees the new list on its next getItemCount, so
     * the paste branch of the menu follows this with refreshItemList and refreshTrade.
     */
    public static List replaceItemList(OrderActivity orderActivity, List list) {
        orderActivity.itemList = list;
        return list;
    }

    public static boolean setScrolling(OrderActivity orderActivity, boolean z) {
        orderActivity.isScrolling = z;
        return z;
    }

    public static TradeDTO setCurrentTrade(OrderActivity orderActivity, TradeDTO tradeDTO) {
        orderActivity.currentTrade = tradeDTO;
        return tradeDTO;
    }

    public static boolean setIs110Mm(OrderActivity orderActivity, boolean z) {
        orderActivity.is110Mm = z;
        return z;
    }

    /**
     * Called from initViews once the views are found, because it writes to partnerEdit, the
     * discount labels and the two layouts. It also loads orderSettings, which buildQrTitle reads
     * later. It ends by wiring the header clicks, which in turn stamps the date and staff.
     */
    public void initPrintSettings() {
        if (isPurchase) {
            this.partnerEdit.setText("选择厂商");
        }
        this.orderSettings = getSharedPreferences("Order_setting", 0);
        this.settingsEditor = this.orderSettings.edit();
        // The discount label is shown only when Discount is on and ColorAndSize is off. With both
        // settings on, the label keeps whatever visibility the layout gives it.
        boolean z = this.orderSettings.getBoolean("Discount", false);
        boolean z2 = this.orderSettings.getBoolean("ColorAndSize", false);
        if (isPurchase) {
            if (z && !z2) {
                this.purchaseDiscountText.setVisibility(View.VISIBLE);
            }
            this.purchaseLayout.setVisibility(View.GONE);
        } else {
            if (z && !z2) {
                this.saleDiscountText.setVisibility(View.VISIBLE);
            }
            this.saleLayout.setVisibility(View.GONE);
        }
        bindHeaderClicks();
    }

    private void closeOnBack(View view) {
        finish();
    }

    /**
     * Builds views and helpers in a fixed order: fields and listeners first, then
     * initPrintSettings (which needs partnerEdit and the discount views), the title bar, the
     * recycler and the handler. OrderRequestView comes last because it takes the handler. This
     * method reads isPurchase and isXsyUser, so readIntentType must run before it, as onCreate
     * arranges.
     */
    public final void initViews() {
        itemAdapter = new ItemAdapter();
        customer = new CustomerSimpleDTO();
        vendor = new ItemCompanyDTO();
        customerDao = new CustomerDaoImpl(DBManager.getInstance(this));

        partnerEdit = (EditText) findViewById(R.id.partnerEdit);
        titleBar = (TitleBar) findViewById(R.id.titleBar);
        itemRecycler = (RecyclerView) findViewById(R.id.itemRecycler);
        purchaseLayout = (LinearLayout) findViewById(R.id.purchaseLayout);
        saleLayout = (LinearLayout) findViewById(R.id.saleLayout);

        arrearsText = (TextView) findViewById(R.id.arrearsText);
        clearPayButton = (TextView) findViewById(R.id.clearPayButton);
        payButton = (TextView) findViewById(R.id.payButton);
        kuanHaoTab = (TabViewLayout) findViewById(R.id.kuanHaoTab);
        priceTab = (TabViewLayout) findViewById(R.id.priceTab);
        saleDiscountText = (TextView) findViewById(R.id.saleDiscountText);
        countTab = (TabViewLayout) findViewById(R.id.countTab);
        totalTab = (TabViewLayout) findViewById(R.id.totalTab);
        kuanHaoSortTab = (TabViewLayout) findViewById(R.id.kuanHaoSortTab);
        buyerPriceSortTab = (TabViewLayout) findViewById(R.id.buyerPriceSortTab);
        itemPriceSortTab = (TabViewLayout) findViewById(R.id.itemPriceSortTab);
        purchaseDiscountText = (TextView) findViewById(R.id.purchaseDiscountText);
        quantitySortTab = (TabViewLayout) findViewById(R.id.quantitySortTab);
        totalQuantitySortTab = (TabViewLayout) findViewById(R.id.totalQuantitySortTab);
        saveButton = (TextView) findViewById(R.id.saveButton);
        noteButton = (TextView) findViewById(R.id.noteButton);
        memoText = (TextView) findViewById(R.id.memoText);
        dateText = (TextView) findViewById(R.id.dateText);
        debtText = (TextView) findViewById(R.id.debtText);
        repayText = (TextView) findViewById(R.id.repayText);
        payableText = (TextView) findViewById(R.id.payableText);
        newArrearsText = (TextView) findViewById(R.id.newArrearsText);
        paidText = (TextView) findViewById(R.id.paidText);
        payedText = (TextView) findViewById(R.id.payedText);
        countText = (TextView) findViewById(R.id.countText);
        staffEdit = (EditText) findViewById(R.id.staffEdit);
        totalMoneyText = (TextView) findViewById(R.id.totalMoneyText);
        draftButton = (TextView) findViewById(R.id.draftButton);
        tradeInfoLayoutA = (LinearLayout) findViewById(R.id.tradeInfoLayoutA);
        tradeInfoLayoutB = (LinearLayout) findViewById(R.id.tradeInfoLayoutB);

        UiUtils.setHintWithSize(partnerEdit, getResources().getString(R.string.quick_partner_hint_order), 15);
        UiUtils.setHintWithSize(staffEdit, "销售员", 15);

        // One TabClickListener serves all nine sort tabs and the draft button, telling them apart
        // by view id.
        TabClickListener tabClickListener = new TabClickListener();
        kuanHaoTab.setOnClickListener(tabClickListener);
        priceTab.setOnClickListener(tabClickListener);
        countTab.setOnClickListener(tabClickListener);
        totalTab.setOnClickListener(tabClickListener);
        kuanHaoSortTab.setOnClickListener(tabClickListener);
        buyerPriceSortTab.setOnClickListener(tabClickListener);
        itemPriceSortTab.setOnClickListener(tabClickListener);
        quantitySortTab.setOnClickListener(tabClickListener);
        totalQuantitySortTab.setOnClickListener(tabClickListener);
        draftButton.setOnClickListener(tabClickListener);

        LayoutInflater.from(this).inflate(R.layout.active_preference, null).findViewById(R.id.printText).setVisibility(View.VISIBLE);
        // Each of these three views gets its own PaymentClickListener instance. The five edit
        // fields that the payment dialog fills therefore live only in the instance attached to
        // payButton.
        arrearsText.setOnClickListener(new PaymentClickListener());
        clearPayButton.setOnClickListener(new PaymentClickListener());
        payButton.setOnClickListener(new PaymentClickListener());
        // Tracks whether the list is being dragged or is settling after a fling. Any other state,
        // idle included, clears the flag.
        itemRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState != RecyclerView.SCROLL_STATE_DRAGGING && newState != RecyclerView.SCROLL_STATE_SETTLING) {
                    setScrolling(OrderActivity.this, false);
                } else {
                    setScrolling(OrderActivity.this, true);
                }
            }
        });

        // SpecPicker gets a freshly inflated root view and the window. Row clicks later point it
        // at that row's edits and SKU list, and size and color picks reach it through
        // onActivityResult.
        this.skuSelector = new SpecPicker(LayoutInflater.from(this).inflate(R.layout.active_color_size, null), getWindow(), this);
        initPrintSettings();
        setupTitleBar();
        setupRecycler();
        initHandler();
        hideExtraLayouts(isXsyUser);
        // Built last because it needs the handler from initHandler and the mode from
        // readIntentType. The loaders that onCreate calls after initViews depend on it existing.
        this.requestView = new OrderRequestView(this, this.handler, this.isPurchase);
    }

    /**
     * Stamps today's date twice: as MM-dd for the label and as yyyy-MM-dd HH:mm:ss into the trade.
     * Purchase trades take the logged-in user from DataCache as staff. Sale trades reuse the staff
     * id and name that handler message 4 stored in staff_table, but only when the id is above 0
     * and the name is non-empty.
     */
    public final void setupDateAndStaff() {
        Date now = new Date();
        SimpleDateFormat mdFormat = new SimpleDateFormat("MM-dd");
        String dateLabel = mdFormat.format(now);
        dateText.setText(dateLabel);
        SimpleDateFormat fullFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String fullDate = fullFormat.format(now);
        billModel.getTradeDTO().setTradeDate(fullDate);
        staffPrefs = getSharedPreferences("staff_table", 0);
        if (isPurchase) {
            UserDTO user = DataCache.getUser();
            staffEdit.setText(user.getUsername());
            billModel.getTradeDTO().setSalerId(user.getUserId());
            billModel.getTradeDTO().setSalerName(user.getUsername());
        } else {
            // Defaults of 0 and null mean that a first run, before any sale has stored a staff,
            // leaves the staff field and the model untouched.
            staffId = staffPrefs.getLong("staffId", 0L);
            cachedStaffName = staffPrefs.getString("staffName", null);
            if (staffId > 0 && StringUtils.isNotEmpty(cachedStaffName)) {
                staffEdit.setText(cachedStaffName);
                billModel.getTradeDTO().setSalerId(staffId);
                billModel.getTradeDTO().setSalerName(cachedStaffName);
            }
        }
    }

    /**
     * Staff can be picked only on sale trades. On purchases the staff field keeps the logged-in
     * user set by setupDateAndStaff.
     */
    public final void bindHeaderClicks() {
        ActionClickListener actionClickListener = new ActionClickListener();
        saveButton.setOnClickListener(actionClickListener);
        noteButton.setOnClickListener(actionClickListener);
        partnerEdit.setOnClickListener(actionClickListener);
        dateText.setOnClickListener(actionClickListener);
        if (!isPurchase) {
            staffEdit.setOnClickListener(actionClickListener);
        }
        // Called last so the date and staff are written into billModel's trade as soon as the
        // listeners exist. Any later setTradeDTO replaces that trade, and these values with it.
        setupDateAndStaff();
    }

    public final void setupRecycler() {
        itemRecycler.setLayoutManager(new LinearLayoutManager(this));
        itemRecycler.setAdapter(itemAdapter);
    }

    /**
     * Sale mode also reveals the draft button, which TabClickListener uses to open the
     * picture-order screen. The add icon opens the menu popup of MenuClickListener.
     */
    public final void setupTitleBar() {
        if (isPurchase) {
            titleBar.setName("新增采购");
        } else {
            titleBar.setName("开单");
            draftButton.setVisibility(View.VISIBLE);
        }
        titleBar.setBackVisiable(true);
        titleBar.setLineVisiable(true);
        titleBar.setIcAddVisable(true);
        ImageView iconAdd = titleBar.getIcAdd();
        // The back arrow only calls finish. Nothing is saved or cleared here, so the cached trade
        // for this mode stays as it was.
        titleBar.addBackListener(view -> closeOnBack(view));
        iconAdd.setOnClickListener(new MenuClickListener());
    }

    /**
     * new Handler() binds to the looper of the thread running initViews, the main thread when
     * called from onCreate. Its messages can therefore update views directly.
     */
    public final void initHandler() {
        handler = new Handler() {
            private void restoreAlpha() {
                UiUtils.setWindowAlpha(1.0F, getWindow());
            }

            // Sharing needs a customer on the saved trade; a null id, or one whose int value is 0,
            // shows a toast instead. Otherwise the share request goes out with the trade id and
            // the popup closes at once. The share helper is called later from the callback, with
            // the title, summary and URL in the response.
            private void shareTrade(View view) {
                Long tradeCustomerId = currentTrade.getCustomerId();
                if (tradeCustomerId != null && tradeCustomerId.intValue() != 0) {
                    ConditationDTO conditation = new ConditationDTO();
                    conditation.setCustomerId(tradeCustomerId);
                    ServiceHub.getInstance().getShareApi()
                            .shareTradeToCustomer(conditation, currentTrade.getTradeId(), OrderActivity.this,
                            new ZCallback<ShareCustomerDTO>() {
                        @Override
                        public void onResponse(ShareCustomerDTO shareDTO) {
                            WxShareHelper.WebpageContent shareMessage = (WxShareHelper.WebpageContent) shareManager
                                    .newWebpageContent(shareDTO.getTitle(), shareDTO.getSummary(), shareDTO.getShareUrl());
                            shareManager.share(shareMessage);
                        }
                    });
                    popupWindow.dismiss();
                } else {
                    Toast.makeText(OrderActivity.this, "顾客为空不能分享", Toast.LENGTH_SHORT).show();
                }
            }

            // Picks one print route in order: pcPrint wins over portPrint, and Bluetooth is used
            // only when both are off. printSettings is reloaded here so printByPc, printByPort and
            // onConnected read current values. The port route runs on a new thread because
            // printByPort opens a socket and writes to it.
            private void printTrade(View view) {
                printSettings = getSharedPreferences("Print_setting", 0);
                if (printSettings.getBoolean("pcPrint", false)) {
                    printByPc();
                } else if (printSettings.getBoolean("portPrint", false)) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            printByPort();
                        }
                    }).start();
                } else {
                    // Paper width: trade80 gives false, and trade110 alone gives true. With
                    // neither set, is110Mm keeps its previous value, which is false on a fresh
                    // activity.
                    boolean use80 = printSettings.getBoolean("trade80", false);
                    boolean use110 = printSettings.getBoolean("trade110", false);
                    if (use80 || use110) {
                        if (use80) {
                            setIs110Mm(OrderActivity.this, false);
                        } else {
                            setIs110Mm(OrderActivity.this, true);
                        }
                    }
                    // This only starts the connection. The printing itself happens in onConnected,
                    // once BasePrintActivity reports the socket.
                    connectBluetoothPrinter();
                }
                // Closes the share/print popup whichever route was taken; the port print may still
                // be running on its own thread.
                popupWindow.dismiss();
            }

            private void dismissPopup(View view) {
                popupWindow.dismiss();
            }

            // Each code reads different state: 1 reads the partner held by requestView, 3 expects
            // a Long in obj, and 4 expects the saved TradeDTO in the data bundle. Any other code
            // does nothing.
            @Override
            public void handleMessage(Message message) {
                int what = message.what;
                if (what == 1) {
                    // partner loaded: show its outstanding fee
                    double fee;
                    // The outstanding fee is unpaid minus balance, truncated toward zero for the
                    // label. Unpaid 350.7 and balance 100 give 250.7, which is shown as 250. A
                    // balance larger than the debt shows a negative number.
                    if (isPurchase) {
                        ItemCompanyDTO company = requestView.company;
                        fee = company.getUnpayedFee() - company.getBalanceFee();
                        billModel.updateCompanyFee(company);
                        partnerEdit.setText(company.getName());
                    } else {
                        CustomerSimpleDTO partnerCustomer = requestView.customer;
                        fee = partnerCustomer.getUnpayedFee() - partnerCustomer.getBalanceFee();
                        billModel.updateCustomerFee(partnerCustomer);
                        partnerEdit.setText(partnerCustomer.getName());
                    }
                    debtText.setText("欠款:" + (int) fee);
                } else if (what == 2) {
                    // rows changed: recalculate and append empty rows when the list is full
                    refreshTrade();
                    // After recalculating, if the model holds exactly as many order rows as
                    // itemList has, the adapter is asked to add extraRows on its next count, so
                    // the list grows by 5 blank rows. Each link of the chain is null-checked
                    // before the sizes are compared.
                    if (billModel != null
                            && billModel.getTradeDTO() != null
                            && billModel.getTradeDTO().getOrderDTOs() != null
                            && billModel.getTradeDTO().getOrderDTOs().size() == itemList.size()) {
                        itemAdapter.setItemsAndRefresh(itemList, true);
                    }
                } else if (what == 3) {
                    // item chosen: look up its price for the current partner
                    long itemId = (Long) message.obj;
                    Long partnerId;
                    if (isPurchase) {
                        partnerId = billModel.getTradeDTO().getCompanyId();
                    } else {
                        partnerId = billModel.getTradeDTO().getCustomerId();
                    }
                    // When no partner is set, the query still runs with 0 as the partner id. An
                    // itemId of 0 sends nothing. customer's name is passed in both modes.
                    if (partnerId != null && itemId != 0L) {
                        requestView.queryItemPrice(itemId, partnerId, customer.getName(), isPurchase);
                    } else if (itemId != 0L) {
                        requestView.queryItemPrice(itemId, 0L, customer.getName(), isPurchase);
                    }
                } else if (what == 4) {
                    // trade saved: remember the staff, reset the form and offer share / print
                    if (!isPurchase) {
                        SharedPreferences.Editor editor = staffPrefs.edit();
                        Trade tradeDTO = billModel.getTradeDTO();
                        String staffName = staffEdit.getText().toString();
                        // The staff is remembered only when the trade has a staff id and the field
                        // has text. commit writes synchronously, so a later setupDateAndStaff
                        // reads the new values.
                        if (tradeDTO.getSalerId() != null && StringUtils.isNotEmpty(staffName)) {
                            editor.putLong("staffId", tradeDTO.getSalerId());
                            editor.putString("staffName", staffName);
                            editor.commit();
                        }
                        // The saved trade arrives under printTradeDto for sales and
                        // printCGTradeDto for purchases. It becomes currentTrade, which the share
                        // and print buttons below use.
                        setCurrentTrade(OrderActivity.this,
                                (TradeDTO) message.getData().getSerializable("printTradeDto"));
                    } else {
                        setCurrentTrade(OrderActivity.this,
                                (TradeDTO) message.getData().getSerializable("printCGTradeDto"));
                    }
                    ItemUpdateUtil.updateItemInfo(OrderActivity.this);
                    payableText.setVisibility(View.INVISIBLE);
                    repayText.setVisibility(View.INVISIBLE);
                    // Clears the form and this mode's cached trade before the dialog opens.
                    // currentTrade is held separately, so share and print still see the saved
                    // trade.
                    resetTrade();
                    View popupView = LayoutInflater.from(OrderActivity.this).inflate(R.layout.active_preference, null);
                    popupView.findViewById(R.id.printText).setVisibility(View.VISIBLE);
                    View parentView = LayoutInflater.from(OrderActivity.this).inflate(R.layout.active_color_size, null);
                    TextView shareText = (TextView) popupView.findViewById(R.id.shareText);
                    ImageView qrImage = (ImageView) popupView.findViewById(R.id.qrImage);
                    TextView printButton = (TextView) popupView.findViewById(R.id.printButton);
                    TextView cancelButton = (TextView) popupView.findViewById(R.id.cancelButton);
                    DisplayMetrics metrics = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    int widthPixels = metrics.widthPixels;
                    // The QR code is drawn only when the saved trade has a share URL that passes
                    // StringUtils.isNotEmpty.
                    if (currentTrade != null && StringUtils.isNotEmpty(currentTrade.getShareURL())) {
                        loadQrImage(qrImage, currentTrade.getShareURL());
                    }
                    popupWindow.setContentView(popupView);
                    // The dialog takes 90% of the screen width (a 1080 px screen gives 972 px).
                    // The window is dimmed to half alpha until dismissal restores it.
                    popupWindow.setWidth(widthPixels * 9 / 10);
                    popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                    popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    popupWindow.setFocusable(true);
                    popupWindow.setOnDismissListener(() -> restoreAlpha());
                    UiUtils.setWindowAlpha(0.5F, getWindow());
                    popupWindow.showAtLocation(parentView, Gravity.CENTER, 0, 0);
                    shareText.setOnClickListener(clicked -> shareTrade(clicked));
                    printButton.setOnClickListener(clicked -> printTrade(clicked));
                    cancelButton.setOnClickListener(clicked -> dismissPopup(clicked));
                }
            }
        };
    }

    /**
     * Opens a dropdown menu under the title bar's add icon. The click position maps to the order
     * of items built in createMenuList, so reordering that list changes which action each row
     * runs.
     */
    public class MenuClickListener implements View.OnClickListener {
        private void onMenuItemSelected(PopupWindow popupWindow, AdapterView adapter, View view, int position, long id) {
            if (position == 0) {
                Intent intent = new Intent(OrderActivity.this, QuickAddGoodsActivity.class);
                intent.putExtra("order_add_goods", "order_add_goods");
                startActivity(intent);
            } else if (position == 1) {
                startActivityForResult(new Intent(OrderActivity.this, SelectSpecialGoodActivity.class), GlobalParams.SElECT_SPECIAL_GOODS_RESULT);
            } else if (position == 2) {
                // Saves the trade currently in billModel as a draft. Position 3 later brings a
                // draft back as GET_DRAFT_TRADE in onActivityResult.
                TradeDTO draftDto = billModel.getTradeDTO();
                requestView.saveDraft(draftDto);
            } else if (position == 3) {
                Intent intent = new Intent(OrderActivity.this, TakeDraftActivity.class);
                intent.putExtra("flag", !isPurchase);
                startActivityForResult(intent, 199);
            } else if (position == 4) {
                startActivity(new Intent(OrderActivity.this, OrderSettingActivity.class));
            } else if (position == 5) {
                // Paste takes the trade held in DataCache and edits it in place, clearing its
                // trade id, serial and every row's order id so that saving creates a new record. A
                // purchase screen loads it only when it has a company and no customer. A sale
                // screen loads it only when it has a customer and no company. The other mix shows
                // a toast pointing to the other screen.
                TradeDTO copyDto = DataCache.getTradeDTO();
                if (copyDto != null) {
                    copyDto.setTradeId(null);
                    copyDto.setLsh(null);
                    List<TradeItemDTO> tradeItems = copyDto.getOrderDTOs();
                    for (TradeItemDTO item : tradeItems) {
                        item.setOrderId(null);
                    }
                    Long companyId = copyDto.getCompanyId();
                    Long copiedCustomerId = copyDto.getCustomerId();
                    if (isPurchase) {
                        partnerEdit.setText(copyDto.getCompany());
                        if (copiedCustomerId != null) {
                            Toast.makeText(OrderActivity.this, "快去开单界面粘贴哦", Toast.LENGTH_LONG).show();
                        } else if (companyId != null) {
                            requestView.loadPartner(companyId, true, true);
                            itemList.clear();
                            // The order matters: the model takes the pasted trade, itemList is
                            // pointed at its rows, the adapter redraws, and then refreshTrade
                            // recalculates the totals from those rows.
                            billModel.setTradeDTO(copyDto);
                            replaceItemList(OrderActivity.this, tradeItems);
                            refreshItemList();
                            refreshTrade();
                        }
                    } else if (companyId != null) {
                        Toast.makeText(OrderActivity.this, "快去采购界面粘贴哦", Toast.LENGTH_LONG).show();
                    } else if (copiedCustomerId != null) {
                        partnerEdit.setText(copyDto.getCustomer());
                        requestView.loadPartner(copiedCustomerId, true, false);
                        itemList.clear();
                        billModel.setTradeDTO(copyDto);
                        replaceItemList(OrderActivity.this, tradeItems);
                        refreshItemList();
                        refreshTrade();
                    }
                }
            } else if (position == 6) {
                resetTrade();
            }
            // Dismisses the menu after any choice, including the positions that start another
            // screen.
            popupWindow.dismiss();
        }

        private void restoreAlpha() {
            OrderActivity.this.setWindowAlpha(1.0F);
        }

        /**
         * Menu rows have 1dp dividers and 20dp side padding. The seven items are in the order the
         * click handler expects: add goods, special goods, save draft, take draft, settings, paste
         * order and clear.
         */
        public final ListView createMenuList(Context context) {
            ListView menuList = new ListView(context);
            menuList.setBackgroundColor(-1);
            menuList.setDivider(new ColorDrawable(-3355444));
            menuList.setDividerHeight(DensityUtil.dp2px(context, 1.0F));
            menuList.setPadding(DensityUtil.dp2px(context, 20.0F), 0,
                    DensityUtil.dp2px(context, 20.0F), 0);
            List<MenuItem> menuItems = new ArrayList<>();
            menuItems.add(new MenuItem(R.drawable.yonghu, R.string.menu_item_add_goods));
            menuItems.add(new MenuItem(R.drawable.tebiehuodong, R.string.menu_item_special_goods));
            menuItems.add(new MenuItem(R.drawable.caogao, R.string.menu_item_save_draft));
            menuItems.add(new MenuItem(R.drawable.quhuo, R.string.menu_item_take_draft));
            menuItems.add(new MenuItem(R.drawable.shezhi, R.string.menu_item_setting));
            menuItems.add(new MenuItem(R.drawable.zp, R.string.menu_item_stick_order));
            menuItems.add(new MenuItem(R.drawable.zp, R.string.menu_item_clear));

            menuList.setAdapter(new PopupIconAdapter(context, R.layout.dialog_pop_icon, menuItems));
            return menuList;
        }

        /**
         * A new popup is built on each click, separate from the activity's shared popupWindow. It
         * is 200dp wide, closes on an outside touch and halves the window alpha until it is
         * dismissed.
         */
        @Override
        public void onClick(View view) {
            final PopupWindow popupWindow = new PopupWindow(view.getContext());
            ListView menuList = createMenuList(view.getContext());
            menuList.setOnItemClickListener((adapter, itemView, position, id) -> onMenuItemSelected(popupWindow, adapter, itemView, position, id));
            popupWindow.setContentView(menuList);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setOutsideTouchable(true);
            popupWindow.setWidth(DensityUtil.dp2px(view.getContext(), 200.0F));
            popupWindow.showAsDropDown(view);
            popupWindow.setOnDismissListener(() -> restoreAlpha());
            OrderActivity.this.setWindowAlpha(0.5F);
        }
    }

    /**
     * Branches are tried in order. The customer, size and color branches need both codes to match,
     * the picture branch checks only its request code, and the rest check only a result code,
     * whatever request started the screen.
     */
    @Override
    public void onActivityResult(final int requestCode, int resultCode, final Intent intent) {
        if (requestCode == GlobalParams.CHOOSE_CUSTOMER_REQUEST_CODE && resultCode == GlobalParams.CHOOSE_CUSTOMER_RESULT_CODE) {
            this.customerId = intent.getExtras().getLong("customerId");
            String customerName = intent.getExtras().getString("customerName");
            // The field keeps its old text when the chosen name fails StringUtils.isNotEmpty, but the model still
            // receives the new id and name.
            if (StringUtils.isNotEmpty(customerName)) {
                this.partnerEdit.setText(customerName);
            }
            // The partner DTO and the model get the new id and name before bindTrade, so
            // requestView is rebound to the updated objects before the partner load starts.
            this.customer.setCustomerId(this.customerId);
            this.customer.setName(customerName);
            this.billModel.getTradeDTO().setCustomer(customerName);
            this.billModel.getTradeDTO().setCustomerId(this.customerId);
            this.requestView.bindTrade(this.billModel, this.vendor, this.customer);
            this.requestView.loadPartner(this.customer.getCustomerId(), true, false);

        } else if (resultCode == GlobalParams.CHOOSE_VENDOR_RESULT_CODE) {
            // Vendor branch, mirroring the customer one. loadPartner gets true as its last
            // argument, as every company load in this class does, while customer loads pass false.
            Long vendorId = intent.getExtras().getLong("companyId");
            String vendorName = intent.getExtras().getString("companyName");
            if (StringUtils.isNotEmpty(vendorName)) {
                this.partnerEdit.setText(vendorName);
            }
            this.vendor.setItemCompanyId(vendorId);
            this.vendor.setName(vendorName);
            this.billModel.getTradeDTO().setCompany(vendorName);
            this.billModel.getTradeDTO().setCompanyId(vendorId);
            this.requestView.bindTrade(this.billModel, this.vendor, this.customer);
            this.requestView.loadPartner(this.vendor.getItemCompanyId(), true, true);
        } else if (resultCode == GlobalParams.CHOOSE_STAFF_RESULT_CODE) {
            // The staff label changes only for a non-empty name, but the model receives the id and
            // name either way.
            Long staffId = intent.getExtras().getLong("staffId");
            String staffName = intent.getExtras().getString("staffName");
            if (staffName != null && staffName.length() > 0) {
                this.staffEdit.setText(staffName);
            }
            this.billModel.updateStaffInfo(staffId, staffName);
        } else if (resultCode == GlobalParams.SElECT_SPECIAL_GOODS_RESULT) {
            // A special goods row fills the first row whose kuanHao is null, meaning the first
            // blank placeholder. With rows 0 and 1 typed and row 2 empty, it lands in row 2. If no
            // row is blank, it is not added. The row is type 1, priced and totalled at the sale
            // price with no SKUs, so onItemClicked skips the picker for it.
            ItemDTO goodsDTO = (ItemDTO) intent.getSerializableExtra("specialGoods");
            if (goodsDTO != null) {
                TradeItemDTO tradeItemDto = new TradeItemDTO();
                tradeItemDto.setItemId(goodsDTO.getItemId());
                tradeItemDto.setKuanHao(goodsDTO.getKuanHao());
                tradeItemDto.setItemType(1);
                tradeItemDto.setItemPrice(goodsDTO.getSalePrice());
                tradeItemDto.setTotal(goodsDTO.getSalePrice());
                tradeItemDto.setShopId(goodsDTO.getShopId());
                tradeItemDto.setName(goodsDTO.getName());
                tradeItemDto.setSkuPropertyDTOs(null);
                int index = 0;
                for (TradeItemDTO tradeItem : itemList) {
                    if (tradeItem.getKuanHao() == null) {
                        itemList.set(index, tradeItemDto);
                        break;
                    }
                    index++;
                }
                refreshItemList();
            }
        } else if (resultCode == GlobalParams.GOODS_NOTE_RESULT_CODE) {
            // The memo goes to both the label and the model, so the save sends the text that is
            // shown.
            Bundle bundle = intent.getExtras();
            memoText.setText(bundle.getString("memo"));
            billModel.getTradeDTO().setMemo(bundle.getString("memo"));
        } else if (resultCode == GlobalParams.GET_CHECK_FEE) {
            // 获取还款金额
            String checkFee = intent.getStringExtra("checkFee");
            // checkFee is the string returned by the arrears record screen, and only a positive
            // amount is applied. Returning 50 puts 50 in the repay label and stores 50 as
            // checkedFee through a throwaway TradeDTO. It then redraws the summary and makes the
            // payable and repay labels visible.
            Double realCheckFee = Double.valueOf(checkFee);
            if (realCheckFee != null && realCheckFee > 0) {
                // 给还款赋值
                repayText.setText("还款:" + checkFee);
                TradeDTO changeTrade = new TradeDTO();
                changeTrade.setCheckedFee(Double.parseDouble(checkFee));
                billModel.updateChangedChecked(changeTrade);
                showTradeSummary(billModel.getTradeDTO());
                payableText.setVisibility(View.VISIBLE);
                repayText.setVisibility(View.VISIBLE);
            }
        } else if (resultCode == GlobalParams.GET_DRAFT_TRADE) {
            // The draft chosen in TakeDraftActivity, which the menu opened with request 199; only
            // the result code is checked here.
            TradeDTO draftDto = (TradeDTO) intent.getExtras().getSerializable("draftDTO");
            loadDraftTrade(draftDto);
        } else if (requestCode == GlobalParams.CHOOSE_ITEM_SIZE_REQUEST_CODE && resultCode == GlobalParams.CHOOSE_ITEM_SIZE_RESULT_CODE) {
            if (intent != null) {
                // Picked sizes or colors are handed straight to skuSelector; a null intent is
                // ignored.
                List sizeList = (List) intent.getSerializableExtra(GlobalParams.SELECT_SIZE_TAG);
                skuSelector.setSizes(sizeList);
            }

        } else if (requestCode == GlobalParams.CHOOSE_ITEM_COLOR_REQUEST_CODE && resultCode == GlobalParams.CHOOSE_ITEM_COLOR_RESULT_CODE) {
            if (intent != null) {
                List colorList = (List) intent.getSerializableExtra(GlobalParams.SELECT_COLOR_TAG);
                skuSelector.setColors(colorList);
            }
        } else if (requestCode == GlobalParams.ORDER_PICTURE_SELECTED) {
            // Picture orders are matched on the request code alone. They are merged through
            // appendPictureTrade when a trade came back.
            if (intent != null) {
                Bundle bundle = intent.getExtras();
                TradeDTO pictureTradeDto = (TradeDTO) bundle.getSerializable("pictureTradeDTO");
                if (pictureTradeDto != null) {
                    appendPictureTrade(pictureTradeDto);
                }
            }
        }
    }

    /**
     * Merges a trade built from a picture into the current form. The picture trade becomes the
     * model and its rows are put in front of the existing itemList. Customer, staff and trade id
     * are carried over from the trade that was there before.
     */
    public final void appendPictureTrade(TradeDTO pictureTradeDto) {
        TradeDTO existingTrade = billModel.getTradeDTO();
        billModel.setTradeDTO(pictureTradeDto);
        List<TradeItemDTO> incomingItems = pictureTradeDto.getOrderDTOs();
        if (incomingItems != null) {
            // Each row is inserted at index 0, so incoming rows end up reversed: A, B, C arrive as
            // C, B, A, ahead of the rows already on screen.
            for (TradeItemDTO item : incomingItems) {
                itemList.add(0, item);
            }
        }
        // Staff is set first from the remembered staff_table values. It is then overridden below
        // by the previous trade's staff when that staff has both an id and a name.
        if (staffId > 0 && StringUtils.isNotEmpty(cachedStaffName)) {
            staffEdit.setText(cachedStaffName);
            billModel.updateStaffInfo(staffId, cachedStaffName);
        }
        // Keeps the previously chosen customer. The picture trade's own customer is replaced only
        // when the old trade had both an id and a name.
        if (existingTrade.getCustomerId() != null && StringUtils.isNotEmpty(existingTrade.getCustomer())) {
            partnerEdit.setText(existingTrade.getCustomer());
            pictureTradeDto.setCustomerId(existingTrade.getCustomerId());
            pictureTradeDto.setCustomer(existingTrade.getCustomer());
        }
        if (existingTrade.getSalerId() != null && StringUtils.isNotEmpty(existingTrade.getSalerName())) {
            staffEdit.setText(existingTrade.getSalerName());
            billModel.updateStaffInfo(existingTrade.getSalerId(), existingTrade.getSalerName());
        }
        // Carrying the trade id over keeps an edit of an existing trade pointing at the same
        // record.
        if (existingTrade.getTradeId() != null) {
            pictureTradeDto.setTradeId(existingTrade.getTradeId());
        }
        refreshItemList();
        // refreshTrade pushes the merged itemList into the model, so the model's rows become the
        // screen rows, not only the picture trade's rows. The summary is then drawn from
        // pictureTradeDto.
        refreshTrade();
        showTradeSummary(pictureTradeDto);
        // The partner balance is reloaded only for new trades, and only once a customer id is
        // known.
        if (!isModify && customer.getCustomerId() != null) {
            requestView.loadPartner(customer.getCustomerId(), true, false);
        }
    }

    /**
     * Redraws every money label from a TradeDTO. The main totals are cast to int, which drops the
     * decimals: 199.99 shows as 199.
     */
    public final void showTradeSummary(TradeDTO tradeDTO) {
        this.repayText.setText("还款:" + ((int) tradeDTO.getCheckedFee()));
        this.payableText.setText("应付:" + (int) tradeDTO.getShouldPay());
        this.newArrearsText.setText("新欠:" + ((int) tradeDTO.getThisFee()));
        this.paidText.setText("实付:" + ((int) tradeDTO.getPayedFee()));
        this.totalMoneyText.setText("货款:" + (int) tradeDTO.getTotalMoney());
        // The payment breakdown lists only channels with a non-zero amount, each preceded by a
        // space and truncated. Weixin 120.5 and cash 30 give " 微信:120 现金:30", and no payments
        // leave the label empty.
        String result = new String();
        if (tradeDTO.getPayedZhifubao() != 0) {
            result = result + " 支付宝:" + ((long) tradeDTO.getPayedZhifubao());
        }
        if (tradeDTO.getPayedWeixin() != 0) {
            result = result + " 微信:" + ((long) tradeDTO.getPayedWeixin());
        }
        if (tradeDTO.getPayedCard() != 0) {
            result = result + " 刷卡:" + ((long) tradeDTO.getPayedCard());
        }
        if (tradeDTO.getPayedCash() != 0) {
            result = result + " 现金:" + ((long) tradeDTO.getPayedCash());
        }
        if (tradeDTO.getPayedRemit() != 0) {
            result = result + " 汇款:" + ((long) tradeDTO.getPayedRemit());
        }
        this.payedText.setText(result);
        // The count label is totalBuy, followed by a comma and totalReturn when that is non-zero.
        // 12 bought and 3 returned give "12,3"; nothing bought and 5 returned give ",5"; both zero
        // give an empty label.
        String orderSummary = new String();
        if (tradeDTO.getTotalBuy() != 0) {
            orderSummary = orderSummary + tradeDTO.getTotalBuy();
        }
        if (tradeDTO.getTotalReturn() != 0) {
            orderSummary = orderSummary + "," + tradeDTO.getTotalReturn();
        }
        this.countText.setText(orderSummary);
    }

    /**
     * Opens a saved draft as it is, keeping its ids, unlike loadCopiedTrade. itemList becomes the
     * draft's own order list. Staff is the logged-in user for purchases, or the draft's staff for
     * sales. The partner balance loads only when the draft has a partner id.
     */
    public final void loadDraftTrade(TradeDTO copyDto) {
        this.billModel.setTradeDTO(copyDto);
        this.itemList = copyDto.getOrderDTOs();
        refreshItemList();
        showTradeSummary(copyDto);
        this.requestView.bindTrade(this.billModel, this.vendor, this.customer);
        if (isPurchase) {
            this.partnerEdit.setText(copyDto.getCompany());
            Long companyId = copyDto.getCompanyId();
            if (companyId != null) {
                this.requestView.loadPartner(companyId, true, true);
            }
            UserDTO user = DataCache.getUser();
            this.billModel.updateStaffInfo(user.getUserId(), user.getUsername());
        } else {
            this.partnerEdit.setText(copyDto.getCustomer());
            Long customerId = copyDto.getCustomerId();
            if (customerId != null) {
                this.requestView.loadPartner(customerId, true, false);
            }
            String salerName = copyDto.getSalerName();
            Long salerId = copyDto.getSalerId();
            if (salerName != null && salerName.length() > 0) {
                this.staffEdit.setText(salerName);
            }
            if (salerId != null) {
                this.billModel.updateStaffInfo(salerId, salerName);
            }
        }
    }

    /**
     * Handles the three payment-area buttons: clear payments, open the payment dialog, and open
     * the arrears record for the chosen partner.
     */
    public class PaymentClickListener implements View.OnClickListener {
        public EditText weixinEdit;
        public EditText zhifubaoEdit;
        public EditText remitEdit;
        public EditText cardEdit;
        public EditText cashEdit;

        /**
         * Quick-fill buttons get a null popup and only fill fields. The save button's instance
         * gets the dialog, so it can close it after saving.
         */
        public class QuickFillListener implements View.OnClickListener {
            public TradeDTO trade = new TradeDTO();
            public PopupWindow popup;

            public QuickFillListener(PopupWindow popupWindow) {
                if (popupWindow != null) {
                    this.popup = popupWindow;
                }
            }

            @Override
            public void onClick(View view) {
                if (view.getId() == R.id.saveQuickPayType) {
                    savePayments();
                    this.popup.dismiss();
                } else if (view.getId() == R.id.weixinQuickPay) {
                    // Each quick button puts the whole amount due, truncated, into its own channel
                    // and empties the other four; an amount due of 268.9 fills 268. The model's
                    // trade is read again on every tap, so later changes to the amount are picked
                    // up.
                    this.trade = OrderActivity.this.billModel.getTradeDTO();
                    weixinEdit.setText("" + (long) this.trade.getShouldPay());
                    zhifubaoEdit.setText("");
                    remitEdit.setText("");
                    cardEdit.setText("");
                    cashEdit.setText("");
                } else if (view.getId() == R.id.zhifubaoQuickPay) {
                    this.trade = OrderActivity.this.billModel.getTradeDTO();
                    weixinEdit.setText("");
                    zhifubaoEdit.setText("" + (long) this.trade.getShouldPay());
                    remitEdit.setText("");
                    cardEdit.setText("");
                    cashEdit.setText("");
                } else if (view.getId() == R.id.remitQuickPay) {
                    this.trade = OrderActivity.this.billModel.getTradeDTO();
                    weixinEdit.setText("");
                    zhifubaoEdit.setText("");
                    remitEdit.setText("" + (long) this.trade.getShouldPay());
                    cardEdit.setText("");
                    cashEdit.setText("");
                } else if (view.getId() == R.id.cardQuickPay) {
                    this.trade = OrderActivity.this.billModel.getTradeDTO();
                    weixinEdit.setText("");
                    zhifubaoEdit.setText("");
                    remitEdit.setText("");
                    cardEdit.setText("" + (long) this.trade.getShouldPay());
                    cashEdit.setText("");
                } else if (view.getId() == R.id.cashQuickPay) {
                    this.trade = OrderActivity.this.billModel.getTradeDTO();
                    weixinEdit.setText("");
                    zhifubaoEdit.setText("");
                    remitEdit.setText("");
                    cardEdit.setText("");
                    cashEdit.setText("" + (long) this.trade.getShouldPay());
                }
            }
        }

        private void restoreAlpha() {
            UiUtils.setWindowAlpha(1.0F, OrderActivity.this.getWindow());
        }

        @Override
        public void onClick(View view) {
            // Clearing goes through the model first; the summary is then redrawn from the model's
            // trade, so the breakdown label empties.
            if (view.getId() == R.id.clearPayButton) {
                OrderActivity.this.billModel.clearPayed();
                OrderActivity.this.showTradeSummary(OrderActivity.this.billModel.getTradeDTO());
            } else if (view.getId() == R.id.payButton) {
                View popupView = LayoutInflater.from(OrderActivity.this).inflate(R.layout.active_preference, null);
                popupView.findViewById(R.id.payLayout).setVisibility(View.VISIBLE);
                View parentView = LayoutInflater.from(OrderActivity.this).inflate(R.layout.active_color_size, null);
                ((TextView) popupView.findViewById(R.id.shouldPayText))
                        .setText("应付:" + (int) OrderActivity.this.billModel.getTradeDTO().getShouldPay());
                weixinEdit = (EditText) popupView.findViewById(R.id.weixinEdit);
                zhifubaoEdit = (EditText) popupView.findViewById(R.id.zhifubaoEdit);
                remitEdit = (EditText) popupView.findViewById(R.id.remitEdit);
                cardEdit = (EditText) popupView.findViewById(R.id.cardEdit);
                cashEdit = (EditText) popupView.findViewById(R.id.cashEdit);
                // With UseCash on, as last read by refreshTrade, the cash field starts at the
                // truncated amount due.
                if (OrderActivity.this.useCash) {
                    cashEdit.setText(String.valueOf(new Double(OrderActivity.this.billModel.getTradeDTO()
                            .getShouldPay()).longValue()));
                }
                Button weixinButton = (Button) popupView.findViewById(R.id.weixinQuickPay);
                Button zhifubaoButton = (Button) popupView.findViewById(R.id.zhifubaoQuickPay);
                Button remitButton = (Button) popupView.findViewById(R.id.remitQuickPay);
                Button cardButton = (Button) popupView.findViewById(R.id.cardQuickPay);
                Button cashButton = (Button) popupView.findViewById(R.id.cashQuickPay);
                weixinButton.setOnClickListener(new QuickFillListener(null));
                zhifubaoButton.setOnClickListener(new QuickFillListener(null));
                remitButton.setOnClickListener(new QuickFillListener(null));
                cardButton.setOnClickListener(new QuickFillListener(null));
                cashButton.setOnClickListener(new QuickFillListener(null));
                DisplayMetrics metrics = new DisplayMetrics();
                OrderActivity.this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int widthPixels = metrics.widthPixels;
                popupWindow.setContentView(popupView);
                popupWindow.setWidth(widthPixels * 9 / 10);
                popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                popupWindow.setFocusable(true);
                popupWindow.setOnDismissListener(() -> restoreAlpha());
                UiUtils.setWindowAlpha(0.5F, OrderActivity.this.getWindow());
                popupWindow.showAtLocation(parentView, Gravity.CENTER, 0, 0);
                ((TextView) popupView.findViewById(R.id.saveQuickPayType)).setOnClickListener(new QuickFillListener(popupWindow));
            } else if (view.getId() == R.id.arrearsText) {
                // The record screen needs a partner; the check passes if either a vendor or a
                // customer id is set. Its result, a repayment amount, comes back as GET_CHECK_FEE
                // and is applied in onActivityResult.
                if (OrderActivity.this.vendor.getItemCompanyId() == null && OrderActivity.this.customer.getCustomerId() == null) {
                    if (OrderActivity.this.isPurchase) {
                        Toast.makeText(OrderActivity.this, "请先选择厂商", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(OrderActivity.this, "请先选择客户", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Bundle bundle = new Bundle();
                    Intent intent = new Intent(OrderActivity.this, ArrearsRecordActivity.class);
                    if (OrderActivity.this.isPurchase) {
                        bundle.putLong("companyId", OrderActivity.this.vendor.getItemCompanyId());
                        intent.putExtra("pageType", "purchaseCompany");
                        intent.putExtra(ArrearsRecordActivity.pageTypeExtra, "vendor");
                    } else {
                        bundle.putLong("customerId", OrderActivity.this.customer.getCustomerId());
                        intent.putExtra("pageType", "orderCustomer");
                        intent.putExtra(ArrearsRecordActivity.pageTypeExtra, "customer");
                    }
                    intent.putExtras(bundle);
                    OrderActivity.this.startActivityForResult(intent, GlobalParams.GET_CHECK_FEE);
                }
            }
        }

        /**
         * Fields that fail StringUtils.isNotEmpty stay unset. The others are parsed as decimals and truncated, so
         * "12.8" records 12.
         */
        public void savePayments() {
            TradeDTO trade = new TradeDTO();
            String weixin = this.weixinEdit.getText().toString();
            String zhifubao = this.zhifubaoEdit.getText().toString();
            String remit = this.remitEdit.getText().toString();
            String card = this.cardEdit.getText().toString();
            String cash = this.cashEdit.getText().toString();
            if (StringUtils.isNotEmpty(weixin)) {
                trade.setPayedWeixin(new Double(weixin).longValue());
            }
            if (StringUtils.isNotEmpty(zhifubao)) {
                trade.setPayedZhifubao(new Double(zhifubao).longValue());
            }
            if (StringUtils.isNotEmpty(remit)) {
                trade.setPayedRemit(new Double(remit).longValue());
            }
            if (StringUtils.isNotEmpty(card)) {
                trade.setPayedCard(new Double(card).longValue());
            }
            if (StringUtils.isNotEmpty(cash)) {
                trade.setPayedCash(new Double(cash).longValue());
            }
            // The fresh DTO carries only the channels that had text. billModel takes them from it,
            // and the summary is redrawn from the model's trade.
            OrderActivity.this.billModel.updateChangedPayed(trade);
            OrderActivity.this.showTradeSummary(OrderActivity.this.billModel.getTradeDTO());
        }
    }

    /**
     * Handles the header buttons: memo, partner, staff, date and save.
     */
    public class ActionClickListener implements View.OnClickListener {

        /**
         * Only the year, month and day come from the picker. The hour, minute and second stay at
         * the moment of confirming, because Calendar.getInstance starts from now. The label shows
         * MM-dd and the trade stores the full timestamp.
         */
        private void pickDate(DatePickerHelper dateHelper,
                SimpleDateFormat displayFormat,
                SimpleDateFormat storageFormat,
                DialogInterface dialog,
                int which) {
            DatePicker datePicker = dateHelper.datePickerDialog.getDatePicker();
            Calendar calendar = Calendar.getInstance();
            calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
            dateText.setText(displayFormat.format(calendar.getTime()));
            billModel.getTradeDTO().setTradeDate(storageFormat.format(calendar.getTime()));
        }

        @Override
        public void onClick(View view) {
            // The memo screen receives the current memo text; its result returns under
            // GOODS_NOTE_RESULT_CODE.
            if (view.getId() == R.id.noteButton) {
                Intent intent = new Intent(OrderActivity.this, GoodsNoteActivity.class);
                intent.putExtra("note", String.valueOf(memoText.getText()));
                intent.putExtra("resourcePage", GlobalParams.NUMBER_VALUE_TWO);
                OrderActivity.this.startActivityForResult(intent, GlobalParams.ADD_ORDER_MEMO_REQUEST_CODE);
            } else if (view.getId() == R.id.partnerEdit) {
                // A purchase picks a vendor and a sale picks a customer. Each result is handled in
                // onActivityResult by its result code.
                if (isPurchase) {
                    startActivityForResult(new Intent(OrderActivity.this, ChooseVendorActivity.class), GlobalParams.CHOOSE_VENDOR_RESULT_CODE);
                } else {
                    startActivityForResult(new Intent(OrderActivity.this, ChooseCustomerActivity.class), GlobalParams.CHOOSE_CUSTOMER_REQUEST_CODE);
                }
            } else if (view.getId() == R.id.staffEdit) {
                startActivityForResult(new Intent(OrderActivity.this, ChooseStaffActivity.class), GlobalParams.CHOOSE_STAFF_RESULT_CODE);
            } else if (view.getId() == R.id.dateText) {
                SimpleDateFormat format = new SimpleDateFormat("MM-dd");
                SimpleDateFormat hourFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                DatePickerHelper helper = new DatePickerHelper(view);
                helper.showDatePicker();
                // The dialog's positive button is replaced after the dialog is shown. The chosen
                // date is written to the label and the trade only on confirm.
                helper.datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE,
                        "确定",
                        (dialog, which) -> pickDate(helper, format, hourFormat, dialog, which));
            } else if (view.getId() == R.id.saveButton) {
                // Save routes are tried in this order: modify, customer order, copied purchase,
                // plain purchase, plain sale. A modified trade is sent without rows that lack an
                // itemId, which drops the blank placeholders, and the filtered list is stored back
                // into the model.
                if (OrderActivity.this.isModify) {
                    if (OrderActivity.this.billModel.verfiyTradeInfo(false, OrderActivity.this)) {
                        TradeDTO tempTradeDTO = OrderActivity.this.billModel.getTradeDTO();
                        List<TradeItemDTO> tempList = new ArrayList<>();
                        for (TradeItemDTO item : tempTradeDTO.getOrderDTOs()) {
                            if (item.getItemId() != null) {
                                tempList.add(item);
                            }
                        }
                        tempTradeDTO.setOrderDTOs(tempList);
                        OrderActivity.this.requestView.updateTrade(tempTradeDTO);
                    }
                } else if (OrderActivity.this.isCustomerOrder) {
                    OrderActivity.this.requestView.submitCustomerOrder(OrderActivity.this.billModel.getTradeDTO());
                } else if (OrderActivity.this.isCgTrade) {
                    OrderActivity.this.requestView.submitTrade(OrderActivity.this.billModel.getTradeDTO());
                } else if (OrderActivity.this.isPurchase) {
                    OrderActivity.this.requestView.submitTrade(OrderActivity.this.billModel.getTradeDTO());
                } else {
                    // On a plain sale, each type-0 row with an item id has its price, count and
                    // time recorded for this customer in the local database before submitting. One
                    // CustomerItemPriceDTO is reused and overwritten for each such row, and
                    // addCustomerItemPrice receives it once per row.
                    List<TradeItemDTO> tradeItemDTOS = OrderActivity.this.billModel.getTradeDTO().getOrderDTOs();
                    CustomerItemPriceDTO customerItemPriceDTO = new CustomerItemPriceDTO();
                    Long customerId = OrderActivity.this.billModel.getTradeDTO().getCustomerId();
                    if (customerId != null) {
                        customerItemPriceDTO.setCustomerId(customerId);
                    }
                    if (tradeItemDTOS != null) {
                        for (TradeItemDTO tradeItem : tradeItemDTOS) {
                            if (tradeItem.getItemType() == 0 && tradeItem.getItemId() != null) {
                                customerItemPriceDTO.setItemId(tradeItem.getItemId());
                                customerItemPriceDTO.setLastPrice(tradeItem.getItemPrice());
                                customerItemPriceDTO.setCreatedOn(new Date());
                                customerItemPriceDTO.setTotalCount(tradeItem.getTotalCount());
                                OrderActivity.this.customerDao.addCustomerItemPrice(customerItemPriceDTO);
                            }
                        }
                    }
                    TradeDTO tradeDTO = OrderActivity.this.billModel.getTradeDTO();
                    Long salerId = tradeDTO.getSalerId();
                    String salerName = OrderActivity.this.staffEdit.getText().toString();
                    // When the staff field has text but the model has no staff id, the remembered
                    // staff_table values are used. An empty store gives id 0 and an empty name.
                    if (salerId == null && StringUtils.isNotEmpty(salerName)) {
                        OrderActivity.this.staffPrefs = OrderActivity.this.getSharedPreferences("staff_table", 0);
                        salerId = OrderActivity.this.staffPrefs.getLong("staffId", 0);
                        salerName = OrderActivity.this.staffPrefs.getString("staffName", "");
                        tradeDTO.setSalerId(salerId);
                        tradeDTO.setSalerName(salerName);
                    }
                    // The sale is submitted only when verfiyTradeInfo accepts the trade.
                    if (OrderActivity.this.billModel.verfiyTradeInfo(false, OrderActivity.this)) {
                        OrderActivity.this.requestView.submitCustomerOrder(tradeDTO);
                    }
                }
            }
        }
    }

    /**
     * Sorts the model's own order list in place, then copies it into itemList when itemList is a
     * different list object. When both point to the same list, clearing first would empty it, so
     * the reference check prevents that. Collections.sort is stable, so rows with equal prices
     * keep their relative order.
     */
    public final void sortByItemPrice(boolean ascending) {
        TradeDTO tradeDTO = this.billModel.getTradeDTO();
        List<TradeItemDTO> itemList = tradeDTO.getOrderDTOs();
        if (itemList != null) {
            if (ascending) {
                Collections.sort(itemList, (o1, o2) -> Double.valueOf(o1.getItemPrice()).compareTo(o2.getItemPrice()));
            } else {
                Collections.sort(itemList, (o1, o2) -> Double.valueOf(o2.getItemPrice()).compareTo(o1.getItemPrice()));
            }
            if (this.itemList != itemList) {
                this.itemList.clear();
                this.itemList.addAll(itemList);
            }
            // Passes false so no extra blank rows are added; the adapter redraws from the
            // activity's itemList.
            itemAdapter.setItemsAndRefresh(itemList, false);
        }
    }

    /**
     * Follows the same pattern as sortByItemPrice, keyed on the buyer price.
     */
    public final void sortByBuyerPrice(boolean ascending) {
        TradeDTO tradeDTO = this.billModel.getTradeDTO();
        List<TradeItemDTO> itemList = tradeDTO.getOrderDTOs();
        if (itemList != null) {
            if (ascending) {
                Collections.sort(itemList, (o1, o2) -> Double.valueOf(o1.getBuyerPrice()).compareTo(o2.getBuyerPrice()));
            } else {
                Collections.sort(itemList, (o1, o2) -> Double.valueOf(o2.getBuyerPrice()).compareTo(o1.getBuyerPrice()));
            }
            if (this.itemList != itemList) {
                this.itemList.clear();
                this.itemList.addAll(itemList);
            }
            itemAdapter.setItemsAndRefresh(itemList, false);
        }
    }

    /**
     * Compares kuanHao strings in natural String order, so "10" sorts before "9".
     */
    public final void sortByKuanHao(boolean ascending) {
        TradeDTO tradeDTO = this.billModel.getTradeDTO();
        List<TradeItemDTO> itemList = tradeDTO.getOrderDTOs();
        if (itemList != null) {
            if (ascending) {
                Collections.sort(itemList, (o1, o2) -> o1.getKuanHao().compareTo(o2.getKuanHao()));
            } else {
                Collections.sort(itemList, (o1, o2) -> o2.getKuanHao().compareTo(o1.getKuanHao()));
            }
            if (this.itemList != itemList) {
                this.itemList.clear();
                this.itemList.addAll(itemList);
            }
            itemAdapter.setItemsAndRefresh(itemList, false);
        }
    }

    /**
     * Compares total counts as ints. The count tab and both quantity tabs of the second group use
     * this sort.
     */
    public final void sortByTotalCount(boolean ascending) {
        TradeDTO tradeDTO = this.billModel.getTradeDTO();
        List<TradeItemDTO> itemList = tradeDTO.getOrderDTOs();
        if (itemList != null) {
            if (ascending) {
                Collections.sort(itemList, (o1, o2) -> Integer.valueOf(o1.getTotalCount()).compareTo(o2.getTotalCount()));
            } else {
                Collections.sort(itemList, (o1, o2) -> Integer.valueOf(o2.getTotalCount()).compareTo(o1.getTotalCount()));
            }
            if (this.itemList != itemList) {
                this.itemList.clear();
                this.itemList.addAll(itemList);
            }
            itemAdapter.setItemsAndRefresh(itemList, false);
        }
    }

    /**
     * Compares line totals. The descending comparator swaps its operands rather than negating the
     * result, so equal totals still keep their order.
     */
    public final void sortByTotal(boolean ascending) {
        TradeDTO tradeDTO = this.billModel.getTradeDTO();
        List<TradeItemDTO> itemList = tradeDTO.getOrderDTOs();
        if (itemList != null) {
            if (ascending) {
                Collections.sort(itemList, (o1, o2) -> Double.valueOf(o1.getTotal()).compareTo(o2.getTotal()));
            } else {
                Collections.sort(itemList, (o1, o2) -> Double.valueOf(o2.getTotal()).compareTo(o1.getTotal()));
            }
            if (this.itemList != itemList) {
                this.itemList.clear();
                this.itemList.addAll(itemList);
            }
            itemAdapter.setItemsAndRefresh(itemList, false);
        }
    }

    /**
     * Dims or restores the whole activity window through its layout alpha: 0.5 while a popup is
     * up, 1.0 on dismissal.
     */
    public void setWindowAlpha(float brightness) {
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = brightness;
        getWindow().setAttributes(layoutParams);
    }

    /**
     * The order is required: placeholders first, then readIntentType sets the mode that initViews
     * reads, then a trade from the intent or, failing that, the cached trade. Each loader points
     * itemList at the trade's own list when it finds one.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.active_color_size);
        StatusBarUtil.setStatusBar(this, true, R.color.white);
        // minRows is unboxed on each comparison. This seeds 40 blank rows before any view exists.
        for (int i = 0; i < minRows; i++) {
            this.itemList.add(new TradeItemDTO());
        }
        readIntentType();
        initViews();
        // The cached trade for this mode is loaded only when the intent carried none of the three
        // trades.
        if (!loadIntentTrade()) {
            loadCachedTrade();
        }
        this.shareManager = WxShareHelper.getInstance(this);
    }

    /**
     * Checks three extras in turn: modifyTradeDTO edits an existing trade, while
     * customerOrderTradeDTO and cgTradeDTO start a new trade copied from another. More than one
     * may be present; each later one replaces the trade loaded before it. Returns true when any
     * was found. With none, only the placeholder rows are drawn.
     */
    public final boolean loadIntentTrade() {
        boolean flag = false;
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        TradeDTO modifyTrade = (TradeDTO) bundle.getSerializable("modifyTradeDTO");
        if (modifyTrade != null) {
            flag = true;
            Long customerId = modifyTrade.getCustomerId();
            if (customerId != null) {
                this.customer.setCustomerId(customerId);
                this.customer.setName(modifyTrade.getCustomer());
            }
            this.isModify = true;
            loadModifyTrade(modifyTrade);
        }
        TradeDTO customerOrderTrade = (TradeDTO) bundle.getSerializable("customerOrderTradeDTO");
        if (customerOrderTrade != null) {
            flag = true;
            Long customerId = customerOrderTrade.getCustomerId();
            if (customerId != null) {
                this.customer.setCustomerId(customerId);
                this.customer.setName(customerOrderTrade.getCustomer());
            }
            this.isCustomerOrder = true;
            loadCopiedTrade(customerOrderTrade);
        }
        // A copied purchase fills vendor, which the arrears check and the record screen read as
        // the partner.
        TradeDTO cgTrade = (TradeDTO) bundle.getSerializable("cgTradeDTO");
        if (cgTrade != null) {
            flag = true;
            Long vendorId = cgTrade.getCompanyId();
            if (vendorId != null) {
                this.vendor.setItemCompanyId(vendorId);
                this.vendor.setName(cgTrade.getCompany());
            }
            this.isCgTrade = true;
            loadCopiedTrade(cgTrade);
        }
        if (customerOrderTrade == null && modifyTrade == null && cgTrade == null) {
            refreshItemList();
        }
        return flag;
    }

    /**
     * Restores the unsaved trade, which resetTrade removes. Type NUMBER_VALUE_ONE, also the
     * default, reads Cache_CG_Trade, and any other type reads Cache_SALE_Trade. The JSON is parsed
     * with fastjson and loaded as a copy, so its ids are cleared.
     */
    public final void loadCachedTrade() {
        Intent intent = getIntent();
        int type = intent.getIntExtra("type", GlobalParams.NUMBER_VALUE_ONE);
        SharedPreferences prefs = getSharedPreferences("Cache_Trade", 0);
        String cacheJson = prefs.getString("Cache_SALE_Trade", null);
        if (type == GlobalParams.NUMBER_VALUE_ONE.intValue()) {
            cacheJson = prefs.getString("Cache_CG_Trade", null);
        }
        if (StringUtils.isNotEmpty(cacheJson)) {
            loadCopiedTrade(com.alibaba.fastjson.JSON.parseObject(cacheJson, TradeDTO.class));
        }
    }

    /**
     * Type NUMBER_VALUE_ONE, also used when the extra is missing, means purchase and calls
     * setItemCG(true) on the model. NUMBER_VALUE_TWO means sale, and any other value also leaves
     * isPurchase false. isXsyUser can become true only in purchase mode.
     */
    public final void readIntentType() {
        Intent intent = getIntent();
        int type = intent.getIntExtra("type", GlobalParams.NUMBER_VALUE_ONE);
        if (type == GlobalParams.NUMBER_VALUE_ONE.intValue()) {
            this.isPurchase = true;
            this.roleSettings = getSharedPreferences("current_role", 0);
            if (DataCache.isXSY()) {
                this.isXsyUser = true;
            }
            this.billModel.setItemCG(true);
        } else if (type == GlobalParams.NUMBER_VALUE_TWO.intValue()) {
            this.isPurchase = false;
        }
    }

    /**
     * Turns another trade into a new one. Its old trade id moves into customerOrderId, the trade
     * and row ids are cleared so saving creates new records, and a staff already on the form (id
     * above 0) replaces the copied one. itemList becomes the copied trade's own order list.
     */
    public final void loadCopiedTrade(TradeDTO copyDto) {
        Long salerId = this.billModel.getTradeDTO().getSalerId();
        if (copyDto.getTradeId() != null) {
            copyDto.setCustomerOrderId(copyDto.getTradeId().longValue());
        }
        copyDto.setTradeId(null);
        List<TradeItemDTO> tradeItems = copyDto.getOrderDTOs();
        if (tradeItems != null) {
            for (TradeItemDTO item : tradeItems) {
                item.setTradeId(null);
                item.setOrderId(null);
            }
        }
        if (salerId != null && salerId > 0) {
            copyDto.setSalerId(salerId);
            copyDto.setSalerName(this.billModel.getTradeDTO().getSalerName());
        }
        this.billModel.setTradeDTO(copyDto);
        this.itemList = copyDto.getOrderDTOs();
        // Trade type is set to 0 on purchase and 1 on sale. In purchase mode the logged-in user
        // always becomes the staff here.
        if (isPurchase) {
            this.billModel.getTradeDTO().setTradeType(0);
            this.requestView.loadPartner(copyDto.getCompanyId(), true, true);
            UserDTO user = DataCache.getUser();
            this.billModel.updateStaffInfo(user.getUserId(), user.getUsername());
        } else {
            this.billModel.getTradeDTO().setTradeType(1);
            this.requestView.loadPartner(copyDto.getCustomerId(), true, false);
            String salerName = copyDto.getSalerName();
            if (salerName != null && salerName.length() > 0) {
                this.staffEdit.setText(salerName);
            }
        }
        // Redraws, recalculates, then shows the summary of the recalculated trade.
        refreshItemList();
        refreshTrade();
        showTradeSummary(this.billModel.getTradeDTO());
    }

    /**
     * Loads a trade for editing with its ids intact. The debt label shows getAllFeeHistory as it
     * is, not cast to int like the other labels. The model's staff changes only when the trade has
     * a staff id.
     */
    public final void loadModifyTrade(TradeDTO copyDto) {
        this.billModel.setTradeDTO(copyDto);
        this.partnerEdit.setText(copyDto.getCustomer());
        this.debtText.setText("欠款:" + copyDto.getAllFeeHistory());
        this.itemList = copyDto.getOrderDTOs();
        this.customerId = copyDto.getCustomerId();
        refreshItemList();
        showTradeSummary(copyDto);
        String salerName = copyDto.getSalerName();
        Long salerId = copyDto.getSalerId();
        if (salerName != null && salerName.length() > 0) {
            this.staffEdit.setText(salerName);
        }
        if (salerId != null) {
            this.billModel.updateStaffInfo(salerId, salerName);
        }
    }

    /**
     * Draws itemList. The adapter keeps no list of its own, so whatever itemList points to at bind
     * time is what shows.
     */
    public class ItemAdapter extends RecyclerView.Adapter<OrderHolder> {
        /**
         * Set through setItemsAndRefresh. The next getItemCount adds extraRows blank rows and
         * clears the flag, so one true adds 5 rows once.
         */
        public boolean pendingRefill;
        /**
         * Counts the holders created and hands each new OrderHolder its running number.
         */
        public Integer viewHolderCount = 0;

        public ItemAdapter() {
        }

        private void restoreAfterEdit(OrderHolder holder) {
            holder.countEdit.requestFocus();
            UiUtils.setWindowAlpha(1.0F, getWindow());
        }

        /**
         * Type 1 rows, the special goods, skip the size/color picker. Otherwise the row gets a SKU
         * list if it had none, and the picker is pointed at this row's edits and that list, so
         * picks land in the row's own list.
         */
        private void onItemClicked(int position, OrderHolder holder, View view) {
            TradeItemDTO dto = (TradeItemDTO) OrderActivity.this.itemList.get(position);
            if (dto.getItemType() == 1) return;
            if (dto.getSkuPropertyDTOs() == null) {
                dto.setSkuPropertyDTOs(new ArrayList<>());
            }
            OrderActivity.this.skuSelector.setInputs(holder.colorSizeEdit, holder.countEdit, dto.getSkuPropertyDTOs());
            Long itemId = dto.getItemId();
            if (itemId != null) {
                OrderActivity.this.skuSelector.setItemId(itemId);
            } else {
                OrderActivity.this.skuSelector.setItemId(null);
            }
            OrderActivity.this.skuSelector.show();
        }

        /**
         * Shows the discount keypad on the shared popupWindow, 400 by 400 px, with its bottom edge
         * at the top of the discount field: a field at (120, 900) gives a popup at (120, 500). A
         * chosen value fills the field and closes the popup. Dismissal restores the alpha and
         * moves focus to the count field.
         */
        private void showKeypadPopup(OrderHolder holder, View anchor) {
            DiscountPopup keypadPopup = new DiscountPopup(LayoutInflater.from(OrderActivity.this).inflate(R.layout.active_color_size, null)) {
                @Override
                public void onItemSelected(String result) {
                    holder.discountEdit.setText(result);
                    OrderActivity.this.popupWindow.dismiss();
                }
            };
            popupWindow.setContentView(keypadPopup.buildView());
            popupWindow.setWidth(400);
            popupWindow.setHeight(400);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setClippingEnabled(true);
            popupWindow.setFocusable(true);
            int[] location = new int[2];
            holder.discountEdit.getLocationOnScreen(location);
            popupWindow.showAtLocation(holder.discountEdit, Gravity.NO_GRAVITY, location[0], location[1] - popupWindow.getHeight());
            popupWindow.setOnDismissListener(() -> restoreAfterEdit(holder));
            UiUtils.setWindowAlpha(0.5F, getWindow());
        }

        @Override
        public void onBindViewHolder(OrderHolder holder, int position) {
            // Holders are recycled, so their fields are cleared before binding.
            holder.clearFields();
            TradeItemDTO tradeItem;
            tradeItem = (TradeItemDTO) itemList.get(position);
            // A row with a kuanHao but no item id gets the warning background. All other rows, the
            // blank ones included, get the normal background.
            if (tradeItem.getItemId() == null && tradeItem.getKuanHao() != null) {
                holder.itemView.setBackgroundColor(getResources().getColor(R.color.warnDanger));
            } else {
                holder.itemView.setBackgroundColor(getResources().getColor(R.color.hint_bg_color));
            }
            if (itemList.size() > 0 && itemList.size() > position) {
                holder.bind(tradeItem, handler, position);
            }
            EditText colorSizeEdit = holder.colorSizeEdit;
            if (colorSizeEdit != null) {
                colorSizeEdit.setText(TypeUtil.getSkuString(tradeItem.getSkuPropertyDTOs()));
                List<SkuPropertyDTO> properties = tradeItem.getSkuPropertyDTOs();
                // An empty but non-null SKU list shows the row's total count. A null or non-empty
                // list shows the count computed from its SKUs.
                if (properties != null && properties.size() == 0) {
                    holder.countEdit.setText(String.valueOf(tradeItem.getTotalCount()));
                } else {
                    holder.countEdit.setText(TypeUtil.getSkuCount(tradeItem.getSkuPropertyDTOs()));
                }
                // Totals are truncated to whole units and zero shows as blank: 0.6 gives blank,
                // and 12.9 gives 12.
                long total = new Double(tradeItem.getTotal()).longValue();
                if (total == 0L) {
                    holder.subtotalEdit.setText("");
                } else {
                    holder.subtotalEdit.setText(String.valueOf(total));
                }
                // Type 1 rows get a count field that can be typed into, since they bypass the
                // picker.
                if (tradeItem.getItemType() == 1) {
                    holder.countEdit.setFocusableInTouchMode(true);
                }
                holder.colorSizeEdit.setOnClickListener(itemView -> onItemClicked(position, holder, itemView));
            } else if (isModify) {
                // In modify mode, a row with SKUs bound without a color/size field has its count
                // locked, and a toast is shown on each such bind.
                List<SkuPropertyDTO> properties = tradeItem.getSkuPropertyDTOs();
                if (properties != null && properties.size() > 0) {
                    holder.countEdit.setFocusable(false);
                    Toast.makeText(OrderActivity.this, "修改数量请使用多颜色尺码功能", Toast.LENGTH_LONG).show();
                }
            }
            EditText discountEdit = holder.discountEdit;
            if (discountEdit != null) {
                discountEdit.setOnClickListener(anchor -> showKeypadPopup(holder, anchor));
            }
        }

        /**
         * RecyclerView calls this whenever it needs the size, and each call can change the list. A
         * null list becomes 5 blank rows, a short list is padded to 40, and a pending refill adds
         * 5 more once. A 46-row list with a refill pending reports 51.
         */
        @Override
        public int getItemCount() {
            if (itemList == null) {
                replaceItemList(OrderActivity.this, new ArrayList<>());
                for (int i = 0; i < extraRows; i++) {
                    itemList.add(new TradeItemDTO());
                }
            }
            //少就填充
            if (itemList.size() < minRows) {
                for (int i = itemList.size(); i < minRows; i++) {
                    itemList.add(new TradeItemDTO());
                }
            }
            if (pendingRefill) {
                for (int i = 0; i < extraRows; i++) {
                    itemList.add(new TradeItemDTO());
                }
                pendingRefill = false;
            }

            return itemList.size();
        }

        @Override
        public OrderHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // The counter grows by one for each holder created, including holders made after a
            // data change.
            viewHolderCount = viewHolderCount + 1;
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_order, viewGroup, false);
            // Each holder receives the itemList reference, handler, settings and flags as they are
            // at creation time.
            return new OrderHolder(OrderActivity.this, view, itemList, handler, orderSettings, getBaseContext(), isPurchase, viewHolderCount, editTextMap, isScrolling, isXsyUser);
        }

        /**
         * Only a null argument is checked; the adapter goes on reading the activity's itemList.
         * The flag requests a one-time append of extraRows blank rows on the next count.
         */
        public void setItemsAndRefresh(List<TradeItemDTO> newItems, boolean flag) {
            if (newItems == null) {
                return;
            }
            pendingRefill = flag;
            notifyDataSetChanged();
        }
    }

    /**
     * Runs on the worker thread started by printTrade and reads the printSettings that printTrade
     * loaded just before. Nothing prints when the IP fails StringUtils.isNotEmpty or connect returns false. The
     * copy count is printNum, default 1.
     */
    public void printByPort() {
        final SharedPreferences pcSettings = this.printSettings;
        String ip = pcSettings.getString("pcIp", null);
        new Message();
        if (StringUtils.isNotEmpty(ip)) {
            SocketConnection util = new SocketConnection(ip, 9100);
            if (util.connect()) {
                SharedPreferences orderSetting = getSharedPreferences("Order_setting", 0);
                boolean useDivider = orderSetting.getBoolean("UseDivider", false);
                boolean useColorAndSize = orderSetting.getBoolean("ColorAndSize", false);
                // printNum from the print settings sets the copy count, while ColorAndSize and
                // UseDivider from the order settings are passed to the factory.
                int printNum = pcSettings.getInt("printNum", 1);
                PrintTradeFactory printTradeFactory = new PrintTradeFactory(printNum, useColorAndSize, useDivider);
                PrintTitleAndQRCodeDTO printTitleAndQRCodeDTO = buildQrTitle();
                if (this.isPurchase) {
                    printTradeFactory.portPrint(util.outputStream(), true, this.currentTrade, printTitleAndQRCodeDTO);
                } else {
                    printTradeFactory.portPrint(util.outputStream(), false, this.currentTrade, printTitleAndQRCodeDTO);
                }
                // The socket is closed after portPrint returns.
                util.close();
            }
        }
    }

    /**
     * Collects up to three titled images from orCodeSetting for the printout; missing keys stay
     * null. It reads orderSettings, loaded by initPrintSettings, for the trade-barcode flag.
     */
    public PrintTitleAndQRCodeDTO buildQrTitle() {
        SharedPreferences sp = getSharedPreferences("orCodeSetting", 0);
        PrintTitleAndQRCodeDTO printTitleAndQRCodeDTO = new PrintTitleAndQRCodeDTO();
        printTitleAndQRCodeDTO.setBitmapTitle1(sp.getString("weChatName", null));
        printTitleAndQRCodeDTO.setBitmapTitle2(sp.getString("aliPName", null));
        printTitleAndQRCodeDTO.setBitmapTitle3(sp.getString("weChatPName", null));
        printTitleAndQRCodeDTO.setBitmapUrl1(sp.getString("weChatImage", null));
        printTitleAndQRCodeDTO.setBitmapUrl2(sp.getString("aliPImage", null));
        printTitleAndQRCodeDTO.setBitmapUrl3(sp.getString("weChatPImage", null));
        printTitleAndQRCodeDTO.setIfPrintTradeBarcode(this.orderSettings.getBoolean("PrintTradeBarCode", false));
        return printTitleAndQRCodeDTO;
    }

    /**
     * Callback for the connection started by connectBluetoothPrinter, which passes type 2; other
     * types are ignored. Toasts and the loading dialog go through runOnUiThread so they run on the
     * main thread. A missing saved device name or a null socket ends with a toast. Otherwise
     * currentTrade prints with the paper-width and purchase flags.
     */
    @Override
    public void onConnected(BluetoothSocket bluetoothSocket, int type) {
        if (type == 2) {
            final String deviceName = this.printSettings.getString("blueToothDevice", null);
            SharedPreferences orderSetting = getSharedPreferences("Order_setting", 0);
            boolean useDivider = orderSetting.getBoolean("UseDivider", false);
            boolean useColorAndSize = orderSetting.getBoolean("ColorAndSize", false);
            if (StringUtils.isNotEmpty(deviceName)) {
                if (type == 2) {
                    int printNum = this.printSettings.getInt("printNum", 1);
                    if (bluetoothSocket == null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LoadingDialog.dismiss();
                                Toast.makeText(OrderActivity.this, "请确认打印是否开启!", Toast.LENGTH_LONG).show();
                            }
                        });
                    } else {
                        PrintTradeFactory printTradeFactory = new PrintTradeFactory(bluetoothSocket, printNum, deviceName, useColorAndSize, useDivider);
                        PrintTitleAndQRCodeDTO printTitleAndQRCodeDTO = buildQrTitle();
                        if (!this.isPurchase) {
                            printTradeFactory.print(this.is110Mm, false, this.currentTrade, printTitleAndQRCodeDTO);
                        } else {
                            printTradeFactory.print(this.is110Mm, true, this.currentTrade, printTitleAndQRCodeDTO);
                        }
                    }
                }
            } else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialog.dismiss();
                        Toast.makeText(OrderActivity.this, "请先连接打印设备!", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    /**
     * Returns at once on a null or empty list. Otherwise the rows go to the model and UseCash is
     * read again, so a changed setting takes effect. The model sets its default paid amount from
     * UseCash, and the summary is redrawn.
     */
    public void refreshTrade() {
        if (this.itemList == null || this.itemList.size() <= 0) {
            return;
        }
        this.billModel.updateItemArray(this.itemList);
        this.orderSettings = getSharedPreferences("Order_setting", 0);
        this.useCash = this.orderSettings.getBoolean("UseCash", false);
        this.billModel.updatePayedFeeDefault(this.useCash);
        TradeDTO tradeDTO = this.billModel.getTradeDTO();
        if (tradeDTO != null) {
            showTradeSummary(tradeDTO);
        }
    }

    /**
     * Sends currentTrade with the shop info to a PC at pcIp. Business type 4 is used for purchases
     * and 1 for sales. Only sales read printNum; purchases send one copy. The loading dialog stays
     * up until the status handler gets 1, after which the trade is marked printed, or 2, a
     * timeout.
     */
    public void printByPc() {
        String ipAddress = this.printSettings.getString("pcIp", null);
        if (StringUtils.isNotEmpty(ipAddress)) {
            final MessageBean messageBean = new MessageBean();
            messageBean.setTradeDTO(this.currentTrade);
            messageBean.setShopInfo(DataCache.getShopInfoDTO());
            messageBean.setTitle(messageBean.getShopInfo().getFhdTitle());
            int numberOfCopies = 1;
            if (this.isPurchase) {
                messageBean.setBizType(4);
            } else {
                messageBean.setBizType(1);
                numberOfCopies = this.printSettings.getInt("printNum", 1);
            }
            // Created on the thread that runs printTrade, so status messages from TradeMessenger
            // are handled on that thread's looper.
            final Handler printStatusHandler = new Handler() {
                @Override
                public void handleMessage(Message message) {
                    switch (message.what) {
                        case 1:
                            LoadingDialog.dismiss();
                            OrderActivity.this.dispatchMessage(messageBean);
                            return;
                        case 2:
                            LoadingDialog.dismiss();
                            Toast.makeText(OrderActivity.this, "连接超时", 0).show();
                            return;
                        default:
                            return;
                    }
                }
            };
            LoadingDialog.create(this).show();
            TradeMessenger.sendWithCallback(ipAddress, 9100, messageBean, printStatusHandler, numberOfCopies);
            return;
        }
        Toast.makeText(this, "请配置ip地址", 0).show();
    }

    /**
     * Reports the print through the message API: type 1 calls setTradePrinted, type 4 calls
     * setItemPrinted, and any other type does nothing. Responses are ignored.
     */
    public final void dispatchMessage(MessageBean messageBean) {
        PrintStatusApi printStatusApi = ServiceHub.getInstance().getMessageApi();
        if (messageBean.getBizType() == 1) {
            printStatusApi.setTradePrinted(messageBean.getTradeDTO().getTradeId(), this, new ZCallback() {
                @Override
                public void onResponse(Object result) {
                }
            });
        } else if (messageBean.getBizType() == 4) {
            printStatusApi.setItemPrinted(messageBean.getTradeDTO().getTradeId(), this, new ZCallback() {
                @Override
                public void onResponse(Object result) {
                }
            });
        }
    }

    /**
     * A null URL leaves the image unchanged. An exception of type WriterException while drawing is logged, and
     * the image also stays as it was.
     */
    public final void loadQrImage(ImageView imageView, String shareURL) {
        if (shareURL != null) {
            try {
                imageView.setImageBitmap(BitmapUtil.toBitmap(shareURL));
            } catch (WriterException exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Only hides views; passing false leaves them as the layout defines them. isXsyUser can be
     * true only for purchases.
     */
    public final void hideExtraLayouts(boolean isXsyUser) {
        if (isXsyUser) {
            tradeInfoLayoutA.setVisibility(View.GONE);
            tradeInfoLayoutB.setVisibility(View.GONE);
            buyerPriceSortTab.setVisibility(View.GONE);
            totalQuantitySortTab.setVisibility(View.GONE);
            arrearsText.setVisibility(View.GONE);
        }
    }

    /**
     * Starts an empty order: a new model trade, 40 fresh blank rows in the same list object
     * (cleared, not replaced), default labels and the partner prompt for the mode. It also removes
     * this mode's cached trade, so loadCachedTrade finds nothing next time; commit writes
     * synchronously.
     */
    public void resetTrade() {
        billModel.setTradeDTO(new TradeDTO());
        showTradeSummary(new TradeDTO());
        itemList.clear();
        for (int i = 0; i < minRows; i++) {
            itemList.add(new TradeItemDTO());
        }
        refreshItemList();
        refreshTrade();
        debtText.setText("欠款: 0");
        countText.setText("本单货品数量");
        memoText.setText(null);
        if (isPurchase) {
            partnerEdit.setText("选择厂商");
        } else {
            partnerEdit.setText("选择客户");
        }
        SharedPreferences pref = this.getSharedPreferences("Cache_Trade", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        if (isPurchase) {
            editor.remove("Cache_CG_Trade");
        } else {
            editor.remove("Cache_SALE_Trade");
        }
        editor.commit();
    }

    /**
     * Looks for the saved device name among the paired devices, ignoring case, and connects to the
     * first match with type 2, which onConnected handles. The loading dialog is shown first. A
     * saved name that matches no paired device ends without a message. No paired devices give one
     * toast, and a missing name with devices paired gives another.
     */
    public void connectBluetoothPrinter() {
        List<BluetoothDevice> devices = BluetoothUtil.getPairedDevices();
        String deviceName = printSettings.getString("blueToothDevice", null);
        if (StringUtils.isNotEmpty(deviceName) && devices.size() > 0) {
            for (BluetoothDevice device : devices) {
                if (deviceName.equalsIgnoreCase(device.getName())) {
                    LoadingDialog.create(this).show();
                    super.connectDevice(device, 2);
                    return;
                }
            }
        } else if (devices.size() == 0) {
            Toast.makeText(this, "请检查蓝牙,确认打印机是否已经连接", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "请先选择设备", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Redraws the list without asking for extra rows.
     */
    public final void refreshItemList() {
        itemAdapter.setItemsAndRefresh(itemList, false);
    }

    /**
     * Two groups of sort tabs share one cycle, with the arrow icon's tag holding the state. No tag
     * or paixu_up moves to paixu_down and sorts descending; paixu_down moves to paixu_up and sorts
     * ascending. Clicking a tab resets the icons of the others in its group to paixu_def and greys
     * their text, but leaves their tags. A reset tab therefore resumes from its old direction.
     */
    public class TabClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.kuanHaoTab: {
                    OrderActivity.this.kuanHaoTab.getTextView().setTextColor(OrderActivity.this.getResources().getColor(R.color.background_theme));
                    ImageView kuanHaoImage = OrderActivity.this.kuanHaoTab.getImageView();
                    // The tag is an Integer drawable id, parsed back from its text. A tag that is
                    // neither paixu_up nor paixu_down changes only the colors.
                    if (kuanHaoImage.getTag() != null && Integer.parseInt(kuanHaoImage.getTag().toString()) != R.drawable.paixu_up) {
                        if (Integer.parseInt(kuanHaoImage.getTag().toString()) == R.drawable.paixu_down) {
                            kuanHaoImage.setImageResource(R.drawable.paixu_up);
                            kuanHaoImage.setTag(Integer.valueOf(R.drawable.paixu_up));
                            applyKuanHaoSort(OrderActivity.this, true);
                        }
                    } else {
                        kuanHaoImage.setImageResource(R.drawable.paixu_down);
                        kuanHaoImage.setTag(Integer.valueOf(R.drawable.paixu_down));
                        applyKuanHaoSort(OrderActivity.this, false);
                    }
                    OrderActivity.this.priceTab.getImageView().setImageResource(R.drawable.paixu_def);
                    OrderActivity.this.countTab.getImageView().setImageResource(R.drawable.paixu_def);
                    OrderActivity.this.totalTab.getImageView().setImageResource(R.drawable.paixu_def);
                    OrderActivity.this.priceTab.getTextView().setTextColor(OrderActivity.this.getResources().getColor(R.color.inactiveText));
                    OrderActivity.this.countTab.getTextView().setTextColor(OrderActivity.this.getResources().getColor(R.color.inactiveText));
                    OrderActivity.this.totalTab.getTextView().setTextColor(OrderActivity.this.getResources().getColor(R.color.inactiveText));
                    break;
                }
                // Opens the picture-order screen with the mode and the chosen customer id. The
                // result is merged by appendPictureTrade.
                case R.id.draftButton: {
                    Intent takePictureIntent = new Intent(OrderActivity.this, PictureOrderActivity.class);
                    takePictureIntent.putExtra("flag", !OrderActivity.this.isPurchase);
                    takePictureIntent.putExtra("customerId", OrderActivity.this.customer.getCustomerId());
                    OrderActivity.this.startActivityForResult(takePictureIntent, GlobalParams.ORDER_PICTURE_SELECTED);
                    break;
                }
                case R.id.countTab: {
                    OrderActivity.this.countTab.getTextView().setTextColor(OrderActivity.this.getResources().getColor(R.color.background_theme));
                    ImageView countImage = OrderActivity.this.countTab.getImageView();
                    if (countImage.getTag() != null && Integer.parseInt(countImage.getTag().toString()) != R.drawable.paixu_up) {
                        if (Integer.parseInt(countImage.getTag().toString()) == R.drawable.paixu_down) {
                            countImage.setImageResource(R.drawable.paixu_up);
                            countImage.setTag(Integer.valueOf(R.drawable.paixu_up));
                            applyTotalCountSort(OrderActivity.this, true);
                        }
                    } else {
                        countImage.setImageResource(R.drawable.paixu_down);
                        countImage.setTag(Integer.valueOf(R.drawable.paixu_down));
                        applyTotalCountSort(OrderActivity.this, false);
                    }
                    OrderActivity.this.kuanHaoTab.getImageView().setImageResource(R.drawable.paixu_def);
                    OrderActivity.this.priceTab.getImageView().setImageResource(R.drawable.paixu_def);
                    OrderActivity.this.totalTab.getImageView().setImageResource(R.drawable.paixu_def);
                    OrderActivity.this.kuanHaoTab.getTextView().setTextColor(OrderActivity.this.getResources().getColor(R.color.inactiveText));
                    OrderActivity.this.priceTab.getTextView().setTextColor(OrderActivity.this.getResources().getColor(R.color.inactiveText));
                    OrderActivity.this.totalTab.getTextView().setTextColor(OrderActivity.this.getResources().getColor(R.color.inactiveText));
                    break;
                }
                case R.id.priceTab: {
                    OrderActivity.this.priceTab.getTextView().setTextColor(OrderActivity.this.getResources().getColor(R.color.background_theme));
                    ImageView priceImage = OrderActivity.this.priceTab.getImageView();
                    if (priceImage.getTag() != null && Integer.parseInt(priceImage.getTag().toString()) != R.drawable.paixu_up) {
                        if (Integer.parseInt(priceImage.getTag().toString()) == R.drawable.paixu_down) {
                            priceImage.setImageResource(R.drawable.paixu_up);
                            priceImage.setTag(Integer.valueOf(R.drawable.paixu_up));
                            applyItemPriceSort(OrderActivity.this, true);
                        }
                    } else {
                        priceImage.setImageResource(R.drawable.paixu_down);
                        priceImage.setTag(Integer.valueOf(R.drawable.paixu_down));
                        applyItemPriceSort(OrderActivity.this, false);
                    }
                    OrderActivity.this.kuanHaoTab.getImageView().setImageResource(R.drawable.paixu_def);
                    OrderActivity.this.countTab.getImageView().setImageResource(R.drawable.paixu_def);
                    OrderActivity.this.totalTab.getImageView().setImageResource(R.drawable.paixu_def);
                    OrderActivity.this.kuanHaoTab.getTextView().setTextColor(OrderActivity.this.getResources().getColor(R.color.inactiveText));
                    OrderActivity.this.countTab.getTextView().setTextColor(OrderActivity.this.getResources().getColor(R.color.inactiveText));
                    OrderActivity.this.totalTab.getTextView().setTextColor(OrderActivity.this.getResources().getColor(R.color.inactiveText));
                    break;
                }
                case R.id.totalTab: {
                    OrderActivity.this.totalTab.getTextView().setTextColor(OrderActivity.this.getResources().getColor(R.color.background_theme));
                    ImageView totalImage = OrderActivity.this.totalTab.getImageView();
                    if (totalImage.getTag() != null && Integer.parseInt(totalImage.getTag().toString()) != R.drawable.paixu_up) {
                        if (Integer.parseInt(totalImage.getTag().toString()) == R.drawable.paixu_down) {
                            totalImage.setImageResource(R.drawable.paixu_up);
                            totalImage.setTag(Integer.valueOf(R.drawable.paixu_up));
                            applyTotalSort(OrderActivity.this, true);
                        }
                    } else {
                        // The tag is set after the sort here. The sort reads the model, not the
                        // tag, so the order of these two steps does not change the result.
                        totalImage.setImageResource(R.drawable.paixu_down);
                        applyTotalSort(OrderActivity.this, false);
                        totalImage.setTag(Integer.valueOf(R.drawable.paixu_down));
                    }
                    OrderActivity.this.kuanHaoTab.getImageView().setImageResource(R.drawable.paixu_def);
                    OrderActivity.this.priceTab.getImageView().setImageResource(R.drawable.paixu_def);
                    OrderActivity.this.countTab.getImageView().setImageResource(R.drawable.paixu_def);
                    OrderActivity.this.kuanHaoTab.getTextView().setTextColor(OrderActivity.this.getResources().getColor(R.color.inactiveText));
                    OrderActivity.this.priceTab.getTextView().setTextColor(OrderActivity.this.getResources().getColor(R.color.inactiveText));
                    OrderActivity.this.countTab.getTextView().setTextColor(OrderActivity.this.getResources().getColor(R.color.inactiveText));
                    break;
                }
                case R.id.kuanHaoSortTab: {
                    OrderActivity.this.kuanHaoSortTab.getTextView().setTextColor(OrderActivity.this.getResources().getColor(R.color.background_theme));
                    ImageView kuanHaoSortImage = OrderActivity.this.kuanHaoSortTab.getImageView();
                    if (kuanHaoSortImage.getTag() != null && Integer.parseInt(kuanHaoSortImage.getTag().toString()) != R.drawable.paixu_up) {
                        if (Integer.parseInt(kuanHaoSortImage.getTag().toString()) == R.drawable.paixu_down) {
                            kuanHaoSortImage.setImageResource(R.drawable.paixu_up);
                            kuanHaoSortImage.setTag(Integer.valueOf(R.drawable.paixu_up));
                            applyKuanHaoSort(OrderActivity.this, true);
                        }
                    } else {
                        kuanHaoSortImage.setImageResource(R.drawable.paixu_down);
                        kuanHaoSortImage.setTag(Integer.valueOf(R.drawable.paixu_down));
                        applyKuanHaoSort(OrderActivity.this, false);
                    }
                    OrderActivity.this.buyerPriceSortTab.getImageView().setImageResource(R.drawable.paixu_def);
                    OrderActivity.this.quantitySortTab.getImageView().setImageResource(R.drawable.paixu_def);
                    OrderActivity.this.totalQuantitySortTab.getImageView().setImageResource(R.drawable.paixu_def);
                    OrderActivity.this.itemPriceSortTab.getImageView().setImageResource(R.drawable.paixu_def);
                    OrderActivity.this.buyerPriceSortTab.getTextView().setTextColor(OrderActivity.this.getResources().getColor(R.color.inactiveText));
                    OrderActivity.this.quantitySortTab.getTextView().setTextColor(OrderActivity.this.getResources().getColor(R.color.inactiveText));
                    OrderActivity.this.totalQuantitySortTab.getTextView().setTextColor(OrderActivity.this.getResources().getColor(R.color.inactiveText));
                    OrderActivity.this.itemPriceSortTab.getTextView().setTextColor(OrderActivity.this.getResources().getColor(R.color.inactiveText));
                    break;
                }
                // quantitySortTab and totalQuantitySortTab both sort by total count; they differ
                // only in which tabs they reset.
                case R.id.quantitySortTab: {
                    OrderActivity.this.quantitySortTab.getTextView().setTextColor(OrderActivity.this.getResources().getColor(R.color.background_theme));
                    ImageView quantityImage = OrderActivity.this.quantitySortTab.getImageView();
                    if (quantityImage.getTag() != null && Integer.parseInt(quantityImage.getTag().toString()) != R.drawable.paixu_up) {
                        if (Integer.parseInt(quantityImage.getTag().toString()) == R.drawable.paixu_down) {
                            quantityImage.setImageResource(R.drawable.paixu_up);
                            quantityImage.setTag(Integer.valueOf(R.drawable.paixu_up));
                            applyTotalCountSort(OrderActivity.this, true);
                        }
                    } else {
                        quantityImage.setImageResource(R.drawable.paixu_down);
                        quantityImage.setTag(Integer.valueOf(R.drawable.paixu_down));
                        applyTotalCountSort(OrderActivity.this, false);
                    }
                    OrderActivity.this.kuanHaoSortTab.getImageView().setImageResource(R.drawable.paixu_def);
                    OrderActivity.this.itemPriceSortTab.getImageView().setImageResource(R.drawable.paixu_def);
                    OrderActivity.this.totalQuantitySortTab.getImageView().setImageResource(R.drawable.paixu_def);
                    OrderActivity.this.buyerPriceSortTab.getImageView().setImageResource(R.drawable.paixu_def);
                    OrderActivity.this.kuanHaoSortTab.getTextView().setTextColor(OrderActivity.this.getResources().getColor(R.color.inactiveText));
                    OrderActivity.this.itemPriceSortTab.getTextView().setTextColor(OrderActivity.this.getResources().getColor(R.color.inactiveText));
                    OrderActivity.this.totalQuantitySortTab.getTextView().setTextColor(OrderActivity.this.getResources().getColor(R.color.inactiveText));
                    OrderActivity.this.buyerPriceSortTab.getTextView().setTextColor(OrderActivity.this.getResources().getColor(R.color.inactiveText));
                    break;
                }
                // Buyer-price sorting exists only in the second group. hideExtraLayouts hides this
                // tab for isXsyUser.
                case R.id.buyerPriceSortTab: {
                    OrderActivity.this.buyerPriceSortTab.getTextView().setTextColor(OrderActivity.this.getResources().getColor(R.color.background_theme));
                    ImageView buyerPriceImage = OrderActivity.this.buyerPriceSortTab.getImageView();
                    if (buyerPriceImage.getTag() != null && Integer.parseInt(buyerPriceImage.getTag().toString()) != R.drawable.paixu_up) {
                        if (Integer.parseInt(buyerPriceImage.getTag().toString()) == R.drawable.paixu_down) {
                            buyerPriceImage.setImageResource(R.drawable.paixu_up);
                            buyerPriceImage.setTag(Integer.valueOf(R.drawable.paixu_up));
                            applyBuyerPriceSort(OrderActivity.this, true);
                        }
                    } else {
                        buyerPriceImage.setImageResource(R.drawable.paixu_down);
                        buyerPriceImage.setTag(Integer.valueOf(R.drawable.paixu_down));
                        applyBuyerPriceSort(OrderActivity.this, false);
                    }
                    OrderActivity.this.kuanHaoSortTab.getImageView().setImageResource(R.drawable.paixu_def);
                    OrderActivity.this.quantitySortTab.getImageView().setImageResource(R.drawable.paixu_def);
                    OrderActivity.this.totalQuantitySortTab.getImageView().setImageResource(R.drawable.paixu_def);
                    OrderActivity.this.itemPriceSortTab.getImageView().setImageResource(R.drawable.paixu_def);
                    OrderActivity.this.kuanHaoSortTab.getTextView().setTextColor(OrderActivity.this.getResources().getColor(R.color.inactiveText));
                    OrderActivity.this.quantitySortTab.getTextView().setTextColor(OrderActivity.this.getResources().getColor(R.color.inactiveText));
                    OrderActivity.this.totalQuantitySortTab.getTextView().setTextColor(OrderActivity.this.getResources().getColor(R.color.inactiveText));
                    OrderActivity.this.itemPriceSortTab.getTextView().setTextColor(OrderActivity.this.getResources().getColor(R.color.inactiveText));
                    break;
                }
                case R.id.itemPriceSortTab: {
                    OrderActivity.this.itemPriceSortTab.getTextView().setTextColor(OrderActivity.this.getResources().getColor(R.color.background_theme));
                    ImageView itemPriceImage = OrderActivity.this.itemPriceSortTab.getImageView();
                    if (itemPriceImage.getTag() != null && Integer.parseInt(itemPriceImage.getTag().toString()) != R.drawable.paixu_up) {
                        if (Integer.parseInt(itemPriceImage.getTag().toString()) == R.drawable.paixu_down) {
                            itemPriceImage.setImageResource(R.drawable.paixu_up);
                            itemPriceImage.setTag(Integer.valueOf(R.drawable.paixu_up));
                            applyItemPriceSort(OrderActivity.this, true);
                        }
                    } else {
                        itemPriceImage.setImageResource(R.drawable.paixu_down);
                        itemPriceImage.setTag(Integer.valueOf(R.drawable.paixu_down));
                        applyItemPriceSort(OrderActivity.this, false);
                    }
                    OrderActivity.this.kuanHaoSortTab.getImageView().setImageResource(R.drawable.paixu_def);
                    OrderActivity.this.quantitySortTab.getImageView().setImageResource(R.drawable.paixu_def);
                    OrderActivity.this.totalQuantitySortTab.getImageView().setImageResource(R.drawable.paixu_def);
                    OrderActivity.this.buyerPriceSortTab.getImageView().setImageResource(R.drawable.paixu_def);
                    OrderActivity.this.kuanHaoSortTab.getTextView().setTextColor(OrderActivity.this.getResources().getColor(R.color.inactiveText));
                    OrderActivity.this.quantitySortTab.getTextView().setTextColor(OrderActivity.this.getResources().getColor(R.color.inactiveText));
                    OrderActivity.this.totalQuantitySortTab.getTextView().setTextColor(OrderActivity.this.getResources().getColor(R.color.inactiveText));
                    OrderActivity.this.buyerPriceSortTab.getTextView().setTextColor(OrderActivity.this.getResources().getColor(R.color.inactiveText));
                    break;
                }
                case R.id.totalQuantitySortTab: {
                    OrderActivity.this.totalQuantitySortTab.getTextView().setTextColor(OrderActivity.this.getResources().getColor(R.color.background_theme));
                    ImageView totalQuantityImage = OrderActivity.this.totalQuantitySortTab.getImageView();
                    if (totalQuantityImage.getTag() != null && Integer.parseInt(totalQuantityImage.getTag().toString()) != R.drawable.paixu_up) {
                        if (Integer.parseInt(totalQuantityImage.getTag().toString()) == R.drawable.paixu_down) {
                            totalQuantityImage.setImageResource(R.drawable.paixu_up);
                            totalQuantityImage.setTag(Integer.valueOf(R.drawable.paixu_up));
                            applyTotalCountSort(OrderActivity.this, true);
                        }
                    } else {
                        totalQuantityImage.setImageResource(R.drawable.paixu_down);
                        totalQuantityImage.setTag(Integer.valueOf(R.drawable.paixu_down));
                        applyTotalCountSort(OrderActivity.this, false);
                    }
                    OrderActivity.this.kuanHaoSortTab.getImageView().setImageResource(R.drawable.paixu_def);
                    OrderActivity.this.itemPriceSortTab.getImageView().setImageResource(R.drawable.paixu_def);
                    OrderActivity.this.quantitySortTab.getImageView().setImageResource(R.drawable.paixu_def);
                    OrderActivity.this.buyerPriceSortTab.getImageView().setImageResource(R.drawable.paixu_def);
                    OrderActivity.this.kuanHaoSortTab.getTextView().setTextColor(OrderActivity.this.getResources().getColor(R.color.inactiveText));
                    OrderActivity.this.itemPriceSortTab.getTextView().setTextColor(OrderActivity.this.getResources().getColor(R.color.inactiveText));
                    OrderActivity.this.quantitySortTab.getTextView().setTextColor(OrderActivity.this.getResources().getColor(R.color.inactiveText));
                    OrderActivity.this.buyerPriceSortTab.getTextView().setTextColor(OrderActivity.this.getResources().getColor(R.color.inactiveText));
                    break;
                }
                default:
                    break;
            }
        }
    }
}
