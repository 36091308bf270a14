/*
 * Binds trade rows in a vendor order list and runs the sort and date-filter tabs above it,
 * reporting user actions as Handler messages. Most state is static, so every instance and
 * SortTabClickListener share it: the handler, the popup's two date fields, the sort field and
 * direction, and the confirmed begin and end times. Tapping a row's detail area sends message 5
 * with the trade id. Tapping a tab fills a QueryItemSaleConditionDTO and sends it as message 4
 * through postQueryItemSale and sendQueryItemSale. A VendorOrderView must be constructed before
 * any tap, since the constructor sets the handler that every message goes through.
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
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.media.DatePickerHelper;
import app.media.UiUtils;

import com.caldetix.common.utils.TabViewLayout;
import com.caldetix.sjq.dbutils.TypeUtil;
import com.caldetix.sjq.R;
import com.caldetix.sjq.module.trade.TradeDTO;
import com.caldetix.sjq.request.item.QueryItemSaleConditionDTO;

import org.apache.commons.lang3.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class VendorOrderView {
    public Context context;
    /**
     * Static but assigned by the constructor, so the most recently constructed instance decides
     * where every message goes.
     */
    public static Handler handler;

    private static EditText beginTimeEdit;
    private static EditText endTimeEdit;

    /**
     * Sort and date state kept across taps and popups. The times are null until a filter is
     * confirmed with text, and they become null again when confirmed empty.
     */
    private static String sortField;
    private static String sortDirection;
    private static String beginTime;
    private static String endTime;

    public VendorOrderView(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public static String getBeginTime() {
        return beginTime;
    }

    /**
     * Each static setter returns the value it stores, so a call can also be used as an expression.
     */
    public static String setBeginTime(String beginTime) {
        VendorOrderView.beginTime = beginTime;
        return beginTime;
    }

    public static String getEndTime() {
        return endTime;
    }

    public static String setEndTime(String endTime) {
        VendorOrderView.endTime = endTime;
        return endTime;
    }

    public static String getSortDirection() {
        return sortDirection;
    }

    public static String setSortDirection(String sortDirection) {
        VendorOrderView.sortDirection = sortDirection;
        return sortDirection;
    }

    public static String getSortField() {
        return sortField;
    }

    public static String setSortField(String sortField) {
        VendorOrderView.sortField = sortField;
        return sortField;
    }

    /**
     * Private entry point used by SortTabClickListener, which forwards straight to
     * sendQueryItemSale.
     */
    private static void postQueryItemSale(QueryItemSaleConditionDTO queryItemSaleConditionDTO) {
        sendQueryItemSale(queryItemSaleConditionDTO);
    }

    public class VendorOrderHolder extends RecyclerView.ViewHolder {
        public LinearLayout detailLayout;
        public TextView detailText;
        public TextView companyText;
        public ImageView statusIcon;
        public TextView totalCountText;
        public TextView sentCountText;
        public TextView dateText;

        /**
         * Looks up the row's child views by id. bindItem wraps the given item view in a new holder
         * on every bind, so these lookups repeat each time.
         */
        public VendorOrderHolder(View itemView) {
            super(itemView);
            companyText = itemView.findViewById(R.id.vendor_none_companyName);
            statusIcon = itemView.findViewById(R.id.vendor_none_selCompletedIcon);
            totalCountText = itemView.findViewById(R.id.vendor_none_totalCount);
            sentCountText = itemView.findViewById(R.id.vendor_none_sentCount);
            dateText = itemView.findViewById(R.id.vendor_none_date);
            detailLayout = itemView.findViewById(R.id.vendor_none_detailLayout);
            detailText = itemView.findViewById(R.id.vendor_none_detailText);
        }
    }

    /**
     * Fills the row at position, which must be a valid index into trades. The click lambda
     * captures this row's TradeDTO, so a tap reports the trade id the row was bound with.
     */
    public void bindItem(RecyclerView.ViewHolder normalHolder, final int position, final List<TradeDTO> trades) {
        final VendorOrderView.VendorOrderHolder holder = new VendorOrderView.VendorOrderHolder(normalHolder.itemView);

        TradeDTO tradeDTO = trades.get(position);
        holder.companyText.setText(tradeDTO.getCompany());
        holder.companyText.setTextSize(16);
        holder.companyText.setTextColor(context.getResources().getColor(R.color.gray_dark));

        holder.totalCountText.setText("分发数: " + tradeDTO.getTotalCount());
        holder.totalCountText.setTextSize(12);
        holder.totalCountText.setTextColor(context.getResources().getColor(R.color.gray));

        holder.sentCountText.setText("完成数: " + tradeDTO.getSentCount());
        holder.sentCountText.setTextSize(12);
        holder.sentCountText.setTextColor(context.getResources().getColor(R.color.gray));

        // Parsing reads only a leading yyyy-MM-dd and formatting writes it back, so a trade date
        // with a time part is shown as the day alone. If parsing throws, the unparsed date text is
        // shown.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            holder.dateText.setText("建立时间: " +
                simpleDateFormat.format(simpleDateFormat.parse(tradeDTO.getTradeDate())));
        } catch (ParseException e) {
            e.printStackTrace();
            holder.dateText.setText("建立时间: " + TypeUtil.getNotNullString(tradeDTO.getTradeDate()));
        }
        holder.dateText.setTextSize(12);
        holder.dateText.setTextColor(context.getResources().getColor(R.color.gray));

        //交易单完成情况标志
        if (tradeDTO.getSentCount() >= tradeDTO.getTotalCount()) {
            holder.statusIcon.setBackgroundResource(R.drawable.sel_completed_d_icon);
        } else {
            holder.statusIcon.setBackgroundResource(R.drawable.sel_no_completed_d_icon);
        }

        // The trade id travels as a long under the key vendorOrderId inside message 5.
        holder.detailLayout.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putLong("vendorOrderId", tradeDTO.getTradeId());
            sendVendorOrderMessage(bundle);
        });
    }

    /**
     * 排序分类栏点击侦听器
     */
    public static class SortTabClickListener implements View.OnClickListener {
        public Context context;
        public TabViewLayout totalCountTab;
        public TabViewLayout createdOnTab;
        public TabViewLayout thirdSortTab;
        public QueryItemSaleConditionDTO conditionDTO;
        public Window window;

        /**
         * The three tab views come from the caller and are only recoloured and re-iconed here.
         * conditionDTO is created once and reused by every later tap, so a value set by one tap
         * stays until another tap overwrites it.
         */
        public SortTabClickListener(Context context, Window window, TabViewLayout createdOnTab,
                                    TabViewLayout totalCountTab, TabViewLayout thirdSortTab) {
            this.context = context;
            this.window = window;
            this.createdOnTab = createdOnTab;
            this.totalCountTab = totalCountTab;
            this.thirdSortTab = thirdSortTab;
            this.conditionDTO = new QueryItemSaleConditionDTO();
        }

        @Override
        public void onClick(View v) {
            // Each tap starts from the stored dates, so a sort request keeps the last confirmed
            // range.
            conditionDTO.setBegin_time(getBeginTime());
            conditionDTO.setEnd_time(getEndTime());
            switch (v.getId()) {
                case R.id.vendor_none_totalCountTab:
                    TabViewLayout totalCountView = (TabViewLayout) v;
                    totalCountView.getTextView().setTextColor(context.getResources().
                        getColor(R.color.colorPrimary));
                    ImageView totalCountImg = totalCountView.getImageView();
                    // The icon's tag holds the drawable id last set and drives the alternation: no
                    // tag or up gives down and desc, and down gives up and asc. Taps therefore run
                    // desc, asc, desc. A tag with any other value matches neither branch and
                    // leaves the previous direction in place.
                    if (totalCountImg.getTag() == null ||
                        Integer.parseInt(totalCountImg.getTag().toString()) == R.drawable.sel_sort_up) {
                        totalCountImg.setImageResource(R.drawable.sel_sort_down);
                        totalCountImg.setTag(R.drawable.sel_sort_down);
                        VendorOrderView.setSortDirection("desc");
                    } else if (Integer.parseInt(totalCountImg.getTag().toString()) ==
                        R.drawable.sel_sort_down) {
                        totalCountImg.setImageResource(R.drawable.sel_sort_up);
                        totalCountImg.setTag(R.drawable.sel_sort_up);
                        VendorOrderView.setSortDirection("asc");
                    }
                    // The other tabs get default icons and gray text, but their tags are left
                    // untouched. Returning to a tab later continues from its own last direction.
                    VendorOrderView.setSortField("totalCount");
                    createdOnTab.getImageView().setImageResource(R.drawable.sel_sort_default);
                    thirdSortTab.getImageView().setImageResource(R.drawable.sel_sort_d_icon);
                    createdOnTab.getTextView().setTextColor(context.getResources().
                        getColor(R.color.gray_dark));
                    thirdSortTab.getTextView().setTextColor(context.getResources().
                        getColor(R.color.gray_dark));
                    conditionDTO.setSortField(VendorOrderView.getSortField());
                    conditionDTO.setSortDirection(VendorOrderView.getSortDirection());
                    VendorOrderView.postQueryItemSale(conditionDTO);
                    break;
                case R.id.vendor_none_createdOnTab:
                    TabViewLayout createdOnView = (TabViewLayout) v;
                    createdOnView.getTextView().setTextColor(context.getResources().
                        getColor(R.color.colorPrimary));
                    ImageView createdOnImg = createdOnView.getImageView();
                    if (createdOnImg.getTag() == null ||
                        Integer.parseInt(createdOnImg.getTag().toString()) == R.drawable.sel_sort_up) {
                        createdOnImg.setImageResource(R.drawable.sel_sort_down);
                        createdOnImg.setTag(R.drawable.sel_sort_down);
                        VendorOrderView.setSortDirection("desc");
                    } else if (Integer.parseInt(createdOnImg.getTag().toString()) ==
                        R.drawable.sel_sort_down) {
                        createdOnImg.setImageResource(R.drawable.sel_sort_up);
                        createdOnImg.setTag(R.drawable.sel_sort_up);
                        VendorOrderView.setSortDirection("asc");
                    }
                    VendorOrderView.setSortField("createdOn");
                    totalCountTab.getImageView().setImageResource(R.drawable.sel_sort_default);
                    thirdSortTab.getImageView().setImageResource(R.drawable.sel_sort_d_icon);
                    totalCountTab.getTextView().setTextColor(context.getResources().
                        getColor(R.color.gray_dark));
                    thirdSortTab.getTextView().setTextColor(context.getResources().
                        getColor(R.color.gray_dark));
                    conditionDTO.setSortField(VendorOrderView.getSortField());
                    conditionDTO.setSortDirection(VendorOrderView.getSortDirection());
                    VendorOrderView.postQueryItemSale(conditionDTO);
                    break;
                case R.id.vendor_none_thirdSortTab:
                    // Clears sorting only in conditionDTO. The static sort field and direction
                    // keep their values until a sort tab sets them again.
                    conditionDTO.setSortField(null);
                    conditionDTO.setSortDirection(null);
                    TabViewLayout summaryTab = (TabViewLayout) v;
                    summaryTab.getTextView().setTextColor(context.getResources().
                        getColor(R.color.colorPrimary));
                    ImageView summaryImg = summaryTab.getImageView();
                    summaryImg.setImageResource(R.drawable.sel_search_d_icon);
                    createdOnTab.getImageView().setImageResource(R.drawable.sel_sort_default);
                    createdOnTab.getTextView().setTextColor(context.getResources().
                        getColor(R.color.gray_dark));
                    totalCountTab.getImageView().setImageResource(R.drawable.sel_sort_default);
                    totalCountTab.getTextView().setTextColor(context.getResources().
                        getColor(R.color.gray_dark));
                    // The popup content is inflated afresh on every tap of this tab, with
                    // date_filter_layout made visible.
                    View anchorView = LayoutInflater.from(context).inflate(R.layout.none_layout, null);
                    View contentView = LayoutInflater.from(context).inflate(R.layout.fragment_tab_root, null);
                    contentView.findViewById(R.id.date_filter_layout).setVisibility(View.VISIBLE);
                    PopupWindow pop = new PopupWindow();
                    // The width is a fixed 800 pixels, the height fills the parent, and the
                    // background drawable is fully transparent.
                    pop.setWidth(800);
                    pop.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                    pop.setContentView(contentView);
                    ColorDrawable colorDrawable = new ColorDrawable(0);
                    pop.setBackgroundDrawable(colorDrawable);
                    pop.setFocusable(true);
                    // The given window is dimmed to half alpha while the popup shows, and the
                    // dismiss listener restores full alpha however the popup closes.
                    UiUtils.setWindowAlpha(0.5f, window);

                    //消失监听
                    pop.setOnDismissListener(() -> {
                        UiUtils.setWindowAlpha(1.0f, window);
                    });
                    pop.showAtLocation(anchorView, Gravity.RIGHT, 0, 0);

                    //选择开始时间
                    VendorOrderView.setBeginTimeEdit(contentView.findViewById(R.id.date_filter_start));

                    //选择结束时间
                    VendorOrderView.setEndTimeEdit(contentView.findViewById(R.id.date_filter_end));

                    //重置时间
                    TextView resetButton = contentView.findViewById(R.id.date_filter_reset);

                    //确认时间
                    TextView confirmButton = contentView.findViewById(R.id.date_filter_confirm);

                    // The two fields were stored statically just above, so these picker lambdas
                    // and the confirm lambda read this popup's fields, replacing those of any
                    // earlier popup.
                    VendorOrderView.getBeginTimeEdit().setOnClickListener(
                        v1 -> new DatePickerHelper(VendorOrderView.getBeginTimeEdit()).showDatePicker());

                    VendorOrderView.getEndTimeEdit().setOnClickListener(
                        v12 -> new DatePickerHelper(VendorOrderView.getEndTimeEdit()).showDatePicker());

                    // Prefills the fields with the last confirmed dates. A null time leaves its
                    // field empty.
                    VendorOrderView.getBeginTimeEdit().setText(VendorOrderView.getBeginTime());
                    VendorOrderView.getEndTimeEdit().setText(VendorOrderView.getEndTime());

                    // Reset only empties the fields. The stored begin and end times change only
                    // when confirm is pressed.
                    resetButton.setOnClickListener(v13 -> {
                        VendorOrderView.getBeginTimeEdit().setText(null);
                        VendorOrderView.getEndTimeEdit().setText(null);
                    });

                    confirmButton.setOnClickListener(v14 -> {
                        //Get Date Range
                        String begin = VendorOrderView.getBeginTimeEdit().getText().toString();
                        String end = VendorOrderView.getEndTimeEdit().getText().toString();

                        // Empty text is stored as null, so confirming blank fields removes both
                        // bounds from the static state and from conditionDTO.
                        if (StringUtils.isNotEmpty(begin)) {
                            VendorOrderView.setBeginTime(begin);
                            conditionDTO.setBegin_time(VendorOrderView.getBeginTime());
                        } else {
                            VendorOrderView.setBeginTime(null);
                            conditionDTO.setBegin_time(null);
                        }

                        if (StringUtils.isNotEmpty(end)) {
                            VendorOrderView.setEndTime(end);
                            conditionDTO.setEnd_time(VendorOrderView.getEndTime());
                        } else {
                            VendorOrderView.setEndTime(null);
                            conditionDTO.setEnd_time(null);
                        }

                        // The popup is dismissed before the query is posted. The condition sent
                        // carries no sort, since this tab cleared it above.
                        pop.dismiss();
                        VendorOrderView.postQueryItemSale(conditionDTO);
                    });
                    break;
            }
        }
    }

    /**
     * Public and static, so any caller can send message 5 with its bundle through the shared
     * handler.
     */
    public static void sendVendorOrderMessage(Bundle bundle) {
        Message message = new Message();
        message.setData(bundle);
        message.what = 5;
        handler.sendMessage(message);
    }

    /**
     * Wraps the condition as a Serializable under the key queryItemSaleConditionDTO and sends it
     * with what set to 4.
     */
    private static void sendQueryItemSale(QueryItemSaleConditionDTO queryItemSaleConditionDTO) {
        Message message = new Message();
        Bundle bundle = new Bundle();
        bundle.putSerializable("queryItemSaleConditionDTO", queryItemSaleConditionDTO);
        message.setData(bundle);
        message.what = 4;
        handler.sendMessage(message);
    }

    /**
     * Hold the date fields of the most recently opened filter popup, and stay null until the third
     * tab is first tapped.
     */
    public static EditText getBeginTimeEdit() {
        return beginTimeEdit;
    }

    public static EditText setBeginTimeEdit(EditText beginTimeEdit) {
        VendorOrderView.beginTimeEdit = beginTimeEdit;
        return beginTimeEdit;
    }

    public static EditText getEndTimeEdit() {
        return endTimeEdit;
    }

    public static EditText setEndTimeEdit(EditText endTimeEdit) {
        VendorOrderView.endTimeEdit = endTimeEdit;
        return endTimeEdit;
    }
}
