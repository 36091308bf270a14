/*
 * Shows what a customer or supplier owes and their trade history, and lets the user confirm a
 * repayment or share a bill image over WeChat. onCreate reads the "pageType" extra into two mode
 * flags before building any views, because initViews and initTitleBar use those flags to pick the
 * bottom bar and the title-bar action. loadIntentData then starts two kinds of API calls: one for
 * the debt summary and one for the trade list. Their callbacks post Messages to Handlers created
 * on the UI thread, and those Handlers write to the text views and the adapter. In either debt
 * mode, confirming the popup returns the displayed check amount to the caller through setResult
 * and finishes the activity.
 */
package com.caldetix.sjq.customer;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import app.media.StatusBarUtil;
import app.media.UiUtils;
import app.wxshare.WxShareHelper;
import app.api.ServiceHub;
import b.l.b.s2.customer.CustomerCompanyApi;

import com.caldetix.common.utils.TitleBar;
import com.caldetix.sjq.R;
import com.caldetix.sjq.common.GlobalParams;
import com.caldetix.sjq.common.ZCallback;
import com.caldetix.sjq.module.customer.CustomerDetailDTO;
import com.caldetix.sjq.module.item.ItemCompanyDTO;
import com.caldetix.sjq.module.trade.TradeDTO;
import com.caldetix.sjq.module.trade.TradeDataPage;
import com.caldetix.sjq.request.common.ConditationDTO;
import com.caldetix.sjq.request.report.ImageBase64;

import org.apache.commons.lang3.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ArrearsRecordActivity extends AppCompatActivity {

    public TitleBar titleBar;

    public RecyclerView recyclerView;

    public TextView confirmTip;
    public TextView confirmButton;
    public TextView cancelButton;
    public TextView nameView;
    public TextView arrearsView;
    public PopupWindow popupWindow;
    public DisplayMetrics displayMetrics;
    public int screenWidth,screenHeight;
    public View rootView,popupView;
    public Button checkButton,printButton;
    /**
     * Both ids are read with Bundle.getLong, which gives 0 for a missing key, so a value above
     * zero marks which party this page is about.
     */
    public Long customerId,companyId;
    public LinearLayout normalBottomBar,debtBottomBar;
    public TextView checkAmountView;

    /**
     * Both flags stay false unless "pageType" is exactly "orderCustomer" or "purchaseCompany".
     * Together they choose the bottom bar, the title-bar confirm action and whether the check
     * amount is shown as a bare number.
     */
    public boolean orderCustomer;
    public boolean purchaseCompany;

    public Adapt adapter;
    /**
     * Trades from queryAccountTrades responses collect here, and the adapter is then given a copy
     * through replaceTrades.
     */
    public List<TradeDTO> tradeList = new ArrayList<TradeDTO>();

    public WxShareHelper imageHelper;

    /**
     * Holds the key under which initTitleBar looks up "vendor" or "customer" to pick the page
     * title.
     */
    public static String pageTypeExtra;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arrears_record);
        //设置状态栏颜色
        StatusBarUtil.setStatusBarColor(this, true, R.color.W5);

        imageHelper = WxShareHelper.getInstance(ArrearsRecordActivity.this);

        Intent intent = getIntent();
        String pageType = intent.getStringExtra("pageType");
        if(StringUtils.isNotEmpty(pageType) && pageType.equals("orderCustomer")){
            this.orderCustomer = true;
            this.purchaseCompany = false;
        }else if (StringUtils.isNotEmpty(pageType) && pageType.equals("purchaseCompany")){
            this.purchaseCompany = true;
            this.orderCustomer = false;
        }

        // The order matters: initRecyclerView needs recyclerView found by initViews, and the
        // callbacks started by loadIntentData write into views and the adapter that must already
        // exist.
        initViews();
        initRecyclerView();
        loadIntentData();

    }

    public void initViews(){

        //设置PopupWindow
        popupWindow = new PopupWindow();
        displayMetrics = new DisplayMetrics();
        // This separately inflated copy of the layout is only used as the anchor view passed to
        // showAtLocation for the popups.
        rootView = LayoutInflater.from(ArrearsRecordActivity.this).inflate(R.layout.activity_arrears_record,null);
        popupView = LayoutInflater.from(ArrearsRecordActivity.this).inflate(R.layout.order_confirm_layout,null);

        // The screen width sizes the repayment popup to four fifths of the screen.
        screenWidth = UiUtils.getScreenWidth(getWindowManager(), displayMetrics);
        screenHeight = UiUtils.getScreenHeight(getWindowManager(),displayMetrics);

        titleBar = (TitleBar) findViewById(R.id.arrears_title_bar);
        recyclerView = (RecyclerView)findViewById(R.id.arrears_list);

        nameView = (TextView)findViewById(R.id.arrears_customer);
        normalBottomBar = (LinearLayout)findViewById(R.id.arrears_bottom_normal);
        debtBottomBar = (LinearLayout)findViewById(R.id.arrears_bottom_debt);

        // arrearsView and checkAmountView are bound to the text views of whichever bottom bar is
        // visible, so loadDebtInfo can write to them without checking the mode again.
        if(this.orderCustomer || this.purchaseCompany){
            normalBottomBar.setVisibility(View.GONE);
            debtBottomBar.setVisibility(View.VISIBLE);
            arrearsView = (TextView)findViewById(R.id.debt_arrears_balance);
            checkAmountView = (TextView)findViewById(R.id.debt_arrears_check);
        }else{
            normalBottomBar.setVisibility(View.VISIBLE);
            debtBottomBar.setVisibility(View.GONE);
            arrearsView = (TextView)findViewById(R.id.arrears_balance);
            checkAmountView = (TextView)findViewById(R.id.arrears_check);
        }

        checkButton = (Button)findViewById(R.id.check_out_button);
        printButton = (Button)findViewById(R.id.print_out_button);

        // A new ActionClickListener is attached to each button, and it tells the clicks apart by
        // view id.
        checkButton.setOnClickListener(new ActionClickListener());
        printButton.setOnClickListener(new ActionClickListener());

        initTitleBar();
    }

    public void initTitleBar() {

        // If the extra is neither "vendor" nor "customer", the title bar keeps its default name.
        String arrearsType = getIntent().getStringExtra(pageTypeExtra);

        if("vendor".equals(arrearsType)){
            titleBar.setName(getResources().getString(R.string.debt_vendor_page));
        }else if("customer".equals(arrearsType)){
            titleBar.setName(getResources().getString(R.string.debt_customer_page));
        }

        titleBar.addBackListener(view->{
            onBackClicked(view);
        });

        // The red right-hand text only appears in the debt modes. A click on it is handled by
        // ActionClickListener's base_title_right case, which opens the repayment confirmation.
        if(this.orderCustomer || this.purchaseCompany) {
            TextView rightTV = titleBar.getRightTV();
            rightTV.setText(this.getResources()
                .getString(R.string.arrears_record_title_right));
            rightTV.setTextColor(this.getResources()
                .getColor(R.color.reverse_red_color));
            rightTV.setTextSize(17);
            titleBar.setmRightTVVisable(true);
            titleBar.setLineVisiable(true);
            rightTV.setOnClickListener(new ActionClickListener());
        }
    }

    public void initRecyclerView(){
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new Adapt();
        recyclerView.setAdapter(adapter);
    }

    private void onBackClicked(View v){
        finish();
    }


    public void loadIntentData(){

        Bundle arrearsBundle = getIntent().getExtras();
        ConditationDTO conditationDTO = new ConditationDTO();
        customerId = arrearsBundle.getLong("customerId");
        companyId = arrearsBundle.getLong("companyId");

        // Both ids can be positive. In that case both are put on the query and both debt lookups
        // run, and whichever response arrives last sets nameView.
        if(customerId > 0){
            conditationDTO.setCustomerId(customerId);
            loadDebtInfo(customerId,GlobalParams.CUSTOMER_DEBT_TYPE);//获取顾客的欠款信息
        }

        if(companyId > 0){
            conditationDTO.setCompanyId(companyId);
            loadDebtInfo(companyId, GlobalParams.COMPANY_DEBT_TYPE);//获取供应商欠款信息
        }
        // The trade query runs even when neither id is positive, in which case it is sent with an
        // empty condition object.
        loadTradeData(conditationDTO);
    }


    public void loadTradeData(ConditationDTO conditationDTO){

        // The Handler is built on the thread running onCreate (the main thread), so replaceTrades
        // always runs on the UI thread. The message carries no data and only signals that
        // tradeList has changed.
        Handler tradeHandler = new Handler(){
            @Override
            public void handleMessage(Message msg) {

                adapter.replaceTrades(tradeList);
            }
        };

        ServiceHub.getInstance().getStockApi().queryAccountTrades(conditationDTO, this, new ZCallback<TradeDataPage>() {
            @Override
            public void onResponse(TradeDataPage dataPage) {//返回顾客的交易分页数据

                // Response pages are appended to the activity's list rather than replacing it, and
                // a page with a null trade list only triggers a refresh.
                if(dataPage.getTradeDTOs() != null){
                    tradeList.addAll(dataPage.getTradeDTOs());
                }

                Message hide = new Message();
                tradeHandler.sendMessage(hide);
            }
        });
    }


    //获取顾客或供应商的欠款信息
    public void loadDebtInfo(Long id,Integer type){

        // The handler reads the "unPayed" and "name" values that the API callback put in the
        // bundle. For example, unpaid 120.6 minus balance 20 gives 100.6, which Math.round turns
        // into 101. That shows as "欠款：101", and as "101" in debt mode or "核账：101" otherwise.
        Handler handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {

                double check = msg.getData().getDouble("unPayed");
                String name = msg.getData().getString("name");

                if(type.equals(GlobalParams.CUSTOMER_DEBT_TYPE)){
                    nameView.setText(name);
                }

                if(type.equals(GlobalParams.COMPANY_DEBT_TYPE)){
                    nameView.setText(name);
                }
                arrearsView.setText("欠款：" + Math.round(check));

                if(orderCustomer || purchaseCompany){
                    checkAmountView.setText("" + Math.round(check));
                }else {
                    checkAmountView.setText("核账：" + Math.round(check));
                }
            }
        };

        // One Bundle and one Message are made per call and captured by the callback, which fills
        // them once its response arrives.
        Bundle bundle = new Bundle();
        Message callbackMessage = new Message();

        CustomerCompanyApi customerApi = ServiceHub.getInstance().getOrderApi();

        // The type picks which API is called. A type matching neither constant makes no request
        // and leaves the views unchanged.
        if(type.equals(GlobalParams.CUSTOMER_DEBT_TYPE)){
            customerApi.getCustomerDetail(id, this, new ZCallback<CustomerDetailDTO>() {
                @Override
                public void onResponse(CustomerDetailDTO customerDetailDTO) {

                    //核算等于欠款减去用户的余款
                    bundle.putDouble("unPayed",customerDetailDTO.getUnpayedFee() - customerDetailDTO.getBalanceFee());
                    bundle.putString("name",customerDetailDTO.getName());
                    callbackMessage.setData(bundle);
                    handler.sendMessage(callbackMessage);
                }
            });
        }

        if(type.equals(GlobalParams.COMPANY_DEBT_TYPE)){

            customerApi.getCompanyFee(id, this, new ZCallback<ItemCompanyDTO>() {
                @Override
                public void onResponse(ItemCompanyDTO response) {
                    // Suppliers use the same netting as customers: unpaid fee minus balance fee.
                    bundle.putDouble("unPayed",response.getUnpayedFee() - response.getBalanceFee());
                    bundle.putString("name",response.getName());
                    callbackMessage.setData(bundle);
                    handler.sendMessage(callbackMessage);
                }
            });
        }
    }

    //提醒店主是否还款
    public class ConfirmClickListener implements View.OnClickListener{


        /**
         * The popup is shared with the activity, so dismissing it here closes the same window that
         * ActionClickListener showed.
         */
        public PopupWindow popupWindow;
        public TradeDTO tradeDTO = new TradeDTO();

        /**
         * When null is passed, the field stays null.
         */
        public ConfirmClickListener(PopupWindow popupWindow){
            if(popupWindow != null){
                this.popupWindow = popupWindow;
            }
        }

        @Override
        public void onClick(View v) {

            // On confirm, the current check amount text is returned under "checkFee" with result
            // code GET_CHECK_FEE. This listener is only attached in debt mode, where that text is
            // the bare rounded number, for example "101".
            if(v.getId() == R.id.confirm_ok){

                Intent intent = new Intent();

                intent.putExtra("checkFee",checkAmountView.getText().toString());

                setResult(GlobalParams.GET_CHECK_FEE,intent);

                ArrearsRecordActivity.this.finish();
                popupWindow.dismiss();

            }else if(v.getId()== R.id.confirm_cancel){
                popupWindow.dismiss();
            }
        }

    }

    /**
     * Handles three clicks: the title-bar repayment confirmation, the print button and the
     * check-out share popup.
     */
    public class ActionClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            LinearLayout normal = null;
            LinearLayout debt = null;
            switch (v.getId()){

                case R.id.base_title_right:
                    // The anchor and popup content are inflated again on every click, so each
                    // popup starts from a fresh view with both sections in their layout-default
                    // state.
                    rootView = LayoutInflater.from(ArrearsRecordActivity.this).inflate(R.layout.activity_arrears_record,null);

                    popupView = LayoutInflater.from(ArrearsRecordActivity.this).inflate(R.layout.order_confirm_layout,null);

                    normal = (LinearLayout)popupView.findViewById(R.id.confirm_normal);
                    debt = (LinearLayout)popupView.findViewById(R.id.confirm_debt);

                    if(orderCustomer || purchaseCompany){
                        debt.setVisibility(View.VISIBLE);
                        confirmTip = (TextView)debt.findViewById(R.id.debt_confirm_tv);
                        // The prompt includes the check amount exactly as it is displayed in the
                        // bottom bar.
                        confirmTip.setText("请确认是否还款:" + checkAmountView.getText().toString());
                        confirmButton = (TextView) debt.findViewById(R.id.confirm_ok);
                        cancelButton = (TextView)debt.findViewById(R.id.confirm_cancel);

                        // Each button gets its own listener, but both hold the activity's
                        // popupWindow field, so either one dismisses the popup shown below.
                        confirmButton.setOnClickListener(new ConfirmClickListener(popupWindow));
                        cancelButton.setOnClickListener(new ConfirmClickListener(popupWindow));

                    }else{
                        normal.setVisibility(View.VISIBLE);
                    }

                    popupWindow.setContentView(popupView);
                    // Integer arithmetic multiplies first. For example, 1080 px × 4 / 5 gives 864
                    // px.
                    popupWindow.setWidth(screenWidth * 4/5);
                    popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
                    // A non-null background together with outside touchability lets a tap outside
                    // close the popup, and the dismiss listener then restores the window alpha.
                    popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    popupWindow.setOutsideTouchable(true);
                    popupWindow.setClippingEnabled(true);
                    popupWindow.setFocusable(true);

                    popupWindow.setOnDismissListener(()->{
                        restoreWindowAlpha();
                    });
                    popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
                    // The activity window is dimmed to half opacity while the popup shows, and
                    // restoreWindowAlpha sets it back to 1.0 on dismiss.
                    UiUtils.setWindowAlpha(0.5f,ArrearsRecordActivity.this.getWindow());
                    break;

                case R.id.print_out_button:

                    // The print button only shows a toast.
                    Toast.makeText(ArrearsRecordActivity.this,"打印",Toast.LENGTH_LONG).show();
                    break;

                case R.id.check_out_button:

                    rootView = LayoutInflater.from(ArrearsRecordActivity.this).inflate(R.layout.activity_arrears_record,null);
                    popupView = LayoutInflater.from(ArrearsRecordActivity.this).inflate(R.layout.order_confirm_layout,null);
                    LinearLayout showWeChatConfirmLayout = (LinearLayout)popupView.findViewById(R.id.show_confirm_layout);
                    showWeChatConfirmLayout.setVisibility(View.VISIBLE);
                    // This local popup hides the activity's popupWindow field inside this case. It
                    // spans the full width and sits at the bottom, separate from the repayment
                    // popup.
                    final PopupWindow popupWindow = new PopupWindow();
                    popupWindow.setContentView(popupView);
                    popupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
                    popupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
                    popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    popupWindow.setOutsideTouchable(true);
                    popupWindow.setOnDismissListener(()->{
                        resetWindowAlpha();
                    });
                    popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
                    UiUtils.setWindowAlpha(0.5f,ArrearsRecordActivity.this.getWindow());
                    TextView confirmTV = (TextView)popupView.findViewById(R.id.buy_in_confirm);
                    // The popup is captured so that refreshAfterConfirm can dismiss it after
                    // starting the share.
                    confirmTV.setOnClickListener(view->{
                        refreshAfterConfirm(popupWindow,view);
                    });
                    break;
            }
        }
        /**
         * The bill image is only requested when WeChat is installed, and the popup is dismissed in
         * both cases.
         */
        private void refreshAfterConfirm(PopupWindow popupWindow,View view){

            if(imageHelper.checkWeChatInstalled()){
                loadBillImages();
            }
            popupWindow.dismiss();
        }

        private void restoreWindowAlpha(){
            UiUtils.setWindowAlpha(1.0f,ArrearsRecordActivity.this.getWindow());
        }

        /**
         * Does the same as restoreWindowAlpha and is used for the bottom share popup.
         */
        private void resetWindowAlpha(){
            UiUtils.setWindowAlpha(1.0f,ArrearsRecordActivity.this.getWindow());
        }

    }

    /**
     * Asks for up to 300 debt records in one page. customerId wins when it is positive; otherwise
     * companyId is sent even if it is 0. The returned bill image file is wrapped into WeChat image
     * content and shared.
     */
    public void loadBillImages(){

        ConditationDTO conditationDTO = new ConditationDTO();
        conditationDTO.setPageSize(300);
        if(customerId > 0){
            conditationDTO.setCustomerId(customerId);
        }else{
            conditationDTO.setCompanyId(companyId);
        }
        ServiceHub.getInstance().getCategoryApi().queryDebt(conditationDTO, this, new ZCallback<ImageBase64>() {
            @Override
            public void onResponse(final ImageBase64 response) {
                WxShareHelper.ImageContent imageContent = (WxShareHelper.ImageContent) imageHelper.newImageContent(response.getBillImageFile());
                imageHelper.share(imageContent);
            }
        });
    }

    /**
     * The adapter keeps its own tradeList, separate from the activity's field of the same name. It
     * only changes through replaceTrades.
     */
    public class Adapt extends RecyclerView.Adapter<ArrearsHolder>{

        public List<TradeDTO> tradeList = new ArrayList<>();

        @Override
        public ArrearsHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.trade_item_layout,parent,false);

            return new ArrearsHolder(view);
        }

        @Override
        public void onBindViewHolder(ArrearsHolder holder, int position) {

            TradeDTO tradeDTO = tradeList.get(position);
            // Row numbers are shown starting from 1.
            holder.indexView.setText(String.valueOf(position + 1));
            // The stored "yyyy-MM-dd HH:mm:ss" timestamp is shown as "MM-dd HH:mm", dropping the
            // year and seconds. If parsing fails, the date text is left empty.
            String df = "yyyy-MM-dd HH:mm:ss";
            // Both formatters are built again for each bound row.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(df);
            String df1 = "MM-dd HH:mm";
            SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat(df1);

            String dateTime = tradeDTO.getTradeDate();
            Date dt = null;
            holder.dateView.setText("");
            try {
                if(StringUtils.isNotEmpty(dateTime)){
                    dt = simpleDateFormat.parse(dateTime);
                    dateTime = simpleDateFormat1.format(dt);
                    holder.dateView.setText(dateTime);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Only the last seven characters of the serial number are shown. This needs a value of
            // at least seven characters, since substring with a negative start throws.
            if(tradeDTO.getLsh() != null){
                holder.orderNoView.setText(tradeDTO.getLsh().substring(tradeDTO.getLsh().length() - 7));
            }else {
                // A null serial number is passed straight to setText.
                holder.orderNoView.setText(tradeDTO.getLsh());
            }
            holder.totalView.setText(String.valueOf(Math.round(tradeDTO.getTotalMoney())));
            holder.unpaidView.setText(String.valueOf(Math.round(tradeDTO.getUnpayedThis())));

            // The running balance equals history owed plus this trade's unpaid amount, minus
            // history balance and this trade's balance. For example, 200 + 50 − 30 − 20 gives 200.
            Double unpaid = tradeDTO.getOwnedFeeHistory() + tradeDTO.getUnpayedThis() - tradeDTO.getBalanceFeeHistory() - tradeDTO.getBalanceThis();

            holder.balanceView.setText(String.valueOf(Math.round(unpaid)));

        }

        @Override
        public int getItemCount() {
            return tradeList.size();
        }

        /**
         * A null list is ignored and the current rows stay. Otherwise the rows are replaced
         * wholesale and the whole list is redrawn.
         */
        public void replaceTrades(List<TradeDTO> trades){

            if(trades == null){
                return;
            }
            tradeList.clear();
            tradeList.addAll(trades);
            notifyDataSetChanged();

        }
    }

    /**
     * Looks up the six row text views once per inflated row, so onBindViewHolder only sets text.
     */
    public class ArrearsHolder extends RecyclerView.ViewHolder{

        public TextView indexView;
        public TextView dateView;
        public TextView orderNoView;
        public TextView totalView;
        public TextView unpaidView;
        public TextView balanceView;

        public ArrearsHolder(View itemView) {
            super(itemView);

            indexView = (TextView)itemView.findViewById(R.id.trade_index);
            dateView = (TextView)itemView.findViewById(R.id.trade_date);
            orderNoView = (TextView)itemView.findViewById(R.id.trade_orderNo);
            totalView = (TextView)itemView.findViewById(R.id.trade_total);
            unpaidView = (TextView)itemView.findViewById(R.id.trade_unpaid);
            balanceView = (TextView)itemView.findViewById(R.id.trade_balance);
        }
    }

}
