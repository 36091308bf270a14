/*
 * Shows one customer order: the order id comes from the launching intent, the trade is fetched
 * from the stock API, and SKU properties lacking a color or size id are dropped. The fetched trade
 * is stored in the trade field and its items in tradeItems, and a Handler message then fills the
 * header text views and the RecyclerView adapter. The new-order button passes the current trade to
 * OrderActivity, and the title bar's right text asks the server for share content for the trade's
 * customer and hands it to the share helper.
 */
package com.caldetix.sjq.customer.order;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.previewlibrary.GPreviewBuilder;
import app.wxshare.WxShareHelper;
import app.media.StatusBarUtil;
import app.api.ServiceHub;

import com.caldetix.common.utils.TitleBar;
import com.caldetix.common.utils.UserViewInfo;
import com.caldetix.common.view.ImageLookActivity;
import com.caldetix.sjq.OrderActivity;
import com.caldetix.sjq.R;
import com.caldetix.sjq.common.DataCache;
import com.caldetix.sjq.common.GlobalParams;
import com.caldetix.sjq.common.MyGlideUrl;
import com.caldetix.sjq.common.ZCallback;
import com.caldetix.sjq.dbutils.TypeUtil;
import com.caldetix.sjq.module.item.SkuPropertyDTO;
import com.caldetix.sjq.module.share.ShareCustomerDTO;
import com.caldetix.sjq.module.trade.TradeDTO;
import com.caldetix.sjq.module.trade.TradeItemDTO;
import com.caldetix.sjq.request.common.ConditationDTO;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Fields are filled in a fixed order: views in initViews and initDetailViews, then trade and
 * tradeItems when the network callback returns.
 */
public class CustomerOrderDetailsActivity extends AppCompatActivity {

    public TitleBar titleBar;
    public LinearLayout customerInfoLayout;
    public TextView arrowTV;

    public TextView customerNameTV;//顾客姓名
    public TextView telephoneTV;//电话号码
    public TextView orderTotalTV;//预定总数
    public TextView sentTotalTV;//已发总数
    public TextView memoTV;//备注

    /**
     * Backing list filled by the load callback; the adapter copies it rather than sharing it.
     */
    public List<TradeItemDTO> tradeItems = new ArrayList<>();
    public MyAdapt adapter;

    public TextView newOrderTV;

    public RecyclerView orderListView;

    public TradeDTO trade;

    public WxShareHelper shareHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_easypicker);
        shareHelper = WxShareHelper.getInstance(this);
        StatusBarUtil.setStatusBar(this, true, R.color.backgroud_white);
        initViews();
    }

    /**
     * 初始化视图
     */
    public void initViews() {
        // Starts with an empty trade so the click handlers, which read trade, have an object to
        // use before the server response arrives.
        trade = new TradeDTO();
        titleBar = (TitleBar) findViewById(R.id.public_title_bar);
        orderListView = (RecyclerView) findViewById(R.id.order_list_items);
        newOrderTV = (TextView) findViewById(R.id.newOrderButton);
        customerInfoLayout = (LinearLayout) findViewById(R.id.relativeLayoutofCustomerOrderInfo);
        arrowTV = (TextView) findViewById(R.id.textviewofCustomerOrderArrow);

        // The customer info row and its arrow appear only when the cache holds two or more shops.
        if (DataCache.getShopDTOS().size() > 1) {
            customerInfoLayout.setVisibility(View.VISIBLE);
            arrowTV.setVisibility(View.VISIBLE);
        }
        newOrderTV.setOnClickListener(this::onCreateOrderClicked);
        initTitleBar();
        initDetailViews();
        loadOrderFromIntent();


    }

    private void onCreateOrderClicked(View view) {
        Intent intent = new Intent(this, OrderActivity.class);
        Bundle data = new Bundle();
        // OrderActivity reads the trade under this key, together with the "type" extra set below.
        data.putSerializable("customerOrderTradeDTO", trade);
        intent.putExtras(data);
        intent.putExtra("type", GlobalParams.NUMBER_VALUE_TWO);
        startActivity(intent);


    }

    /**
     * 获取意图中要显示的订单信息
     */
    public void loadOrderFromIntent() {
        // getExtras returns null when the intent has no extras. If the "customerOrderId" key is
        // absent, getLong returns 0, and that id is requested.
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        Long customerOrderId = bundle.getLong("customerOrderId");
        loadTradeDetails(customerOrderId);
    }

    /**
     * 初始化顾客订单详情视图
     */
    public void initDetailViews() {
        customerNameTV = (TextView) findViewById(R.id.customername);
        telephoneTV = (TextView) findViewById(R.id.telephonenumber);
        orderTotalTV = (TextView) findViewById(R.id.totalCount);
        sentTotalTV = (TextView) findViewById(R.id.sentCount);
        memoTV = (TextView) findViewById(R.id.tv_memo);

        // Layout manager and adapter are attached here, before loading starts, so the handler can
        // call refreshItems on a live adapter.
        orderListView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyAdapt();
        orderListView.setAdapter(adapter);

    }

    /**
     * 加载交易处理商品列表
     */
    public final void loadTradeDetails(Long orderId) {
        // A no-argument Handler binds to the looper of the thread that creates it, which is the UI
        // thread during onCreate. The views are therefore updated there, whatever thread the
        // callback runs on.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                customerNameTV.setText(trade.getCustomer());
                telephoneTV.setText(trade.getTelePhone());
                orderTotalTV.setText("预定总数: " + trade.getTotalCount());
                sentTotalTV.setText("已发总数: " + trade.getSentCount());
                memoTV.setText("备注:" + TypeUtil.getNotNullString(trade.getMemo()));
                // 更新数据
                adapter.refreshItems(tradeItems);
            }
        };
        // The callback mutates the order's item lists in place, then publishes them through
        // tradeItems and trade.
        ServiceHub.getInstance().getStockApi().getOrderTempDetail(orderId, this,
                new ZCallback<TradeDTO>() {
                    @Override
                    public void onResponse(TradeDTO tradeDTO) {
                        List<TradeItemDTO> accordingToSkuOrderDTOS =
                                tradeDTO.getOrderDTOs();
                        // 去掉颜色或尺码为空的SKU
                        for (TradeItemDTO accordingToSkuOrderDTO :
                                accordingToSkuOrderDTOS) {
                            List<SkuPropertyDTO> skuPropertyDTOS =
                                    accordingToSkuOrderDTO.getSkuPropertyDTOs();
                            // The explicit iterator is used because removing through the for-each
                            // loop would throw ConcurrentModificationException.
                            Iterator<SkuPropertyDTO> iterator = skuPropertyDTOS.iterator();
                            while (iterator.hasNext()) {
                                SkuPropertyDTO skuPropertyDTO = iterator.next();
                                // A property is kept only if both its color id and its size id are
                                // non-null.
                                if (skuPropertyDTO.getItemColorId() == null || skuPropertyDTO.getItemSizeId() == null) {
                                    iterator.remove();
                                }
                            }
                        }
                        // Items are appended, not replaced; each load adds to whatever tradeItems
                        // already holds.
                        tradeItems.addAll(accordingToSkuOrderDTOS);
                        // trade is assigned before the message is sent, so handleMessage reads the
                        // new trade.
                        trade = tradeDTO;
                        handler.sendMessage(new Message());
                    }
                });


    }

    public void initTitleBar() {
        titleBar.setName("按订单开单");
        titleBar.setLineVisiable(true);
        TextView rightTV = titleBar.getRightTV();
        rightTV.setText("分享订单");
        titleBar.setmRightTVVisable(true);
        // Colors the share label; the click listener below starts the share flow.
        rightTV.setTextColor(getResources().getColor(R.color.textview_pink));
        rightTV.setOnClickListener(this::onShareClicked);
        titleBar.addBackListener(this::onBackClicked);
    }

    /**
     * Uses whatever trade is current; before loading finishes, that is the empty TradeDTO from
     * initViews.
     */
    private void onShareClicked(View view) {
        ConditationDTO conditationDTO = new ConditationDTO();
        conditationDTO.setCustomerId(trade.getCustomerId());
        shareCustomerOrder(conditationDTO, trade.getTradeId());
    }

    private void onBackClicked(View view) {
        finish();
    }


    /**
     * Holds its own copy of the list, so later changes to tradeItems show only after another
     * refreshItems call.
     */
    public class MyAdapt extends RecyclerView.Adapter<MyHolder> {

        public List<TradeItemDTO> items = new ArrayList<>();

        /**
         * A null list is ignored and the previous rows stay on screen. Otherwise the copy is
         * replaced and the whole list is redrawn.
         */
        public void refreshItems(List<TradeItemDTO> tradeItems) {
            if (tradeItems == null) {
                return;
            }
            items.clear();
            items.addAll(tradeItems);
            notifyDataSetChanged();
        }

        @Override
        public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.custoder_order_details_list_item,
                            parent, false);
            return new MyHolder(view);
        }

        @Override
        public void onBindViewHolder(MyHolder holder, int position) {
            TradeItemDTO dto = items.get(position);
            // The URL stays "none" unless the picture passes the StringUtils.isNotEmpty check, so the loader is
            // never given a null URL.
            String url = "none";
            // isNotEmpty is false for both null and "", so both fall back to "none".
            if (StringUtils.isNotEmpty(dto.getItemPic())) {
                url = dto.getItemPic();
            }
            RequestOptions loadOptions = new RequestOptions();

            // Cached decoded results are kept on disk; the image is center-cropped to 500x500, and
            // the same drawable is used as placeholder and error image.
            loadOptions.diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(R.mipmap.no).centerCrop().override(500, 500)
                    .error(R.mipmap.no);
            com.bumptech.glide.Glide.with(CustomerOrderDetailsActivity.this).load(new MyGlideUrl(url))
                    .apply(loadOptions).into(holder.picView);

            // The style number is wrapped in a font tag so it renders pink, followed by " - " and
            // the item name.
            holder.titleTV.setText(Html.fromHtml("<font color='#FF5F95'>" + dto.getKuanHao() + "</font> - " + dto.getName()));
            holder.orderCountTV.setText("预定数: " + dto.getTotalCount());
            holder.orderCountTV.setTextSize(12);
            holder.orderCountTV.setTextColor(getResources().getColor(R.color.logo_gray));
            // A null sent count is shown as 0.
            holder.sentCountTV.setText("已发数: " + (dto.getSentCount() != null ? dto.getSentCount(): 0));
            holder.sentCountTV.setTextSize(12);
            holder.sentCountTV.setTextColor(getResources().getColor(R.color.logo_gray));

            // The unsent count never goes below zero. For example, total 10 and sent 3 shows 7,
            // while total 10 and sent 12 shows 0.
            if (dto.getTotalCount() >= (dto.getSentCount() != null ? dto.getSentCount(): 0)) {
                holder.unsentCountTV.setText("未发数: " + (dto.getTotalCount() - (dto.getSentCount() != null ? dto.getSentCount(): 0)));
            } else {
                holder.unsentCountTV.setText("未发数: 0");
            }
            holder.unsentCountTV.setTextSize(12);
            holder.unsentCountTV.setTextColor(getResources().getColor(R.color.logo_gray));
            // longValue drops the fraction, so a price of 59.9 shows as "59元"; the subtotal below
            // is truncated the same way.
            holder.priceTV.setText("销售价: " + new Double(dto.getItemPrice()).longValue() + "元");

            holder.subtotalTV.setText(Html.fromHtml("<font color='#FF5F95'>小计: " + new Double(dto.getTotal()).longValue() + "元</font>"));

            // The lambda captures this row's dto, so a tap previews that item's own picture.
            holder.picView.setOnClickListener(view -> openImage(dto, view));

        }

        private void openImage(TradeItemDTO dto, View view) {
            // The preview opens only when the item has a non-empty picture; otherwise a tap does
            // nothing.
            if (dto.getItemPic() != null && dto.getItemPic().length() > 0) {
                Rect bounds = new Rect();
                // The bounds Rect is left empty; the preview receives a single-entry list and
                // opens at index 0.
                UserViewInfo info = new UserViewInfo(dto.getItemPic(),null);
                info.setBounds(bounds);
                GPreviewBuilder.from(CustomerOrderDetailsActivity.this).to(ImageLookActivity.class)
                        .setData(Arrays.asList(info))
                        .setCurrentIndex(0)
                        .setSingleFling(true)
                        .setType(GPreviewBuilder.IndicatorType.Number).start();
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

    }


    /**
     * Caches the seven child views of a list row so onBindViewHolder does not look them up again.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        public TextView titleTV;

        public ImageView picView;

        public TextView orderCountTV;

        public TextView sentCountTV;

        public TextView unsentCountTV;

        public TextView priceTV;

        public TextView subtotalTV;

        public MyHolder(View itemView) {
            super(itemView);
            titleTV = (TextView) itemView.findViewById(R.id.tv_item_title);
            picView = (ImageView) itemView.findViewById(R.id.iv_item_pic);
            orderCountTV = (TextView) itemView.findViewById(R.id.tv_item_orderNum);
            sentCountTV = (TextView) itemView.findViewById(R.id.tv_item_sentNum);
            unsentCountTV = (TextView) itemView.findViewById(R.id.tv_item_unsentNum);
            priceTV = (TextView) itemView.findViewById(R.id.tv_item_price);
            subtotalTV = (TextView) itemView.findViewById(R.id.tv_item_subtotal);
        }
    }



    /**
     * 按顾客进行分享
     */
    public void shareCustomerOrder(ConditationDTO condationDTO,Long tradeId) {
        // Sharing is refused with a toast when the customer id is null or zero, and no request is
        // sent.
        if (condationDTO.getCustomerId() == null || condationDTO.getCustomerId().intValue() == 0) {
            Toast.makeText(this, "顾客为空不能分享", Toast.LENGTH_SHORT).show();
            return;
        }
        ServiceHub.getInstance().getStockApi().shareOrderToCustomer(condationDTO,tradeId,this,
                new ZCallback<ShareCustomerDTO>() {
                    @Override
                    public void onResponse(ShareCustomerDTO shareCustomerDTO) {
                        // The server supplies title, summary and URL; the result of
                        // newWebpageContent is cast to WebpageContent before share is called.
                        WxShareHelper.WebpageContent webpageContent =
                                (WxShareHelper.WebpageContent) shareHelper.newWebpageContent(shareCustomerDTO.getTitle(),
                                        shareCustomerDTO.getSummary(),
                                        shareCustomerDTO.getShareUrl());
                        shareHelper.share(webpageContent);
                    }
                });
    }

}
