/*
 * Lists saved trade drafts and lets the user pick one or clear them all. The boolean "flag" extra,
 * read once into isSaleDraft, chooses both the title and the backend: the stock API from
 * ServiceHub for sale drafts, CgTradeApi otherwise. onCreate runs initViews, which requests page 1
 * of 15 drafts; the callback appends them to draftList and messages a Handler that hands the list
 * to DraftAdapter. Tapping a row returns that draft to the caller through setResult, while the
 * clear action deletes the drafts, shows a toast and closes.
 */
package com.caldetix.sjq;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.api.CgTradeApi;
import app.api.ServiceHub;
import app.media.StatusBarUtil;

import com.caldetix.common.utils.TitleBar;
import com.caldetix.sjq.common.GlobalParams;
import com.caldetix.sjq.common.ZCallback;
import com.caldetix.sjq.module.trade.TradeDTO;
import com.caldetix.sjq.module.trade.TradeDataPage;
import com.caldetix.sjq.request.common.ConditationDTO;

import org.apache.commons.lang3.StringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class TakeDraftActivity extends AppCompatActivity {

    public TitleBar titleBar;
    public RecyclerView recyclerView;
    public Handler handler;
    public List<TradeDTO> draftList = new ArrayList<>();
    public DraftAdapter draftAdapter;
    /**
     * Set only in onCreate from the "flag" extra, defaulting to false. The clear action, page
     * loading and row binding all read it, so it must be set before initViews runs.
     */
    public boolean isSaleDraft;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_draft);

        StatusBarUtil.setStatusBar(this,true, R.color.base_background_color);

        isSaleDraft = getIntent().getBooleanExtra("flag",false);
        if (isSaleDraft) {
            initViews(true);
        } else {
            initViews(false);
        }
    }

    /**
     * Both backends get the same callback body: the result object is ignored, and any response
     * leads to onDraftCleared.
     */
    private void onClearClick(View v) {
        if (isSaleDraft) {
            ServiceHub.getInstance().getStockApi().deleteTradeDraft(this, new ZCallback() {
                @Override
                public void onResponse(Object result) {
                    onDraftCleared();
                }
            });
        } else {
            new CgTradeApi().deleteDraft(this, new ZCallback() {
                @Override
                public void onResponse(Object result) {
                    onDraftCleared();
                }
            });
        }
    }

    private void onBackClick(View v) {
        this.finish();
    }

    /**
     * runOnUiThread runs the toast and finish on the main thread even when the delete callback is
     * delivered on another thread; finishing without setResult leaves the caller with
     * RESULT_CANCELED.
     */
    public void onDraftCleared() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(TakeDraftActivity.this, "已全部清空", Toast.LENGTH_LONG).show();
                TakeDraftActivity.this.finish();
            }
        });
    }

    /**
     * Only this first page of 15 is ever requested from this screen.
     */
    public void loadFirstPage() {
        ConditationDTO conditationDTO = new ConditationDTO();
        conditationDTO.setPageNo(1);
        conditationDTO.setPageSize(15);
        loadPage(conditationDTO);
    }


    /**
     * draftAdapter must exist before loadFirstPage, because the handler built in loadPage calls
     * setDrafts on it.
     */
    public final void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        draftAdapter = new DraftAdapter();
        recyclerView.setAdapter(draftAdapter);
    }

    /**
     * Reuses the title bar's right-hand TextView as the clear-all action; true selects the
     * sale-draft title and false the purchase-draft title.
     */
    public void initTitleBar(boolean isSaleOrPurchase) {
        if (isSaleOrPurchase) {
            titleBar.setName("销售单草稿");
        } else {
            titleBar.setName("采购单草稿");
        }

        TextView tv = titleBar.getRightTV();
        tv.setText("清空");
        tv.setTextSize(17.0f);
        tv.setTextColor(getResources().getColor(R.color.primary_red));

        titleBar.setmRightTVVisable(true);
        titleBar.setLineVisiable(true);
        tv.setOnClickListener(this::onClearClick);
        titleBar.addBackListener(this::onBackClick);
    }

    public void initViews(boolean isSaleOrOder) {
        titleBar = findViewById(R.id.take_draft_title_bar);
        recyclerView = findViewById(R.id.take_draft_recycler_view);
        initTitleBar(isSaleOrOder);
        initRecyclerView();

        loadFirstPage();
    }

    public class AdapterHolder extends RecyclerView.ViewHolder {
        public TextView customerView;
        public TextView timeView;
        public TextView totalView;
        public TextView balanceView;
        public TextView salesView;
        public TextView latestView;
        public LinearLayout itemLayout;

        public AdapterHolder(View itemView) {
            super(itemView);
            customerView = itemView.findViewById(R.id.take_draft_layout_customer);
            timeView = itemView.findViewById(R.id.take_draft_layout_time);
            totalView = itemView.findViewById(R.id.take_draft_layout_total_money);
            balanceView = itemView.findViewById(R.id.take_draft_layout_balance);
            salesView = itemView.findViewById(R.id.take_draft_layout_buy_return);
            latestView = itemView.findViewById(R.id.take_draft_layout_latest_order);
            itemLayout = itemView.findViewById(R.id.take_draft_layout);
        }
    }

    public class DraftAdapter extends RecyclerView.Adapter<AdapterHolder> {

        /**
         * Holds the adapter's own copy of the rows. Later changes to draftList reach the screen
         * only through another setDrafts call.
         */
        public List<TradeDTO> drafts = new ArrayList<>();

        public void setDrafts(List<TradeDTO> drafts) {
            // A null list is ignored and the current rows stay; otherwise the contents are
            // replaced wholesale and every row is rebound.
            if (drafts != null) {
                this.drafts.clear();
                this.drafts.addAll(drafts);
                notifyDataSetChanged();
            }
        }

        @Override
        public int getItemCount() {
            return drafts.size();
        }

        @Override
        public AdapterHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View itemView = LayoutInflater.from(TakeDraftActivity.this).inflate(R.layout.layout_draft_item,
                    viewGroup, false);
            return new AdapterHolder(itemView);
        }

        @Override
        public void onBindViewHolder(AdapterHolder holder, int position) {
            TradeDTO tradeDTO = drafts.get(position);

            // A null or empty customer is shown as an empty string, so a recycled row never keeps
            // the previous customer's name.
            String customer = tradeDTO.getCustomer();
            if (isSaleDraft) {
                if (StringUtils.isNotEmpty(customer)) {
                    holder.customerView.setText(customer);
                } else {
                    holder.customerView.setText("");
                }
            } else {
                if (StringUtils.isNotEmpty(customer)) {
                    holder.customerView.setText(customer);
                } else {
                    holder.customerView.setText("");
                }
            }
            holder.customerView.setTextSize(16.0F);
            holder.customerView.setTextColor(getResources().getColor(R.color.head_color));

            // Formats the creation time as month-day and 24-hour time, e.g. "03-07 14:05"; when
            // getCreatedOn is null the time view is not touched.
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
            if (tradeDTO.getCreatedOn() != null) {
                String timeStr = String.valueOf(sdf.format(tradeDTO.getCreatedOn()));
                holder.timeView.setText(timeStr);
                holder.timeView.setTextSize(12.0F);
                holder.timeView.setTextColor(getResources().getColor(R.color.hint_color));
            }

            // The total is truncated toward zero rather than rounded, so 123.9 shows as 123 and
            // -4.7 as -4. It is then inserted in pink after the currency sign through an HTML font
            // tag.
            String total = String.valueOf(new Double(tradeDTO.getTotalMoney()).longValue());
            Spanned total_sp = Html.fromHtml("总额: <font color='#FF5F95'>￥" + total + "</font>");
            holder.totalView.setText(total_sp);
            holder.totalView.setTextSize(16.0F);
            holder.totalView.setTextColor(getResources().getColor(R.color.head_color));

            // Outstanding balance is the earlier owed fees plus this trade's unpaid part, minus
            // the earlier and current balances. For example 100 + 50 - 30 - 20 gives 100, and
            // longValue then drops any fraction toward zero.
            Double owedMoney = tradeDTO.getOwnedFeeHistory() + tradeDTO.getUnpayedThis() -
                    tradeDTO.getBalanceFeeHistory() - tradeDTO.getBalanceThis();
            String balance = String.valueOf((owedMoney.longValue()));
            holder.balanceView.setText("余欠: ￥" + balance);
            holder.balanceView.setTextSize(15.0F);
            holder.balanceView.setTextColor(getResources().getColor(R.color.head_color));

            holder.salesView.setText("售出：" + tradeDTO.getTotalBuy() + ", " + tradeDTO.getTotalReturn());

            // Only position 0 gets the highlighted label. Other positions clear it explicitly
            // because holders are recycled and could otherwise carry it over.
            if (position == 0) {
                Spanned latest = Html.fromHtml("<font color='#FF5F95'>最新未存订单</font>");
                holder.latestView.setText(latest);
                holder.latestView.setTextSize(15.0F);
                holder.latestView.setTextColor(getResources().getColor(R.color.head_color));
            } else {
                holder.latestView.setText("");
            }


            // The lambda captures the TradeDTO bound at this moment, so a tap returns exactly the
            // draft shown in the row.
            holder.itemLayout.setOnClickListener(view -> onDraftClick(tradeDTO, view));
        }

        /**
         * Passes the draft back as a Serializable under "draftDTO" with
         * GlobalParams.GET_DRAFT_TRADE as the result code. It then finishes, so the caller's
         * onActivityResult receives the draft.
         */
        private void onDraftClick(TradeDTO tradeDTO, View v) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("draftDTO", tradeDTO);
            intent.putExtras(bundle);
            TakeDraftActivity.this.setResult(GlobalParams.GET_DRAFT_TRADE, intent);
            TakeDraftActivity.this.finish();
        }
    }

    /**
     * The Handler is built without a Looper argument, so it binds to the thread calling loadPage,
     * here the main thread via onCreate. Its message carries no data and only triggers setDrafts.
     */
    public final void loadPage(ConditationDTO conditationDTO) {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                draftAdapter.setDrafts(draftList);
            }
        };
        if (isSaleDraft) {
            ServiceHub.getInstance().getStockApi().getTradeDraftList(conditationDTO, this, new ZCallback<TradeDataPage>() {
                @Override
                public void onResponse(TradeDataPage tradeDataPage) {
                    onPageLoaded(tradeDataPage);
                }
            });
        } else {
            new CgTradeApi().listDrafts(conditationDTO, this, new ZCallback<TradeDataPage>() {
                @Override
                public void onResponse(TradeDataPage tradeDataPage) {
                    onPageLoaded(tradeDataPage);
                }
            });
        }
    }

    /**
     * Appends rather than replaces, so draftList accumulates every page delivered. The empty
     * Message only wakes the handler, which copies draftList into the adapter on the handler's
     * thread.
     */
    public void onPageLoaded(TradeDataPage tradeDataPage) {
        draftList.addAll(tradeDataPage.getTradeDTOs());
        handler.sendMessage(new Message());
    }

}
