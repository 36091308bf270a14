/*
 * Shows one vendor purchase order and lets the user share it or open it in OrderActivity.
 * loadOrder reads "vendorOrderId" from the intent extras, and fetchTrade requests that order from
 * the stock API. The callback removes SKU properties that lack a color or size id, stores the
 * order in tradeDTO and tradeItems, and then posts a message to a Handler. The Handler fills the
 * header texts and hands the items to MyAdapt. initTextViews must run before loadOrder, because
 * the Handler uses the header views and the adapter that it creates.
 */
package com.caldetix.sjq;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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

import app.wxshare.WxShareHelper;
import app.media.DefaultImageOptions;
import app.media.StatusBarUtil;
import app.api.ServiceHub;

import com.caldetix.common.utils.TitleBar;
import com.caldetix.common.utils.UserViewInfo;
import com.caldetix.common.view.ImageLookActivity;
import com.caldetix.sjq.common.GlobalParams;
import com.caldetix.sjq.common.MyGlideUrl;
import com.caldetix.sjq.common.ZCallback;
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

public class VendorOrderDetailsActivity extends AppCompatActivity {
    public TitleBar titleBar;
    public RecyclerView recyclerView;
    public TextView companyText;
    public TextView phoneText;
    public TextView totalCountText;
    public TextView sentCountText;
    public MyAdapt adapter;
    /**
     * Order rows are appended here by the fetch callback and never cleared; MyAdapt copies them
     * into its own list instead of sharing this one.
     */
    public List<TradeItemDTO> tradeItems = new ArrayList<>();
    public TextView orderText;
    public LinearLayout detailsLayout;
    public TextView detailsText;
    /**
     * Starts as an empty TradeDTO from initViews and is replaced by the fetched order; share and
     * order clicks read whichever instance is current.
     */
    public TradeDTO tradeDTO;
    public WxShareHelper shareHelper;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vendor_order_details);
        shareHelper = WxShareHelper.getInstance(this);
        StatusBarUtil.setStatusBarColor(this, true, R.color.text_knife_black_000);
        initViews();
    }

    public void initViews(){
        this.tradeDTO = new TradeDTO();
        this.titleBar = (TitleBar)this.findViewById(R.id.title_bar);
        this.recyclerView = (RecyclerView) this.findViewById(R.id.rv_order_details);
        this.orderText = (TextView)this.findViewById(R.id.tv_share_order);
        this.detailsLayout = (LinearLayout)this.findViewById(R.id.ll_details_show);
        this.detailsText = (TextView)this.findViewById(R.id.tv_details_show);
        // The title bar and text views are set up before loadOrder, so the adapter and header
        // views exist by the time the fetch result is bound.
        orderText.setOnClickListener(this::onOrderClick);
        initTitleBar();
        this.initTextViews();
        this.loadOrder();
    }

    /**
     * Sends the order's company id as the condition and its trade id; shareTrade rejects the
     * request when the company id is null or 0.
     */
    private void onShareClick(View view){
        ConditationDTO conditation = new ConditationDTO();
        conditation.setCompanyId(tradeDTO.getCompanyId());
        shareTrade(conditation, tradeDTO.getTradeId());
    }

    private void onBackClick(View view){
        finish();
    }
    /**
     * OrderActivity receives type GlobalParams.NUMBER_VALUE_ONE and the current tradeDTO
     * serialized under "cgTradeDTO"; before the fetch completes, that is the empty placeholder.
     */
    private void onOrderClick(View view){
        Intent intent = new Intent(this,OrderActivity.class);
        intent.putExtra("type",GlobalParams.NUMBER_VALUE_ONE);
        Bundle bundle = new Bundle();
        bundle.putSerializable("cgTradeDTO",tradeDTO);
        intent.putExtras(bundle);
        startActivity(intent);
    }
    public void initTitleBar(){
        this.titleBar.setName("采购入库");
        this.titleBar.setLineVisiable(true);
        TextView tv = this.titleBar.getRightTV();
        tv.setText("分享订单");
        this.titleBar.setmRightTVVisable(true);
        tv.setTextColor(this.getResources().getColor(R.color.conner_pink));
        tv.setOnClickListener(this::onShareClick);
        this.titleBar.addBackListener(this::onBackClick);
    }

    /**
     * Bundle.getLong returns 0 when "vendorOrderId" is absent, and that 0 is still passed on to
     * fetchTrade.
     */
    public void loadOrder() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        Long vendorOrderId = bundle.getLong("vendorOrderId");
        fetchTrade(vendorOrderId);
    }

    /**
     * Reads the fetched tradeDTO; in this class it is called only from the Handler, after the
     * callback has assigned the order.
     */
    public final void bindHeader(){
        this.companyText.setText(this.tradeDTO.getCompany());
        this.phoneText.setText(this.tradeDTO.getTelePhone());
        this.totalCountText.setText("分发总数: " + tradeDTO.getTotalCount());
        this.sentCountText.setText("完成总数: " + tradeDTO.getSentCount());
    }
    public void initTextViews(){
        this.companyText = (TextView) this.findViewById(R.id.tv_company);
        this.phoneText = (TextView) this.findViewById(R.id.tv_order_details_name);
        this.totalCountText = (TextView) this.findViewById(R.id.tv_number);
        this.sentCountText = (TextView) this.findViewById(R.id.tv_company_number);

        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.adapter = new MyAdapt();
        this.recyclerView.setAdapter(adapter);
    }

    /**
     * Keeps its own row list; setItems replaces its contents and refreshes the whole list.
     */
    public class MyAdapt extends RecyclerView.Adapter<MyHolder> {
        public List<TradeItemDTO> items = new ArrayList<>();

        @NonNull
        @Override
        public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vendor_order,parent,false);
            return new MyHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyHolder holder, int position) {
            final TradeItemDTO item = items.get(position);
            String imgUrl = "none";
            // imgUrl stays "none" unless StringUtils.isNotEmpty accepts the picture, so the loader always gets a
            // non-null URL.
            if(StringUtils.isNotEmpty(item.getItemPic())){
                imgUrl = item.getItemPic();
            }
            com.bumptech.glide.Glide.with(VendorOrderDetailsActivity.this)
                    .load(new MyGlideUrl(imgUrl))
                    .apply(DefaultImageOptions.buildOptions())
                    .into(holder.image);
           // The style number is rendered in pink through Html.fromHtml, followed by " - " and the
           // item name in the default color.
           holder.nameText.setText((Html.fromHtml( "<font color='#FF5F95'>" +item.getKuanHao()+ "</font> - "+ item.getName())));
            holder.totalCountText.setText("分发数: " + item.getTotalCount());
            holder.totalCountText.setTextSize(12);
            holder.totalCountText.setTextColor(getResources().getColor(R.color.text_knife_black_333));
            holder.sentCountText.setText("完成数: " + item.getSentCount());
            holder.sentCountText.setTextSize(12);
            holder.sentCountText.setTextColor(getResources().getColor(R.color.text_knife_black_333));
            // The unsent count is total minus sent, floored at zero: total 10 and sent 4 show 6,
            // while total 3 and sent 5 show 0.
            if(item.getTotalCount() >= item.getSentCount()){
                holder.unsentCountText.setText("未发数: " + (item.getTotalCount() - item.getSentCount()));
            } else{
                holder.unsentCountText.setText("未发数: 0");
            }
            holder.unsentCountText.setTextSize(12);
            holder.unsentCountText.setTextColor(getResources().getColor(R.color.text_knife_black_333));
            // Double.longValue truncates the price, so a buyer price of 12.9 shows as "进价: 12元".
            holder.priceText.setText("进价: "+(new Double(item.getBuyerPrice()).longValue())+"元");
            // The subtotal is truncated the same way, and the whole label, prefix included, is
            // wrapped in the pink font tag.
            holder.subtotalText.setText(Html.fromHtml( "<font color='#FF5F95'>" +"小计: "+ new Double(item.getTotal()).longValue()+"元</font>"));

            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the image load above, this check uses the raw picture, so the
                    // placeholder "none" never opens a preview.
                    if (item.getItemPic() != null && item.getItemPic().length() > 0) {
                        Rect bounds = new Rect();

                        UserViewInfo userViewInfo = new UserViewInfo(item.getItemPic(), null);
                        userViewInfo.setBounds(bounds);
                        // Opens ImageLookActivity with a one-element list at index 0 and a numeric
                        // indicator; the bounds Rect is left empty.
                        com.previewlibrary.GPreviewBuilder.from(VendorOrderDetailsActivity.this).to(ImageLookActivity.class).
                                setData(Arrays.asList(userViewInfo)).setCurrentIndex(0).setSingleFling(true).setType(com.previewlibrary.GPreviewBuilder.
                                IndicatorType.Number).start();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * A null list is ignored and the current rows stay on screen; otherwise clear, addAll and
         * a full refresh replace every row.
         */
        public void setItems(List<TradeItemDTO> items) {
            if(items == null){
                return;
            }
            this.items.clear();
            this.items.addAll(items);
            this.notifyDataSetChanged();
        }
    }

    /**
     * viewHolder
     */
    public class MyHolder extends RecyclerView.ViewHolder{
        public TextView nameText;
        public ImageView image;
        public TextView totalCountText;
        public TextView sentCountText;
        public TextView unsentCountText;
        public TextView priceText;
        public TextView subtotalText;

        public MyHolder( View itemView) {
            super(itemView);
            this.nameText = (TextView)itemView.findViewById(R.id.tv_orderGoodsName);
            this.image = (ImageView)itemView.findViewById(R.id.iv_orderGoodsImg);
            this.totalCountText = (TextView)itemView.findViewById(R.id.tv_goodsNum);
            this.sentCountText = (TextView)itemView.findViewById(R.id.tv_goods_sure);
            this.unsentCountText = (TextView)itemView.findViewById(R.id.tv_goods_single);
            this.priceText = (TextView)itemView.findViewById(R.id.tv_entryPrice);
            this.subtotalText = (TextView)itemView.findViewById(R.id.tv_total_money);
        }
    }

    @SuppressLint("HandlerLeak")
    public final void fetchTrade(Long id){
        // The no-argument Handler binds to the looper of the thread calling fetchTrade, so when
        // that is the UI thread, binding always happens there.
        Handler handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                bindHeader();
                adapter.setItems(tradeItems);
            }
        };
        ServiceHub.getInstance().getStockApi().getOrderTempDetail(id,this, new ZCallback<TradeDTO>() {
            @Override
            public void onResponse(TradeDTO object) {
                // Each item's SKU list is filtered in place; Iterator.remove avoids the
                // ConcurrentModificationException that removing inside a for-each would throw.
                for(TradeItemDTO tidto : object.getOrderDTOs()){
                    List<SkuPropertyDTO> skuPropertyDTOS = tidto.getSkuPropertyDTOs();
                    // drop SKUs that lack a color or a size
                    Iterator<SkuPropertyDTO> iterator = skuPropertyDTOS.iterator();
                    while(iterator.hasNext()){
                        SkuPropertyDTO spdto = iterator.next();
                        if(spdto.getItemColorId() == null || spdto.getItemSizeId() == null){
                            iterator.remove();
                        }
                    }
                }
                // tradeDTO is assigned before the message is sent, so bindHeader sees the fetched
                // order rather than the placeholder.
                tradeDTO = object;
                tradeItems.addAll(object.getOrderDTOs());
                // The empty message only triggers handleMessage; no data travels in it.
                handler.sendMessage(new Message());
            }
        });
    }

    public void shareTrade(ConditationDTO bd, Long id){
        // A null or zero company id shows a short toast and stops before any request is sent.
        if(bd.getCompanyId() == null || bd.getCompanyId().intValue() == 0){
            Toast.makeText(this,"厂商为空不能分享",Toast.LENGTH_SHORT).show();
            return;
        }
        ServiceHub.getInstance().getStockApi().shareOrderToCustomer(bd, id, this, new ZCallback<ShareCustomerDTO>() {
            @Override
            public void onResponse(ShareCustomerDTO object) {
                // The server's title, summary and share URL become a webpage share, and the result
                // of newWebpageContent is cast to WebpageContent.
                WxShareHelper.WebpageContent wc_ = (WxShareHelper.WebpageContent) shareHelper.newWebpageContent(object.getTitle(), object.getSummary(), object.getShareUrl());
                shareHelper.share(wc_);
            }
        });
    }
}
