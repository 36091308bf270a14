/*
 * Shows a searchable list of customers read through a CustomerDao and returns the tapped one to
 * the calling activity as a result. onCreate builds the DAO and a message handler, creates the
 * add-customer popup, wires the search box and title bar, attaches the adapter and then loads the
 * list. Every search or reload goes through filterCustomers, which refills the shared customers
 * list and hands a copy to the adapter. The title bar's right button opens the add-customer popup
 * over a dimmed window, and a message with what 4 closes it and reloads the list.
 */
package com.caldetix.common.choosed;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SearchView;
import android.widget.TextView;

import app.popup.AddCustomerPopup;
import app.media.StatusBarUtil;

import com.caldetix.common.R;
import com.caldetix.common.utils.TitleBar;
import com.caldetix.sjq.SqliteDao.CustomerDao;
import com.caldetix.sjq.SqliteDao.CustomerDaoImpl;
import com.caldetix.sjq.common.GlobalParams;
import com.caldetix.sjq.dbutils.DBManager;
import com.caldetix.sjq.module.setting.PopupUIItemDTO;

import java.util.ArrayList;
import java.util.List;

public class ChooseCustomerActivity extends AppCompatActivity {
    private TitleBar titleBar;
    private RecyclerView recyclerView;
    private Adapt adapter;
    private PopupWindow popupWindow ;
    private SearchView searchView ;
    private View contentView ;
    private View popupAnchor;
    private Handler handler;
    private CustomerDao customerDao ;
    /**
     * Current query result; row clicks index into this list by adapter position, which lines up
     * with the adapter's copy because filterCustomers refills both together.
     */
    private List<PopupUIItemDTO> customers = new ArrayList<>();

    /**
     * Changes the alpha of the whole activity window, so 0.5f dims everything behind the popup and
     * 1f restores it.
     */
    public void setWindowAlpha(float alpha)
    {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    public void initTitleBar() {
        titleBar.setName("选择客户");
        TextView t = titleBar.getRightTV();
        t.setText("新增客户");
        t.setTextColor(this.getResources().getColor(R.color.colorBtnStander));
        t.setTextSize(17);
        titleBar.setmRightTVVisable(true);
        titleBar.setLineVisiable(true);
        titleBar.addBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        t.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The content is the view built by AddCustomerPopup in initPopup, so initPopup
                // must have run before this button is tapped.
                popupWindow.setContentView(popupAnchor);
                popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setBackgroundDrawable(new ColorDrawable(0));
                popupWindow.setFocusable(true);
                popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
                // The dismiss listener undoes the dimming however the popup closes, including the
                // dismiss done by the handler.
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        setWindowAlpha(1f);
                    }
                });
                setWindowAlpha(0.5f);
            }
        });
    }

    public List<PopupUIItemDTO> queryCustomers(String cond) {
        return customerDao.getCustomerPhoneNameArray(cond);
    }

    /**
     * The adapter copies the entries, so clearing customers on the next call does not empty the
     * shown rows until setItems runs again; the adapter must already exist, so this cannot run
     * before initRecyclerView.
     */
    public void filterCustomers(String cond) {

        customers.clear();
        List<PopupUIItemDTO> data = queryCustomers(cond);
        customers.addAll(data);
        adapter.setItems(customers);
    }


    /**
     * contentView is a separate inflation of the activity layout, used only as the parent view for
     * showAtLocation; the handler passed to AddCustomerPopup must already be created.
     */
    private void initPopup() {
        contentView = LayoutInflater.from(this).inflate(R.layout.activity_choose_customer, null);
        popupWindow = new PopupWindow();
        AddCustomerPopup accessCCPopup = new AddCustomerPopup(this, handler, this);
        popupAnchor = accessCCPopup.getContentView();
    }

    public void initRecyclerView(){
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new Adapt();
        recyclerView.setAdapter(adapter);
    }

    public void initViews(){
        titleBar = (TitleBar)findViewById(R.id.choose_customer_tittle_bar);
        recyclerView = (RecyclerView)findViewById(R.id.choose_customer_list_item);
        searchView = (SearchView)findViewById(R.id.choose_customer_query_customer);
        searchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchView.setSubmitButtonEnabled(true);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            // Filtering runs on every keystroke, and on submit the same filter runs and focus is
            // dropped so the keyboard can close; returning false keeps the SearchView's default
            // handling.
            @Override
            public boolean onQueryTextChange(String newText) {
                filterCustomers(newText);
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                filterCustomers(query);
                searchView.clearFocus();
                return false;
            }
        });
    }

    public class Adapt extends RecyclerView.Adapter<HolderCV> {
        private List<PopupUIItemDTO> items = new ArrayList<>();

        /**
         * A null list is ignored and the current rows stay; otherwise the entries are copied and
         * every row is rebound.
         */
        public void setItems(List<PopupUIItemDTO> data){
            if(null==data) return;
            items.clear();
            items.addAll(data);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(HolderCV holder, @SuppressLint("RecyclerView") final int position) {
            PopupUIItemDTO item = items.get(position);
            holder.nameView.setText(item.getDisplayString());
            holder.iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reuses the launching intent, adding customerName from the content string
                    // rather than the shown display string and customerId from the item id, then
                    // finishes so the caller receives them with CHOOSE_CUSTOMER_RESULT_CODE.
                    Intent intent = getIntent();
                    intent.putExtra("customerName", customers.get(position).getContentString());
                    intent.putExtra("customerId", customers.get(position).getItemId());
                    setResult(GlobalParams.CHOOSE_CUSTOMER_RESULT_CODE, intent);
                    finish();
                }
            });
        }

        @Override
        public HolderCV onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_choose_vendor_list_item, parent, false);
            HolderCV holderCV = new HolderCV(itemView);
            return holderCV;
        }
    }

    public class HolderCV extends RecyclerView.ViewHolder{
        TextView nameView;
        LinearLayout iconView;

        public HolderCV(View view){
            super(view);
            nameView = (TextView)view.findViewById(R.id.choose_vendor_list_item_name);
            iconView = (LinearLayout)view.findViewById(R.id.choose_vendor_list_item_icon);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_customer);
        StatusBarUtil.setStatusBarColor(this, true, R.color.base_background_color);
        customerDao = new CustomerDaoImpl(DBManager.getInstance(this));
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                // Only messages with what 4 close the popup and reload with a null condition; any
                // other message is ignored.
                if (4 == msg.what) {
                    popupWindow.dismiss();
                    filterCustomers(null);
                }
            }
        };
        // initPopup needs the handler, the title bar button needs the popup, and filterCustomers
        // needs the adapter from initRecyclerView, which fixes this order.
        initPopup();
        initViews();
        initTitleBar();
        initRecyclerView();
        filterCustomers(null);
    }
}
