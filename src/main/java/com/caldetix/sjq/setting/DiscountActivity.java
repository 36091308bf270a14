/*
 * Lists the shop's discount presets from the server and lets the user add one, change its percent
 * or switch it on and off, using one popup window shared by an add view and a modify view. Every
 * change goes to the server through ItemSettingApi; once it answers, the row is written to the
 * local table through itemSettingDao, and reloadHandler closes the popup, shows a toast and
 * reloads. Loading runs getItemDiscounts, then fills discounts, then posts to a main-thread
 * handler that copies the rows into the adapter. Rows are tapped to open the modify popup for that
 * preset.
 */
package com.caldetix.sjq.setting;

import android.content.Context;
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
import com.caldetix.sjq.SqliteDao.ItemSettingDao;
import com.caldetix.sjq.SqliteDao.ItemSettingDaoImpl;
import com.caldetix.sjq.common.ZCallback;
import com.caldetix.sjq.dbutils.DBManager;
import com.caldetix.sjq.module.setting.ItemDiscountDTO;
import com.caldetix.sjq.shop.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 折扣设置: the discount presets (whole percent, 85 = 85%) with add, modify and enable/disable.
 */
public class DiscountActivity extends AppCompatActivity {

    public TitleBar titleBar;
    public RecyclerView recyclerView;
    /**折扣列表*/
    public List<ItemDiscountDTO> discounts = new ArrayList<ItemDiscountDTO>();
    /**
     * Keeps its own copy of the rows; updateDiscounts refills it from discounts.
     */
    public DiscountAdapter adapter;
    //popup
    public View contentView;
    /**
     * Inflated once and reused; each time one opens, its fields and click listeners are set again.
     */
    public View popupAddView, popupModifyView;
    /**
     * One window serves both views; showPopup swaps its content before showing.
     */
    public PopupWindow popupWindow;
    //屏幕信息
    public int screenWidth;
    /**
     * Screen size in pixels, read in initPopups and used to size and place the popup.
     */
    public int screenHeight;
    /**
     * Called after every server change that succeeds, so the local table follows the server.
     */
    public ItemSettingDao itemSettingDao;
    /** Clears the list and reloads it; what == 1 also closes the popup and shows the success toast. */
    public Handler reloadHandler;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discount_setting);
        StatusBarUtil.setStatusBarColor(this, true, R.color.base_background_color);
        itemSettingDao = new ItemSettingDaoImpl(DBManager.getInstance(this));
        // Created on the main thread, so messages sent from server callbacks are handled on the UI
        // thread.
        reloadHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Every change callback sends 1; any other value only reloads the list.
                if (msg.what == 1) {
                    popupWindow.dismiss();
                    Toast.makeText(DiscountActivity.this, "操作成功", Toast.LENGTH_SHORT).show();
                }
                loadDiscounts();
            }
        };
        // Fills the popup views and the screen size before any listener can show a popup.
        initPopups();
        initViews();
        initRecyclerView();
        // Runs after initRecyclerView, because the load result goes to adapter.updateDiscounts.
        loadDiscounts();
    }

    public final void initViews() {
        titleBar = (TitleBar) findViewById(R.id.discount_setting_title_bar);
        recyclerView = (RecyclerView) findViewById(R.id.discount_setting_list);
        initTitleBar();
    }

    public final void initTitleBar() {
        titleBar.setName(getResources().getString(R.string.discount_setting));
        TextView textView = titleBar.getRightTV();
        textView.setText(getResources().getString(R.string.add_discount));
        // The size is in sp, the default unit of setTextSize.
        textView.setTextSize(17);
        textView.setTextColor(getResources().getColor(R.color.colorBtnStander));
        // Switches on the line and the right text, which are hidden by default.
        titleBar.setBackVisiable(true);
        titleBar.setLineVisiable(true);
        titleBar.setmRightTVVisable(true);
        titleBar.addBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DiscountActivity.this.finish();
            }
        });
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add view is reused, so the field is cleared each time the popup opens.
                final EditText percentEdit = (EditText) popupAddView.findViewById(R.id.pop_up_add_discount_percent);
                percentEdit.setText("");
                Button saveBtn = (Button) popupAddView.findViewById(R.id.pop_up_add_discount_save);
                // Replaces the listener set on the previous opening.
                saveBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // On invalid input readPercent has already shown a toast; the popup stays
                        // open for a new entry.
                        Integer percent = readPercent(percentEdit);
                        if (percent == null) {
                            return;
                        }
                        // Only the percent is sent; the rest of the row comes back in the server's
                        // reply.
                        ItemDiscountDTO dto = new ItemDiscountDTO();
                        dto.setDiscount(percent);
                        ServiceHub.getInstance().getItemExtraApi().addItemDiscount(dto, DiscountActivity.this,
                                new ZCallback<Object>() {
                                    @Override
                                    public void onResponse(Object data) {
                                        // The reply carries the new row id; keep the local table in step.
                                        ItemDiscountDTO added = data instanceof ItemDiscountDTO ? (ItemDiscountDTO) data : null;
                                        if (added != null && added.getRowid() != null) {
                                            // A reply without a state is stored as enabled.
                                            if (added.getUsed() == null) {
                                                added.setUsed(true);
                                            }
                                            // The same DAO call stores rows after toggle and
                                            // update as well.
                                            itemSettingDao.addItemDiscountDto(added);
                                        }
                                        // Sent even when the reply has no row id, so the popup
                                        // still closes and the list reloads from the server.
                                        reloadHandler.sendEmptyMessage(1);
                                    }
                                });
                    }
                });
                showPopup(popupAddView);
            }
        });
    }

    public final void initPopups() {
        // A separate copy of the screen layout, used only as the anchor for showAtLocation.
        contentView = LayoutInflater.from(this).inflate(R.layout.activity_discount_setting, null);
        popupAddView = LayoutInflater.from(this).inflate(R.layout.layout_pop_up_add_discount, null);
        popupModifyView = LayoutInflater.from(this).inflate(R.layout.layout_pop_up_modify_discount, null);
        popupWindow = new PopupWindow();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
    }

    /** Shows one of the two popup views in the shared window and dims the screen until it closes. */
    public final void showPopup(View view) {
        popupWindow.setContentView(view);
        // On a 1080x1920 screen the popup is 864 wide and 640 high.
        popupWindow.setWidth(screenWidth * 4 / 5);
        popupWindow.setHeight(screenHeight / 3);
        // A transparent background lets the popup view's own background show.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Focusable so the EditText in the popup can take keyboard input.
        popupWindow.setFocusable(true);
        // Placed screenHeight / 5 from the top, 384px on a 1920px screen.
        popupWindow.showAtLocation(contentView, Gravity.TOP, 0, screenHeight / 5);
        // Restores full brightness however the popup closes, whether by save, toggle or back.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                UiUtils.setWindowAlpha(1f, DiscountActivity.this.getWindow());
            }
        });
        // Dims the activity window behind the popup.
        UiUtils.setWindowAlpha(0.5f, getWindow());
    }

    /** The entered percent, or null (with a toast) unless it is a whole number from 1 to 100. */
    public final Integer readPercent(EditText edit) {
        // Trimmed, so " 85 " reads as 85, while "8.5", "" and "abc" throw and leave percent null.
        String text = edit.getText().toString().trim();
        Integer percent = null;
        try {
            percent = Integer.valueOf(text);
        } catch (NumberFormatException e) {
            // handled below
        }
        // Bounds are inclusive: "1" and "100" pass, "0" and "101" show the tip.
        if (percent == null || percent < 1 || percent > 100) {
            Toast.makeText(this, getResources().getString(R.string.discount_input_tip), Toast.LENGTH_LONG).show();
            return null;
        }
        return percent;
    }

    public final void initRecyclerView() {
        // A vertical linear list, one preset per row.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DiscountAdapter();
        recyclerView.setAdapter(adapter);
    }

    /**
     * 从服务端获取折扣
     */
    public final void loadDiscounts() {
        // Built on the calling thread; loadDiscounts runs from onCreate and from reloadHandler,
        // both on the main thread, so the adapter is updated on the UI thread.
        final Handler loadHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                adapter.updateDiscounts(discounts);
            }
        };
        ItemSettingApi settingApi = ServiceHub.getInstance().getItemExtraApi();
        settingApi.getItemDiscounts(this, new ZCallback<List<ItemDiscountDTO>>() {
            @Override
            public void onResponse(List<ItemDiscountDTO> data) {
                // Clears the list before filling it, so a null reply leaves an empty list rather
                // than the old rows.
                discounts.clear();
                if (data != null) {
                    discounts.addAll(data);
                }
                // The message carries nothing; it only moves the update onto the handler's thread.
                loadHandler.sendMessage(new Message());
            }
        });
    }

    /**
     * 停用或启用折扣
     * @param dto 要切换的折扣
     */
    public final void toggleDiscount(final ItemDiscountDTO dto) {
        // A null state counts as not in use, so tapping the button enables such a preset.
        final boolean used = Boolean.TRUE.equals(dto.getUsed());
        ZCallback<Object> callback = new ZCallback<Object>() {
            @Override
            public void onResponse(Object data) {
                // The local state flips only after the server has answered.
                dto.setUsed(!used);
                itemSettingDao.addItemDiscountDto(dto);
                reloadHandler.sendEmptyMessage(1);
            }
        };
        ItemSettingApi settingApi = ServiceHub.getInstance().getItemExtraApi();
        if (used) {
            // The API takes a list of row ids; here it holds just this preset's id.
            settingApi.disableItemDiscounts(Arrays.asList(dto.getRowid()), this, callback);
        } else {
            settingApi.enableItemDiscounts(Arrays.asList(dto.getRowid()), this, callback);
        }
    }

    /**
     * 修改折扣弹出框
     */
    public final void showModifyPopup(final ItemDiscountDTO dto) {
        TextView stopBtn = (TextView) popupModifyView.findViewById(R.id.pop_up_modify_discount_stop_using);
        // The label offers the opposite of the current state.
        stopBtn.setText(Boolean.TRUE.equals(dto.getUsed()) ? "停用" : "启用");
        final EditText percentEdit = (EditText) popupModifyView.findViewById(R.id.pop_up_modify_discount_name);
        // A null percent shows as an empty field.
        percentEdit.setText(dto.getDiscount() == null ? "" : String.valueOf(dto.getDiscount()));
        Button saveBtn = (Button) popupModifyView.findViewById(R.id.pop_up_modify_discount_save);

        // Rebound on every opening because the popup view is shared; otherwise the listener would
        // act on the preset opened earlier.
        stopBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does not close the popup itself; reloadHandler does that once the server
                // answers.
                toggleDiscount(dto);
            }
        });
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Integer percent = readPercent(percentEdit);
                if (percent == null) {
                    return;
                }
                // dto carries the new discount only for the request; it keeps it once the server
                // accepts.
                final Integer oldPercent = dto.getDiscount();
                dto.setDiscount(percent);
                ServiceHub.getInstance().getItemExtraApi().updateItemDiscount(dto, DiscountActivity.this,
                        new ZCallback<Object>() {
                            @Override
                            public void onResponse(Object data) {
                                dto.setDiscount(percent);
                                itemSettingDao.addItemDiscountDto(dto);
                                reloadHandler.sendEmptyMessage(1);
                            }
                        });
                // Example: a preset at 85 edited to 90 is sent as 90, shows 85 again at once, and
                // becomes 90 and is saved only in the success callback.
                dto.setDiscount(oldPercent);
            }
        });
        showPopup(popupModifyView);
    }

    /**
     * Binds each preset to a row with its position, percent and state; tapping a row opens the
     * modify popup for it.
     */
    public class DiscountAdapter extends RecyclerView.Adapter<DiscountViewHolder> {

        public List<ItemDiscountDTO> discounts = new ArrayList<ItemDiscountDTO>();

        @Override
        public DiscountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            View itemView = LayoutInflater.from(context).inflate(R.layout.list_item_discount, parent, false);
            return new DiscountViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(DiscountViewHolder holder, int position) {
            // Final so the click listener below can hold this preset.
            final ItemDiscountDTO dto = discounts.get(position);
            // The first column is the 1-based row position, not the rowid.
            holder.idText.setText(String.valueOf(position + 1));
            holder.percentText.setText(dto.getDiscount() + "%");
            // A null state shows as not in use, matching toggleDiscount.
            if (Boolean.TRUE.equals(dto.getUsed())) {
                holder.statusText.setText(getResources().getString(R.string.used));
            } else {
                holder.statusText.setText(getResources().getString(R.string.unused));
            }
            // Set on every bind, since recycled rows show different presets.
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showModifyPopup(dto);
                }
            });
        }

        @Override
        public int getItemCount() {
            return discounts.size();
        }

        /**
         * Copies the rows, so later changes to the activity's list do not reach the adapter until
         * the next call.
         */
        public void updateDiscounts(List<ItemDiscountDTO> newDiscounts) {
            discounts.clear();
            discounts.addAll(newDiscounts);
            notifyDataSetChanged();
        }
    }

    /**
     * Holds the views of one row, found once when the row is inflated.
     */
    public static class DiscountViewHolder extends RecyclerView.ViewHolder {
        /**Item行*/
        public LinearLayout layout;
        /**序号*/
        public TextView idText;
        /**折扣*/
        public TextView percentText;
        /**状态*/
        public TextView statusText;
        /**箭头*/
        public ImageView iconView;

        public DiscountViewHolder(View itemView) {
            super(itemView);
            layout = (LinearLayout) itemView.findViewById(R.id.discount_list_item_layout);
            idText = (TextView) itemView.findViewById(R.id.discount_list_item_id);
            percentText = (TextView) itemView.findViewById(R.id.discount_list_item_discount_percent);
            statusText = (TextView) itemView.findViewById(R.id.discount_list_item_status);
            iconView = (ImageView) itemView.findViewById(R.id.discount_list_item_icon);
        }
    }
}
