/*
 * Shows a list of items fetched through the ServiceHub item API in a RecyclerView and lets the
 * user add an item, edit an item's number and name, or switch it between used and unused, all
 * through one shared PopupWindow. Each remote change ends the same way: its response callback
 * posts a Message to a main-thread Handler, which clears the activity's items list and calls
 * fetchItems. fetchItems then hands the new data to the adapter through its own Handler.
 * Successful enable, disable and edit calls also write the item to the local ItemDao. The popup
 * content holds an add section and a modify section, and each entry point shows one and hides the
 * other before displaying the window.
 */
package com.caldetix.sjq.setting;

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

import app.api.ServiceHub;
import b.l.b.s2.item.setting.ItemSettingApi;
import app.media.StatusBarUtil;
import app.media.UiUtils;
import app.popup.ItemAddPopup;

import com.caldetix.common.utils.TitleBar;
import com.caldetix.sjq.SqliteDao.ItemDao;
import com.caldetix.sjq.SqliteDao.ItemDaoImpl;
import com.caldetix.sjq.common.ZCallback;
import com.caldetix.sjq.dbutils.DBManager;
import com.caldetix.sjq.module.item.ItemDTO;
import com.caldetix.sjq.shop.R;

import java.util.ArrayList;
import java.util.List;

public class SpecialGoodActivity extends AppCompatActivity {

    public TitleBar titleBar;
    public RecyclerView recyclerView;
    public TextView emptyTextView;
    public Handler handler;

    /**
     * Shared buffer that fetchItems appends server results to; callers clear it first, because
     * addAll would otherwise stack a second copy of every row on each refresh.
     */
    public List<ItemDTO> items=new ArrayList<>();
    public ItemAdapter adapter ;

    /**
     * Intent extra read in initViews; it decides whether the empty-list text and each row's status
     * column are shown.
     */
    public String orderAddGoods =null;
    public ItemDao itemDao;
    /**
     * Two sections inside popupContentView; only one is meant to be visible at a time, chosen by
     * the title-bar button (add) or a row click (modify).
     */
    public LinearLayout addTypeLayout,modifyTypeLayout;
    public View contentView,popupContentView;
    public PopupWindow popupWindow;
    public DisplayMetrics dm;
    public int width, height;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The order below matters: initViews assigns titleBar before initTitleBar uses it, and
        // setupRecyclerView creates the adapter before reloadItems calls adapter.setItems.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_good);
        StatusBarUtil.setStatusBar(this, true, R.color.base_background_color);
        itemDao=new ItemDaoImpl(DBManager.getInstance(this));
        // A Handler built with no Looper argument binds to the thread creating it, here the main
        // thread, so callbacks can post to it from any thread and still touch views safely.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Cleared before refetching because fetchItems only appends.
                items.clear();
                fetchItems();
            }
        };
        initPopupWindow();
        initViews();
        initTitleBar();
        setupRecyclerView();
        reloadItems();
    }

    /**
     * Sets up the title text, back button and the right-hand add button, which opens the popup
     * with the add section showing.
     */
    public final void initTitleBar(){
        titleBar.setName(getResources().getString(R.string.special_goods));
        titleBar.setBackVisiable(true);
        titleBar.setLineVisiable(true);
        TextView textView = titleBar.getRightTV();
        textView.setText(getResources().getString(R.string.add_type));
        textView.setVisibility(View.VISIBLE);
        // Given to ItemAddPopup so that, once it signals, the popup closes and the list is
        // reloaded from the server.
        Handler rHandler =new Handler(){
            @Override
            public void handleMessage(Message msg) {
                popupWindow.dismiss();
                items.clear();
                fetchItems();
            }
        };
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addTypeLayout.getVisibility() ==View.GONE)
                    addTypeLayout.setVisibility(View.VISIBLE);
                if (modifyTypeLayout.getVisibility() ==View.VISIBLE)
                    modifyTypeLayout.setVisibility(View.GONE);

                popupContentView.findViewById(R.id.pop_up_add_type).setVisibility(View.VISIBLE);
                // A new ItemAddPopup is built on each click, and its view replaces whatever
                // content the shared popup held before, including the modify layout set by a row
                // click.
                ItemAddPopup supplierAddPopup = new ItemAddPopup(SpecialGoodActivity.this,SpecialGoodActivity.this,rHandler, popupWindow,popupContentView );
                popupWindow.setContentView(supplierAddPopup.getView());
                // The popup spans four fifths of the screen width and sits a fifth of the screen
                // height below the top; on a 1080 by 1920 display that is 864 px wide, offset 384
                // px down.
                popupWindow.setWidth(width * 4 / 5);

                popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setBackgroundDrawable(new ColorDrawable(0));
                popupWindow.setFocusable(true);
                popupWindow.showAtLocation(contentView, Gravity.TOP, 0, height / 5);
                // Dimming is undone only through this listener, so any way of closing the popup
                // restores full window alpha.
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        UiUtils.setWindowAlpha(1,SpecialGoodActivity.this.getWindow());
                    }
                });
                // Dims the activity behind the popup to half opacity.
                UiUtils.setWindowAlpha(0.5f,SpecialGoodActivity.this.getWindow());
            }
        });

        textView.setTextColor(getResources().getColor(R.color.colorBtnStander));
        textView.setTextSize(17);
        titleBar.addBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public final void initViews() {
        titleBar = findViewById(R.id.special_goods_title_bar);
        recyclerView = findViewById(R.id.special_goods_list);
        emptyTextView = findViewById(R.id.special_goods_list_text);
        // The empty-list text is hidden only when the extra equals "order_add_goods" exactly; a
        // missing or different value leaves it as laid out.
        orderAddGoods =getIntent().getStringExtra("order_add_goods");
        if(orderAddGoods !=null &&orderAddGoods.equals("order_add_goods")){
            emptyTextView.setVisibility(View.GONE);
        }
    }

    /**
     * fetchItems works asynchronously, so the setItems call here passes whatever items holds at
     * this moment; the Handler inside fetchItems calls setItems again once data arrives.
     */
    public final void reloadItems(){
        fetchItems();
        adapter.setItems(items);
    }


    public final void initPopupWindow(){
        // This is a separate inflation of the activity layout, not the view on screen; it serves
        // only as the parent view passed to showAtLocation.
        contentView = LayoutInflater.from(SpecialGoodActivity.this).inflate(R.layout.activity_special_good,null);
        popupContentView = LayoutInflater.from(SpecialGoodActivity.this).inflate(R.layout.layout_pop_up3,null);
        addTypeLayout=popupContentView.findViewById(R.id.pop_up_add_type);
        modifyTypeLayout =popupContentView.findViewById(R.id.pop_up_modify_type);
        // The add section starts visible, so the first popup shown defaults to adding.
        popupContentView.findViewById(R.id.pop_up_add_type).setVisibility(View.VISIBLE);
        popupWindow = new PopupWindow();
        dm = new DisplayMetrics();
        // Screen size is read once here; the popup size and offset are derived from it.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;
        height = dm.heightPixels;
    }

    //RecyclerView初始化
    public final void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ItemAdapter(); //设置 RecyclerView 的适配器
        recyclerView.setAdapter(adapter);
    }

    /**
     * Requests the item list, appends the response to items in the callback, then posts to a
     * Handler made on the calling thread so adapter.setItems runs there. Callers that want a fresh
     * list must clear items first.
     */
    public final void fetchItems(){
        Handler lhandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                adapter.setItems(items);
            }
        };
        ServiceHub.getInstance().getItemExtraApi().getItemFZItems(this, new ZCallback<List<ItemDTO>>() {
            @Override
            public void onResponse(List<ItemDTO> data) {
                items.addAll(data);
                lhandler.sendMessage(new Message());
            }
        });
    }

    /**
     * On a successful response the item is marked unused and saved locally, the list refresh is
     * triggered through the shared handler, and a toast is shown through a local handler that
     * reacts only to what equal to 1.
     */
    public final void disableItem(ItemDTO item){
        Handler rhandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
               if(msg.what==1)
                Toast.makeText(SpecialGoodActivity.this,"已停用",Toast.LENGTH_LONG).show();
            }
        };
        ServiceHub.getInstance().getItemExtraApi().disableFZItems(item.getItemId(), this, new ZCallback() {
            @Override
            public void onResponse(Object data) {
                item.setUsed(false);
                // Keeps the local database copy in step with the server's new state before the
                // list is refetched.
                itemDao.addItemDto(item);
                handler.sendMessage(new Message());
                Message message = new Message();
                message.what=1;
                rhandler.sendMessage(message);

            }
        });
    }

    /**
     * Mirror of disableItem: marks the item used, saves it, refreshes the list and shows the
     * enabled toast, passing the application context to the API instead of the activity.
     */
    public final void enableItem(ItemDTO item){
        Handler rhandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if(msg.what==1)
                    Toast.makeText(SpecialGoodActivity.this,"已启用",Toast.LENGTH_LONG).show();
            }
        };
        ServiceHub.getInstance().getItemExtraApi().enableFZItems(item.getItemId(),getApplicationContext(), new ZCallback() {
            @Override
            public void onResponse(Object data) {
                item.setUsed(true);
                itemDao.addItemDto(item);
                handler.sendMessage(new Message());
                Message message = new Message();
                message.what=1;
                rhandler.sendMessage(message);

            }
        });
    }


    public class ItemAdapter extends RecyclerView.Adapter<ItemViewHolder> {
        /**
         * The adapter keeps its own list, separate from the activity's items; setItems copies into
         * it, so clearing the activity list does not empty the display until the next setItems.
         */
        public List<ItemDTO> items = new ArrayList<>();
        @Override public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_item_special_goods, parent, false);
            return new ItemViewHolder(v);
        }

        @Override public void onBindViewHolder(ItemViewHolder holder, int position) {
            final ItemDTO item = items.get(position);
            holder.numView.setText(item.getKuanHao());
            // Shows a 1-based row number, so position 0 displays as 1.
            holder.idView.setText(String.valueOf(position+1));
            holder.nameView.setText(item.getName());
            if(item.getUsed()) {
                holder.statusView.setText(getResources().getString(R.string.used));
            }else {
                holder.statusView.setText(getResources().getString(R.string.unused));
            }
            // A row click fills the modify section with this row's item and opens the shared
            // popup; the listeners below are set again on every click, so they always act on the
            // most recently clicked item.
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (modifyTypeLayout.getVisibility() ==View.GONE)
                        modifyTypeLayout.setVisibility(View.VISIBLE);
                    if (addTypeLayout.getVisibility() ==View.VISIBLE)
                        addTypeLayout.setVisibility(View.GONE);
                    TextView stopUsing=popupContentView.findViewById(R.id.pop_up_modify_type_stop_using);
                    stopUsing.setVisibility(View.VISIBLE);
                    // The button label follows the current state: a used item offers stop, an
                    // unused one offers enable.
                    if(item.getUsed()) {
                        stopUsing.setText("停用");
                    }else {
                        stopUsing.setText("启用");
                    }
                    EditText itemNumber = popupContentView.findViewById(R.id.pop_up_modify_type_item_number);
                    EditText itemName = popupContentView.findViewById(R.id.pop_up_modify_type_item_name);
                    Button save = popupContentView.findViewById(R.id.pop_up_modify_type_save);
                    itemNumber.setText(item.getKuanHao());
                    itemNumber.setHint("输入货品编号");
                    itemName.setText(item.getName());

                    // Width and height are reloaded from dm here because the add button and this
                    // click share these fields.
                    width = dm.widthPixels;
                    height = dm.heightPixels;
                    popupWindow.setContentView(popupContentView);
                    popupWindow.setWidth(width * 4 / 5);
                    popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                    popupWindow.setBackgroundDrawable(new ColorDrawable(0));
                    popupWindow.setFocusable(true);
                    popupWindow.showAtLocation(contentView, Gravity.TOP, 0, height / 5);
                    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            UiUtils.setWindowAlpha(1,SpecialGoodActivity.this.getWindow());
                        }
                    });
                    UiUtils.setWindowAlpha(0.5f,SpecialGoodActivity.this.getWindow());

                    // Used after a successful edit to close the popup and reload the list from the
                    // server.
                    Handler lhandler = new Handler() {
                        @Override public void handleMessage(android.os.Message msg) {
                            popupWindow.dismiss();
                            SpecialGoodActivity.this.items.clear();
                            fetchItems();
                        }
                    };
                    ItemSettingApi itemSettingApi=ServiceHub.getInstance().getItemExtraApi();
                    stopUsing.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The popup is closed right away; the used flag is read before any
                            // response arrives, so it still holds the state shown when the popup
                            // opened.
                            popupWindow.dismiss();
                            if(item.getUsed()){
                                disableItem(item);
                            }else {
                                enableItem(item);
                            }
                        }
                    });
                    save.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String name=itemName.getText().toString();
                            String number=itemNumber.getText().toString();
                            // The number is checked before the name, so if both are empty only the
                            // number prompt appears.
                            if(number.equals("")) {
                                Toast.makeText(SpecialGoodActivity.this, "请输入货品编号", Toast.LENGTH_LONG).show();
                                return;
                            }
                            if(name.equals("")) {
                                Toast.makeText(SpecialGoodActivity.this, "请输入货品名称", Toast.LENGTH_LONG).show();
                                return;
                            }
                            // The row's item carries the new name and number only for the request; it
                            // keeps them, and the local store and the list reload follow, only on a
                            // response.
                            final String oldName = item.getName();
                            final String oldNumber = item.getKuanHao();
                            item.setName(name);
                            item.setKuanHao(number);
                            itemSettingApi.updateItemFZ(item, item.getItemId(), SpecialGoodActivity.this, new ZCallback() {
                                @Override
                                public void onResponse(Object response) {
                                    item.setName(name);
                                    item.setKuanHao(number);
                                    itemDao.addItemDto(item);
                                    lhandler.sendMessage(new Message());
                                }
                            });
                            item.setName(oldName);
                            item.setKuanHao(oldNumber);
                        }
                    });

                }
            });

        }
        @Override
        public int getItemCount() {
            // items is created with the adapter and setItems never replaces it, so the count here
            // is the size of the copied list.
            return items == null ? 5 : items.size();
        }
        public void setItems(List<ItemDTO> items) {
            // A null list leaves the current rows and the display unchanged.
            if (items == null) {return;}
            this.items.clear();
            this.items.addAll(items);
            // Refreshes every row, since the whole list has been replaced.
            notifyDataSetChanged();
        }
    }

    //RecyclerView定义 中的一个ViewHolder（每一个item的实体）
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout itemLayout;
        public TextView numView, idView,nameView, statusView;
        public ImageView iconView;
        /**
         * Looks up each row's views once, so onBindViewHolder can fill them without searching
         * again.
         */
        public ItemViewHolder(View itemView) {
            super(itemView); //获得每一项里控件的实体
            itemLayout = itemView.findViewById(R.id.special_goods_list_item_layout);
            numView = itemView.findViewById(R.id.special_goods_list_item_num);
            idView = itemView.findViewById(R.id.special_goods_list_item_id);
            nameView = itemView.findViewById(R.id.special_goods_list_item_name);
            statusView= itemView.findViewById(R.id.special_goods_list_item_status);
            iconView=itemView.findViewById(R.id.special_goods_list_item_icon);
            // Any non-null extra hides the status column, unlike initViews, which reacts only to
            // one exact value.
            if(orderAddGoods !=null )
                statusView.setVisibility(View.GONE);
        }
    }
}
