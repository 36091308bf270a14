/*
 * Shows goods three to a row, loaded page by page from the item API, and lets the user build an
 * order by tapping them; the result goes back to the calling screen. onCreate runs initViews,
 * which wires the views, handler, list and popup and then loads the first page. Query responses
 * are posted to the Handler, which appends to or replaces the shared items list and redraws the
 * adapter. Taps go through ItemClickListener: the lower panel finds or creates a TradeItemDTO in
 * selectedItems, then either opens the SpecPicker or adds one piece, and totals are recomputed
 * into the single tradeDTO. Message 2 rebuilds tradeItemMap, which bindItemView reads to show each
 * item's count. Submit returns the computed trade with result code ORDER_PICTURE_SELECTED and
 * finishes.
 */
package com.caldetix.sjq;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import app.picture.order.popup.PictureOrderSelectPopup;
import app.picture.order.popup.TradeOrderPopup;
import app.media.DefaultImageOptions;
import app.media.StatusBarUtil;
import app.media.UiUtils;
import app.api.ServiceHub;
import b.l.b.s2.item.ItemApi;
import ui.colorsize.SpecPicker;

import com.caldetix.common.BaseActivity;
import com.caldetix.common.utils.LoadMoreListener;
import com.caldetix.common.utils.TitleBar;
import com.caldetix.common.utils.UserViewInfo;
import com.caldetix.common.view.ImageLookActivity;
import com.caldetix.common.view.PictureOrderView;
import com.caldetix.sjq.SqliteDao.CustomerDaoImpl;
import com.caldetix.sjq.common.ColorSizeListenern;
import com.caldetix.sjq.common.GlobalParams;
import com.caldetix.sjq.common.MyGlideUrl;
import com.caldetix.sjq.common.ZCallback;
import com.caldetix.sjq.dbutils.DBManager;
import com.caldetix.sjq.module.customer.CustomerItemPriceDTO;
import com.caldetix.sjq.module.item.ItemDTO;
import com.caldetix.sjq.module.item.ItemImageDTO;
import com.caldetix.sjq.module.item.SkuPropertyDTO;
import com.caldetix.sjq.module.setting.ItemDataPage;
import com.caldetix.sjq.module.trade.TradeDTO;
import com.caldetix.sjq.module.trade.TradeItemDTO;
import com.caldetix.sjq.request.QueryItemConditionDTO;
import com.caldetix.sjq.tradeCalculate.BillTradeItemModel;
import com.caldetix.sjq.tradeCalculate.BillTradeModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 看图下单页面
 */
public class PictureOrderActivity extends BaseActivity {

    /**
     * 标题栏
     */
    public TitleBar titleBar;

    /**
     * 商品列表使用RecycleView, 每行3个商品
     */
    public RecyclerView goodsList;

    /**
     * Each adapter position is one row of three consecutive entries from items, not one item.
     */
    public ItemAdapter adapter;

    /**
     * 商品查询接口
     */
    public ItemApi itemService = ServiceHub.getInstance().getItemImageApi();

    /**
     * Footer totals; in spec mode the buy, return and money totals are written as bare numbers, in
     * one-tap mode buy and return share buyTotalText through buildCountText.
     */
    public TextView buyTotalText;
    public TextView returnTotalText;
    public TextView totalMoneyText;
    public TextView orderCountText;
    public TextView submitButton;
    /**
     * Tapping this layout opens a TradeOrderPopup over the currently computed trade.
     */
    public LinearLayout colorSizeLayout;
    /**
     * Anchor view handed to TradeOrderPopup.
     */
    public LinearLayout popupAnchor;
    /**
     * One picker shared by every item; each tap resets its item id, inputs, total view and
     * listener before showing it.
     */
    public SpecPicker skuSelector;

    /**
     * Flat list of all loaded goods; the adapter indexes it as row * 3 + slot, message 1 appends
     * to it and message 3 replaces it.
     */
    public List<ItemDTO> items = new ArrayList<ItemDTO>();

    /**
     * Listener built with no item, so its item stays null; it serves the title filter, submit and
     * color-size buttons, whose branches don't read item.
     */
    public ItemClickListener clickListener;
    /**
     * Created on the UI thread in onCreate, so query callbacks post here to change views and
     * lists; it handles what codes 1, 2 and 3.
     */
    public Handler handler;
    /**
     * Paging condition that loadItems sends; a confirmed filter replaces it, so later pages keep
     * that filter.
     */
    public QueryItemConditionDTO queryCondition;
    public LoadMoreListener loadMoreListener;
    /**
     * Checked before each load-more request; starts true.
     */
    public boolean hasMore = true;
    /**
     * Order lines, one per item id through findOrCreateTradeItem; totals are always computed from
     * this list.
     */
    public List<TradeItemDTO> selectedItems = new ArrayList<TradeItemDTO>();
    /**
     * Local database access used only for the customer's last price of an item.
     */
    public CustomerDaoImpl customerDao;
    /**
     * Null when the starting intent carries no customerId; passed as is to the last-price query.
     */
    public Long customerId;
    /**
     * Configured once in initPopup; dismissing it restores the window alpha to 1.0.
     */
    public PopupWindow popupWindow;
    /**
     * One trade for the whole screen; every total calculation writes into this object, and submit
     * returns it.
     */
    public TradeDTO tradeDTO = new TradeDTO();
    /**
     * Item id to order line, filled by message 2; bindItemView reads it to show a count under each
     * picture.
     */
    public Map<Long, TradeItemDTO> tradeItemMap = new HashMap<Long, TradeItemDTO>();
    public SharedPreferences orderSettings;
    /**
     * Read once at start from the "ColorAndSize" key of "Order_setting", default false; true opens
     * the SpecPicker on a tap, false adds one piece per tap.
     */
    public boolean colorAndSize;
    /**
     * Reset to 1 when a filter is applied or returns nothing.
     */
    public int pageNo;
    /**
     * Built anew on each filter tap; brand and category results from onActivityResult are written
     * into it, so those results need a panel to exist.
     */
    public PictureOrderSelectPopup conditionPanel;
    /**
     * Last confirmed filter, null until the first confirm; passed to fillCondition so a reopened
     * panel shows it.
     */
    public QueryItemConditionDTO searchCondition;
    /**
     * Reused preview list, cleared on every picture tap.
     */
    public ArrayList<UserViewInfo> imageViewInfos = new ArrayList<UserViewInfo>();
    /**
     * A second, separately inflated copy of the layout, used only to build the SpecPicker; the
     * findViewById calls below read the views set by setContentView.
     */
    public View contentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.picture_order);
        // The order screen hands its chosen customer on for the last-price lookup.
        this.customerId = (Long) getIntent().getSerializableExtra("customerId");
        StatusBarUtil.setStatusBarColor(this, true, R.color.picture_bg);
        // Builds everything and starts the first load, so the customer id must already be read.
        initViews();
    }

    /**
     * Routes results by request and result code; brand and category picks need conditionPanel from
     * a filter tap, and the ids written here take effect on the next query.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == GlobalParams.ADD_GOODS_REQUEST_CODE && resultCode == GlobalParams.CHOOSE_BRAND_RESULT_CODE) {
            Bundle bundle = data.getExtras();
            String brandName = bundle.getString("brandName");
            this.conditionPanel.getBrandEditText().setText(brandName);
            // The chosen brand id goes onto whatever condition the panel returns, which then
            // becomes queryCondition for later loads.
            this.queryCondition = this.conditionPanel.getConditionDto();
            this.queryCondition.setBrandId(bundle.getLong("brandId"));
        } else if (requestCode == GlobalParams.ADD_GOODS_REQUEST_CODE
                && resultCode == GlobalParams.CHOOSE_CATEGORY_RESULT_CODE) {
            Bundle bundle = data.getExtras();
            String categoryName = bundle.getString("categoryName");
            this.conditionPanel.getCategoryEditText().setText(categoryName);
            // Same as the brand branch, with the category name and id.
            this.queryCondition = this.conditionPanel.getConditionDto();
            this.queryCondition.setCategoryId(bundle.getLong("categoryId"));
        } else if (requestCode == GlobalParams.CHOOSE_ITEM_COLOR_REQUEST_CODE
                && resultCode == GlobalParams.CHOOSE_ITEM_COLOR_RESULT_CODE) {
            if (data != null) {
                List colors = (List) data.getSerializableExtra(GlobalParams.SELECT_COLOR_TAG);
                // Returned colors go to the shared picker, which is still set up for the last
                // tapped item.
                this.skuSelector.setColors(colors);
            }
        } else if (requestCode == GlobalParams.ORDER_PICTURE_SELECTED) {
            Bundle bundle = data.getExtras();
            // Bundle.getLong gives 0 when the key is absent, so a result without customerId sets
            // the id to 0 rather than null.
            this.customerId = bundle.getLong("customerId");
        }
    }

    /**
     * Resets paging to page 1 with 30 per page before any view work, so the first loadItems asks
     * for the first page.
     */
    public void initViews() {

        this.clickListener = new ItemClickListener();
        this.queryCondition = new QueryItemConditionDTO();
        this.pageNo = 1;
        this.queryCondition.setPageSize(30);
        this.queryCondition.setPageNo(this.pageNo);
        this.customerDao = new CustomerDaoImpl(DBManager.getInstance(this));
        contentView = LayoutInflater.from(this)
                .inflate(R.layout.picture_order, null);
        this.skuSelector = new SpecPicker(contentView, this.getWindow(), this);

        // Order settings read from private preferences; only the spec-mode flag is used here.
        this.orderSettings = this.getSharedPreferences("Order_setting", Activity.MODE_PRIVATE);

        this.colorAndSize = this.orderSettings.getBoolean("ColorAndSize", false);
        this.titleBar = (TitleBar) this.findViewById(R.id.title_bar);
        this.goodsList = (RecyclerView) this.findViewById(R.id.cargo_list);
        this.buyTotalText = (TextView) this.findViewById(R.id.total_buy);
        this.returnTotalText = (TextView) this.findViewById(R.id.total_return);
        this.totalMoneyText = (TextView) this.findViewById(R.id.total_money);
        this.orderCountText = (TextView) this.findViewById(R.id.order_count);
        this.submitButton = (TextView) this.findViewById(R.id.submit);
        this.colorSizeLayout = (LinearLayout) this.findViewById(R.id.color_size_layout);
        this.popupAnchor = (LinearLayout) this.findViewById(R.id.popup_anchor);
        // Both buttons share the no-item listener and are told apart by view id in onClick.
        this.submitButton.setOnClickListener(clickListener);
        this.colorSizeLayout.setOnClickListener(clickListener);

        // initHandler must run before loadItems because the response is posted through the
        // handler, and initList before it because the handler calls adapter.refreshItems.
        this.initTitleBar();
        this.initHandler();
        this.initList();
        this.initPopup();
        this.loadItems();
    }

    /**
     * Back in the title bar closes the screen without setting a result.
     */
    private void onBackClick(View v) {

        this.finish();
    }

    /**
     * 初始化标题栏
     */
    public void initTitleBar() {
        // Turns the title bar's right text into the filter button, handled by the listener's
        // base_title_right branch.
        this.titleBar.setName(getResources().getString(R.string.picture_order_title));
        this.titleBar.setLineVisiable(true);
        this.titleBar.setmRightTVVisable(true);
        TextView rightTV = this.titleBar.getRightTV();
        this.titleBar.addBackListener(v -> onBackClick(v));
        rightTV.setText(R.string.filtrate);
        rightTV.setTextSize(17f);
        rightTV.setTextColor(PictureOrderActivity.this.getResources()
                .getColor(R.color.title_bar_txt));
        rightTV.setOnClickListener(this.clickListener);
    }

    /**
     * 按订单列表计算总的订货数及合计金额，并把订单列表设置到交易中
     */
    public TradeDTO calculateTrade(List<TradeItemDTO> orderDtos) {

        BillTradeModel.calcuteTradeItemDtoList(this.tradeDTO, orderDtos);
        this.tradeDTO.setOrderDTOs(orderDtos);
        return this.tradeDTO;
    }

    /**
     * 按当前查询条件加载商品
     */
    public void loadItems() {
        // Every load asks for used = 1, on top of the current page number and filter.
        this.queryCondition.setUsed(1);
        this.itemService.queryItems(this.queryCondition, this, new ZCallback<ItemDataPage>() {
            @Override
            public void onResponse(final ItemDataPage itemPage) {
                List<ItemDTO> items = itemPage.getItemDTOs();
                // An empty page returns before posting, so the grid stays as it was and no toast
                // shows.
                if (items == null || items.size() <= 0) {
                    return;
                }
                // Hands the page to the handler so items and the adapter change only on the UI
                // thread.
                Message message = PictureOrderActivity.getHandler(PictureOrderActivity.this).obtainMessage();
                message.what = 1;
                Object newItems = itemPage;
                message.obj = newItems;
                PictureOrderActivity.getHandler(PictureOrderActivity.this).sendMessage(message);
            }
        });
    }

    /**
     * 设置消息处理器
     * 追加加载到的商品：MESSAGE_WHAT为1
     * 刷新订单合计：MESSAGE_WHAT为2
     * 按筛选结果替换商品列表：MESSAGE_WHAT为3
     */
    public final void initHandler() {
        this.handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                //加载更多的item
                    case 1:
                        // A null page is logged here and again in the check below; only the else
                        // branch changes the list.
                        if (msg.obj == null) {
                            Log.e("QUERY GOODS", "RESULT IS NULL");
                        }
                        ItemDataPage page = (ItemDataPage) msg.obj;
                        if (page == null) {
                            Log.e("QUERY GOODS", "RESULT IS NULL");
                        } else if (page.getItemDTOs() == null || page.getItemDTOs().isEmpty()) {
                            Toast.makeText(PictureOrderActivity.this,
                                    "没有查询到新的数据！", Toast.LENGTH_SHORT).show();
                        } else {
                            // Appends the new page after the existing goods; the adapter reads
                            // items directly, so refreshItems only triggers a redraw.
                            PictureOrderActivity.this.items.addAll(page.getItemDTOs());
                            adapter.refreshItems(PictureOrderActivity.this.items);
                        }
                        break;
                    //加载筛选后的item，之前的清空
                    case 3:
                        if (msg.obj == null) {
                            Log.e("QUERY GOODS", "RESULT IS NULL");
                        }
                        ItemDataPage items = (ItemDataPage) msg.obj;
                        if (items == null) {
                            Log.e("QUERY GOODS", "RESULT IS NULL");
                        } else if (items.getItemDTOs() == null || items.getItemDTOs().isEmpty()) {
                            // A filter with no results empties the grid and resets the page number
                            // instead of keeping the old goods.
                            PictureOrderActivity.this.items.clear();
                            pageNo = 1;
                            adapter.refreshItems(PictureOrderActivity.this.items);
                            Toast.makeText(PictureOrderActivity.this,
                                    "没有查询到新的数据！", Toast.LENGTH_SHORT).show();
                        } else {
                            // Replaces the old goods with the first page of the filtered query.
                            PictureOrderActivity.this.items.clear();
                            PictureOrderActivity.this.items.addAll(items.getItemDTOs());
                            adapter.refreshItems(PictureOrderActivity.this.items);
                        }
                        break;
                    case 2:
                        //金额和件数计算
                        for (TradeItemDTO order : PictureOrderActivity.this.tradeDTO.getOrderDTOs()) {
                            BillTradeItemModel.caluteSum(order);
                        }
                        //加入到map中
                        for (TradeItemDTO order : PictureOrderActivity.this.tradeDTO.getOrderDTOs()) {
                            // Keyed by item id, so a later line with the same id overwrites an
                            // earlier one.
                            tradeItemMap.put(order.getItemId(), order);
                        }
                        //重新计算
                        BillTradeModel.calcuteTradeItemDtoList(tradeDTO, selectedItems);
                        //总金额
                        totalMoneyText.setText("总额:" + tradeDTO.getTotalMoney());
                        //订货数和退货数
                        returnTotalText.setText("");
                        buyTotalText.setText("");
                        if (tradeDTO.getTotalReturn() != 0) {
                            returnTotalText.setText(String.valueOf(tradeDTO.getTotalReturn()));
                        }
                        if (tradeDTO.getTotalBuy() != 0) {
                            buyTotalText.setText(String.valueOf(tradeDTO.getTotalBuy()));
                        }
                        // Shows the number of order lines, not the number of pieces.
                        orderCountText.setText(String.valueOf(tradeDTO.getOrderDTOs().size()));

                        // Redraws the grid so each picture's count is read again from the
                        // refreshed map.
                        adapter.refreshItems(PictureOrderActivity.this.items);
                        break;
                }
            }
        };
    }

    /**
     * 1.初始化商品列表
     * 1.1商品分行
     * 1.2滚动事件监听
     * 1.3adapter设置
     */
    public void initList() {
        // The list is vertical; each row layout holds three item slots side by side.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        this.loadMoreListener = new LoadMoreListener() {
            @Override
            public void onLoadMore(int currentPage, int totalCount) {
                if (hasMore) {
                    // The next number comes from queryCondition's own page number, e.g. 1 gives 2;
                    // the pageNo field isn't advanced here.
                    final int newPageNo = queryCondition.getPageNo() + 1;
                    // Posted with no delay so the load runs on a later pass of the UI loop, not
                    // inside the scroll callback.
                    PictureOrderActivity.getHandler(PictureOrderActivity.this).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadPage(newPageNo);
                        }
                    }, 0);
                }
            }

            // Writes size 30 and the new page into queryCondition and reuses loadItems, so the
            // response is appended through message 1.
            private void loadPage(int newPageNo) {
                queryCondition.setPageSize(30);
                queryCondition.setPageNo(newPageNo);
                String msg = "current pageNo is " + newPageNo;
                loadItems();
            }
        };
        this.goodsList.addOnScrollListener(this.loadMoreListener);

        manager.setOrientation(LinearLayoutManager.VERTICAL);
        this.goodsList.setLayoutManager(manager);
        adapter = new ItemAdapter();
        this.goodsList.setAdapter(adapter);
    }

    public void initPopup() {

        // Transparent background plus outside-touchable lets a tap outside close the popup.
        this.popupWindow = new PopupWindow();
        this.popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        this.popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        this.popupWindow.setOutsideTouchable(true);
        this.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full window opacity on close, undoing any dimming shown with the popup.
                UiUtils.setWindowAlpha(1.0f, getWindow());
            }
        });
    }

    /**
     * Joins buy and return counts, leaving out zeros; e.g. (3, 0) gives "3", (3, -2) gives "3,-2",
     * (0, 2) gives ",2" and (0, 0) gives "".
     */
    public final String buildCountText(int buyCount, int returnCount) {
        StringBuffer buffer = new StringBuffer();
        if (buyCount != 0) {
            buffer.append(buyCount);
        }
        if (returnCount != 0) {
            buffer.append(",");
            buffer.append(returnCount);
        }
        return buffer.toString();
    }

    public class ItemAdapter extends RecyclerView.Adapter<ItemRowHolder> {

        /**
         * Fills one slot from an item; rows are recycled, so every field, listener and count is
         * reset here.
         */
        public final void bindItemView(PictureOrderView pictureOrderView, final ItemDTO item) {
            // A blank picture URL keeps the literal "none", which goes to both the view and Glide.
            String picUrl = "none";
            if (org.apache.commons.lang3.StringUtils.isBlank(item.getPictureUrl())) {
                //无图片时保留占位地址
            } else {
                picUrl = item.getPictureUrl();
            }
            // Label is style number, a dash and the trimmed name; a null name gives e.g. "A01-".
            pictureOrderView.setName(item.getKuanHao() + "-" + org.apache.commons.lang3.StringUtils.trimToEmpty(item.getName()));
            pictureOrderView.setPrice(String.valueOf(item.getSalePrice()));
            pictureOrderView.setDaysBtn(item.getListDays());
            pictureOrderView.setPictureUrl(picUrl);
            // Fresh listeners bound to this item, one per bind, so a recycled slot never acts on
            // its old item: the picture opens a preview, the lower panel adds to the order.
            pictureOrderView.getPicture().setOnClickListener(new ItemClickListener(item, pictureOrderView));
            pictureOrderView.getLinear1().setOnClickListener(new ItemClickListener(item, pictureOrderView));
            com.bumptech.glide.Glide.with(PictureOrderActivity.this).load(new MyGlideUrl(picUrl))
                    .apply(DefaultImageOptions.buildOptions()).into(pictureOrderView.getPicture());
            ((TextView) pictureOrderView.getLinear1().findViewById(R.id.total)).setText("");
            // Writes the item's total count from the map when its id is there, after the text was
            // cleared above.
            if (tradeItemMap.size() > 0) {
                Set<Long> keys = tradeItemMap.keySet();
                for (Long key : keys) {
                    if (key.equals(item.getItemId())) {
                        TradeItemDTO sum = tradeItemMap.get(key);
                        TextView tv = (TextView) pictureOrderView.getLinear1().findViewById(R.id.total);
                        tv.setText(String.valueOf(sum.getTotalCount()));
                    }
                }
            }
        }

        @Override
        public void onBindViewHolder(@NonNull ItemRowHolder holder, int position) {
            // All three slots are made visible first because a recycled row may have hidden some.
            holder.firstView.setVisibility(View.VISIBLE);
            holder.secondView.setVisibility(View.VISIBLE);
            holder.thirdView.setVisibility(View.VISIBLE);
            // Row position p shows items 3p, 3p+1 and 3p+2; e.g. with 8 items, row 2 shows items 6
            // and 7 and hides the third slot.
            ItemDTO item1 = items.get(position * 3);
            bindItemView(holder.firstView, item1);
            //读取下一个商品信息
            if ((position * 3 + 1) < items.size()) {
                ItemDTO item2 = items.get(position * 3 + 1);
                bindItemView(holder.secondView, item2);
            } else {
                holder.secondView.setVisibility(View.INVISIBLE);
            }

            if ((position * 3 + 2) < items.size()) {
                ItemDTO item3 = items.get(position * 3 + 2);
                bindItemView(holder.thirdView, item3);
            } else {
                holder.thirdView.setVisibility(View.INVISIBLE);
            }
        }

        @NonNull
        @Override
        public ItemRowHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
            View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.cargo_row, parent, false);
            ItemRowHolder rh = new ItemRowHolder(itemLayoutView);
            return rh;
        }

        /**
         * The argument is only checked for null; the adapter always reads the activity's items, so
         * a redraw is all that's needed.
         */
        public void refreshItems(List<ItemDTO> items1) {
            if (items1 == null) {
                return;
            }
            this.notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // Rounds up so a partial last row is counted; e.g. 7 items give 3 rows and 0 items
            // give 0.
            return (int) Math.ceil((float) items.size() / 3.0);
        }
    }

    /**
     * Holds the three item slots of one cargo_row layout.
     */
    public class ItemRowHolder extends RecyclerView.ViewHolder {

        public PictureOrderView firstView;
        public PictureOrderView secondView;
        public PictureOrderView thirdView;

        public ItemRowHolder(View itemView) {
            super(itemView);
            firstView = itemView.findViewById(R.id.cargo_item_1);
            secondView = itemView.findViewById(R.id.cargo_item_2);
            thirdView = itemView.findViewById(R.id.cargo_item_3);
        }
    }

    public class ItemClickListener implements View.OnClickListener {

        public ItemDTO item;
        public PictureOrderView itemView;
        public int clickCount = 0;

        /**
         * Listener for one slot, bound to that slot's item and view.
         */
        public ItemClickListener(ItemDTO item, PictureOrderView itemView) {
            this.item = item;
            this.itemView = itemView;
        }

        public ItemClickListener() {
        }

        /**
         * Matches lines by item id, so every line in the list needs a non-null id; a new line is
         * appended empty and the caller fills it in.
         */
        public TradeItemDTO findOrCreateTradeItem(List<TradeItemDTO> orders, ItemDTO item) {
            for (TradeItemDTO order : orders) {
                if (order.getItemId().equals(item.getItemId())) {
                    return order;
                }
            }
            TradeItemDTO newOrder = new TradeItemDTO();
            orders.add(newOrder);
            return newOrder;
        }

        @Override
        public void onClick(View view) {

            switch (view.getId()) {
                // Tap on a slot's lower panel: adds the item to the order or opens the spec picker
                // for it.
                case R.id.picture_order_view_linear1:
                    TradeItemDTO order = findOrCreateTradeItem(PictureOrderActivity.this.selectedItems, item);
                    order.setItemId(this.item.getItemId());
                    order.setKuanHao(this.item.getKuanHao());
                    order.setName(this.item.getName());
                    order.setItemCategoryId(this.item.getItemCategoryId());
                    // This customer's last price wins when it is above zero, else the sale price;
                    // e.g. last 45.0 and sale 50 gives 45.0, last 0 gives 50.
                    CustomerItemPriceDTO cip = customerDao.queryByCustomerAndItem(customerId, this.item.getItemId());
                    if (cip != null && cip.getLastPrice() > 0.0) {
                        order.setItemPrice(new Double(cip.getLastPrice()));
                    } else {
                        order.setItemPrice(this.item.getSalePrice());
                    }
                    order.setItemPic(this.item.getPictureUrl());

                    // Spec mode: counts are entered in the picker, so this branch doesn't change
                    // the line's counts itself.
                    if (colorAndSize) {
                        // The slot's count view is handed to the picker as its total view.
                        final TextView countText = (TextView) view.findViewById(R.id.total);
                        PictureOrderActivity.this.skuSelector.setItemId(this.item.getItemId());
                        PictureOrderActivity.this.skuSelector.setInputs(null, null, this.item.getSkuPropertyDTOs());
                        PictureOrderActivity.this.skuSelector.setTotalViews(countText, null);
                        // Both callbacks recompute totals only when the returned spec list is
                        // non-empty, and write them as bare numbers.
                        PictureOrderActivity.this.skuSelector.setListener(new ColorSizeListenern() {
                            @Override
                            public void onConfirm(List<SkuPropertyDTO> skus, int buyAll, int retrunAll) {
                                String skuText = skus.toString();
                                if (skus.size() > 0) {
                                    BillTradeModel.calcuteTradeItemDtoList(tradeDTO, PictureOrderActivity.this.selectedItems);
                                    PictureOrderActivity.this.buyTotalText.setText(String.valueOf(tradeDTO.getTotalBuy()));
                                    PictureOrderActivity.this.returnTotalText.setText(String.valueOf(tradeDTO.getTotalReturn()));
                                    PictureOrderActivity.this.totalMoneyText.setText(String.valueOf(tradeDTO.getTotalMoney()));
                                }
                            }

                            @Override
                            public void windowsDissmiss(List<SkuPropertyDTO> skus, int buyAll, int retrunAll) {
                                String skuText = skus.toString();
                                if (skus.size() > 0) {
                                    BillTradeModel.calcuteTradeItemDtoList(tradeDTO, PictureOrderActivity.this.selectedItems);
                                    PictureOrderActivity.this.buyTotalText.setText(String.valueOf(tradeDTO.getTotalBuy()));
                                    PictureOrderActivity.this.returnTotalText.setText(String.valueOf(tradeDTO.getTotalReturn()));
                                    PictureOrderActivity.this.totalMoneyText.setText(String.valueOf(tradeDTO.getTotalMoney()));
                                }
                            }
                        });
                        PictureOrderActivity.this.skuSelector.show();
                        // Copies the item's specs onto this line and any other line with the same
                        // item id.
                        order.setSkuPropertyDTOs(this.item.getSkuPropertyDTOs());
                        //in case multiple orders of same product
                        for (TradeItemDTO orderItem : selectedItems) {
                            if (orderItem.getItemId().equals(order.getItemId())) {
                                orderItem.setSkuPropertyDTOs(this.item.getSkuPropertyDTOs());
                            }
                        }

                    } else {
                        // One-tap mode: each tap adds one to the shown line count and one piece to
                        // this line.
                        orderCountText.setText(String.valueOf(Integer.valueOf(orderCountText.getText().toString()) + 1));
                        order.setTotalCount(order.getTotalCount() + 1);
                        // totalCount only grows here, so it goes to buyCount; e.g. a line at 2
                        // becomes 3 with buy 3, and its slot shows "3".
                        if (order.getTotalCount() >= 0) {
                            order.setBuyCount(order.getTotalCount());
                        } else {
                            order.setReturnCount(order.getTotalCount());
                        }
                        TextView totalText = (TextView) ((LinearLayout) view).findViewById(R.id.total);
                        totalText.setText(buildCountText(order.getBuyCount(), order.getReturnCount()));
                        // Recomputes trade totals after the piece is added; the footer shows buy
                        // and return through buildCountText and money with a "总额:" prefix.
                        BillTradeModel.calcuteTradeItemDtoList(tradeDTO, PictureOrderActivity.this.selectedItems);
                        PictureOrderActivity.this.buyTotalText.setText(buildCountText(tradeDTO.
                                getTotalBuy(), tradeDTO.getTotalReturn()));
                        PictureOrderActivity.this.totalMoneyText.setText("总额:" + tradeDTO.getTotalMoney());
                    }
                    break;
                case R.id.picture_order_view_picture:
                    //点击商品图像
                    imageViewInfos.clear();
                    // Nothing opens when the main picture URL is blank, even if detail images
                    // exist.
                    if (org.apache.commons.lang3.StringUtils.isNotBlank(item.getPictureUrl())) {
                        List<ItemImageDTO> images = item.getImages();
                        //没有详情图则显示主图
                        if (images != null && images.size() > 0) {
                            UserViewInfo userViewInfo;
                            Rect imageRect;
                            for (int i = 0; i < images.size(); i++) {
                                imageRect = new Rect();
                                // Each preview entry gets an empty Rect for its bounds.
                                userViewInfo = new UserViewInfo(images.get(i).getImgUrl(), null);
                                userViewInfo.setBounds(imageRect);
                                imageViewInfos.add(userViewInfo);
                            }
                        } else {
                            Rect imageRect = new Rect();
                            UserViewInfo userViewInfo = new UserViewInfo(item.getPictureUrl(), null);
                            userViewInfo.setBounds(imageRect);
                            imageViewInfos.add(userViewInfo);
                        }
                        // 打开ImageLookActivity预览图片
                        com.previewlibrary.GPreviewBuilder.from(PictureOrderActivity.this)
                                // 设置目标类
                                .to(ImageLookActivity.class)
                                // 设置数据
                                .setData(imageViewInfos)
                                .setDuration(0)
                                .setCurrentIndex(0)
                                .setSingleFling(true)
                                .setType(com.previewlibrary.GPreviewBuilder.IndicatorType.Number).start();
                    }
                    break;
                case R.id.submit:
                    // Computes the final trade from selectedItems and returns it under
                    // "pictureTradeDTO" with result code ORDER_PICTURE_SELECTED.
                    TradeDTO billDto = calculateTrade(PictureOrderActivity.this.selectedItems);
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("pictureTradeDTO", billDto);
                    intent.putExtras(bundle);
                    PictureOrderActivity.this.setResult(GlobalParams.ORDER_PICTURE_SELECTED, intent);
                    PictureOrderActivity.this.finish();
                    break;
                case R.id.color_size_layout:
                    // Totals are computed first so the popup shows the current trade; it also gets
                    // the handler and the spec-mode flag.
                    TradeDTO billDto2 = calculateTrade(PictureOrderActivity.this.selectedItems);
                    TradeOrderPopup popup = new TradeOrderPopup(PictureOrderActivity.this, handler, R.layout.trade_order_popup, R.layout.picture_order, colorAndSize, billDto2, popupAnchor);
                    break;
                case R.id.base_title_right:
                    // Opens a new filter panel each time; its confirm sends its own query rather
                    // than using loadItems.
                    conditionPanel = new PictureOrderSelectPopup(PictureOrderActivity.this, R.layout.condition_filtrate, R.layout.picture_order, handler){
                        @Override
                        public void onConfirm(QueryItemConditionDTO dto,int used) {
                            // The filter's condition becomes queryCondition as well, so later pages
                            // keep the filter. It always starts at page 1 with a page size of 30.
                            PictureOrderActivity.this.searchCondition = dto;
                            PictureOrderActivity.this.queryCondition = dto;
                            PictureOrderActivity.this.pageNo = 1;
                            dto.setPageSize(30);
                            PictureOrderActivity.this.searchCondition.setPageNo(PictureOrderActivity.this.pageNo);
                            // The response goes to message 3, which replaces the current list; a
                            // null response is ignored.
                            PictureOrderActivity.this.itemService.queryItems(dto,PictureOrderActivity.this,new ZCallback<ItemDataPage>(){
                                @Override
                                public void onResponse(ItemDataPage resp){
                                    if(resp == null){
                                        return ;
                                    }
                                    Message message = PictureOrderActivity.getHandler(PictureOrderActivity.this).obtainMessage();
                                    message.what = 3;
                                    Object newItems = resp;
                                    message.obj = newItems;
                                    PictureOrderActivity.getHandler(PictureOrderActivity.this).sendMessage(message);
                                }
                            });
                        }
                    };
                    // Shows the last confirmed filter in the new panel, or null before the first
                    // confirm.
                    conditionPanel.fillCondition(PictureOrderActivity.this.searchCondition);
                    break;
            }
        }
    }

    /**
     * The static accessors below return the live fields, not copies, so callers share state with
     * the screen.
     */
    public static boolean isHasMore(PictureOrderActivity obj) {
        return obj.hasMore;
    }

    public static QueryItemConditionDTO getQueryCondition(PictureOrderActivity obj) {
        return obj.queryCondition;
    }

    public static QueryItemConditionDTO getSearchCondition(PictureOrderActivity obj) {
        return obj.searchCondition;
    }

    /**
     * Assigns the filter and returns the value just set.
     */
    public static QueryItemConditionDTO setSearchCondition(PictureOrderActivity obj, QueryItemConditionDTO searchCondition) {
        return obj.searchCondition = searchCondition;
    }

    public static ItemApi getItemService(PictureOrderActivity obj) {
        return obj.itemService;
    }

    public static boolean isColorAndSize(PictureOrderActivity obj) {
        return obj.colorAndSize;
    }

    public static LinearLayout getPopupAnchor(PictureOrderActivity obj) {
        return obj.popupAnchor;
    }

    public static ArrayList getImageViewInfos(PictureOrderActivity obj) {
        return obj.imageViewInfos;
    }

    public static Long getCustomerId(PictureOrderActivity obj){return obj.customerId;}

    public static CustomerDaoImpl getCustomerDao(PictureOrderActivity obj){return obj.customerDao;}

    public static SpecPicker getSkuSelector(PictureOrderActivity obj){return obj.skuSelector;}

    /**
     * Same text as buildCountText on the given screen.
     */
    public static String formatCounts(PictureOrderActivity obj, int buyCount, int returnCount) {
        return obj.buildCountText(buyCount, returnCount);
    }

    /**
     * Callbacks post their results through this handler.
     */
    public static Handler getHandler(PictureOrderActivity obj) {
        return obj.handler;
    }

    public static List getItems(PictureOrderActivity obj) {
        return obj.items;
    }

    public static ItemAdapter getAdapter(PictureOrderActivity obj) {
        return obj.adapter;
    }

    public static TradeDTO getTradeDTO(PictureOrderActivity obj) {
        return obj.tradeDTO;
    }

    public static Map getTradeItemMap(PictureOrderActivity obj) {
        return obj.tradeItemMap;
    }

    public static List getSelectedItems(PictureOrderActivity obj) {
        return obj.selectedItems;
    }

    public static int getPageNo(PictureOrderActivity obj) {
        return obj.pageNo;
    }

    /**
     * Sets the page field only; queryCondition's page number is unchanged.
     */
    public static int setPageNo(PictureOrderActivity obj, int pageNo) {
        return obj.pageNo = pageNo;
    }

    public static PictureOrderSelectPopup getConditionPanel(PictureOrderActivity obj) {
        return obj.conditionPanel;
    }

    /**
     * Replaces the panel that brand and category results are written into.
     */
    public static PictureOrderSelectPopup setConditionPanel(PictureOrderActivity obj,PictureOrderSelectPopup conditionPanel) {
        return obj.conditionPanel=conditionPanel;
    }
}
