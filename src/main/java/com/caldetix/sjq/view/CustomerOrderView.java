/*
 * Binds customer order rows into a RecyclerView and drives sorting and date filtering for the
 * order list. Results go out through a Handler held in a static field: a row click sends a message
 * with what=5 and the trade id, and every sort or date change sends a message with what=4 and a
 * serializable QueryItemSaleConditionDTO. The begin/end times, the sort field and direction, and
 * the date EditTexts are static, so all instances and the static SortTabClickListener share them.
 * A CustomerOrderView has to be constructed before any message is sent, because its constructor is
 * what sets the Handler.
 */
package com.caldetix.sjq.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.media.DatePickerHelper;
import app.media.UiUtils;

import com.caldetix.common.utils.TabViewLayout;
import com.caldetix.sjq.R;
import com.caldetix.sjq.dbutils.TypeUtil;
import com.caldetix.sjq.module.trade.TradeDTO;
import com.caldetix.sjq.request.item.QueryItemSaleConditionDTO;

import org.apache.commons.lang3.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class CustomerOrderView {

    //接收订单点击与筛选消息的Handler
    public static Handler childWindow;

    public Context context;

    /**
     * Static, so the last sort and date filter outlive any one view. SortTabClickListener reads
     * them back into each new query.
     */
    public static String beginTime,endTime,sortField,sortDirection;

    /**
     * These point at the EditTexts of the date popup opened most recently, and they are replaced
     * each time that popup opens.
     */
    public static EditText beginDateEdit,endDateEdit;

    public static String getBeginTime() {
        return beginTime;
    }

    public static void setBeginTime(String beginTime) {
        CustomerOrderView.beginTime = beginTime;
    }

    public static String getEndTime() {
        return endTime;
    }

    public static void setEndTime(String endTime) {
        CustomerOrderView.endTime = endTime;
    }

    public static String getSortDirection() {
        return sortDirection;
    }

    public static void setSortDirection(String sortDirection) {
        CustomerOrderView.sortDirection = sortDirection;
    }

    public static String getSortField() {
        return sortField;
    }

    public static void setSortField(String sortField) {
        CustomerOrderView.sortField = sortField;
    }

    public static EditText getBeginDateEdit() {
        return beginDateEdit;
    }

    public static void setBeginDateEdit(EditText beginDateEdit) {
        CustomerOrderView.beginDateEdit = beginDateEdit;
    }

    public static EditText getEndDateEdit() {
        return endDateEdit;
    }

    public static void setEndDateEdit(EditText endDateEdit) {
        CustomerOrderView.endDateEdit = endDateEdit;
    }

    public CustomerOrderView(Context context, Handler handler){
        this.context = context;
        // This assigns the static field, so each new instance changes the Handler used by every
        // static sender.
        this.childWindow = handler;
    }

    /**绑定每一项订单至相应控件中
     * 客户名、*/
    public void bindOrderHolder(RecyclerView.ViewHolder holder, int position, List<TradeDTO> tradeDTOS){
        // A new holder is built on each bind, so the child views are looked up again every time a
        // row is bound.
        CustomerOrderHolder viewHolder = new CustomerOrderHolder(holder.itemView);
        TradeDTO tradeDTO = tradeDTOS.get(position);

        //判断是否是到商城订单
        String isHighWay = "";
        // Only a source value of exactly 11 adds the mall-order suffix to the customer name.
        if (tradeDTO.getSource()==11){
            isHighWay = " (商城订单)";
        }
        //客户名 +是否是商城的订单
        viewHolder.customerNameView.setText(TypeUtil.getNotNullString(tradeDTO.getCustomer())+isHighWay);
        viewHolder.customerNameView.setTextSize(16);
        viewHolder.customerNameView.setTextColor(context.getResources().getColor(R.color.common_text_black));

        //预定数
        viewHolder.bookedCountView.setText("预定数: "+tradeDTO.getTotalCount());
        viewHolder.bookedCountView.setTextSize(12);
        viewHolder.bookedCountView.setTextColor(context.getResources().getColor(R.color.common_text_normal));

        //已发数
        viewHolder.sentCountView.setText("已发数: "+tradeDTO.getSentCount());
        viewHolder.sentCountView.setTextSize(12);
        viewHolder.sentCountView.setTextColor(context.getResources().getColor(R.color.common_text_normal));

        //建立时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // Parsing and then formatting keeps only the yyyy-MM-dd part, because parse(String)
            // ignores text after the pattern. On ParseException the trace is printed and
            // dateView shows the unparsed date text.
            viewHolder.dateView.setText("建立时间: "+sdf.format(sdf.parse(tradeDTO.getTradeDate())));
        } catch (ParseException e) {
            e.printStackTrace();
            viewHolder.dateView.setText("建立时间: "+TypeUtil.getNotNullString(tradeDTO.getTradeDate()));
        }
        viewHolder.dateView.setTextSize(12);
        viewHolder.dateView.setTextColor(context.getResources().getColor(R.color.common_text_normal));

        // 订单进度头像icon，icon会随着发货情况改变，已发数小于预定数时，显示未完成
        if (tradeDTO.getSentCount()>=tradeDTO.getTotalCount())
            viewHolder.statusIcon.setBackgroundResource(R.mipmap.order_status_complete);
        else viewHolder.statusIcon.setBackgroundResource(R.mipmap.order_status_indeterminant);

        // 整行点击事件
        viewHolder.actionLayout.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putLong("customerOrderId", tradeDTO.getTradeId());
            sendOrderMessage(bundle);
        });
    }



    //订单
    public class CustomerOrderHolder extends RecyclerView.ViewHolder{
        public TextView customerNameView,bookedCountView,sentCountView,dateView,moreView;
        public ImageView statusIcon;
        public LinearLayout actionLayout;
        public CustomerOrderHolder(View itemView) {
            super(itemView);
            customerNameView = itemView.findViewById(R.id.customer_order_customer_name); //客户名
            statusIcon = itemView.findViewById(R.id.customer_order_status_icon);        //订单状态Icon
            bookedCountView = itemView.findViewById(R.id.customer_order_booked_count);  //预定数
            sentCountView = itemView.findViewById(R.id.customer_order_sent_count);      //已发数
            dateView = itemView.findViewById(R.id.customer_order_date);         //建立时间
            actionLayout = itemView.findViewById(R.id.customer_order_action);       //行点击
            moreView  = itemView.findViewById(R.id.action_more);    //显示更多按钮
        }
    }

    /**
     * 组件TabViewLayout的点击监听:
     * 1) 建立时间、预定数点击事件：排序操作
     * 2) 清除：清除排序并弹出日期筛选窗口
     *
     * */
    public static class SortTabClickListener implements View.OnClickListener{
        /**
         * The created and booked-count tabs sort the list. The third tab clears the sort and opens
         * a date-range popup.
         */
        public TabViewLayout createdTab,totalCountTab,sentCountTab;
        public Context context;
        public Window parentWindow;

        /**
         * One condition object per listener. Each click overwrites only the fields it touches, and
         * whatever was set earlier stays in it.
         */
        public QueryItemSaleConditionDTO saleCondition;

        public SortTabClickListener(Context context, Window parentWindow,TabViewLayout createdTab, TabViewLayout totalCountTab, TabViewLayout sentCountTab) {
            this.context = context;
            this.parentWindow = parentWindow;
            this.createdTab = createdTab;
            this.totalCountTab = totalCountTab;
            this.sentCountTab = sentCountTab;
            saleCondition = new QueryItemSaleConditionDTO();
        }

        //还原父窗口的透明度
        private void resetWindowAlpha(){
            UiUtils.setWindowAlpha(1f, parentWindow);
        }

        private void applyDateFilter(PopupWindow popupWindow, View v) {
            // 判断时候设置date，否则停用
            String beginStr = getBeginDateEdit().getText().toString();
            String endStr = getEndDateEdit().getText().toString();
            // A time is kept only when StringUtils.isNotEmpty returns true for its text. Otherwise it is stored and
            // sent as null.
            if (StringUtils.isNotEmpty(beginStr)) setBeginTime(beginStr);
            else setBeginTime(null);
            if (StringUtils.isNotEmpty(endStr)) setEndTime(endStr);
            else setEndTime(null);
            saleCondition.setBegin_time(getBeginTime());
            saleCondition.setEnd_time(getEndTime());

            // 关闭筛选日期pop窗口
            popupWindow.dismiss();
            // The sort fields keep whatever the third tab cleared, so a date confirm sends a query
            // with no sort.
            dispatchSaleQuery(saleCondition);
        }

        @Override
        public void onClick(View v) {
            // Copying the stored dates first means a sort click keeps the last confirmed date
            // range.
            saleCondition.setBegin_time(getBeginTime());
            saleCondition.setEnd_time(getEndTime());
            switch (v.getId()){
                case R.id.tab_first: { //时间
                    TabViewLayout tab = (TabViewLayout) v;
                    tab.getTextView().setTextColor(context.getResources().getColor(R.color.common_btn_selected));
                    ImageView image = tab.getImageView();
                    // The tag stores the current icon id and drives a toggle. A null tag or the up
                    // icon switches to down and "desc", and down switches to up and "asc". So the
                    // first click sorts descending, the second ascending, and the third descending
                    // again.
                    if (image.getTag()==null ||
                            Integer.parseInt(image.getTag().toString())==R.mipmap.common_btn_sort_up ){  // 首次点击或当前为升序：改为降序
                        image.setImageResource(R.mipmap.common_btn_sort_down);
                        image.setTag(R.mipmap.common_btn_sort_down);
                        setSortDirection("desc");
                    }else if(Integer.parseInt(image.getTag().toString())==(R.mipmap.common_btn_sort_down)){  // 升序图标
                        image.setImageResource(R.mipmap.common_btn_sort_up);
                        image.setTag(R.mipmap.common_btn_sort_up);
                        setSortDirection("asc");
                    }
                    // The sort field is set on every click, even when the tag matches neither icon
                    // and the direction is left unchanged.
                    setSortField("createdOn");
                    //重置非当前点击按钮
                    totalCountTab.getImageView().setImageResource(R.mipmap.common_btn_sort_disable);
                    sentCountTab.getImageView().setImageResource(R.mipmap.common_btn_sort);
                    totalCountTab.getTextView().setTextColor(context.getResources().getColor(R.color.common_text_black));
                    sentCountTab.getTextView().setTextColor(context.getResources().getColor(R.color.common_text_black));
                    saleCondition.setSortField(getSortField());
                    saleCondition.setSortDirection(getSortDirection());
                    dispatchSaleQuery(saleCondition);
                    break;
                }
                // Same toggle as the first tab, but it sorts by totalCount.
                case R.id.tab_second: {
                    TabViewLayout tab = (TabViewLayout) v;
                    tab.getTextView().setTextColor(context.getResources().getColor(R.color.common_btn_selected));
                    ImageView image = tab.getImageView();
                    if (image.getTag()==null ||
                            Integer.parseInt(image.getTag().toString())==R.mipmap.common_btn_sort_up ){  // 首次点击或当前为升序：改为降序
                        image.setImageResource(R.mipmap.common_btn_sort_down);
                        image.setTag(R.mipmap.common_btn_sort_down);
                        setSortDirection("desc");
                    }else if(Integer.parseInt(image.getTag().toString())==(R.mipmap.common_btn_sort_down)){  // 升序图标
                        image.setImageResource(R.mipmap.common_btn_sort_up);
                        image.setTag(R.mipmap.common_btn_sort_up);
                        setSortDirection("asc");
                    }
                    setSortField("totalCount");

                    //重置非当前点击按钮
                    createdTab.getImageView().setImageResource(R.mipmap.common_btn_sort_disable);
                    sentCountTab.getImageView().setImageResource(R.mipmap.common_btn_sort);

                    createdTab.getTextView().setTextColor(context.getResources().getColor(R.color.common_text_black));
                    sentCountTab.getTextView().setTextColor(context.getResources().getColor(R.color.common_text_black));

                    saleCondition.setSortField(getSortField());
                    saleCondition.setSortDirection(getSortDirection());

                    dispatchSaleQuery(saleCondition);
                    break;
                }
                //清除排序，并弹出日期筛选窗口
                case R.id.tab_third: {
                    // Only this condition loses its sort. The static sortField and sortDirection
                    // keep their values.
                    saleCondition.setSortField(null);
                    saleCondition.setSortDirection(null);

                    TabViewLayout tab = (TabViewLayout) v;
                    tab.getTextView().setTextColor(context.getResources().getColor(R.color.common_btn_selected));
                    tab.getImageView().setImageResource(R.mipmap.common_btn_clear);
                    //清除操作：背景色 --> 字体色 --> 排序图标
                    this.createdTab.getImageView().setImageResource(R.mipmap.common_btn_sort_disable);
                    this.createdTab.getTextView().setTextColor(context.getResources().getColor(R.color.common_text_black));
                    this.totalCountTab .getImageView().setImageResource(R.mipmap.common_btn_sort_disable);
                    this.totalCountTab.getTextView().setTextColor(context.getResources().getColor(R.color.common_text_black));

                    // 选择日期的日期选择框
                    View vistorFatherView = LayoutInflater.from(context).inflate(R.layout.customer_order_item, null);
                    View mpopupWindowView = LayoutInflater.from(context).inflate(R.layout.popupwindow_day_pick, null);
                    mpopupWindowView.findViewById(R.id.action_clear).setVisibility(View.VISIBLE);
                    PopupWindow popupWindow = new PopupWindow();
                    // The width is a fixed 800 pixels, and the height fills the parent.
                    // Gravity.RIGHT makes the panel slide in from the right edge.
                    popupWindow.setWidth(800);
                    popupWindow.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);//设置弹出窗体的高（全屏的高度）
                    popupWindow.setContentView(mpopupWindowView);
                    popupWindow.setBackgroundDrawable(new ColorDrawable(0));
                    popupWindow.setFocusable(true);
                    //设置父窗口透明度
                    UiUtils.setWindowAlpha(0.5f, parentWindow);
                    //设置自窗口的关闭监听事件
                    popupWindow.setOnDismissListener(()-> resetWindowAlpha());
                    popupWindow.showAtLocation(vistorFatherView, Gravity.RIGHT, 0, 0);

                    // The static date fields now point at this popup's inputs, and applyDateFilter
                    // reads them.
                    setBeginDateEdit(mpopupWindowView.findViewById(R.id.time_begin_edit));
                    setEndDateEdit(mpopupWindowView.findViewById(R.id.time_end_edit));
                    TextView clearView = mpopupWindowView.findViewById(R.id.day_pick_clear);
                    TextView confirmView = mpopupWindowView.findViewById(R.id.day_pick_confirm);

                    // 绑定控件基本事件
                    getBeginDateEdit().setOnClickListener(v5 -> {
                        DatePickerHelper pickerHelper = new DatePickerHelper(getBeginDateEdit());
                            pickerHelper.showDatePicker();
                    });
                    getEndDateEdit().setOnClickListener(v5 -> {
                        DatePickerHelper pickerHelper = new DatePickerHelper(getEndDateEdit());
                        pickerHelper.showDatePicker();
                    });
                    // Fills the inputs from the last confirmed range. A null time shows as an
                    // empty field.
                    getBeginDateEdit().setText(getBeginTime());
                    getEndDateEdit().setText(getEndTime());
                    // Clear empties only the inputs. The stored times change only when confirm
                    // runs applyDateFilter.
                    clearView.setOnClickListener(v2 -> {getBeginDateEdit().setText(null);getEndDateEdit().setText(null);});
                    confirmView.setOnClickListener(v2 -> applyDateFilter(popupWindow, v2));
                    break;
                }
                default: break;
            }
        }
    }

    /**给子窗口发送按钮点击事件监听
     * 1) 传递筛选信息*/
    public static void dispatchSaleQuery(QueryItemSaleConditionDTO saleCondition){
        // Only forwards to sendSaleQuery, which sends through the static Handler.
        sendSaleQuery(saleCondition);
    }

    /**父窗口：给子窗口发送按钮信息*/
    public static void sendSaleQuery(QueryItemSaleConditionDTO saleCondition){
        // Message what=4 carries the condition under the key queryItemSaleConditionDTO. The
        // receiving Handler tells it apart from row clicks by this code.
        Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putSerializable("queryItemSaleConditionDTO",saleCondition);
        msg.setData(bundle);
        msg.what = 4;
        //发送至handler中，被异步回调
        childWindow.sendMessage(msg);
    }

    /**父窗口：给子窗口发送按钮信息*/
    public static void sendOrderMessage(Bundle bundle){
        // Message what=5 carries the row bundle, which holds the customerOrderId long put in by
        // bindOrderHolder.
        Message msg = new Message();
        msg.setData(bundle);
        msg.what = 5;
        //发送至handler中，被异步回调
        childWindow.sendMessage(msg);
    }

}
