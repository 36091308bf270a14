/*
 * Shows a searchable list of salespeople from a UserInfoDao and returns the tapped one's name and
 * id to the calling activity. onCreate creates the DAO, then initViews builds the popup window,
 * reads the screen size and wires the search box and title bar, after which initRecyclerView
 * attaches the adapter and reloadStaffs does the first load. Searches and reloads all go through
 * filterStaffs, which refills the shared staffs list and gives the adapter a copy. The title bar's
 * right button opens a SalesmanAddPopup over a dimmed window, and any message it sends closes the
 * popup and reloads the list.
 */
package com.caldetix.common.choosed;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SearchView;
import android.widget.TextView;

import app.popup.SalesmanAddPopup;
import app.media.UiUtils;
import app.media.StatusBarUtil;

import com.caldetix.common.R;
import com.caldetix.common.utils.TitleBar;
import com.caldetix.sjq.SqliteDao.UserInfoDao;
import com.caldetix.sjq.SqliteDao.UserInfoDaoImpl;
import com.caldetix.sjq.common.GlobalParams;
import com.caldetix.sjq.dbutils.DBManager;
import com.caldetix.sjq.module.setting.PopupUIItemDTO;

import java.util.ArrayList;
import java.util.List;

public class ChooseStaffActivity extends AppCompatActivity {
    private TitleBar titleBar;
    private RecyclerView recyclerView;
    private Adapt adapter;
    private PopupWindow popupWindow ;
    private SearchView searchView ;
    private View contentView ;
    private DisplayMetrics metrics;
    private int screenWidth;
    private int screenHeight;
    private UserInfoDao userInfoDao ;
    private Handler handler;
    /**
     * Current query result; row clicks read name and id from here by adapter position, which
     * matches the adapter's copy because filterStaffs refills both together.
     */
    private List<PopupUIItemDTO> staffs = new ArrayList<>();


    public void initRecyclerView(){
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new Adapt();
        recyclerView.setAdapter(adapter);
    }

    public void initTitleBar(){
        titleBar.setName(this.getResources().getString(R.string.select_salesman));
        TextView t = titleBar.getRightTV();
        t.setText(this.getResources().getString(R.string.add_salesman));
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
                // A new handler is made each time the popup opens; any message it receives,
                // whatever its what value, closes the popup and reloads the whole list.
                Handler handler = new Handler(){
                    @Override
                    public void handleMessage(Message msg) {
                        popupWindow.dismiss();
                        staffs.clear();
                        reloadStaffs();
                    }
                };
                // The popup gets this activity, the shared PopupWindow and the handler, and
                // supplies the view shown as the popup's content.
                SalesmanAddPopup salesmanPopup = new SalesmanAddPopup(ChooseStaffActivity.this, ChooseStaffActivity.this, popupWindow, handler);
                popupWindow.setContentView(salesmanPopup.getView());
                popupWindow.setFocusable(true);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setClippingEnabled(true);
                // Full opacity is restored however the popup closes, including the dismiss done by
                // the handler.
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        UiUtils.setWindowAlpha(1.0f, getWindow());
                    }
                });
                // Four fifths of the screen width in integer math, multiplying before dividing: a
                // 1080-pixel screen gives 1080*4/5 = 864.
                popupWindow.setWidth(screenWidth*4/5);
                popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.showAtLocation(contentView, Gravity.CENTER, 0, 0);
                UiUtils.setWindowAlpha(0.5f, getWindow());
            }
        });
    }

    private void prepareData() {

    }

    public void initViews(){
        // The popup window and contentView, used only as the parent for showAtLocation, are
        // created first because initTitleBar, called at the end, wires the button that uses them.
        popupWindow = new PopupWindow();
        contentView = LayoutInflater.from(this).inflate(R.layout.activity_choose_staff, null);
        metrics = new DisplayMetrics();
        // screenWidth has to be set before the add button is tapped, since the popup width is
        // derived from it.
        screenWidth = UiUtils.getScreenWidth(getWindowManager(), metrics);
        screenHeight = UiUtils.getScreenHeight(getWindowManager(), metrics);
        titleBar = (TitleBar)findViewById(R.id.choose_staff_tittle_bar);
        recyclerView = (RecyclerView)findViewById(R.id.choose_staff_list_item);
        searchView = (SearchView)findViewById(R.id.choose_staff_query_staff);
        searchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchView.setSubmitButtonEnabled(true);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                filterStaffs(newText);
                return false;
            }
            @Override
            public boolean onQueryTextSubmit(String query) {
                filterStaffs(query);
                searchView.clearFocus();
                return false;
            }
        });
        initTitleBar();
    }

    /**
     * Reloads by filtering with a null condition; what null selects is decided by the DAO.
     */
    public void reloadStaffs() {
        filterStaffs(null);
    }

    /**
     * Needs the adapter, so it can only run after initRecyclerView; the adapter copies the list,
     * so clearing staffs later does not change the shown rows until setItems runs again.
     */
    public void filterStaffs(String cond) {
        List<PopupUIItemDTO> salers = userInfoDao.getSalerNameArray(cond);
        staffs.clear();
        staffs.addAll(salers);
        adapter.setItems(staffs);
    }


    public class Adapt extends RecyclerView.Adapter<HolderCS> {
        private List<PopupUIItemDTO> items = new ArrayList<>();

        /**
         * A null list leaves the current rows; otherwise the entries are copied and all rows are
         * rebound.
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
        public void onBindViewHolder(HolderCS holderCS, @SuppressLint("RecyclerView") final int position) {
            PopupUIItemDTO item = items.get(position);
            holderCS.nameView.setText(item.getDisplayString());
            holderCS.iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = getIntent();
                    String staffName = staffs.get(position).getDisplayString();
                    // the name is the second comma-separated part when there is one
                    String[] arr =  staffName.split(",");
                    // For example "07,Sales" gives "Sales" and "a,b,c" gives "b", while a string
                    // with no comma is stored unchanged.
                    if (arr != null && arr.length > 1) intent.putExtra("staffName", arr[1]);
                    else intent.putExtra("staffName", staffName);

                    intent.putExtra("staffId", staffs.get(position).getItemId());
                    // The launching intent carries staffName and staffId back with
                    // CHOOSE_STAFF_RESULT_CODE before the activity finishes.
                    setResult(GlobalParams.CHOOSE_STAFF_RESULT_CODE, intent);
                    finish();
                }
            });
        }

        @Override
        public HolderCS onCreateViewHolder(ViewGroup viewGroup, int i) {
            View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_choose_vendor_list_item, viewGroup, false);
            HolderCS holderCS = new HolderCS(itemView);
            return holderCS;
        }
    }

    public class HolderCS extends RecyclerView.ViewHolder{
        TextView nameView;
        LinearLayout iconView;

        public HolderCS(View view){
            super(view);
            nameView = (TextView)view.findViewById(R.id.choose_vendor_list_item_name);
            iconView = (LinearLayout)view.findViewById(R.id.choose_vendor_list_item_icon);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_staff);
        StatusBarUtil.setStatusBarColor(this, true, R.color.base_background_color);
        userInfoDao = new UserInfoDaoImpl(DBManager.getInstance(this));
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                filterStaffs(null);
            }
        };
        prepareData();
        // initViews must come before initRecyclerView because it looks up recyclerView, and
        // reloadStaffs comes last because filterStaffs needs the adapter.
        initViews();
        initRecyclerView();
        reloadStaffs();
    }
}
