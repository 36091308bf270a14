/*
 * Lists customer types fetched from the server, one row each. For the price type "sell_price" it
 * hides row_layout; for "sell_price_type" it hides the price input. Prices travel as "level-price"
 * strings in the "itemPriceList" extra. Incoming entries prefill the rows with a matching level.
 * Done checks that each typed price parses as a double, rewrites the entries of the shown levels
 * and returns the list with SELL_PRICE_RESULT_CODE. The network response reaches the adapter
 * through a Handler on the main thread.
 */
package com.caldetix.sjq.goods;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.api.ServiceHub;

import com.caldetix.common.utils.TitleBar;
import com.caldetix.sjq.common.GlobalParams;
import com.caldetix.sjq.common.ZCallback;
import com.caldetix.sjq.module.customer.CustomerType;
import com.caldetix.sjq.purchase.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SellPriceActivity extends AppCompatActivity {

    /**
     * Static key used to read the price type from the launching Intent in initViews.
     */
    public static String typeExtraKey;

    public TitleBar titleBar;
    public RecyclerView customerList;
    public ImageView backImage;

    /**
     * Replaced wholesale by each server response. The adapter keeps its own copy, filled in
     * updateData.
     */
    public List<CustomerType> customerTypes = new ArrayList<>();
    public MyAdapt adapter;
    /**
     * Created in onCreate before initViews, because loadData starts the request whose callback
     * sends to it. The no-argument Handler binds to the main thread's Looper here, so
     * handleMessage may change views.
     */
    public Handler handler;
    /**
     * Each entry is "level-price", and the price part may be empty, for example "2-35.5" or "3-".
     */
    public ArrayList<String> priceEntries;

    public String priceType;

    /**
     * Holds each holder once per bind, so a holder bound twice appears twice. collectPrices
     * tolerates this, because it removes a level's entries before adding one.
     */
    public List<MyHolder> holders;

    /**
     * A price type other than the two checked leaves the title name unset.
     */
    public void initTitleBar() {
        if ("sell_price".equals(priceType)) {
            titleBar.setName("销售价");
        } else if ("sell_price_type".equals(priceType)) {
            titleBar.setName("销售价类型");
        }
        String str = getResources().getString(R.string.done);
        TextView rightTV = titleBar.getRightTV();
        rightTV.setText(str);
        rightTV.setTextSize(16);
        rightTV.setTextColor(getResources().getColor(R.color.text_color_primary_normal));
        titleBar.setmRightTVVisable(true);
        titleBar.setLineVisiable(true);
        titleBar.addBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SellPriceActivity.this.finish();
            }
        });
        rightTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A price that is not a number, such as ".", is refused here, as the goods form
                // refuses it; AddGoodsActivity parses each price of the result.
                for (MyHolder holder : holders) {
                    try {
                        // Empty inputs are skipped, so a blank price passes. Example: "12.5"
                        // passes, while "1.2.3" throws, shows the toast, and leaves the activity
                        // open with nothing collected or returned.
                        if (holder.priceInput.length() != 0) {
                            Double.valueOf(holder.priceInput.getText().toString());
                        }
                    } catch (NumberFormatException e) {
                        Toast.makeText(SellPriceActivity.this, "价格格式不正确", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                collectPrices();
                // Reusing the launching Intent keeps its other extras in the result.
                Intent intent = getIntent();
                intent.putStringArrayListExtra("itemPriceList", priceEntries);
                setResult(GlobalParams.SELL_PRICE_RESULT_CODE, intent);
                SellPriceActivity.this.finish();
            }
        });
    }

    public void initViews() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        customerList = (RecyclerView) findViewById(R.id.customer_list);
        backImage = (ImageView) findViewById(R.id.back_image);

        // Read before initTitleBar and before any holder is built, since both check priceType.
        priceType = getIntent().getStringExtra(typeExtraKey);

        initTitleBar();
        setupRecycler();
        loadData();
    }

    public void collectPrices() {
        // The entries of the levels shown are rebuilt from their rows on each call; a level that
        // was never shown keeps the entry that arrived in the Intent.
        for (MyHolder holder : holders) {
            for (Iterator<String> it = priceEntries.iterator(); it.hasNext(); ) {
                // Matches on the text before the first "-". With level 2, "2-10" is removed but
                // "12-10" is not.
                if (it.next().split("-")[0].equals(String.valueOf(holder.level))) {
                    it.remove();
                }
            }
            String price = "";
            if (holder.priceInput.getText().toString().length() == 0) {
                price = "";
            } else {
                price = holder.priceInput.getText().toString();
            }
            // A blank input yields an entry such as "2-", which keeps the level with no price.
            String priceEntry = holder.level + "-" + price;
            priceEntries.add(priceEntry);
        }
    }

    public void loadData() {
        loadCustomerTypes();
    }

    /**
     * The message content is ignored; any message refreshes the adapter from the activity's
     * current customerTypes.
     */
    public void createHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                adapter.updateData(customerTypes);
            }
        };
    }

    public void setupRecycler() {
        customerList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyAdapt();
        customerList.setAdapter(adapter);
    }

    public void loadCustomerTypes() {
        final Context context = getApplicationContext();
        // The application context is passed to the request instead of the activity.
        ServiceHub.getInstance().getOrderApi().getCustomerTypes(context, new ZCallback<List<CustomerType>>() {
            @Override
            public void onResponse(List<CustomerType> response) {
                customerTypes = response;
                // The callback only stores the list and signals the handler, so the adapter update
                // runs on the main thread.
                handler.sendMessage(new Message());
            }
        });
    }

    /**
     * An inner class, so it reads the activity's priceEntries and holders. Its own customerTypes
     * field hides the activity's field of the same name.
     */
    public class MyAdapt extends RecyclerView.Adapter<MyHolder> {
        public List<CustomerType> customerTypes = new ArrayList<>();
        @Override
        public void onBindViewHolder(MyHolder holder, int position) {
            CustomerType type = customerTypes.get(position);
            holder.typeText.setText(type.getCustomerType());
            holder.level = type.getCustomerLevel();

            // Every entry must begin with an integer level, as Integer.valueOf is applied to it. A
            // later matching entry overwrites an earlier one. Example: "3-20" puts 20 into level
            // 3. "3-" splits to the single part "3", because String.split drops trailing empty
            // strings, so it sets nothing.
            if (priceEntries != null && priceEntries.size() != 0) {
                for (String pricePair : priceEntries) {
                    String[] strArr = pricePair.split("-");
                    if (Integer.valueOf(strArr[0]).intValue() == type.getCustomerLevel()
                            && strArr.length == 2) {
                        holder.priceInput.setText(strArr[1]);
                    }
                }
            }
            // Recorded so that Done can validate and collect this row's price.
            holders.add(holder);
        }

        @Override
        public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            LayoutInflater inflater = LayoutInflater.from(context);
            View curView = inflater.inflate(R.layout.price_list_item, parent, false);
            MyHolder holder = new MyHolder(curView);
            return holder;
        }

        public void updateData(List<CustomerType> items) {
            // A null list keeps the rows already shown. The items are copied, so later changes to
            // the caller's list do not alter the rows.
            if (items == null) {
                return;
            }
            customerTypes.clear();
            customerTypes.addAll(items);
            // Every row scrolled away keeps its holder, so each holder stays on one level with
            // the price typed there; a reused holder would carry that price to another level.
            customerList.setItemViewCacheSize(items.size());
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return customerTypes.size();
        }
    }

    /**
     * The constructor reads priceType, so the price type must be set before the first row is
     * created.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        public TextView typeText;
        public LinearLayout rowLayout;
        public EditText priceInput;

        /**
         * Set on each bind and used by collectPrices as the entry's prefix.
         */
        public int level;

        public MyHolder(View itemView) {
            super(itemView);
            typeText = (TextView) itemView.findViewById(R.id.text);
            priceInput = (EditText) itemView.findViewById(R.id.price_entry);
            rowLayout = (LinearLayout) itemView.findViewById(R.id.row_layout);

            if ("sell_price".equals(priceType)) {
                rowLayout.setVisibility(View.GONE);
            } else {
                if ("sell_price_type".equals(priceType)) {
                    priceInput.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sell_price);
        // Created before initViews, so binds triggered by the data load have a list to add to.
        holders = new ArrayList<>();
        // The incoming list is used as is. Done later rebuilds the shown levels in this same list.
        if (getIntent().getStringArrayListExtra("itemPriceList") != null) {
            priceEntries = getIntent().getStringArrayListExtra("itemPriceList");
        } else {
            priceEntries = new ArrayList<>();
        }
        // Must come before initViews, because loadData there starts the request whose callback
        // sends to handler.
        createHandler();
        initViews();
    }
}
