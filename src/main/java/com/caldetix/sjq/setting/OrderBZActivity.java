/*
 * Shows a list of order memos fetched from the item settings API and lets the user add, edit or
 * disable them in one shared popup. onCreate builds the update handler, the popup and its metrics,
 * the views, the title bar and the adapter, then loads data. Each API callback posts to a Handler,
 * which dismisses the popup, clears the shared memos list and reloads it, and the adapter copies
 * that list into its own when the load handler runs. The add and modify sections live in the same
 * popup view and are switched by visibility before each show.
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
import android.view.WindowManager;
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

import com.caldetix.common.utils.TitleBar;
import com.caldetix.sjq.common.ZCallback;
import com.caldetix.sjq.module.setting.ItemOrderMemoDTO;
import com.caldetix.sjq.shop.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OrderBZActivity extends AppCompatActivity {

    public TitleBar titleBar;

    public RecyclerView recyclerView;

    /**
     * Filled by loadMemos with addAll, so callers clear it before reloading or rows would repeat.
     */
    public List<ItemOrderMemoDTO> memos = new ArrayList<>();

    public NoteAdapter adapter;

    /**
     * One popup instance serves both the add and the modify forms; only its content visibility and
     * listeners change between uses.
     */
    public PopupWindow popupWindow;

    public View popupView;

    public LinearLayout addNoteLayout;

    public LinearLayout modifyNoteLayout;

    public DisplayMetrics displayMetrics;

    /**
     * Cached from the display metrics in initPopups and read again on each row click; used to size
     * and place the popup.
     */
    public int screenWidth;

    public int screenHeight;

    public View rootView;

    /**
     * Receives what == 1 after a successful add, edit or disable and shows a short toast; other
     * message codes are ignored.
     */
    public Handler updateHandler;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_bz);
        StatusBarUtil.setStatusBarColor(this, true, R.color.base_background_color);
        // The order matters: initPopups must run before the title bar click can use popupView,
        // initViews before the title bar and list setup read their views, and initRecyclerView
        // before refreshData touches the adapter.
        initUpdateHandler();
        initPopups();
        initViews();
        initTitleBar();
        initRecyclerView();
        refreshData();
    }

    public final void initViews() {
        this.titleBar = findViewById(R.id.order_note_title_bar);
        this.recyclerView = findViewById(R.id.order_note_list);
    }

    public final void initTitleBar() {
        this.titleBar.setName(this.getResources().getString(R.string.orderBZ));
        TextView rightTV = this.titleBar.getRightTV();
        rightTV.setText(this.getResources().getString(R.string.add_note));
        rightTV.setTextColor(this.getResources().getColor(R.color.colorBtnStander));
        rightTV.setTextSize(17);
        rightTV.setVisibility(View.VISIBLE);
        rightTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switches the shared popup to its add form by showing the add section and hiding
                // the modify section.
                if (OrderBZActivity.this.addNoteLayout.getVisibility() == View.GONE) {
                    OrderBZActivity.this.addNoteLayout.setVisibility(View.VISIBLE);
                }
                if (OrderBZActivity.this.modifyNoteLayout.getVisibility() == View.VISIBLE) {
                    OrderBZActivity.this.modifyNoteLayout.setVisibility(View.GONE);
                }
                final EditText noteName = popupView.findViewById(R.id.pop_up_add_note_name);
                Button saveButton = popupView.findViewById(R.id.pop_up_add_note_save);
                // Clears any text left from a previous add so the field starts empty each time.
                noteName.setText(null);
                popupWindow.setContentView(popupView);
                // Popup is 4/5 of the screen wide, 1/3 high, and placed 1/5 down from the top; on
                // a 1080x1920 screen that is 864 by 640 pixels at y = 384.
                popupWindow.setWidth(4 * screenWidth / 5);
                popupWindow.setHeight(screenHeight / 3);
                popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
                popupWindow.setFocusable(true);
                popupWindow.showAtLocation(rootView, Gravity.TOP, 0, screenHeight / 5);
                // Restores full window opacity when the popup closes, undoing the dimming applied
                // just below.
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        setWindowAlpha(1f);
                    }
                });
                setWindowAlpha(0.5f);
                // Setting a new listener on each open replaces the one from the previous open, so
                // a single save runs per click.
                saveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Created in the click handler, so it runs on that thread; the API
                        // callback posts here to dismiss the popup, clear memos and reload the
                        // list.
                        final Handler handler = new Handler() {
                            @Override
                            public void handleMessage(Message msg) {
                                popupWindow.dismiss();
                                OrderBZActivity.this.memos.clear();
                                OrderBZActivity.this.loadMemos();
                            }
                        };
                        String content = noteName.getText().toString();
                        // Empty input is rejected with a toast and no API call is made.
                        if (!content.equals("")) {
                            ItemOrderMemoDTO itemOrderMemo = new ItemOrderMemoDTO();
                            itemOrderMemo.setContent(content);
                            ItemSettingApi api = ServiceHub.getInstance().getItemExtraApi();
                            api.addItemOrderMemo(itemOrderMemo, OrderBZActivity.this, new ZCallback() {
                                @Override
                                public void onResponse(Object item) {
                                    // The empty message triggers the reload above; the second
                                    // message with what = 1 triggers the toast in updateHandler.
                                    handler.sendMessage(new Message());
                                    Message msg = new Message();
                                    msg.what = 1;
                                    updateHandler.sendMessage(msg);
                                }
                            });
                        } else {
                            Toast.makeText(OrderBZActivity.this, "请输入备注", Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        });
        this.titleBar.setBackVisiable(true);
        this.titleBar.setLineVisiable(true);
        this.titleBar.addBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderBZActivity.this.finish();
            }
        });
    }

    /**
     * Sets the activity window's alpha; 0.5 dims it while a popup is open and 1 restores it.
     */
    public void setWindowAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    public final void refreshData() {
        // Starts an asynchronous load; the adapter is then given the current contents of memos,
        // and loadMemos updates it again once data arrives.
        this.loadMemos();
        this.adapter.updateItems(this.memos);
    }

    public final void initPopups() {
        // Inflated here as the popup anchor for showAtLocation; it is a separate inflation of the
        // activity layout and is not added by setContentView.
        this.rootView = LayoutInflater.from(this).inflate(R.layout.activity_order_bz, null);
        this.popupView = LayoutInflater.from(this).inflate(R.layout.layout_pop_up3, null);
        this.addNoteLayout = popupView.findViewById(R.id.pop_up_add_note);
        this.modifyNoteLayout = popupView.findViewById(R.id.pop_up_modify_note);
        this.popupWindow = new PopupWindow();
        this.displayMetrics = new DisplayMetrics();
        // Reads the default display size into displayMetrics so the popup dimensions can be
        // computed from it.
        this.getWindowManager().getDefaultDisplay().getMetrics(this.displayMetrics);
        this.screenWidth = this.displayMetrics.widthPixels;
        this.screenHeight = this.displayMetrics.heightPixels;
    }

    public final void initRecyclerView() {
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.adapter = new NoteAdapter();
        this.recyclerView.setAdapter(this.adapter);
    }

    /**
     * The Handler is created in onCreate, so its messages are handled on the main thread and can
     * show toasts.
     */
    public final void initUpdateHandler() {
        this.updateHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    Toast.makeText(OrderBZActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }


    public final void loadMemos() {
        // A new handler per call, bound to the calling thread, so adapter updates run there rather
        // than in the API callback.
        final Handler refreshHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                OrderBZActivity.this.adapter.updateItems(OrderBZActivity.this.memos);
            }
        };
        ItemSettingApi api = ServiceHub.getInstance().getItemExtraApi();
        api.getSystemOrderMemos(this, new ZCallback<List<ItemOrderMemoDTO>>() {
            @Override
            public void onResponse(List<ItemOrderMemoDTO> data) {
                // Appends rather than replaces; the save and disable handlers clear memos before
                // calling loadMemos.
                OrderBZActivity.this.memos.addAll(data);
                Message msg = new Message();
                refreshHandler.sendMessage(msg);
            }
        });
    }


    public class NoteAdapter extends RecyclerView.Adapter<NoteViewHolder> {

        /**
         * The adapter's own copy; updateItems replaces its contents, so later changes to memos do
         * not show until the next update.
         */
        public List<ItemOrderMemoDTO> items = new ArrayList<>();


        @Override
        public void onBindViewHolder(NoteViewHolder holder, int position) {
            final ItemOrderMemoDTO dto = items.get(position);
            // Row numbers are 1-based from the adapter position, so position 0 shows "1".
            holder.idText.setText(String.valueOf(position + 1));
            holder.contentText.setText(dto.getContent());
            holder.headLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Switches the shared popup to its modify form, the reverse of the title bar's
                    // add click.
                    if (OrderBZActivity.this.modifyNoteLayout.getVisibility() == View.GONE) {
                        OrderBZActivity.this.modifyNoteLayout.setVisibility(View.VISIBLE);
                    }
                    if (OrderBZActivity.this.addNoteLayout.getVisibility() == View.VISIBLE) {
                        OrderBZActivity.this.addNoteLayout.setVisibility(View.GONE);
                    }
                    TextView stopText = popupView.findViewById(R.id.pop_up_modify_note_stop_using);
                    final EditText name = popupView.findViewById(R.id.pop_up_modify_note_name);
                    // Prefills the field with the memo's current content so the user edits it in
                    // place.
                    name.setText(dto.getContent());
                    name.setHint("输入备注");
                    Button saveButton = popupView.findViewById(R.id.pop_up_modify_note_save);
                    // Metrics are read again here so the popup size follows the current display
                    // rather than the values from onCreate.
                    getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                    screenWidth = displayMetrics.widthPixels;
                    screenHeight = displayMetrics.heightPixels;
                    popupWindow.setContentView(popupView);
                    popupWindow.setWidth(4 * screenWidth / 5);
                    popupWindow.setHeight(screenHeight / 3);
                    popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
                    popupWindow.setFocusable(true);
                    popupWindow.showAtLocation(rootView, Gravity.TOP, 0, screenHeight / 5);
                    popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            setWindowAlpha(1f);
                        }
                    });
                    setWindowAlpha(0.5f);
                    // Shared by the disable and save paths: dismisses the popup, clears memos and
                    // reloads the list from the API.
                    final Handler saveRefreshHandler = new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            popupWindow.dismiss();
                            OrderBZActivity.this.memos.clear();
                            OrderBZActivity.this.loadMemos();
                        }
                    };
                    // Captured final so the nested listeners can call it; both actions use the dto
                    // bound to this row.
                    final ItemSettingApi api = ServiceHub.getInstance().getItemExtraApi();
                    stopText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Disables this memo by sending a single-element list containing its
                            // row id.
                            api.disableItemGroupMemos(Arrays.asList(dto.getRowid()), OrderBZActivity.this, new ZCallback() {
                                @Override
                                public void onResponse(Object item) {
                                    saveRefreshHandler.sendMessage(new Message());
                                    Message msg = new Message();
                                    msg.what = 1;
                                    updateHandler.sendMessage(msg);
                                }
                            });
                        }
                    });
                    saveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String newName = name.getText().toString();
                            // An empty name is rejected with a toast and nothing is sent.
                            if (!newName.equals("")) {
                                // The bound dto is changed before the update call, so the local
                                // object carries the new text whether or not the call succeeds.
                                dto.setContent(newName);
                                api.updateItemOrderMemo(dto, OrderBZActivity.this, new ZCallback() {
                                    @Override
                                    public void onResponse(Object item) {
                                        saveRefreshHandler.sendMessage(new Message());
                                        Message msg = new Message();
                                        msg.what = 1;
                                        updateHandler.sendMessage(msg);
                                    }
                                });
                            } else {
                                Toast.makeText(OrderBZActivity.this, "请输入备注", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }
            });
        }

        @Override
        public NoteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates each row with the parent for layout params but without attaching, as
            // RecyclerView adds the view itself.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_order_note, parent, false);
            return new NoteViewHolder(v);
        }

        /**
         * Replaces all items and refreshes every row; a null list is ignored and leaves the
         * current items shown.
         */
        public void updateItems(List<ItemOrderMemoDTO> newItems) {
            if (newItems == null) {
                return;
            }
            this.items.clear();
            this.items.addAll(newItems);
            this.notifyDataSetChanged();
        }


        @Override
        public int getItemCount() {
            // Reports the size of items, which is created at construction and only cleared and
            // refilled by updateItems.
            return this.items == null ? 5 : this.items.size();
        }
    }


    public class NoteViewHolder extends RecyclerView.ViewHolder {

        public TextView idText;

        public TextView contentText;

        public ImageView iconView;

        public LinearLayout headLayout;


        /**
         * Looks up the row's number, content, icon and clickable head views once per holder so
         * binding does not search the layout again.
         */
        public NoteViewHolder(View itemView) {
            super(itemView);
            this.idText = itemView.findViewById(R.id.order_note_list_item_id);
            this.contentText = itemView.findViewById(R.id.order_note_list_item);
            this.iconView = itemView.findViewById(R.id.order_note_list_item_icon);
            this.headLayout = itemView.findViewById(R.id.order_note_list_item_head);
        }
    }

}
