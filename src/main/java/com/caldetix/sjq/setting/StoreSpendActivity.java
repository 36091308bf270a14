/*
 * Lists a store's expense entries and lets the user add, rename, enable or disable them through
 * one shared popup. onCreate builds the popup, views, title bar and adapter, then starts a load.
 * loadExpenses asks the item-setting service for the list and hands the response to a main-thread
 * handler, which replaces expenses and copies it into the adapter. The popup holds an add section,
 * opened from the title bar, and a modify section, opened by ItemClickListener. Each successful
 * change posts a message that clears the list and loads it again.
 */
package com.caldetix.sjq.setting;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import app.media.StatusBarUtil;
import app.media.UiUtils;
import app.api.ServiceHub;
import b.l.b.s2.item.setting.ItemSettingApi;

import com.caldetix.common.utils.TitleBar;
import com.caldetix.sjq.common.ZCallback;
import com.caldetix.sjq.module.shop.ItemExpense;
import com.caldetix.sjq.shop.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 门店开支
 */
public class StoreSpendActivity extends AppCompatActivity {

    /**
     * Only loadExpenses fills this list; each response replaces its contents, so overlapping
     * reloads do not double rows.
     */
    public List<ItemExpense> expenses = new ArrayList<>();

    public TitleBar titleBar;
    public RecyclerView recyclerView;
    public SpendAdapter adapter;

    public View anchorView;    //弹出框的定位视图
    public View popupView;     //dialog弹出框
    public PopupWindow popupWindow;

    //屏幕尺寸
    public DisplayMetrics displayMetrics;
    /**
     * Popup size is derived from these: width is 4/5 of screenWidth and height 1/3 of
     * screenHeight, both in integer pixels.
     */
    public int screenWidth;
    public int screenHeight;

    //修改开支&增加开支的弹出框
    public LinearLayout addSpendLayout;
    /**
     * Both sections live inside popupView; callers show one and hide the other, so the shared
     * popup acts as either the add form or the modify form.
     */
    public LinearLayout modifySpendLayout;

    /**
     * Built in onCreate. disableExpense and enableExpense post to it after the service responds,
     * and each message reloads the list.
     */
    public Handler handler; //刷新界面


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_spend);

        StatusBarUtil.setStatusBarColor(this, true, R.color.base_background_color);


        //数据刷新
        handler = new Handler(){
            // A Handler made without a Looper binds to the thread that creates it, here the main
            // thread, so this runs there whichever thread posts the message.
            @Override
            public void handleMessage(Message msg) {
                // Clearing does not blank the screen: the adapter keeps its own copy, so the
                // visible rows stay until the reload response replaces them.
                expenses.clear();
                reloadExpenses(StoreSpendActivity.this);
            }
        };

        // Order matters: initTitleBar needs titleBar from initViews, and refreshData calls the
        // adapter that initRecyclerView creates.
        initPopups();

        initViews();

        initTitleBar();

        initRecyclerView();

        //刷新数据
        refreshData();
    }





    public final void initViews() {
        titleBar = (TitleBar) findViewById(R.id.store_spending_title_bar);
        recyclerView = (RecyclerView) findViewById(R.id.store_spending_list);
    }



    /**
     * 刷新数据
     */
    public final void refreshData() {
        // loadExpenses only starts a request. updateExpenses runs at once with whatever expenses
        // holds now, and the loaded rows reach the adapter later through the load handler.
        loadExpenses();
        adapter.updateExpenses(expenses);
    }


    /**
     * 初始化弹出框。
     */
    public final void initPopups(){

        // A fresh, unattached copy of the activity layout, used only as the parent view passed to
        // showAtLocation.
        anchorView = LayoutInflater.from(this).inflate(R.layout.activity_store_spend, null);

        // One inflated popup view is kept and reused for every add and every edit, so its widgets
        // and listeners carry over between openings.
        popupView = LayoutInflater.from(this).inflate(R.layout.layout_pop_up3, null);
        addSpendLayout = (LinearLayout) popupView.findViewById(R.id.pop_up_add_spend);
        modifySpendLayout = (LinearLayout) popupView.findViewById(R.id.pop_up_modify_spend);

        //新建PopupWindow实例
        popupWindow = new PopupWindow();

        /***************************************获取屏幕尺寸，然后根据屏幕尺寸估计弹出框的尺寸*********************************************/
        displayMetrics = new DisplayMetrics();
        // Filled once here; later popups re-read these cached pixel sizes instead of querying the
        // display again.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
    }


    /**
     * 设置标题栏相关参数。
     */
    public final void initTitleBar() {
        titleBar.setName(getResources().getString(R.string.store_spending));
        TextView textView = titleBar.getRightTV();
        textView.setText(getResources().getString(R.string.add_spending));
        textView.setTextColor(getResources().getColor(R.color.colorBtnStander));
        textView.setTextSize(17.0f);
        // Opens the popup in add mode: it shows the add section, hides the modify section, sizes
        // and places the popup, and dims the window.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getAddSpendLayout(StoreSpendActivity.this).getVisibility() == View.GONE){
                    getAddSpendLayout(StoreSpendActivity.this).setVisibility(View.VISIBLE);
                }
                if (getModifySpendLayout(StoreSpendActivity.this).getVisibility() == View.VISIBLE){
                    getModifySpendLayout(StoreSpendActivity.this).setVisibility(View.GONE);
                }

                //查看实例
                final EditText editText = (EditText)popupView.findViewById(R.id.pop_up_add_spend_name);
                Button saveBtn = (Button) popupView.findViewById(R.id.pop_up_add_spend_save);


                screenWidth = displayMetrics.widthPixels;
                screenHeight = displayMetrics.heightPixels;
                popupWindow.setContentView(popupView);
                popupWindow.setWidth(screenWidth * 4 / 5); //设置弹出框的尺寸，根据屏幕比例来
                popupWindow.setHeight(screenHeight / 3);//设置弹出框的尺寸，根据屏幕比例来
                popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));  //设置背景色，之后就可以响应返回按钮了
                popupWindow.setFocusable(true);   //获得焦点，之后就可以响应返回按钮了
                // Placed at the top with a y offset of a fifth of the screen height. On a 1920 px
                // tall screen, the 640 px high popup starts 384 px down.
                popupWindow.showAtLocation(anchorView, Gravity.TOP, 0, screenHeight/5);

                /*******************************************当弹出框消失时，设置背景色恢复*******************************/
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    // Replaces any dismiss listener set by an earlier opening, in add or edit
                    // mode, and undoes the 0.5 dimming applied below.
                    @Override
                    public void onDismiss() {
                        //设置背景色恢复
                        UiUtils.setWindowAlpha(1.0f, getWindow());
                    }
                });
                UiUtils.setWindowAlpha(0.5f, getWindow()); //设置背景变暗


                saveBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //更新信息以及收银界面信息
                        final Handler handler = new Handler(){
                            // A new handler is made for each save click, bound to the main thread.
                            // Its message closes the popup and calls loadExpenses directly.
                            @Override
                            public void handleMessage(Message msg) {
                                popupWindow.dismiss();
                                expenses.clear();
                                loadExpenses();
                            }
                        };

                        String name = editText.getText().toString();
                        // Only the exact empty string is refused. The new ItemExpense carries just
                        // the name, and the service callback posts to the handler and then toasts
                        // on the UI thread.
                        if (!name.equals("")) {
                            //添加新开支
                            ItemExpense newExpense = new ItemExpense();
                            newExpense.setName(name);

                            ItemSettingApi api = ServiceHub.getInstance().getItemExtraApi();
                            api.addItemExpense(newExpense, StoreSpendActivity.this, new ZCallback() {
                                @Override
                                public void onResponse(Object data) {

                                    handler.sendMessage(new Message());

                                    StoreSpendActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(StoreSpendActivity.this, "添加成功", Toast.LENGTH_LONG).show();
                                        }
                                    });
                                }
                            });

                        }else {
                            Toast.makeText(StoreSpendActivity.this, "请输入开支费用", Toast.LENGTH_LONG).show();
                            return;
                        }

                    }
                });
            }
        });
        textView.setVisibility(View.VISIBLE);
        titleBar.setBackVisiable(true);
        titleBar.setLineVisiable(true);
        titleBar.addBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StoreSpendActivity.this.finish();
            }
        });
    }


    /**
     * 初始化RecyclerView。
     */
    public final void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty; rows appear only after updateExpenses copies a list into it.
        adapter = new SpendAdapter();
        recyclerView.setAdapter(adapter);
    }


    /**
     * 加载开支数据
     */
    public final void loadExpenses(){
        // Bound to the thread that calls loadExpenses, which is the main thread for each caller
        // here, so the list and adapter change only there.
        final Handler loadHandler = new Handler(){
            @Override
            @SuppressWarnings("unchecked")
            public void handleMessage(Message msg) {
                expenses.clear();
                // A null response still clears the list, and updateExpenses then gets that empty
                // list. Example: a null result after three rows leaves the screen empty.
                if (msg.obj != null) {
                    expenses.addAll((List<ItemExpense>) msg.obj);
                }
                adapter.updateExpenses(expenses);
            }
        };

        ItemSettingApi api = ServiceHub.getInstance().getItemExtraApi();
        api.getItemExpenses(this, new ZCallback<List<ItemExpense>>() {
            @Override
            public void onResponse(List<ItemExpense> expensesList) {
                // The handler replaces the list contents with this response.
                loadHandler.sendMessage(loadHandler.obtainMessage(0, expensesList));
            }
        });
    }






    /**
     * 适配器。
     */
    public class SpendAdapter extends RecyclerView.Adapter<SpendViewHolder> {
        /**
         * The adapter's own copy: updateExpenses copies into it instead of keeping the caller's
         * list.
         */
        public List<ItemExpense> expenses = new ArrayList<>();

        @Override
        public SpendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_store_spending, parent, false);
            return new SpendViewHolder(view);
        }

        @Override
        public void onBindViewHolder(SpendViewHolder holder, final int position) {
            // Row numbers are 1-based positions, not rowids, so the first row shows 1. The
            // listener keeps the bound ItemExpense object, so a save edits that same object.
            final ItemExpense expense = expenses.get(position);
            SpendViewHolder.getIdText(holder).setText(String.valueOf(position + 1));
            SpendViewHolder.getNameText(holder).setText(expense.getName());
            if (expense.isUsed()) {
                SpendViewHolder.getStatusText(holder)
                        .setText(getResources().getString(R.string.used));
            }else{
                SpendViewHolder.getStatusText(holder)
                        .setText(getResources().getString(R.string.unused));
            }

            //点击事件监听器
            holder.layout.setOnClickListener(new ItemClickListener(StoreSpendActivity.this, expense));
        }



        @Override
        public int getItemCount() {
            // The row count is the size of this copy after the last updateExpenses call.
            return expenses == null ? 5 : expenses.size();
        }

        public void updateExpenses(List<ItemExpense> newExpenses) {
            // A null list leaves the current rows untouched, unlike an empty list, which clears
            // them.
            if (newExpenses == null) {
                return;
            }
            expenses.clear();
            expenses.addAll(newExpenses);
            // Redraws every row; there is no tracking of changes per item.
            notifyDataSetChanged();
        }
    }


    /**
     * ViewHolder类。
     */
    public static class SpendViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout layout;
        public TextView idText;
        public TextView nameText;
        public TextView statusText;
        public ImageView iconView;

        public SpendViewHolder(View itemView) {
            super(itemView);

            // Looks up each child view once per holder, so binding does not search the view tree
            // again.
            layout = (LinearLayout) itemView.findViewById(R.id.store_spending_list_item_layout);
            idText = (TextView) itemView.findViewById(R.id.store_spending_list_item_id);
            nameText = (TextView) itemView.findViewById(R.id.store_spending_list_item_name);
            statusText = (TextView) itemView.findViewById(R.id.store_spending_list_item_status);
            iconView = (ImageView) itemView.findViewById(R.id.store_spending_list_item_icon);
        }

        public static TextView getIdText(SpendViewHolder holder) {
            return holder.idText;
        }

        public static TextView getNameText(SpendViewHolder holder) {
            return holder.nameText;
        }

        public static TextView getStatusText(SpendViewHolder holder) {
            return holder.statusText;
        }
    }


    /**
     * 停用开支
     *
     * @param rowId 开支id
     */
    public final void disableExpense(Long rowId) {
        ItemSettingApi api = ServiceHub.getInstance().getItemExtraApi();
        // Sends a one-element id list. On response it posts to the activity handler, which clears
        // and reloads; disabling shows no toast.
        api.disableItemExpenses(Arrays.asList(rowId), this, new ZCallback() {
            @Override
            public void onResponse(Object data) {
                getHandler(StoreSpendActivity.this).sendMessage(new Message());
            }
        });
    }

    /**
     * 启用开支
     *
     * @param rowId 开支id
     */
    public final void enableExpense(Long rowId) {
        ItemSettingApi api = ServiceHub.getInstance().getItemExtraApi();
        // Makes the same single-id request as disableExpense, but the response also shows a 已启用
        // toast through runOnUiThread.
        api.enableItemExpenses(Arrays.asList(rowId), this, new ZCallback() {
            @Override
            public void onResponse(Object data) {
                getHandler(StoreSpendActivity.this).sendMessage(new Message());

                StoreSpendActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(StoreSpendActivity.this, "已启用", Toast.LENGTH_LONG).show();
                    }
                });
            }
        });
    }

    //getter方法
    public static List<ItemExpense> getExpenses(StoreSpendActivity activity) {
        // Returns the live list, not a copy; UpdateHandler clears it through this call before
        // reloading.
        return activity.expenses;
    }

    public static void reloadExpenses(StoreSpendActivity activity) {
        // Lets UpdateHandler and the onCreate handler start a load through the activity reference.
        activity.loadExpenses();
    }

    public static void stopSpending(StoreSpendActivity activity, Long rowid) {
        // Entry points ToggleClickListener uses to disable or enable an expense by its rowid.
        activity.disableExpense(rowid);
    }

    public static void startSpending(StoreSpendActivity activity, Long rowid) {
        activity.enableExpense(rowid);
    }

    public static LinearLayout getAddSpendLayout(StoreSpendActivity activity) {
        // These layout accessors let ItemClickListener switch the shared popup to its modify
        // section.
        return activity.addSpendLayout;
    }

    public static LinearLayout getModifySpendLayout(StoreSpendActivity activity) {
        return activity.modifySpendLayout;
    }

    public static Handler getHandler(StoreSpendActivity activity) {
        // Returns the handler built in onCreate, not an UpdateHandler; it is null if called before
        // onCreate.
        return activity.handler;
    }

    public static SpendAdapter getAdapter(StoreSpendActivity activity) {
        // Returns the adapter, which is null until initRecyclerView runs.
        return activity.adapter;
    }
}
